/*
 * Checks SearchWordDao's English and Chinese queries against the word data shipped with the app,
 * opened through the Robolectric application. The helper turns result rows into topic words,
 * keeping their order, so results compare directly as lists. It checks that a Chinese keyword
 * matches text inside a translation, and that '_' and '%' are not treated as LIKE wildcards.
 */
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
    public void chineseMatchesAnyPartOfTranslationWildcardsAreLiteral() {
        SearchWordDao dao = new SearchWordDao(RuntimeEnvironment.getApplication());
        // A Chinese keyword matches any part of the shipped translation ("n. 通道；接近").
        assertEquals(java.util.Arrays.asList("access"), words(dao.queryByChinese("接近")));
        // '_' and '%' in a keyword match only themselves.
        assertEquals(0, dao.queryByEnglish("a_").size());
        assertEquals(0, dao.queryByEnglish("%").size());
        dao.close();
    }
}
