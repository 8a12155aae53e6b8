package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

/**
 * This class defines the totalDigits facet. The <b><code>totalDigits</code></b>
 * is the maximum number of decimal digits acceptables.
 */
public final class FacetTotalDigits extends Facet {
	/** The value of the facet */
	protected final int totalDigits;

	@Override
	protected boolean isSameKind(Facet otherFacet) {
		return otherFacet.isFacetTotalDigits();
	}

	/**
	 * Total digits constructor.
	 * @param total
	 *            the value of total digits allowed for a value
	 */
	public FacetTotalDigits(int total) {
		// No range check: zero or a negative total is stored as given.
		totalDigits = total;
	}

	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetTotalDigits(this);
	}

	@Override
	public boolean equals(Object x) {
		if (x == this) {
			return true;
		}
		if (!super.equals(x)) {
			return false;
		}
		// This cast relies on super.equals returning false for any object that is not a
		// FacetTotalDigits; otherwise it throws ClassCastException.
		FacetTotalDigits other = (FacetTotalDigits) x;
		if (this.totalDigits != other.totalDigits) {
			return false;
		}
		return true;
	}

	@Override
	protected UserMessage getDefaultValidationMessage() {
		return UserMessages.get_Facet_FacetTotalDigits("{2}");
	}

	@Override
	protected String getDomName() {
		return "totalDigits";
	}

	/**
	 * Get the total digits authorized for the value.
	 * @return the total digits authorized for the value
	 */
	public int getTotalDigits() {
		return totalDigits;
	}

	@Override
	protected void toStringDetail(OToString anOToString) {
		// Only the digit count is printed; the facet name comes from the caller.
		anOToString.appendItem(totalDigits);
	}

	@Override
	public boolean isFacetTotalDigits() {
		return true;
	}

	@Override
	public boolean isOSDExtension() {
		return false;
	}
}
