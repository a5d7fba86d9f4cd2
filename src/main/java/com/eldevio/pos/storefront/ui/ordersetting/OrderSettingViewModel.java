/*
 * Empty ViewModel subclass declaring no fields or methods of its own.
 */
package com.eldevio.pos.storefront.ui.ordersetting;

import androidx.lifecycle.ViewModel;

public class OrderSettingViewModel extends ViewModel {
}
