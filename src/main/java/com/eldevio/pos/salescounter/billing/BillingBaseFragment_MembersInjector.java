/*
 * Dagger-generated helper that fills the dependency fields of a BillingBaseFragment, with one
 * static method per dependency. Each method writes the object it is given straight into the
 * matching field of the instance, with no checks, copying or ordering between them. The fragment's
 * fields must therefore be reachable from this package, and they hold their values only after
 * these methods have run. The dependencies are repositories, printing and receipt services,
 * preferences, locale and server-time helpers, a list adapter and a view model, all supplied from
 * outside rather than built by the fragment itself.
 */
package com.eldevio.pos.salescounter.billing;

import com.eldevio.pos.common.service.ServerTimeService;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.TablesRepo;
import com.eldevio.pos.core.services.Preferences;
import com.eldevio.pos.localizer.util.LocaleUtil;
import com.eldevio.pos.printer.DefaultOSPrinterHelper;
import com.eldevio.pos.printer.helper.EstimateHelper;
import com.eldevio.pos.printer.service.EstimatePrintService;
import com.eldevio.pos.printer.service.ReceiptPrintService;
import com.eldevio.pos.printer.service.ReceiptTemplateHelper;
import com.eldevio.pos.printer.service.SavedPrinters;
import com.eldevio.pos.salescounter.adapter.SaleItemListAdapter;
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Marks the class as produced by Dagger's code generator. The empty qualifier metadata means none
 * of the injected fields carries a qualifier annotation.
 */
@DaggerGenerated
@QualifierMetadata
public final class BillingBaseFragment_MembersInjector implements MembersInjector<BillingBaseFragment> {
  /**
   * Passing null stores null. The field is overwritten on every call, so a second call replaces
   * the repository injected earlier.
   */
  public static void injectBusinessRepo(BillingBaseFragment instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  public static void injectPrinterHelper(BillingBaseFragment instance,
      DefaultOSPrinterHelper printerHelper) {
    instance.printerHelper = printerHelper;
  }

  public static void injectEstimateHelper(BillingBaseFragment instance,
      EstimateHelper estimateHelper) {
    instance.estimateHelper = estimateHelper;
  }

  public static void injectEstimatePrintService(BillingBaseFragment instance,
      EstimatePrintService estimatePrintService) {
    instance.estimatePrintService = estimatePrintService;
  }

  public static void injectSaleItemListAdapter(BillingBaseFragment instance,
      SaleItemListAdapter saleItemListAdapter) {
    instance.saleItemListAdapter = saleItemListAdapter;
  }

  public static void injectLocaleUtil(BillingBaseFragment instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  public static void injectPreferences(BillingBaseFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectReceiptPrintService(BillingBaseFragment instance,
      ReceiptPrintService receiptPrintService) {
    instance.receiptPrintService = receiptPrintService;
  }

  public static void injectReceiptTemplateHelper(BillingBaseFragment instance,
      ReceiptTemplateHelper receiptTemplateHelper) {
    instance.receiptTemplateHelper = receiptTemplateHelper;
  }

  /**
   * The view model is assigned like any other field. Whatever scope or lifetime it has comes from
   * the code that provides it, not from this method.
   */
  public static void injectCounterSaleViewModel(BillingBaseFragment instance,
      CounterSaleViewModel counterSaleViewModel) {
    instance.counterSaleViewModel = counterSaleViewModel;
  }

  public static void injectSavedPrinters(BillingBaseFragment instance,
      SavedPrinters savedPrinters) {
    instance.savedPrinters = savedPrinters;
  }

  public static void injectServerTimeService(BillingBaseFragment instance,
      ServerTimeService serverTimeService) {
    instance.serverTimeService = serverTimeService;
  }

  /**
   * None of these setters reads another field, so they can run in any order.
   */
  public static void injectTablesRepo(BillingBaseFragment instance, TablesRepo tablesRepo) {
    instance.tablesRepo = tablesRepo;
  }
}
