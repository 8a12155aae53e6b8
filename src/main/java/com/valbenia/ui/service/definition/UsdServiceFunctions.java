package com.valbenia.ui.service.definition;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.service.ServiceKey;

/**
 * The goal of this class is to provide a constant {@link OnfFunction}s for each use.
 */
public final class UsdServiceFunctions
{

    private static final OnfFunction<UsdService, String> nameFunction = new BaseFunction<UsdService, String>()
    {
        @Override
        public String apply(UsdService value)
        {
            return value.getName();
        }
    };

    private static final OnfFunction<UsdService, ServiceKey> serviceKeyFunction = new BaseFunction<UsdService, ServiceKey>()
    {
        @Override
        public ServiceKey apply(UsdService value)
        {
            return value.getServiceKey();
        }
    };

    private UsdServiceFunctions()
    {
    }

    /**
     * @return An {@link OnfFunction} that returns the name of a Service
     */
    public static final OnfFunction<UsdService, String> getName()
    {
        return nameFunction;
    }

    /**
     * @return An {@link OnfFunction} that returns the {@link ServiceKey} of a Service
     */
    public static final OnfFunction<UsdService, ServiceKey> getServiceKey()
    {
        return serviceKeyFunction;
    }

}
