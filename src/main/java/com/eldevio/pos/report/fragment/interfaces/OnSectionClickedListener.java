package com.eldevio.pos.report.fragment.interfaces;

import com.eldevio.pos.report.Section;

/**
 * A click on the header of a section (a period) of a sectioned revenue list.
 */
public interface OnSectionClickedListener {

    void onSectionClicked(Section section);
}
