package com.eldevio.pos.common.model;

/**
 * A language the app offers: its name, in that language, and its locale code.
 */
public class Language {

    private final String name;
    private final String code;

    public Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
