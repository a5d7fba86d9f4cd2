/*
 * Holds a single fixed integer constant, reportArray, for other code.
 */
package com.eldevio.pos.report;

public final class ArrayResources {
  public static final int reportArray = 2130903043;
}
