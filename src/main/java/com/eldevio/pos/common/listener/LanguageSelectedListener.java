package com.eldevio.pos.common.listener;

/**
 * Told which language was picked in the language list.
 */
public interface LanguageSelectedListener {

    /** The picked language's locale code. */
    void onLanguageSelected(String code);
}
