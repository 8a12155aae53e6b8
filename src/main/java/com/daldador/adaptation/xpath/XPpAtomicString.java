/*
 * Base for string predicates. The left value is converted to its external form through the node's
 * iccAdapter, rendered as a string and passed to the subclass's checkString with the context. A
 * literal right side is rendered once here, in plain and lower-case form; otherwise
 * getCriterionString evaluates the right expression for each context.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.instance.ValueContext;

abstract class XPpAtomicString extends XPpAtomicStandardPredicate {

	/**
	 * True only when case-insensitivity was requested and the literal is missing or has cased
	 * letters; for example, the literal "123" gives false, because its upper-case and lower-case
	 * forms are equal.
	 */
	protected final boolean caseInsensitive;
	
	protected final String literalValueToLowerCase;
	protected final String literalValue; 
	
	private final boolean isString;
	private final IccAdapter iccAdapter;
	
	XPpAtomicString(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression, final boolean caseInsens) {
		
		super(leftExpression, operator, rightExpression);

		this.isString = leftExpression.getNode().getType().isSimpleType_String();
		
		this.iccAdapter = leftExpression.getNode().getIccAdapterForListElement();
		
		// Only a literal gives a value at construction; any other right expression leaves both
		// literal fields null.
		final Object value = rightExpression.isLiteral() ? ((XPxLiteralWithValue)rightExpression).getLiteralValue() : null;
		
		this.literalValue = getValueAsString(value);
		this.literalValueToLowerCase = (this.literalValue == null) ? null : this.literalValue.toLowerCase();
		if(caseInsens) {
			if(this.literalValue != null && this.literalValue.toUpperCase().equals(this.literalValueToLowerCase)) {
				/*
				 * No difference in case: upper string equals lower
				 */
				this.caseInsensitive = false;
			} else {
				this.caseInsensitive = true;
			}
		} else {
			this.caseInsensitive = false;
		}
	}

	protected final String getCriterionString(final ValueContext valueContext) {
		
		return getValueAsString(getRightExpression().evaluate(valueContext));
		
	}
	
	@Override
	protected final TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(final Object iccValueOnLeft, 
																					final ValueContext aContext) {
	
		final Object externalValue;
		if(iccValueOnLeft == null) {
			externalValue = null;
		} else {
			externalValue = this.iccAdapter.convertToExternalValue(iccValueOnLeft);
		}
		
		final String valueExpression = getValueAsString(externalValue);
		// A missing left value cannot be tested, so the result is UNKNOWN, not FALSE.
		if(valueExpression == null) {
			return TernaryBoolean.UNKNOWN;
		}
		
		return TernaryBoolean.forBoolean(checkString(valueExpression, aContext));
		
	}
	
	public final String getValueAsString(final Object value) {
		
		if(value == null) {
			return null;
		}
		// For string nodes the value is returned as is; other types are formatted by XsFormats
		// using this predicate's type.
		if(isString) {
			return (String)value;
		}
		
		return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(value, this.getType());

	}
	
	/**
	 * Also true for case-insensitive requests whose literal has no cased letters, since the
	 * constructor cleared the flag.
	 */
	public final boolean isCaseSensitive() {
		return caseInsensitive == false;
		
	}
	

	public abstract boolean checkString(String valueExpression, ValueContext aContext);
	
	
}
