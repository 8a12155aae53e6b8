/*
 * Static helpers that classify expression text as XML or conditional by its leading characters
 * after trimming. They also resolve the node and schema type of a criterion path, either through a
 * table-reference accessor or by direct lookup, and test whether a literal criterion is unaffected
 * by case.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

@EBXInternalAPI
public final class XPsHelper {

    public static boolean isXMLExpression(String expression) {
        if (expression == null) {
            return false;
        }
        String trimedExpression = expression.trim();
        // Null input gives false, and leading whitespace is ignored, so "  <a/>" counts as XML.
        return trimedExpression.startsWith("<");
    }

    public static boolean isConditionalExpression(String expression) {
        if (expression == null) {
            return false;
        }
        String trimedExpression = expression.trim();
        // This is a prefix test only, so any trimmed text beginning with "condition" matches.
        return trimedExpression.startsWith("condition");
    }

    public static SchemaTypeName getSchemaTypeName(Path path, TNode containerNode) {
        // If the factory returns an accessor, the type comes from the accessor's target node;
        // otherwise it comes from the node looked up directly in the container.
        XPpTableReferenceAccessor accessor = getAccessorIfAny(containerNode, path);
        TNode contextNode = getCriterionNode(containerNode, accessor, path);
        return getSchemaTypeName(contextNode);
    }

    public static SchemaTypeName getSchemaTypeName(TNode contextNode) {
        return contextNode.getXsTypeName();
    }

    public static TNode getCriterionNode(TNode containerNode, XPpTableReferenceAccessor accessor, Path path) {
        TNode contextNode = null;
        if (accessor != null) {
            contextNode = accessor.getTargetNode();
        } else {
            contextNode = containerNode.getTNode(path, false, true);
        }
        return contextNode;
    }

    public static XPpTableReferenceAccessor getAccessorIfAny(TNode containerNode, Path path) {
        return XPpTableReferenceAccessorFactory.getTableReferenceAccessorOnAtomicPredicatePath(containerNode, path);
    }

    /**
     * @return true if the literal expression contains no character whose upper and lower case differ.
     */
    public final static boolean isCriterionNotSensitiveToCaseSensitive(XPxExpression anExpression) {
        if (!anExpression.isLiteral()) {
            return false;
        }
        String criterion = anExpression.toXPathExpression();
        // For example, "123-_" is unchanged by both upper-casing and lower-casing, so it returns
        // true, while "abc" gives "ABC" and "abc", so it returns false. A non-literal expression
        // always returns false.
        return criterion != null && criterion.toUpperCase().equals(criterion.toLowerCase());
    }

    /**
     * @return true if the literal expression contains no character whose upper and lower case differ.
     */
    public final static boolean isCriterionNotSensitiveToCaseSensitive(XPsExpressionSpec anExpression) {
        if (!anExpression.isLiteral()) {
            return false;
        }
        String criterion = anExpression.toXPathExpression();
        return criterion != null && criterion.toUpperCase().equals(criterion.toLowerCase());
    }

}
