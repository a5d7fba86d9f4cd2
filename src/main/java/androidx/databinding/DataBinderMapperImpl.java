package androidx.databinding;

/**
 * The app's merged mapper that DataBindingUtil loads by name: the app module's mapper, which
 * brings in the mappers of every module, and each module's mapper by name, so that the modules
 * that are built bind while another module is not.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.eldevio.pos.main");
    addMapper("androidx.databinding.library.baseAdapters");
    addMapper("com.eldevio.com.inventory");
    addMapper("com.eldevio.pos.business");
    addMapper("com.eldevio.pos.buy");
    addMapper("com.eldevio.pos.common");
    addMapper("com.eldevio.pos.customer");
    addMapper("com.eldevio.pos.expense");
    addMapper("com.eldevio.pos.ingredient");
    addMapper("com.eldevio.pos.notification");
    addMapper("com.eldevio.pos.park");
    addMapper("com.eldevio.pos.printer");
    addMapper("com.eldevio.pos.purchase");
    addMapper("com.eldevio.pos.receipt");
    addMapper("com.eldevio.pos.receiptsaudi");
    addMapper("com.eldevio.pos.report");
    addMapper("com.eldevio.pos.salescounter");
    addMapper("com.eldevio.pos.staff");
    addMapper("com.eldevio.pos.storefront");
    addMapper("com.eldevio.resto.tm");
  }
}
