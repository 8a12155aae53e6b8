package com.valbenia.ui.view;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.CustomViewKey;

/**
 * The factory to create an instance of {@link UICustomViewKey}
 */
@EBXPublicAPI
public class UICustomViewKeyFactory
{
    /**
     * Not instantiable; keys are obtained only through parse.
     */
    private UICustomViewKeyFactory()
    {}

    /**
     * @param formattedKey The formatted key returned by {@link UICustomViewKey#format()}
     * @return the parsed <tt>UICustomViewKey</tt>
     */
    public static UICustomViewKey parse(String formattedKey)
    {
        // Expects the output of UICustomViewKey.format(), so format and parse round-trip.
        return CustomViewKey.parse(formattedKey);
    }
}
