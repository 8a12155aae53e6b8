/*
 * Double-dispatch interface: each facet's accept calls the one visit method for its own class, as
 * FacetPatternEmail.accept calls visitFacetPatternEmail. Implementers therefore get the exact
 * facet type without instanceof checks. Adding a facet class means adding a method here, and every
 * implementer must then handle it.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract interface FacetVisitor {

	public abstract void visitFacetAgeMax(FacetAgeMax facet);

	public abstract void visitFacetAgeMin(FacetAgeMin facet);

	/**
	 * Each bound and inclusivity has its own method, so a visitor that treats all boundaries alike
	 * must route these four calls to shared code.
	 */
	public abstract void visitFacetBoundaryMaxExclusive(FacetBoundaryMaxExclusive facet);

	public abstract void visitFacetBoundaryMaxInclusive(FacetBoundaryMaxInclusive facet);

	public abstract void visitFacetBoundaryMinExclusive(FacetBoundaryMinExclusive facet);

	public abstract void visitFacetBoundaryMinInclusive(FacetBoundaryMinInclusive facet);

	public abstract void visitFacetDelayMax(FacetDelayMax facet);

	public abstract void visitFacetDelayMin(FacetDelayMin facet);

	/**
	 * Enumerations are split by source, list or nomenclature, and by constant or path, which gives
	 * four separate methods.
	 */
	public abstract void visitFacetEnumOnListConstant(FacetEnumOnListConstant facet);

	public abstract void visitFacetEnumOnListPath(FacetEnumOnListPath facet);

	public abstract void visitFacetEnumOnNomenclatureConstant(FacetEnumOnNomenclatureConstant facet);

	public abstract void visitFacetEnumOnNomenclaturePath(FacetEnumOnNomenclaturePath facet);

	public abstract void visitFacetExcludeSegment(FacetExcludeSegment facet);

	public abstract void visitFacetExcludeValue(FacetExcludeValue facet);

	public abstract void visitFacetFractionDigits(FacetFractionDigits facet);

	/**
	 * The generic facets come in three variants, plain and on enumeration or nomenclature, each
	 * dispatched separately.
	 */
	public abstract void visitFacetGeneric(FacetGeneric facet);

	public abstract void visitFacetGenericOnEnumeration(FacetGenericOnEnumeration facet);

	public abstract void visitFacetGenericOnNomenclature(FacetGenericOnNomenclature facet);

	public abstract void visitFacetLength(FacetLength facet);

	public abstract void visitFacetMaxLength(FacetMaxLength facet);

	public abstract void visitFacetMinLength(FacetMinLength facet);

	public abstract void visitFacetOnMandatoryField(FacetOnMandatoryField facet);

	public abstract void visitFacetMaxOccurs(FacetMaxOccurs facet);

	public abstract void visitFacetMinOccurs(FacetMinOccurs facet);

	public abstract void visitFacetOnTableReference(FacetOnTableReference facet);

	public abstract void visitFacetOResource(FacetOResource facet);

	public abstract void visitFacetPattern(FacetPattern facet);

	public abstract void visitFacetPatternEmail(FacetPatternEmail facet);

	public abstract void visitFacetTotalDigits(FacetTotalDigits facet);

	/**
	 * FacetUniqueOnList.accept calls this method.
	 */
	public abstract void visitFacetUniqueOnList(FacetUniqueOnList facet);
}
