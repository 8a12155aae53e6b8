/*
 * Runtime-visible annotation for bean fields and methods that describes a property.
 * JavaBeanSpecPropertyHelper reads it, treating an empty string or empty array as not declared,
 * and builds labels, facets and patterns from it.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintOnNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
@EBXAddonAPI
public @interface JavaBeanSpecProperty {
	String documentationId() default "";

	String resourceBundle() default "";

	boolean ignore() default false;

	String [] enumeration() default {};

	String pattern() default "";

	int position() default Integer.MAX_VALUE;

	boolean restrictToForeignKey() default false;

	String [] disableTypes() default {};

	Class<? extends Constraint<?>> [] constraints() default {};

	@SuppressWarnings("rawtypes")
	Class<? extends ConstraintOnNull> [] constraintOnNull() default {};

	String name() default "";

	String type() default "";
}
