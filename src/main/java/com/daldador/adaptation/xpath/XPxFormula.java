/*
 * Wraps a formula predicate for compile-time checks and runtime evaluation. The constructor builds
 * an XPoFormula from the spec's raw text and sets it up against the context node's table. When the
 * text is missing, it reports a compilation error and leaves the formula null, so evaluate yields
 * null and the XPath text is empty. At schema compilation the expression is reparsed with a
 * dedicated navigator and evaluated on the context table node. The result is then checked against
 * the context node's type: a single node by type and occurrence, any other value by parsing its
 * text in that type.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.xpath.jaxen.navigators.XPathNavigatorForFormulaCheckAtSchemaCompilation;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.org.jaxen.BaseXPath;
import com.daldador.org.jaxen.saxpath.SAXPathException;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.ValueFunctionContext;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.List;

final class XPxFormula
extends XPxExpression {

    /**
     * Null when the spec carried no raw formula; evaluate and toXPathExpression test for that
     * case.
     */
    private final XPoFormula   formula;

    /**
     * Node the formula is attached to; its type and occurrence are what the compile-time check
     * compares the formula result against.
     */
    private final TNode            contextNode;

    public XPxFormula(XPsFormulaSpec formulaSpec, TNode aContextNode,
                    SchemaCompiler schemaCompiler, boolean checkTypeCompatibility) {
        super();
        this.contextNode = aContextNode;
        String rawformula = formulaSpec.getRawformula();
        if (rawformula == null) {
            if (schemaCompiler != null) {
                schemaCompiler.addSpecificCompilationError(
                                aContextNode,
                                "XPath predicate is malformed. Formula predicate is not defined."); //TODO I18N
            }
            this.formula = null;
            return;
        }
        // setup runs right after construction and receives the context node's table node rather
        // than the node itself, so the formula is prepared before evaluate can resolve it.
        this.formula = new XPoFormula(rawformula, aContextNode, checkTypeCompatibility);
        this.formula.setup(aContextNode.getTableTNode());
    }

    @Override
    public Object evaluate(ValueContext valueContext) {
        if (this.formula == null) {
            return null;
        }
        return this.formula.resolve(valueContext);
    }

    @Override
    public void checkAtSchemaCompilation(SchemaNodeContext aContext) {
        final XPathNavigatorForFormulaCheckAtSchemaCompilation navigator = new XPathNavigatorForFormulaCheckAtSchemaCompilation();
        Object xpathResult;
        try {
            // The text is reparsed here rather than taken from the compiled formula; a
            // SAXPathException means it is not valid XPath and is reported as an invalid formula.
            BaseXPath xpath = (BaseXPath) navigator.parseXPath(this.toXPathExpression());
            xpathResult = xpath.evaluate(contextNode.getTableNode());
        } catch (SAXPathException ex) {
            // Malformed formula expression

            this.addMessageInContext(aContext, CompilationMessages.get_Xpath_Formula_Invalid(
                            Severity.ERROR, this.toXPathExpression()));
            return;
        }

        // A null result gives nothing to compare, so no error is raised.
        if (xpathResult==null) {
        	return;
        }

        UserMessageRef errorMessage = CompilationMessages.get_Xpath_Formula_Incompatible(
                        Severity.ERROR, this.toXPathExpression(), contextNode);

        // Double.equals treats NaN as equal to NaN, unlike ==, so a NaN result is caught here and
        // reported as incompatible.
        if (xpathResult.equals(Double.NaN)) {
            this.addMessageInContext(aContext, errorMessage);
            return;
        }

        try {
            SchemaTypeName typeName = this.contextNode.getXsTypeName();
            // Both type lookups go through the dictionary and a default constructor, so any
            // reflection failure below ends in the RuntimeException at the bottom.
            Class<? extends SimpleType> typeClass = SchemaDictionnary.SINGLETON.getTypeClassForXsName(typeName);
            Type type = JavaClassUtils.newInstanceUsingDefaultConstructor(typeClass);

            if (List.class.isInstance(xpathResult)) {
                @SuppressWarnings("unchecked")
                List<? extends TNode> nodeSet = (List<? extends TNode>) xpathResult;

                if (nodeSet.isEmpty()) {
                    return;
                }

                if (nodeSet.size() > 1) {
                    // Since multiple results will be found depending on which
                    // record is visited, automatic verification is not
                    // possible.
                    return;
                }

                TNode xpathNode = nodeSet.get(0);

                if (xpathNode == null) {
                    // Path not found: type compatibility can't be checked.
                    return;
                }

                SchemaTypeName xpathNodeTypeName = xpathNode.getXsTypeName();
                Class<? extends SimpleType> xpathNodeTypeClass = SchemaDictionnary.SINGLETON.getTypeClassForXsName(xpathNodeTypeName);
                Type xpathNodeType = JavaClassUtils.newInstanceUsingDefaultConstructor(xpathNodeTypeClass);

                // Check if the two Xs types are compatible.
                if (!this.isCompatibleTypes(type, xpathNodeType)) {
                    this.addMessageInContext(aContext, errorMessage);
                    return;
                }

                // Inside a value function, the found node and the context node must agree on being
                // in a multiple occurrence, so a list context with a single-valued target is
                // flagged as well as the reverse; elsewhere only a target inside a multiple
                // occurrence is flagged, whatever the context node's own occurrence.
                if (aContext instanceof ValueFunctionContext) {
                    // ValueFunction context : direct check the multi occurrence
                    if (contextNode.isList() != xpathNode.isList()) {
                        this.addMessageInContext(aContext, errorMessage);
                        return;
                    }
                } else if (xpathNode.isList()) {
                    // The node found by the XPath is in a multiple
                    // occurrence, but the context node (where the
                    // uiFormula is located) is not in a multiple
                    // occurrence.
                    this.addMessageInContext(aContext, errorMessage);
                    return;
                }

            } else {
                // Result is not a node. Try formatting result in the
                // data type of the context node according to specific
                // rules.
                try {
                    // A non-node result is a single value, so a context node in a multiple
                    // occurrence is flagged before any parsing.
                    if (contextNode.isList()) {
                        this.addMessageInContext(aContext, errorMessage);
                        return;
                    }
                    // For integer types a Double 2.0 becomes 2, so the parser receives "2" rather
                    // than "2.0"; any exception from either step counts as incompatible.
                    xpathResult = handleSpecificCompatibilityBetweenTypes(xpathResult, type);
                    XsFormats.SINGLETON.parseString(String.valueOf(xpathResult), type);
                } catch (Exception ex) {
                    // Result type is not compatible with context
                    // node's type
                    this.addMessageInContext(aContext, errorMessage);
                    return;
                }
            }
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | SecurityException | IllegalArgumentException |
                 InvocationTargetException anEx) {
            // Reflection failures are not turned into compilation messages; they reach the caller
            // unchecked.
            throw new RuntimeException(anEx);
        }
    }

    /**
     * True when the types' own check accepts them, or when both type names are numeric per
     * TNode.isNumeric, so an integer context against a decimal target still passes through the
     * second rule.
     */
    private boolean isCompatibleTypes(Type aType, Type anotherType) {
        if (aType.isCompatibleType(anotherType)) {
            return true;
        }

        // Some particular cases
        if (TNode.isNumeric(aType.getXsTypeName()) && TNode.isNumeric(anotherType.getXsTypeName())) {
            return true;
        }

        return false;
    }

    private Object handleSpecificCompatibilityBetweenTypes(Object aValue,
                    Type aType) {
        // Only integer types are adjusted; every other type receives the value unchanged.
        if (!aType.isSimpleType_Integer()) {
            return aValue;
        }

        // Decimal results are converted to integers for integer-typed nodes.
        if (aValue instanceof BigDecimal) {
            // intValue drops the fraction toward zero, e.g. 3.7 gives 3 and -2.5 gives -2.
            BigDecimal decimalValue = (BigDecimal) aValue;
            return decimalValue.intValue();
        }
        if (aValue instanceof Double) {
            Double decimalValue = (Double) aValue;
            return decimalValue.intValue();
        }

        return aValue;
    }

    @Override
    public String toXPathExpression() {
        // An undefined formula yields an empty expression instead of null.
        if (this.formula == null) {
            return "";
        }
        return this.formula.getExpression();
    }

    @Override
    public boolean isFormula() {
        return true;
    }

    public XPoFormula getFormula(){
    	return this.formula;
    }
}
