/*
 * Holds three string resource ids as named int constants.
 */
package com.eldevio.pos.base;

public final class StringIds {
    public static final int cancelId = 2131492880;

    public static final int okId = 2131492892;

    public static final int titleId = 2131492891;
}
