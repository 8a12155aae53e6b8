/*
 * Base for literal values: it stores the literal text together with flags for parameterization and
 * label use, and subclasses supply copy and toXPathExpression. compile selects
 * XPxParametrizedLiteral or XPxLiteral, typing the value as xs:string when labels are used and as
 * the criterion node's type otherwise.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;

@EBXInternalAPI
abstract public class XPsLiteralSpec extends XPsExpressionSpec  {

    protected final String literalExpression;
    protected final boolean isParametrizedLiteralExpression;
    protected final boolean useLabel;

    protected XPsLiteralSpec(String literalExpression) {
        // The single-argument form defaults to a literal that is not parameterized and does not
        // use labels.
        this(false, literalExpression, false);
    }

    protected XPsLiteralSpec(boolean isParametrizedLiteralExpression, String literalExpression, boolean useLabel) {
        this.literalExpression = literalExpression;
        this.isParametrizedLiteralExpression = isParametrizedLiteralExpression;
        this.useLabel = useLabel;
   }

    public final String getLiteralExpression() {
        return literalExpression;
    }

    /**
     * @param criterionNode The node of the criterion field; its type is used unless labels are used.
     */
    @Override
    public final XPxExpression compile(TNode criterionNode) {
        // With useLabel set, criterionNode is not read here and the literal is typed as a string.
        // Otherwise criterionNode must be non-null, because its type is read.
        SchemaTypeName schemaTypeName = this.useLabel ? SchemaTypeName.XS_STRING : criterionNode.getXsTypeName();
        if (this.isParametrizedLiteralExpression) {
            return new XPxParametrizedLiteral(this, schemaTypeName);
        }
        return new XPxLiteral(this, schemaTypeName);
    }

    public boolean isLabelAware(TNode criterionNode) {
        // Label awareness requires both this spec's useLabel flag and value labeling being enabled
        // on the criterion node.
        return this.useLabel && criterionNode.isValueLabelingEnabled();
    }

    @Override
    public boolean isLiteral() {
        return true;
    }

    public final boolean isUseLabel() {
        return this.useLabel;
    }

    @Override
    abstract public XPsSpec copy();

    @Override
    abstract public String toXPathExpression();

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public boolean isParameterized() {
        return this.isParametrizedLiteralExpression;
    }
}
