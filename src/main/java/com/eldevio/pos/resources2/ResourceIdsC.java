/*
 * Fixed layout resource ids; staffRowLayout is the row that StaffAdapter inflates.
 */
package com.eldevio.pos.resources2;

public final class ResourceIdsC {

    public static final int primaryResourceId = 2131624010;
    public static final int secondaryResourceId = 2131624158;
    public static final int staffRowLayout = 2131624388;
}
