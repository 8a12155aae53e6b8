/*
 * Unchecked exception for an unsupported function type name, whose message embeds that name and
 * points to modules that may not be registered yet.
 */
package com.valbenia.staging;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class TypeNotSupportedException extends RuntimeException {

    public TypeNotSupportedException(String aTypeName) {
        super(String.format(
                "The function type [%s] is not supported. There may be modules missing or in the process of being registered",
                aTypeName));
    }
}
