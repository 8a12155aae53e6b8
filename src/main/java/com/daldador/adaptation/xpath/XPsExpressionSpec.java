/*
 * Base for specs that compile into an XPxExpression against a schema context node; by default a
 * spec is not parameterized. evaluateXPathParameterInContext evaluates the spec's own XPath text
 * with Jaxen against a schema node, using the given variable context, and returns the result as a
 * string.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.Patterns;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.org.jaxen.BaseXPath;
import com.daldador.org.jaxen.Navigator;
import com.daldador.org.jaxen.VariableContext;
import com.daldador.org.jaxen.XPath;
import com.daldador.org.jaxen.saxpath.SAXPathException;
import com.daldador.org.jaxen.util.SingletonList;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;

import java.util.Date;

@EBXInternalAPI
public abstract class XPsExpressionSpec extends XPsSpec {

    abstract public XPxExpression compile(TNode contextNode);

    public boolean isParameterized() {
        return false;
    }

    public String evaluateXPathParameterInContext(SchemaNode schemaNode, VariableContext xpathParameters, SchemaTypeName leftSchemaTypeName, BaseXPath baseXPath) {
        if (baseXPath == null) {
            return null;
        }
        String literalExpression = toXPathExpression();
        try {
            // The text is parsed after every match of XPATH_SIMPLE_QUOTE is removed, while the
            // error message below quotes the unmodified text.
            String expression = Patterns.XPATH_SIMPLE_QUOTE.matcher(literalExpression).replaceAll("");
            Navigator navigator = baseXPath.getNavigator();
            XPath xpath = navigator.parseXPath(expression);
            xpath.setVariableContext(xpathParameters);
            Object value = xpath.evaluate(schemaNode);
            if (value == null) {
                return null;
            }
            // A single-element result is formatted as a date, date-time or time when the left type
            // is one of those three. For any other left type it falls through to plain string
            // concatenation of the list.
            if (SingletonList.class.isInstance(value)) {
                Object date = ((SingletonList)value).get(0);
                if (leftSchemaTypeName.equals(TypeName.XS_DATE)) {
                    return XsFormats.SINGLETON.formatDate((Date) date);
                } else if (leftSchemaTypeName.equals(TypeName.XS_DATETIME)) {
                    return XsFormats.SINGLETON.formatDateTime((Date) date);
                } else if (leftSchemaTypeName.equals(TypeName.XS_TIME)) {
                    return XsFormats.SINGLETON.formatTime((Date) date);
                }
            }
            return "" + value;
        } catch (SAXPathException ex) {
            // A parse failure is reported as an undeclared parameter, and the message quotes the
            // original expression.
            throw new IllegalStateException("The parameter " + literalExpression + " has not been declared.");
        }

    }
}
