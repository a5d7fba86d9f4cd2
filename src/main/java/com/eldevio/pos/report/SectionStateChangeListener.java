package com.eldevio.pos.report;

/**
 * A section of a sectioned list was expanded (true) or collapsed (false). Grid adapters call
 * onSectionStateChanged; a layout helper handles either form.
 */
public interface SectionStateChangeListener {

    default void onSectionStateChanged(Section section, boolean isOpen) {
        onSectionExpandedChanged(section, isOpen);
    }

    default void onSectionExpandedChanged(Section section, boolean expanded) {
    }
}
