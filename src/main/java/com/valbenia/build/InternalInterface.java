package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface that is implemented only inside the product.
 */
@Retention (RetentionPolicy.CLASS)
@Target( { ElementType.TYPE })
public @interface InternalInterface
{
}
