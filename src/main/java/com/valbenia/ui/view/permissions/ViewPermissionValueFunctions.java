package com.valbenia.ui.view.permissions;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;

/**
 * Provides {@link OnfFunction}s to convert {@link ViewPermissionValue}s to/from other data types.
 */
public final class ViewPermissionValueFunctions
{

    private static OnfFunction<String, ViewPermissionValue> parseFunction = new BaseFunction<String, ViewPermissionValue>()
    {

        @Override
        public ViewPermissionValue apply(String value)
        {
            return ViewPermissionValue.parse(value);
        }

    };

    private static OnfFunction<ViewPermissionValue, String> formatFunction = new BaseFunction<ViewPermissionValue, String>()
    {

        @Override
        public String apply(ViewPermissionValue value)
        {
            return value.format();
        }
    };

    private ViewPermissionValueFunctions()
    {
    }

    /**
     * Returns a {@link OnfFunction} that converts {@link String}s to {@link ViewPermissionValue}.
     */
    public static OnfFunction<String, ViewPermissionValue> parse(@SuppressWarnings("unused") OnfFunction.Var var)
    {
        return parseFunction;
    }

    /**
     * Returns a {@link OnfFunction} that converts {@link ViewPermissionValue}s to {@link String}.
     * @see ViewPermissionValue#format()
     */
    public static OnfFunction<ViewPermissionValue, String> format()
    {
        return formatFunction;
    }

}
