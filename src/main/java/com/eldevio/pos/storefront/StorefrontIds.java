/*
 * Collects, as static ints, the view ids that the store-front screens pass to findViewById. Each
 * value is copied from the module's R.id class when this class is first loaded, and the class
 * holds no state and cannot be instantiated.
 */
package com.eldevio.pos.storefront;

/**
 * Ids of the views that the newer store-front screens look up, read from R.
 */
public final class StorefrontIds {
    /**
     * The values are read from R at class load rather than written as literals, so in a library
     * module, where R ids are not compile-time constants, none of these can label a switch case.
     */
    public static final int NOTIFICATION_TEXT = R.id.notification_text;
    /**
     * Short and suffixed pairs, such as add and addButton, back and backButton, or save and
     * saveButton, name different resources, not aliases.
     */
    public static final int add = R.id.add;
    public static final int addButton = R.id.addButton;
    public static final int addTagButton = R.id.addTagButton;
    public static final int back = R.id.back;
    public static final int backButton = R.id.backButton;
    public static final int businessLogo = R.id.businessLogo;
    public static final int businessName = R.id.businessName;
    public static final int closeButton = R.id.closeButton;
    public static final int contactNumber = R.id.contactNumber;
    public static final int countSpinner = R.id.countSpinner;
    public static final int downloadButton = R.id.downloadButton;
    public static final int headerText = R.id.headerText;
    public static final int itemsList = R.id.itemsList;
    public static final int pickColor = R.id.pickColor;
    public static final int pickImage = R.id.pickImage;
    public static final int productOptions = R.id.productOptions;
    public static final int progress = R.id.progress;
    public static final int qrCardLayout = R.id.qrCardLayout;
    public static final int qrCodeImage = R.id.qrCodeImage;
    public static final int recyclerView = R.id.recyclerView;
    public static final int save = R.id.save;
    public static final int saveButton = R.id.saveButton;
    public static final int selectedList = R.id.selectedList;
    public static final int sheetList = R.id.sheetList;
    public static final int storeUrl = R.id.storeUrl;
    public static final int tagInput = R.id.tagInput;
    public static final int titleInput = R.id.titleInput;

    private StorefrontIds() {
    }
}
