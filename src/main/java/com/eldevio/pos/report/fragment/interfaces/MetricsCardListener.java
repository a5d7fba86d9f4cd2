package com.eldevio.pos.report.fragment.interfaces;

import com.eldevio.pos.report.FrequencyCard;

/**
 * Clicks on the frequency cards (hour, day, month, mode, ...) of a chart report. Adapters call
 * onCardClicked; a screen handles either form.
 */
public interface MetricsCardListener {

    default void onCardClicked(FrequencyCard card) {
        onFrequencyClicked(card);
    }

    default void onFrequencyClicked(FrequencyCard card) {
    }
}
