/*
 * Decides whether a facet may take a blocksCommit setting. Any facet that is not an OSD extension
 * may. Among extensions, the allowed ones are table-reference enumerations, uniqueness and
 * exclusion facets, static nomenclature enumerations, boundaries without an original value path,
 * and dataspace or dataset set Java-bean constraints. All other facets get false.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;

public final class FacetValidationMode {
	public static boolean isBlocksCommitAllowed(Facet aFacet) {
		if (!aFacet.isOSDExtension()) {
			return true;
		}

		if (aFacet.isEnumerationTableRef()) {
			return true;
		}

		if (aFacet.isFacetUniqueOnTable() || aFacet.isFacetUniqueOnList()) {
			return true;
		}

		if (aFacet.isFacetExcludeSegment()) {
			return true;
		}
		if (aFacet.isFacetExcludeValue()) {
			return true;
		}
		if (aFacet.isEnumerationNomenclature()) {
			return ((FacetEnumeration) aFacet).isStaticEnumeration();
		}
		if (aFacet.isFacetBoundary()) {
			if (((FacetBoundary) aFacet).getValuePathOriginal() == null) {
				return true;
			}
			return false;
		}

		// Java-bean constraints qualify only by exact class-name match.
		JavaBeanSpecification jbs = aFacet.getJavaBeanSpecificationOrNull();
		if (jbs != null) {
			if (DataspaceSetConstraint.class.getName().equals(jbs.getBeanClassName())) {
				return true;
			}
			if (DatasetSetConstraint.class.getName().equals(jbs.getBeanClassName())) {
				return true;
			}
		}

		return false;
	}
}
