package com.eldevio.pos.report.adapter;

import android.content.Context;

import com.eldevio.pos.common.helper.Constant;

import java.util.List;

/**
 * Builds the colour lists of the report charts from colour resources.
 */
public final class ReportColorUtil {

    private ReportColorUtil() {
    }

    /** Adds the colour of the resource colorRes to colors. */
    public static void addColor(Context context, int colorRes, List colors) {
        colors.add(Constant.getColor(context, colorRes));
    }
}
