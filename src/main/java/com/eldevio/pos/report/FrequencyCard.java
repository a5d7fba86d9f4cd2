package com.eldevio.pos.report;

/**
 * One card of a chart report: a period bucket (an hour, a weekday, a month) or a group (a payment
 * mode, a cashier), given by its key, with its title and the frequency of the page it is on.
 */
public class FrequencyCard {
    private final String key;
    private final String title;
    private final String frequency;

    public FrequencyCard(String key, String title, String frequency) {
        this.key = key;
        this.title = title;
        this.frequency = frequency;
    }

    /** A card from a section, keyed by the section's name. */
    public static FrequencyCard of(Section section, String frequency) {
        return section == null ? new FrequencyCard(null, null, frequency)
                : new FrequencyCard(section.getName(), section.getName(), frequency);
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getFrequency() {
        return frequency;
    }

    public boolean isEmpty() {
        return key == null || key.isEmpty();
    }
}
