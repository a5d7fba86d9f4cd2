package com.eldevio.pos.report.fragment.interfaces;

/**
 * A report list whose card clicks are tracked: a clicked card is tracked through trackCardClick.
 */
public interface MetricCardListener extends OnCardClickedListener {

    void trackCardClick();

    @Override
    default void onCardClicked() {
        trackCardClick();
    }
}
