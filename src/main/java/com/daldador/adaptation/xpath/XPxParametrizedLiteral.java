package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

/**
 * Literal that may instead hold an internal ICC value, converted for display by the adapter of the
 * node's list element.
 */
final class XPxParametrizedLiteral extends XPxExpression
		implements XPxLiteralWithValue {

	private final XPsLiteralSpec spec;

	private final boolean isInternalIccCriterion;

	private final Object literalValue;

	private final SchemaTypeName schemaTypeName;

	private final IccAdapter iccAdapter;

	public XPxParametrizedLiteral(final XPsLiteralSpec spec,
			SchemaTypeName schemaTypeName) {

		super();
		this.spec = spec;
		// Spec-built literals are never internal and have no adapter.
		this.isInternalIccCriterion = false;
		this.iccAdapter = null;

		this.schemaTypeName = schemaTypeName;
		if (XPathDataType.isString(this.schemaTypeName)) {
			this.literalValue = this.spec.getLiteralExpression();
		} else {
			this.literalValue = this.parseCriterionValue(schemaTypeName,
					this.spec.getLiteralExpression());
		}
	}

	/**
	 * The node must be non-null; both the type and the adapter are taken from it.
	 */
	public XPxParametrizedLiteral(
			// Internal ICC value with associated adapter
			final Object literalValue, final boolean isInternalIccCriterion,
			TNode node) {
		super();
		this.isInternalIccCriterion = isInternalIccCriterion;
		this.literalValue = literalValue;
		this.spec = null;

		this.schemaTypeName = node.getXsTypeName();
		this.iccAdapter = node.getIccAdapterForListElement();
	}

	@Override
	public Object evaluate(ValueContext valueContext) {
		return this.literalValue;
	}

	@Override
	public void checkAtSchemaCompilation(SchemaNodeContext aContext) {
		if (this.literalValue == null || this.schemaTypeName == null) {
			// Nothing to check without a value and a type.
			return;
		}

		if (XPathDataType.isString(schemaTypeName)) {
			return;
		}

		// Format value to check compatibility with data type
		try {
			// The compatibility probe formats the value as stored, without ICC conversion, unlike
			// toXPathExpression.
			XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(
					this.literalValue, this.schemaTypeName);
		} catch (Exception ex) {

			// Add error message on Filter or WhereClause node
			UserMessageRef errorMsg = CompilationMessages
					.get_Xpath_Literal_Incompatible_Type(Severity.ERROR,
							this.literalValue,
							this.schemaTypeName.getBuiltInTypeLabel());
			this.addMessageInContext(aContext, errorMsg);
		}
	}

	@Override
	public boolean isLiteral() {
		return true;
	}

	@Override
	public boolean isParametrizedLiteral() {
		return true;
	}

	@Override
	public Object getLiteralValue() {
		return this.literalValue;
	}

	@Override
	public boolean isInternalIccCriterion() {
		return this.isInternalIccCriterion;
	}

	/**
	 * Retourne une traduction de cet objet sous forme d'expression XPath.
	 * <p>
	 * 
	 * @return Une traduction de cet objet sous forme d'expression XPath.
	 */
	@Override
	public String toXPathExpression() {
		if (this.spec != null) {
			return this.spec.getLiteralExpression();
		}
		// Internal values are converted to their external form before formatting, which relies on
		// the node having supplied an adapter.
		return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(
				this.isInternalIccCriterion ? this.iccAdapter
						.convertToExternalValue(this.literalValue)
						: this.literalValue, this.schemaTypeName);
	}

	/**
	 * Parse les value exprimées dans une expression XPath.
	 * <p>
	 * 
	 * @param criterionValueExpression
	 *            Valeur de la partie droite du critère.
	 * @return Valeur de la partie droite du critère parsé.
	 */
	private Object parseCriterionValue(final SchemaTypeName typeName,
			final String criterionValueExpression)
			throws MalformedXPathPredicateException {

		// A null expression yields a null value, so the compilation check later skips it.
		if (criterionValueExpression == null) {
			return null;
		}

		try {
			return XsFormats.SINGLETON.parseString(criterionValueExpression,
					typeName);
		} catch (Exception ex) {
			throw new MalformedXPathPredicateException(CompilationMessages
					.get_MalformedXPathPredicate_CriterionFormatError(
							Severity.ERROR), ex);
		}
	}

	public boolean useLabel() {
		if (this.spec == null) {
			return false;
		}
		return this.spec.isUseLabel();
	}


}
