package com.valbenia.ui.utils;

import com.valbenia.ui.perspective.DisplayDensity;

/**
 * Utility class to manage {@link DisplayDensity}.
 *
 */
@SuppressWarnings("deprecation")
public final class DensityUtils {

    private DensityUtils()
    {
        // No action
    }

    /**
     * Return vertical padding for input {@link DisplayDensity} .
     *
     * @param property the density
     * @return vertical padding
     */

    public static int getFormWidgetVerticalPadding(DisplayDensity property) {
        // COMPACT gives 3; any other density, null included, gives 6.
        return DisplayDensity.COMPACT.equals(property) ? 3 : 6;
    }

}
