/*
 * Tests a record against its validation items, using the inherited itemFilter on the context's
 * current record and ignoring the left value entirely. The static factory turns a set of
 * severities into a comma-joined string literal and uses it as the severity-label expression.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaTypeName;

import java.util.Set;

public final class XPpAtomicHasValidationItem extends XPpAtomicValidationItem {
	
	XPpAtomicHasValidationItem(final XPoAtomic operator, 
								final XPxExpression rightExpression_labelOfSeverity, 
								final XPxExpression rightExpression_message) {

		super(operator, rightExpression_labelOfSeverity, rightExpression_message);

	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicHasValidationItem(this);
	}
	
	@Override
	protected final TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(final Object iccValueOnLeft, 
																					final ValueContext aContext) {
		// The context must be a ValueContextOnCfContent, otherwise this cast throws
		// ClassCastException.
		final Adaptation record = ((ValueContextOnCfContent) aContext).getCurrentContent();
		
		final boolean accept = this.itemFilter.accept(record);
		
		return TernaryBoolean.forBoolean(accept);
		
	}
	
	public final TNode getTableNode() {
		return rightExpression.getTableNode();
	}

	public static XPpAtomicHasValidationItem of(Set<Severity> severities) {
		final StringBuilder sb = new StringBuilder();

		// comma-separated list of severity labels
		for(Severity s: severities) {
			// The comma goes only before the second and later labels, so severities labelled a and
			// b give "a,b", and an empty set gives the empty string.
			if(sb.length() > 0) {
				sb.append(",");
			}

			final String label = s.getLabel();
			sb.append(label);
		}


		final XPxLiteral arg = new XPxLiteral(sb.toString(),SchemaTypeName.XS_STRING);

		// No message expression is passed; the severity literal is the only right-hand argument.
		return new XPpAtomicHasValidationItem(XPoAtomic.HAS_VALIDATION_ITEM, arg, null);
	}
}
