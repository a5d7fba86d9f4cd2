package com.eldevio.pos.res;

// Layout resource ids of the buy screens.

public final class BuyLayouts {
  /**
   * Content view of BuyHardwareActivity.
   */
  public static final int activityLayout = 2131623974;

  /**
   * Row layout that PrinterAdapter inflates for each printer.
   */
  public static final int itemLayout = 2131624310;
}
