/*
 * Permission gates for staff actions, each reading one flag or more through
 * LocalSave.getBusinessPermissionV2. Every check returns true when the action is denied and false
 * when it is allowed, so callers write if (check(...)) return;. With show set to true, a denial
 * also raises an error toast. A broad flag such as _ITEM, _INVOICE, _CUSTOMER or _EXPENSE passes
 * every check in its group. Some narrow flags also pass a matching view check. Table checks and
 * all checkReport... methods delegate to other checks, and checkCanCreateBusiness is the one
 * method whose true means allowed.
 */
package com.eldevio.pos.common.helper;

import android.content.Context;
import android.widget.Toast;

import com.eldevio.pos.base.StringRes;

import es.dmoral.toasty.Toasty;

public class StaffHelper {

    // True if the user has at least one storefront permission
    public static boolean canUseSF(Context context) {

        // Each check returns true on denial, so each is negated, and show=false keeps the four
        // probes silent. Evaluation stops at the first granted flag. For example, with only
        // _SF_SETTINGS granted, the first three terms are false and the fourth is true.
        return (!checkSFOrder(context, false) || !checkSFManageBanner(context, false) ||
                !checkSFItemPublish(context, false) || !checkSFSettings(context, false));


    }


    /**
     * Within this class it runs only when a check is denied and show is true.
     */
    public static void dontHavePermission(Context context) {
        Toasty.error(context,
                StringRes.permissionDenied,
                Toast.LENGTH_LONG).show();


    }

    /**
     * Only the full _ITEM flag passes. _ITEM_CREATE or _ITEM_EDIT alone is denied here.
     */
    public static boolean checkAdminItems(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._ITEM)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Tests _BUSINESS only. checkTablesSpacesEdit, checkTablesSpacesCreate and
     * checkCanCreateBusiness build on this check.
     */
    public static boolean checkBusiness(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._BUSINESS)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Tests _BUSINESS_SETTINGS, the same flag isAdmin tests. checkTablesSpaces delegates here.
     */
    public static boolean checkBusinessSettings(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._BUSINESS_SETTINGS)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Either the full _CUSTOMER flag or _CUSTOMER_CREATE allows adding. The branch order changes
     * only how many lookups run, not the result.
     */
    public static boolean checkCanAddCustomer(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._CUSTOMER)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._CUSTOMER_CREATE)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Either _EXPENSE or _EXPENSE_ADD allows adding. Only the full _EXPENSE flag allows modifying;
     * see checkCanModifyExpense.
     */
    public static boolean checkCanAddExpense(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._EXPENSE)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._EXPENSE_ADD)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }
    }

    /**
     * _ITEM_CREATE alone allows adding, and through checkItemView also viewing, but not editing.
     */
    public static boolean checkCanAddItems(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._ITEM)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._ITEM_CREATE)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }
    }

    /**
     * Deleting needs the full _INVOICE flag; _INVOICE_EDIT or _INVOICE_RETURN alone is denied.
     * checkRestoDeleteSales reuses this check.
     */
    public static boolean checkCanDeleteReceipt(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._INVOICE)) {
            return false;
        }  else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }
    }

    /**
     * _CUSTOMER_EDIT alone passes here but not checkCustomerView. That check tests only _CUSTOMER,
     * _CUSTOMER_CREATE and _CUSTOMER_VIEW.
     */
    public static boolean checkCanEditCustomer(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._CUSTOMER)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._CUSTOMER_EDIT)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }
    }

    /**
     * _ITEM_EDIT alone passes here but not checkItemView or checkAdminItems.
     */
    public static boolean checkCanEditItems(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._ITEM)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._ITEM_EDIT)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Either _INVOICE or _INVOICE_EDIT passes. _INVOICE_EDIT also passes checkCanViewALLReceipt.
     */
    public static boolean checkCanEditReceipt(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._INVOICE)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._INVOICE_EDIT)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Tests _SALE_CREDIT only, with no broader flag as a fallback.
     */
    public static boolean checkCanGiveCredit(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._SALE_CREDIT)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Discount, free items and gifts each have their own single flag, with no fallback.
     */
    public static boolean checkCanGiveDiscount(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._DISCOUNT)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    public static boolean checkCanGiveFree(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._FREE)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    public static boolean checkCanGiveGift(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._GIFT)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Modifying needs the full _EXPENSE flag; _EXPENSE_ADD alone is denied.
     */
    public static boolean checkCanModifyExpense(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._EXPENSE)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }
    }

    /**
     * Either _INVOICE or _INVOICE_RETURN passes. Staff with only _INVOICE_RETURN still can't edit
     * receipts, view all receipts or delete them.
     */
    public static boolean checkCanReturnReceipt(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._INVOICE)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._INVOICE_RETURN)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Three flags pass, tested widest first: _INVOICE, _INVOICE_EDIT, then _INVOICE_VIEW. On
     * denial with show true, the toast appears once, after all three lookups fail.
     */
    public static boolean checkCanViewALLReceipt(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._INVOICE)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._INVOICE_EDIT)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._INVOICE_VIEW)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Tests _SALE_CHARGE. Tax charges are gated separately by checkTaxChargers.
     */
    public static boolean checkChargers(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._SALE_CHARGE)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Only the full _CUSTOMER flag passes.
     */
    public static boolean checkCustomerAdmin(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._CUSTOMER)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }
    }

    /**
     * Viewing passes with _CUSTOMER, _CUSTOMER_CREATE or _CUSTOMER_VIEW.
     */
    public static boolean checkCustomerView(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._CUSTOMER)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._CUSTOMER_CREATE)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._CUSTOMER_VIEW)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Viewing passes with _ITEM, _ITEM_CREATE or _ITEM_VIEW.
     */
    public static boolean checkItemView(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._ITEM)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._ITEM_CREATE)) {
            return false;
        } else if (LocalSave.getBusinessPermissionV2(context, LocalSave._ITEM_VIEW)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Tests the single _REPORT flag. Every checkReport... method below delegates here.
     */
    public static boolean checkReport(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._REPORT)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * One of the four storefront flags that canUseSF probes with show=false.
     */
    public static boolean checkSFItemPublish(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._SF_PUBLISH)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    public static boolean checkSFManageBanner(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._SF_MANAGE_BANNERS)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    public static boolean checkSFOrder(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._SF_ORDERS)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    public static boolean checkSFSettings(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._SF_SETTINGS)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Tests _STAFF only.
     */
    public static boolean checkStaff(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._STAFF)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Tests _SALE_TAX, which is separate from the _SALE_CHARGE flag that checkChargers uses.
     */
    public static boolean checkTaxChargers(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._SALE_TAX)) {
            return false;
        } else {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Same test as checkBusinessSettings: _BUSINESS_SETTINGS, with true meaning the user is not an
     * admin.
     */
    public static boolean isAdmin(Context context, boolean show) {
        if (LocalSave.getBusinessPermissionV2(context, LocalSave._BUSINESS_SETTINGS))
        {
            return false;

        }
        else 
        {
            if (show) {
                dontHavePermission(context);
            }
            return true;
        }

    }

    /**
     * Tables and dine spaces are part of the business set-up: passes with _BUSINESS_SETTINGS.
     */
    public static boolean checkTablesSpaces(Context context, boolean show) {
        return checkBusinessSettings(context, show);
    }

    /**
     * Editing a table also passes with _BUSINESS.
     */
    public static boolean checkTablesSpacesEdit(Context context, boolean show) {
        return checkBusiness(context, show);
    }

    /**
     * Creating a table also passes with _BUSINESS.
     */
    public static boolean checkTablesSpacesCreate(Context context, boolean show) {
        return checkBusiness(context, show);
    }

    /**
     * Deleting a table order deletes a sale: only full _INVOICE passes, as for receipts.
     */
    public static boolean checkRestoDeleteSales(Context context, boolean show) {
        return checkCanDeleteReceipt(context, show);
    }

    /**
     * The staff record has one report permission, so each report passes with _REPORT, as
     * checkReport does.
     */
    public static boolean checkReportSales(Context context, boolean show) {
        return checkReport(context, show);
    }

    public static boolean checkReportLowStock(Context context, boolean show) {
        // Same _REPORT test as checkReport, like each report check here.
        return checkReport(context, show);
    }

    public static boolean checkReportExpStock(Context context, boolean show) {
        return checkReport(context, show);
    }

    public static boolean checkReportProfits(Context context, boolean show) {
        return checkReport(context, show);
    }

    public static boolean checkReportPaymentModes(Context context, boolean show) {
        return checkReport(context, show);
    }

    public static boolean checkReportSoldby(Context context, boolean show) {
        return checkReport(context, show);
    }

    public static boolean checkReportTopCustomers(Context context, boolean show) {
        return checkReport(context, show);
    }

    /**
     * Unlike the checks above, true means allowed: a new business may be made by whoever may
     * manage the selected one (_BUSINESS), or by a user with no business selected yet.
     */
    public static boolean checkCanCreateBusiness(Context context, boolean show) {
        String businessId = LocalSave.getSelectedBusinessId(context);
        // The conditions short-circuit, so with no business selected checkBusiness never runs and
        // no toast shows. Otherwise the result is the negation of checkBusiness. For example, with
        // _BUSINESS granted, checkBusiness gives false and this method gives true.
        return businessId == null || businessId.isEmpty() || !checkBusiness(context, show);
    }

}
