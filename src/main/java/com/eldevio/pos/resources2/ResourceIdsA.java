/*
 * Holds one fixed resource id constant.
 */
package com.eldevio.pos.resources2;

public final class ResourceIdsA {

    public static final int resourceId = 2131099731;
}
