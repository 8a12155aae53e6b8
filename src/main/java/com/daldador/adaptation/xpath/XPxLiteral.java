/*
 * Holds a constant in an XPath predicate together with its schema type. It is built either from
 * spec text, which is kept as-is for string types and parsed in the type otherwise, or from a
 * ready value with no spec. Evaluation returns that value for every context. The compile-time
 * check only tries to format the value in the type, reporting an incompatible-type message on
 * failure.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

final class XPxLiteral
extends XPxExpression implements XPxLiteralWithValue {

    /**
     * Null for literals built from a value; toXPathExpression and useLabel then fall back to the
     * value and to false.
     */
    private final XPsLiteralSpec     spec;
    /**
     * Parsed value for non-string types, raw text for string types, or the value given directly.
     */
    private final Object             literalValue;
    private final SchemaTypeName     schemaTypeName;

    public XPxLiteral(final XPsLiteralSpec spec,
                    SchemaTypeName schemaTypeName) {

        super();
        this.spec = spec;
        this.schemaTypeName = schemaTypeName;

        // String-typed literals keep the raw text; any other type is parsed now, so bad text fails
        // construction with a MalformedXPathPredicateException.
        if (XPathDataType.isString(this.schemaTypeName)) {
            this.literalValue = this.spec.getLiteralExpression();
        } else {
            this.literalValue = this.parseCriterionValue(schemaTypeName,
                            this.spec.getLiteralExpression());
        }
    }

    public XPxLiteral(final Object literalValue, SchemaTypeName schemaTypeName) {
        super();
        this.literalValue = literalValue;
        this.spec = null;
        this.schemaTypeName = schemaTypeName;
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
            // Only the exception matters here; the formatted text is discarded.
            XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(this.literalValue,
                            this.schemaTypeName);
        } catch (Exception ex) {

            // Add error message on Filter or WhereClause node
            UserMessageRef errorMsg = CompilationMessages.get_Xpath_Literal_Incompatible_Type(
                            Severity.ERROR, this.literalValue, this.schemaTypeName.getBuiltInTypeLabel());
            this.addMessageInContext(aContext, errorMsg);
        }
    }

    @Override
    public boolean isLiteral() {
        return true;
    }

    @Override
    public Object getLiteralValue() {
        return this.literalValue;
    }

    @Override
    public boolean isInternalIccCriterion() {
        return false;
    }

    /**
     * Retourne une traduction de cet objet sous forme d'expression XPath.
     * <p>
     *
     * @return Une traduction de cet objet sous forme d'expression XPath.
     */
    @Override
    public String toXPathExpression() {
        // Spec text is returned verbatim rather than re-formatted from the parsed value.
        if (this.spec != null) {
            return this.spec.getLiteralExpression();
        }
        return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(this.literalValue,
                        this.schemaTypeName);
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

        // Null text gives a null value, which the compile-time check then skips.
        if (criterionValueExpression == null) {
            return null;
        }

        try {
            return XsFormats.SINGLETON.parseString(criterionValueExpression, typeName);
        } catch (Exception ex) {
            // The parse failure is kept as the cause, while the message is the generic criterion
            // format error.
            throw new MalformedXPathPredicateException(
                            CompilationMessages.get_MalformedXPathPredicate_CriterionFormatError(
                                            Severity.ERROR), ex);
        }
    }

    /**
     * Literals without a spec never use the label.
     */
    boolean useLabel() {
        if (this.spec == null) {
            return false;
        }
        return this.spec.isUseLabel();
    }
    
}
