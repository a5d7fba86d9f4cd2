package com.eldevio.pos.report.fragment.interfaces;

import com.eldevio.pos.common.model.A2Category;

/**
 * Clicks on the cards of a report list: a card as such (onCardClicked), and a category card
 * (onCategoryClick), which only lists that show categories handle.
 */
public interface CategoryClickListener extends OnCardClickedListener {

    default void onCategoryClick(A2Category category) {
    }
}
