/*
 * Holds the layout ids of the add-modifier and modifier fragments as constants on a class that
 * cannot be instantiated.
 */
package com.eldevio.com.inventory;

/**
 * The inventory screens' layouts.
 */
public final class Layouts {
    private Layouts() {
    }

    public static final int fragment_add_modifier = R.layout.fragment_add_modifier;
    public static final int fragment_modifier = R.layout.fragment_modifier;
}
