package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <B>To use only the API annotated with {@link EBXAddonAPI_TEMP}.</B>
 * <p>
 * This is a temporary add-on API.
 */
@Retention (RetentionPolicy.CLASS)
@Target( { ElementType.TYPE,ElementType.METHOD })
public @interface EBXAddonAPI_TEMP
{
}
