/*
 * Turns a JavaBeanSpecProperty annotation into schema facets and user messages. Each getter
 * rejects a null annotation with IllegalStateException and returns null when the attribute it
 * reads is empty, so null means not declared. Constraint classes become facets through
 * createFacets, which wraps each class name in a JavaBeanSpecification under the root module.
 */
package com.daldador.base.misc;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetEnumOnListConstant;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.FacetGeneric;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.ConstraintOnNull;

import java.util.ArrayList;
import java.util.List;

public final class JavaBeanSpecPropertyHelper {
	public static FacetEnumeration getEnumeration(final JavaBeanSpecProperty anAnnotation) {
		if (anAnnotation == null)
			throw new IllegalStateException("An annotation must be specified.");

		final String [] enumeration = anAnnotation.enumeration();
		if (enumeration == null || enumeration.length < 1)
			return null;

		// Copies the array into a list, keeping its order, because createOnListConstant takes a
		// List; for example {"A","B"} gives [A, B].
		final List<String> values = new ArrayList<>();
		for (int i = 0; i < enumeration.length; i++)
			values.add(enumeration[i]);
		return FacetEnumOnListConstant.createOnListConstant(values);
	}

	public static List<Facet> getConstraints(final JavaBeanSpecProperty anAnnotation) {
		if (anAnnotation == null)
			throw new IllegalStateException("An annotation must be specified.");
		final Class<? extends Constraint<?>> [] constraints = anAnnotation.constraints();
		if (constraints == null || constraints.length < 1)
			return null;
		return createFacets(constraints);
	}

	@SuppressWarnings("rawtypes")
	public static List<Facet> getConstraintOnNull(final JavaBeanSpecProperty anAnnotation) {
		if (anAnnotation == null)
			throw new IllegalStateException("An annotation must be specified.");
		final Class<? extends ConstraintOnNull> [] constraints = anAnnotation.constraintOnNull();
		if (constraints == null || constraints.length < 1)
			return null;
		return createFacets(constraints);
	}

	/**
	 * Creates one facet per class, in array order: classes assignable to ConstraintEnumeration get
	 * FacetGenericOnEnumeration and all others get FacetGeneric. The getters only call it with
	 * non-empty arrays.
	 */
	public static List<Facet> createFacets(final Class<?> [] constraints) {
		final List<Facet> facets = new ArrayList<>();
		for (int i = 0; i < constraints.length; i++) {
			final Class<?> constraintClass = constraints[i];
			final JavaBeanSpecification spec = new JavaBeanSpecification(constraintClass.getName(), ModuleName.ROOT_NAME);
			final Facet facet;
			if (ConstraintEnumeration.class.isAssignableFrom(constraintClass))
				facet = new FacetGenericOnEnumeration(spec);
			else
				facet = new FacetGeneric(spec);
			facets.add(facet);
		}
		return facets;
	}

	/**
	 * Needs both documentationId and resourceBundle. The message key is the id with ".label"
	 * appended, so "price" looks up "price.label" in that bundle.
	 */
	public static UserMessage getLabel(final JavaBeanSpecProperty anAnnotation) {
		if (anAnnotation == null)
			throw new IllegalStateException("An annotation must be specified.");

		final String msgId = anAnnotation.documentationId();
		if (StringUtils.isEmpty(msgId))
			return null;

		final String resourceBundle = anAnnotation.resourceBundle();
		if (StringUtils.isEmpty(resourceBundle))
			return null;

		return new UserMessageRefXML(Severity.INFO, msgId + ".label", resourceBundle, null);
	}

	/**
	 * Same rule as getLabel, using the ".description" suffix.
	 */
	public static UserMessage getDescription(final JavaBeanSpecProperty anAnnotation) {
		if (anAnnotation == null)
			throw new IllegalStateException("An annotation must be specified.");

		final String msgId = anAnnotation.documentationId();
		if (StringUtils.isEmpty(msgId))
			return null;

		final String resourceBundle = anAnnotation.resourceBundle();
		if (StringUtils.isEmpty(resourceBundle))
			return null;

		return new UserMessageRefXML(Severity.INFO, msgId + ".description", resourceBundle, null);
	}

	public static FacetPattern getPattern(final JavaBeanSpecProperty anAnnotation) {
		if (anAnnotation == null)
			throw new IllegalStateException("An annotation must be specified.");

		// An empty pattern yields null; otherwise the pattern is handed to
		// createFromStandardRegExp.
		final String pattern = anAnnotation.pattern();
		if (StringUtils.isEmpty(pattern))
			return null;
		return FacetPattern.createFromStandardRegExp(pattern);
	}
}
