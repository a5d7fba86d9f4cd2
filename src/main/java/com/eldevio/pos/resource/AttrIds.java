/*
 * Holds two attribute ids in one array, with indexFirst and indexSecond as its indexes 0 and 1.
 */
package com.eldevio.pos.resource;

public final class AttrIds {

  public static final int indexFirst = 0;
  public static final int indexSecond = 1;

  public static final int[] attrIds = {
          2130968638,
          2130969710
  };
}
