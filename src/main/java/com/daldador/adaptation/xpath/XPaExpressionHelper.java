/*
 * Static helpers that assemble XPath predicate text. They build equality predicates for a node and
 * a value, format an operator with its operands, quote string literals, and find a path that
 * reaches a node from a given source table through foreign keys. In the equality builders a null
 * value produces the factory's is-null predicate. Otherwise the path is the node's path relative
 * to self and the value is the node's lexical form, quoted unless the node is numeric.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.relationships.RshType;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;

import java.util.Iterator;

/**
 * 
 *         Helper static methods used to build expressions.
 */

public final class XPaExpressionHelper {

    /**
     * The external value is inserted exactly as given, so the caller must pass it already quoted
     * where the type needs it.
     */
    public static String buildEqualPredicateForExternalValue(TNode aTNode, String anExternalValue) {
        if (anExternalValue == null)
            return XPathPredicateFactory.createIsNull(aTNode).toXPathExpression();
        String pathString = getPathString(aTNode);
        XPoAtomic operator = XPoAtomic.getEqualOperator(aTNode);
        return format(pathString, operator, anExternalValue);
    }

    public static String buildEqualPredicate(TNode aTNode, Object aValue) {
        if (aValue == null)
            return XPathPredicateFactory.createIsNull(aTNode).toXPathExpression();
        // Formats and quotes the value first, then takes the external-value route, which also
        // supplies the node's own path.
        return buildEqualPredicateForExternalValue(aTNode, getValueString(aTNode, aValue));
    }

    /**
     * Same as the single-node variant, except that the caller supplies the path string, for
     * example a path reached through a foreign key.
     */
    public static String buildEqualPredicate(TNode aTNode, String aPathString, Object aValue) {
        if (aValue == null)
            return XPathPredicateFactory.createIsNull(aTNode).toXPathExpression();
        XPoAtomic operator = XPoAtomic.getEqualOperator(aTNode);
        String valueString = getValueString(aTNode, aValue);
        return format(aPathString, operator, valueString);
    }

    /**
     * Produces one of three shapes: "op(path)" for operators without a right part,
     * "op(path,value)" for operators written as XPath functions, and "path op value" with no
     * spaces for infix operators. The value string is used as is.
     */
    public static String format(String pathString, XPoAtomic operator, String valueString) {
        if (operator.isNoRightPartOperator())
            return operator.toXPath() + "(" + pathString + ")"; // operator without right part
        return (operator.isXPathMethod()) ? (operator.toXPath() + "(" + pathString + "," + valueString + ")") // methods with right part
                : (pathString + operator.toXPath() + valueString); // infix operators
    }

    private static String getPathString(TNode node) {
        // Prefixing with Path.SELF makes the node path relative to the current record.
        return Path.SELF.add(node.getPathInAdaptation()).format();
    }

    public static String getValueString(TNode node, Object value) {
        String keyString = node.formatToXsString(value);
        if (node.isNumeric())
            return keyString;
        // Non-numeric values are quoted, so a string such as abc becomes 'abc'.
        return (quoteStringValue(keyString));
    }

    /**
     * Picks the quoting that needs no escaping when possible. For example, abc becomes 'abc', it's
     * becomes "it's", and a value holding both quote kinds, such as it's "x", becomes 'it''s "x"',
     * with each single quote doubled.
     */
    public static String quoteStringValue(String keyString) {
        StringBuilder s = new StringBuilder();
        boolean doNotContainsSimpleQuote = keyString.indexOf('\'') == -1;
        if (doNotContainsSimpleQuote) {
            s.append('\'');
            s.append(keyString);
            s.append('\'');
        } else {
            boolean doNotContainsDoubleQuote = keyString.indexOf('"') == -1;
            if (doNotContainsDoubleQuote) {
                s.append('\"');
                s.append(keyString);
                s.append('\"');
            } else {
                // both quote kinds present: double every ' and wrap in '

                String escapedString = "";
                char[] charArray = keyString.toCharArray();
                int length2 = charArray.length;
                for (int i = 0; i < length2; i++) {
                    char c = charArray[i];
                    if (c == '\'')
                        escapedString += "''";
                    else
                        escapedString += c;
                }

                s.append('\'');
                s.append(escapedString);
                s.append('\'');
            }
        }
        return s.toString();
    }

    /**
     * Searches in two passes over the nodes that reference this node's table. The first pass looks
     * for a referring node that lies directly in the source table and prefixes the node path with
     * that reference. The second pass recurses through each referring node, skips branches that
     * throw PathAccessException, and appends this node's path to the first path found. If both
     * passes fail, PathAccessException is thrown.
     */
    public static Path getForeignKeyElementPath(TNode node, Path sourceTablePathInSchema) {
        // search in this node referring tables
        Iterable<TNode> foreignKeys = node.getTableTNode().getRelationships().getTNodeReverseLinks().getIntraDatasetReferringNodes(RshType.TABLE_REF);
        Iterator<TNode> it = foreignKeys.iterator();
        while (it.hasNext()) {
            TNode foreignKey = it.next();
            if (foreignKey.getTableNode().getPathInSchema() == sourceTablePathInSchema) {
                // found
                return Path.SELF.add(foreignKey.getPathInAdaptation()).add(node.getPathInAdaptation());
            }
        }
        // search recursively in this node foreign keys tables
        Iterator<TNode> it1 = foreignKeys.iterator();
        while (it1.hasNext()) {
            TNode foreignKey = it1.next();
            Path foreignKeyElementPath;
            try {
                foreignKeyElementPath = XPaExpressionHelper.getForeignKeyElementPath(foreignKey, sourceTablePathInSchema);
            } catch (PathAccessException e) {
                continue;
            }
            if (foreignKeyElementPath != null)
                return foreignKeyElementPath.add(node.getPathInAdaptation());
        }
        // Reached when neither a direct nor a transitive reference from the source table exists;
        // callers rely on this exception to prune branches during recursion.
        throw new PathAccessException("Invalid path: " + sourceTablePathInSchema);
    }
}
