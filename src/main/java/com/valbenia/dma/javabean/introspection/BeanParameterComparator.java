/*
 * Orders BeanParameter objects by ascending annotation position and then by getParameterName;
 * computeBeanParameters sorts its result with it.
 */
package com.valbenia.dma.javabean.introspection;

import com.daldador.base.misc.JavaBeanSpecProperty;

import java.util.Comparator;

/**
 * Compare two {@linkplain BeanParameter} instances by their position specified with annotation or method name if no
 * annotation was specified.
 */
final class BeanParameterComparator implements Comparator<BeanParameter> {

	@Override
	public int compare(BeanParameter aParameter, BeanParameter another) {
		// Null parameters sort before non-null ones.
		if (aParameter == null && another == null) {
			return 0;
		}
		if (aParameter == null) {
			return -1;
		}
		if (another == null) {
			return 1;
		}

		JavaBeanSpecProperty annotation = aParameter.getParameterAnnotation();
		JavaBeanSpecProperty anotherAnnotation = another.getParameterAnnotation();

		// Parameters without annotations are ordered by name alone.
		if (annotation == null && anotherAnnotation == null) {
			return aParameter.getParameterName().compareTo(another.getParameterName());
		}

		// A missing annotation counts as Integer.MAX_VALUE, so annotated parameters come first.
		int methodPosition = Integer.MAX_VALUE;
		int anotherPosition = Integer.MAX_VALUE;

		if (annotation != null) {
			methodPosition = annotation.position();
		}
		if (anotherAnnotation != null) {
			anotherPosition = anotherAnnotation.position();
		}

		// Equal positions fall back to the name; otherwise the difference decides, for example 2
		// and 5 give -3.
		if (methodPosition == anotherPosition) {
			return aParameter.getParameterName().compareTo(another.getParameterName());
		}
		return methodPosition - anotherPosition;
	}
}
