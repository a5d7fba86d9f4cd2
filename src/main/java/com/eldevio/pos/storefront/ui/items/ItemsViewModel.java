/*
 * Empty ViewModel with no state, obtained by the items screen.
 */
package com.eldevio.pos.storefront.ui.items;

import androidx.lifecycle.ViewModel;

public class ItemsViewModel extends ViewModel {
}
