/*
 * Returns the CardView stored in the public root field as this binding's root view.
 */
package com.eldevio.pos.common.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FindStockReportCardBinding implements ViewBinding {
public CardView root;


@Override
public CardView getRoot() {
return root;
}
}
