/*
 * Gathers the string resource ids of the store-front screens as static ints taken from R.string
 * when the class loads; the class has no instances.
 */
package com.eldevio.pos.storefront;

/**
 * Texts of the store-front screens, read from R.
 */
public final class StringRes {
    /**
     * Each field is a resource id, not text; pass it to Context.getString or to a view's
     * setText(int) to get the words.
     */
    public static final int categoryAction = R.string.sf_category_action;
    public static final int categoryHeader = R.string.sf_category_header;
    public static final int imageLoadFailed = R.string.sf_image_load_failed;
    public static final int phoneLabel = R.string.sf_phone_label;
    public static final int productAction = R.string.sf_product_action;
    public static final int productHeader = R.string.sf_product_header;
    public static final int selectImage = R.string.sf_select_image;
    public static final int storagePermissionRationale = R.string.sf_storage_permission_rationale;
    public static final int storefrontDomain = R.string.sf_storefront_domain;
    public static final int uploadFailed = R.string.sf_upload_failed;
    public static final int whatsappLabel = R.string.sf_whatsapp_label;

    private StringRes() {
    }
}
