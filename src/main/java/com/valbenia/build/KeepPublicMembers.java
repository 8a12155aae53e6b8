package com.valbenia.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose public members must be kept as is in the build, because they are reached
 * from outside the product.
 */
@Retention (RetentionPolicy.CLASS)
@Target( { ElementType.TYPE })
public @interface KeepPublicMembers
{
}
