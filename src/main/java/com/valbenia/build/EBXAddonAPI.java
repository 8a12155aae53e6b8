package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <B>To use only the API annotated with {@link EBXAddonAPI}.</B> 
 */
@Retention (RetentionPolicy.CLASS)
@Target( { ElementType.PACKAGE,ElementType.TYPE,ElementType.METHOD })
@EBXInternalAPI
public @interface EBXAddonAPI
{
}
