/*
 * Reads and sets the package-private fixed-width flag of UIButtonSpecMenu. That flag starts false
 * because the menu never initialises it. The private constructor keeps this static helper from
 * being instantiated.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

/**
 * Exposes package-private methods of {@link UIButtonSpecMenu}.
 */
@EBXInternalAPI
public final class UIButtonSpecMenuBridge {
    private UIButtonSpecMenuBridge() {}

    public static boolean isFixedWidth(final UIButtonSpecMenu menu) {
        return menu.isFixedWidth();
    }

    public static void setFixedWidth(final UIButtonSpecMenu menu,
                                     final boolean fixedWidth)
    {
        menu.setFixedWidth(fixedWidth);
    }
}
