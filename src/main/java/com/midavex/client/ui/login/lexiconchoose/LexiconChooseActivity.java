package com.midavex.client.ui.login.lexiconchoose;

/**
 * The same list, opened by LoginActivity right after a login whose user has no lexicon yet.
 */
public class LexiconChooseActivity extends ChooseLexiconActivity {
}
