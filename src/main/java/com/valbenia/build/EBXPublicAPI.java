package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <B>To use only the API annotated with {@link EBXPublicAPI}.</B>
 */
@Retention (RetentionPolicy.CLASS)
@Target( { ElementType.PACKAGE,ElementType.TYPE })
public @interface EBXPublicAPI
{
}
