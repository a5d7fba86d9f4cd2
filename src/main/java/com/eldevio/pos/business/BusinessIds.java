package com.eldevio.pos.business;

/**
 * Views of the business and country picker sheets (BusinessLayouts).
 */
public final class BusinessIds {
    public static final int recyclerView = R.id.recyclerView;
    public static final int searchInput = R.id.searchInput;
    public static final int closeButton = R.id.closeButton;

    private BusinessIds() {
    }
}
