package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.scripting.ScriptConstraintGeneric;
import com.daldador.base.schema.scripting.ScriptConstraintGenericOnNull;
import com.valbenia.schema.extensions.UDATypesConstraintEnumeration;

import java.util.Comparator;

/**
 * This class compare two Facet in order to sort them according to a validation plan.
 * This validation plan has the following order:
 * the default constraint for string primary keys,
 * then the facets compatible with XML Schema,
 * then the other facets without a Java bean,
 * then the enumerations on table references and type enumerations,
 * then the generic script constraints,
 * then the generic script constraints on null,
 * and the other Java bean constraints at the end.
 */
final class FacetsValidationPlan implements Comparator<Facet> {

	/**
	 * The comparator holds no state, so one shared instance serves every sort.
	 */
	protected static final Comparator<Facet> SINGLETON = new FacetsValidationPlan();

	private FacetsValidationPlan() {
		// singleton!
	}

	@Override
	public int compare(final Facet o1, final Facet o2) {
		final int vp1 = this.getValidationPlanIndex(o1);
		final int vp2 = this.getValidationPlanIndex(o2);
		if (vp1 == vp2) {
			// same validation plan: sort by facet index
			final int index1 = o1.getFacetIndex();
			final int index2 = o2.getFacetIndex();
			// Facets in the same group keep their facet index order; equal indexes return 0, so
			// they stay as they are in a stable sort.
			return index1 < index2 ? -1 : index1 == index2 ? 0
					: 1;
		} else {
			return vp1 < vp2 ? -1 : 1;
		}
	}

	private int getValidationPlanIndex(final Facet aFacet) {
		// The order of these checks matters: an XML Schema compatible facet gets 0 even if it
		// carries a Java bean.
		if (aFacet.isXMLSchemaCompatible()) {
			return 0;
		}

		if (aFacet.isEnumerationTableRef()) {
			return 2;
		}
		final JavaBeanSpecification javaBeanSpec = aFacet.getJavaBeanSpecificationOrNull();
		if (javaBeanSpec != null) {
			final String className = javaBeanSpec.getBeanClassName();
			if (DefaultConstraintForStringPrimaryKey.class.getName().equals(className)) {
				// -1 puts this constraint ahead of every other group, including group 0.
				return -1;
			}
			if (UDATypesConstraintEnumeration.class.getName().equals(className)) {
				return 2;
			}
			if (ScriptConstraintGeneric.class.getName().equals(className)) {
				return 3;
			}
			if (ScriptConstraintGenericOnNull.class.getName().equals(className)) {
				return 4;
			}
			return 5;
		}
		// This covers facets that are not XML Schema compatible, are not table-reference
		// enumerations and have no Java bean.
		return 1;
	}
}
