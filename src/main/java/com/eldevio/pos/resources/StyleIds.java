/*
 * Holds one integer resource id constant, appStyle, for the app's style.
 */
package com.eldevio.pos.resources;

public final class StyleIds {

 public static final int appStyle = 2131689478;
}
