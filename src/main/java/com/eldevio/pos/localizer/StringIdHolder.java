/*
 * Fixed resource id that ZTextView falls back to for its text.
 */
package com.eldevio.pos.localizer;

public final class StringIdHolder {
    public static final int titleStringId = 2132017434;
}
