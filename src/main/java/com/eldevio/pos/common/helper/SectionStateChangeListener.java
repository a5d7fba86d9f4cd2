package com.eldevio.pos.common.helper;

import com.eldevio.pos.common.model.Section;

/**
 * Told by a sectioned item grid when the user opens or closes a category section.
 */
public interface SectionStateChangeListener {

    /**
     * A section was opened (true) or closed (false).
     */
    void onSectionStateChanged(Section section, boolean isOpen);

    /**
     * The sections' open states were changed elsewhere: rebuild the list from the saved states.
     */
    void onSectionStateChangedNew();
}
