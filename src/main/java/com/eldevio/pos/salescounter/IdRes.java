package com.eldevio.pos.salescounter;

/**
 * View ids of the quantity and non-item entry screens. Each field reads R.
 */
public final class IdRes {
    // The view of this role in the layout that the screen's binding maps.
    public static final int addButton = R.id.b;
    // The view of this role in the layout that the screen's binding maps.
    public static final int addToDatabaseLayout = R.id.B0;
    // The view of this role in the layout that the screen's binding maps.
    public static final int backButton = R.id.A;
    // The view of this role in the layout that the screen's binding maps.
    public static final int itemName = R.id.F3;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key0 = R.id.E2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key1 = R.id.F2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key2 = R.id.G2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key3 = R.id.H2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key4 = R.id.I2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key5 = R.id.J2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key6 = R.id.K2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key7 = R.id.L2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key8 = R.id.M2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int key9 = R.id.N2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int keyBackspace = R.id.O2;
    // The view of this role in the layout that the screen's binding maps.
    public static final int keyDot = R.id.P2;

    private IdRes() {
    }
}
