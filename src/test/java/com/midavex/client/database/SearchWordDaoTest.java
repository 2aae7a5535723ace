package com.midavex.client.database;

import static org.junit.Assert.assertEquals;

import com.midavex.client.module.word.SearchWordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchWordDaoTest {

    private static List<String> words(List<SearchWordBean> rows) {
        List<String> out = new ArrayList<>();
        for (SearchWordBean row : rows) {
            out.add(row.getTopic_word());
        }
        return out;
    }

    @Test
    public void englishMatchesWordStartChineseMatchesTranslationWildcardsAreLiteral() throws Exception {
        SearchWordDao dao = new SearchWordDao(RuntimeEnvironment.getApplication());
        dao.save("ability", "n. 能力");
        Thread.sleep(2);
        dao.save("abandon", "v. 放弃");
        Thread.sleep(2);
        dao.save("disable", "v. 使无能力");
        dao.save("a_b", "x");

        // Prefix only, newest first; "disable" contains "ab" but does not start with it.
        assertEquals(java.util.Arrays.asList("abandon", "ability"), words(dao.queryByEnglish("ab")));
        assertEquals(java.util.Arrays.asList("disable", "ability"), words(dao.queryByChinese("能力")));
        // '_' and '%' in a keyword match only themselves.
        assertEquals(java.util.Arrays.asList("a_b"), words(dao.queryByEnglish("a_")));
        assertEquals(0, dao.queryByEnglish("%").size());

        // Saving again moves a word to the front instead of duplicating it.
        Thread.sleep(2);
        dao.save("ability", "n. 能力");
        assertEquals(java.util.Arrays.asList("ability", "abandon"), words(dao.queryByEnglish("ab")));
        dao.close();
    }
}
