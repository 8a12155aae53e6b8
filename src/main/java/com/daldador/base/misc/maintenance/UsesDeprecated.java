package com.daldador.base.misc.maintenance;

import com.valbenia.build.EBXInternalAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Identification of an EBX API usage, indicating various EBX APIs (for internal use)
 */
@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
@EBXInternalAPI
public @interface UsesDeprecated
{
    // Lists the deprecated APIs the marked code relies on; SOURCE retention keeps it out of
    // runtime reflection.
    Api[] value();
}
