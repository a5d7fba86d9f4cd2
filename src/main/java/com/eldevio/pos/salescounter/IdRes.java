package com.eldevio.pos.salescounter;

/**
 * View ids of the quantity and non-item entry screens. Each field reads R.
 */
public final class IdRes {
    public static final int addButton = R.id.addButton;
    public static final int addToDatabaseLayout = R.id.addToDatabaseLayout;
    public static final int backButton = R.id.backButton;
    public static final int itemName = R.id.itemName;
    public static final int key0 = R.id.key0;
    public static final int key1 = R.id.key1;
    public static final int key2 = R.id.key2;
    public static final int key3 = R.id.key3;
    public static final int key4 = R.id.key4;
    public static final int key5 = R.id.key5;
    public static final int key6 = R.id.key6;
    public static final int key7 = R.id.key7;
    public static final int key8 = R.id.key8;
    public static final int key9 = R.id.key9;
    public static final int keyBackspace = R.id.keyBackspace;
    public static final int keyDot = R.id.keyDot;

    private IdRes() {
    }
}
