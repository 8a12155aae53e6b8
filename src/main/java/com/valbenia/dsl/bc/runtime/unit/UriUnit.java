package com.valbenia.dsl.bc.runtime.unit;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;

import java.net.URI;

/**
 * Factory methods for URIs
 */
@Unit("core.uri")
@EBXReflection
public final class UriUnit
{
    /**
     * <p>
     * This function creates a URI by parsing the given string
     * </p>
     *
     * @param uri the given uri
     * @return a URI
     */
    @UnitMethod(isPure = true)
    public static URI of(final String uri)
    {
        // URI.create throws IllegalArgumentException for a malformed string and
        // NullPointerException for null. There is no null short-circuit here.
        return URI.create(uri);
    }
}
