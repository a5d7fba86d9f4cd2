/*
 * Holds a single fixed integer constant, textId, for other code.
 */
package com.eldevio.pos.report;

public final class TextResources {
  public static final int textId = 2131689483;
}
