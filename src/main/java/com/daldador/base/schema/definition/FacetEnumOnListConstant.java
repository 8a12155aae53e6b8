/*
 * Enumeration facet whose allowed values are a fixed list given at construction. Equality compares
 * that list. Intersection with another static enumeration builds a new facet through
 * FacetEnumeration's list or list-and-nomenclature helpers.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;

import java.util.List;

public final class FacetEnumOnListConstant extends FacetEnumOnList {

	// Fields

	protected final List<?> rawValues;

	// Constructors

	protected FacetEnumOnListConstant(List<?> theRawValues) {
		// Keeps the given list reference as is, so later changes the caller makes to it are seen
		// here.
		this.rawValues = theRawValues;
	}

	// Methods

	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetEnumOnListConstant(this);
	}

	@Override
	public boolean equals(Object x) {
		if (x == this) {
			return true;
		}
		if (!super.equals(x)) {
			return false;
		}
		FacetEnumOnListConstant other = ((FacetEnumOnListConstant) x);
		// Null-safe: two null lists match, and a null list never matches a non-null one.
		if (this.rawValues == null ? other.rawValues != null : !this.rawValues.equals(other.rawValues)) {
			return false;
		}
		return true;
	}

	@Override
	protected UserMessage getDefaultValidationMessage() {
		return CompilationMessages.get_FacetEnum_ListConstant_Occurrence_OutOfList(Severity.ERROR, "{0}");
	}

	/**
	 * @return the values set in the schema as the value list
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getRawValues() {
		// Unchecked cast: T is chosen by the caller and not verified, so a wrong T fails only when
		// an element is read.
		return (List<T>) this.rawValues;
	}


	@Override
	protected FacetEnumeration createEnumerationComputingIntersection(FacetEnumeration otherFacet) {
		// Returning null means no intersection is computed for an enumeration that is not static.
		if (!otherFacet.isStaticEnumeration()) {
			return null;
		}
		// Among static enumerations, a list is cast to FacetEnumOnListConstant and anything else
		// to FacetEnumOnNomenclatureConstant.
		if (otherFacet.isEnumerationList()) {
			return FacetEnumeration.createOnListsConstantsByComputingIntersection(
				getRawValues(),
				((FacetEnumOnListConstant) otherFacet).getRawValues());
		} else {
			return FacetEnumeration.createOnListsAndNomenclatureConstantsByComputingIntersection(
				getRawValues(),
				((FacetEnumOnNomenclatureConstant) otherFacet).getRawNomenclature(),
				false);
		}
	}

	@Override
	protected void toStringDetail(OToString anOToString) {
		anOToString.appendItem(rawValues);
	}

	/**
	 * @return true if facet enumeration list or nomenclature constants are set in schema first creation
	 */
	@Override
	protected boolean isStaticEnumeration() {
		return true;
	}

	@Override
	public boolean isOSDExtension() {
		return false;
	}

	@Override
	protected String getDomName() {
		return "nomenclature";
	}

}
