/*
 * Validates an XPath predicate declared on a schema node, records each problem as an error on the
 * spec's context, and returns false at the first one. check runs in a fixed order. First the
 * target table must exist and the expression must parse. Next, every left-side atomic path must
 * resolve to a node of that table. Last, every contextual right-side criterion must resolve from
 * the node holding the constraint and have a type that matches its left-side node. The left-side
 * nodes are kept in a map keyed by path so the type check can find them again, and the shared spec
 * is flagged out of context when a criterion lies in another table.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is invoked to check predicate included in path expression from
 * xml file or string validation
 */
public final class XPathContextualPredicateChecker {

    /**
     * The spec supplies the table, expression, error context and XSD element name, and receives
     * the out-of-context flag set during the criterion check.
     */
    private final XPathPredicateContextSpec xpathContextSpec;
    /**
     * Node holding the constraint; right-side criterion paths are resolved from it.
     */
    private final TNode currentNode;
    /**
     * May be null; checkContextAndExpressionSyntax reports that before any path is resolved.
     */
    private final TNode targetTable;
    private final String xpathExpression;

    public XPathContextualPredicateChecker(XPathPredicateContextSpec xpathContextSpec) {
        this.xpathContextSpec = xpathContextSpec;
        // The context's schema node is cast to TNode, so a schema node of another class fails here
        // with ClassCastException.
        this.currentNode = (TNode) xpathContextSpec.getContext().getSchemaNode();
        this.targetTable = xpathContextSpec.getTargetNode();
        this.xpathExpression = xpathContextSpec.getXpathExpression();
    }

    /**
     * Check xpath expression syntax, paths, atomic values and compatibility
     * between the contextual path expression type (it can be association, table
     * reference, etc...) and the node where the xpath expression is defined
     * 
     */
    public boolean check() {
        // Syntax comes first because the path checks below dereference targetTable and re-parse
        // the same expression.
        if (!checkContextAndExpressionSyntax()) {
            return false;
        }

        // Left-side paths in parser order; checkCriterionCompatibilityType later pairs them with
        // right-side values by position.
        List<String> atomicPaths = XPathPredicateParser.getAtomicPaths(xpathExpression);
        if (!checkPathsAndCriterions(atomicPaths)) {
            return false;
        }
        return true;
    }

    /**
     * check xpath expression syntax for xpath expression validation
     */
    private boolean checkContextAndExpressionSyntax() {
        if (targetTable == null) {
            xpathContextSpec.getContext().addError("Table in xpath expression [" + xpathExpression + "] does not exist.");
            return false;
        }

        boolean valid = XPathPredicateParser.isPredicateExpressionValid(xpathExpression);
        if (!valid) {
            xpathContextSpec.getContext().addError("Invalid xpath predicate expression [" + xpathExpression + "].");
            return false;
        }

        return true;
    }

    /**
     * check the atomic paths in xpath criterion are correctly defined
     * 
     * @param atomicPaths
     *            the list of atomic paths in xpath expression
     */
    private boolean checkPathsAndCriterions(List<String> atomicPaths) {
        Path atomicPath = null;
        TNode tableNode = null;
        Map<Path, TNode> targetNodes = new HashMap<Path, TNode>();
        Iterator<String> ite = atomicPaths.iterator();
        while (ite.hasNext()) {
            String path = ite.next();
            // A null source stops the whole check at once, and no later path is examined.
            if (path == null) {
                xpathContextSpec.getContext().addError(
                        "In " + xpathContextSpec.getXsdElement() + ": a criterion source is null" + " for predicate ["
                                + xpathExpression + "].");
                return false;
            }
            atomicPath = Path.parse(path);
            // Left-side paths are resolved against the table node of the target, not against the
            // node holding the constraint.
            tableNode = targetTable.getTableTNode();

            XPpTableReferenceAccessor accessor = null;
            String pathString = atomicPath.format();
            try {
                // When the factory returns null, the path is looked up directly in the target
                // table in the else branch below.
                accessor = XPpTableReferenceAccessorFactory.getTableReferenceAccessorOnAtomicPredicatePath(tableNode,
                        atomicPath);
            } catch (PathAccessException ex) {
                // An underscore in the formatted path is taken as a contextual path placed on the
                // left side. The message shows the part after the first underscore inside ${...},
                // so a path formatted as x_y is shown as ${y}.
                if (pathString.indexOf("_") != -1) {
                    pathString = "${" + pathString.substring(pathString.indexOf("_") + 1) + "}";
                    xpathContextSpec.getContext().addError(
                            "In " + xpathContextSpec.getXsdElement() + ": the path [" + pathString + "] has illegal format,"
                                    + " it is not allowed to use contextual path on the left side of a predicate.");
                } else {
                    xpathContextSpec
                            .getContext()
                            .addError(
                                    "In "
                                            + xpathContextSpec.getXsdElement()
                                            + ": the path ["
                                            + pathString
                                            + "] has illegal format or does not point to an existing node.");
                }
                return false;
            }

            if (accessor != null) {
                TNode targetNode = accessor.getTargetNode();
                // The node is stored before its null check, but a null makes the method return at
                // once, so the map is only read after every path resolved.
                targetNodes.put(atomicPath, targetNode);
                if (targetNode == null) {
                    xpathContextSpec.getContext().addError(
                            "In " + xpathContextSpec.getXsdElement() + ": the path [" + pathString
                                    + "] does not point to an existing node.");
                    return false;
                }
            } else {
                TNode nodeInTargetTable = targetTable.getTNodeOrNull(atomicPath);
                targetNodes.put(atomicPath, nodeInTargetTable);
                if (nodeInTargetTable == null) {
                    xpathContextSpec.getContext().addError(
                            "In " + xpathContextSpec.getXsdElement() + ": the node [" + pathString
                                    + "] does not exist in table [" + targetTable.getPathInSchema().format() + "].");
                    return false;
                }
            }
        }

        // check atomic criterions
        List<String> atomicCriterions = XPathPredicateParser.getAtomicValues(xpathExpression);
        // Right-side values are checked only after every left-side path resolved, because the type
        // check reads targetNodes.
        if (!checkCriterions(atomicPaths, atomicCriterions, targetNodes)) {
            return false;
        }
        return true;
    }

    /**
     * check criterions and paths
     * 
     * @param paths
     *            the list of atomic paths defined in xpath expression
     * @param criterions
     *            the list of criterion put after the operator in the xpath
     *            expression
     * @param targetNodes
     *            the map that store correspondence between each atomic path and
     *            the node that it goes to
     */
    private boolean checkCriterions(List<String> paths, List<String> criterions, Map<Path, TNode> targetNodes) {
        Iterator<String> ite = criterions.iterator();
        while (ite.hasNext()) {
            String criterion = ite.next();
            // A null criterion stops the check; no later criterion is examined.
            if (criterion == null) {
                xpathContextSpec.getContext().addError(
                        "In " + xpathContextSpec.getXsdElement() + ": a predicate atomic criterion target is null " + "for xpath ["
                                + xpathExpression + "].");
                return false;
            }

            // A null result skips this criterion entirely, with no node lookup or type check. An
            // empty result ends the check with false, and this method adds no error for it.
            String p = XPathUtils.extractUnresolvedCriterionPath(criterion, xpathContextSpec.getContext());
            if (p == null) {
                continue;
            }
            if (p.length() == 0) {
                return false;
            }

            Path criterionPath = Path.parse(p);

            XPpTableReferenceAccessor accessor = null;
            try {
                // Right-side paths start from the node holding the constraint, unlike left-side
                // paths, which start from the target table.
                accessor = XPpTableReferenceAccessorFactory.getTableReferenceAccessorOnContextualCriterionPath(currentNode,
                        criterionPath);
            } catch (PathAccessException ex) {
                xpathContextSpec.getContext().addError(
                        "In " + xpathContextSpec.getXsdElement() + ": the path [" + criterionPath.format()
                                + "] has illegal format or does not point to an existing node.");
                return false;
            }

            TNode criterionNode = null;
            if (accessor != null) {
                criterionNode = accessor.getTargetNode();
                if (criterionNode == null) {
                    xpathContextSpec.getContext().addError(
                            "In " + xpathContextSpec.getXsdElement() + ": the path [" + criterionPath.format()
                                    + "] does not point to an existing node.");
                    return false;
                }
            } else {
                // Without an accessor the node comes straight from the current node; this is the
                // only branch whose null reaches the check below, since a null accessor target
                // returns above.
                criterionNode = currentNode.getTNode(criterionPath, true, false);
            }

            // check criterion node
            if (criterionNode == null) {
                xpathContextSpec.getContext().addError(
                        "In " + xpathContextSpec.getXsdElement() + ": the node [" + criterionPath.format()
                                + "] does not exist in schema.");
                return false;
            } // criterion must not reference the current node
            else if (!currentNode.isTableOccurrenceNode()) {
                // Self-reference is only tested when the current node is not a table occurrence
                // node; inside a table occurrence the aggregated-list and table checks apply
                // instead.
                if (currentNode.equals(criterionNode)) {
                    xpathContextSpec.getContext().addError(
                            "In " + xpathContextSpec.getXsdElement() + ": atomic criterion [" + criterion + "] in predicate ["
                                    + xpathExpression + "] cannot reference the node holding the constraint.");
                    return false;
                }
            } // criterion node must not belong to an aggregated list
            else {
                if (criterionNode.isAncestorOrSelfMultiOccurrenced()) {
                    xpathContextSpec.getContext().addError(
                            "In " + xpathContextSpec.getXsdElement() + ": atomic criterion [" + criterion + "] in predicate ["
                                    + xpathExpression + "] cannot reference the node "
                                    + criterionNode.getPathInSchema().format()
                                    + ", as the node or one of its ancestors is an aggregated list.");
                    return false;
                }
                // a criterion node in another table marks the predicate as out of context
                if (!currentNode.getTableNode().equals(criterionNode.getTableNode())) {
                    // This is not an error: the flag stays on the shared spec for the caller and
                    // the loop goes on.
                    xpathContextSpec.setPredicateOutOfContext();
                }
            }

            // check if the criterion is of the same type with the path at left
            checkCriterionCompatibilityType(paths, criterions, criterionNode, criterion, targetNodes);
        }
        // Reached only when every criterion either passed or was skipped.
        return true;
    }

    /**
     * Check if the type of criterion defined at the right side of an xpath
     * atomic filter is the same type of path defined at the left side
     */
    private boolean checkCriterionCompatibilityType(List<String> paths, List<String> criterions, TNode criterionNode,
            String criterion, Map<Path, TNode> targetNodes) {
        // The left path is found by position: with paths [a, b] and criteria [${x}, ${y}], ${y}
        // has index 1 and pairs with b. indexOf returns the first equal string, so a repeated
        // criterion always pairs with the path of its first occurrence.
        String criterionPath = paths.get(criterions.indexOf(criterion));
        if (criterionPath == null) {
            // A missing left path or node leaves no type to compare against, so the criterion is
            // accepted.
            return true;
        }
        TNode nodeAtLeft = targetNodes.get(Path.parse(criterionPath));
        if (nodeAtLeft == null) {
            return true;
        }
        // A left side that is a table reference is compared through the primary keys of the
        // referenced table rather than by its own type.
        if (RtcFacetOnTableReferenceUtils.isTableRefNode(nodeAtLeft)) {
            SchemaFacetTableRef tableRefNode = nodeAtLeft.getFacetOnTableReference();
            SchemaNode[] pKeysTableRefNode = ((TNode) tableRefNode.getTableNode()).getTableFunction().getPrimaryKeyNodes();
            if (!RtcFacetOnTableReferenceUtils.isValidTableRefTargetNode(criterionNode)) {
                return addErrorTargetPrimaryKeyMissing(nodeAtLeft, pKeysTableRefNode, xpathContextSpec);
            }
            // With a single key, that key node's type is compared with the criterion. With a
            // composite key, the right side must itself be a table reference, and no type
            // comparison is made.
            if (pKeysTableRefNode.length == 1) {
                TNode pKeyTargetNode = (TNode) pKeysTableRefNode[0];
                return checkNodesCompatibility(true, pKeyTargetNode, criterionNode, xpathContextSpec);
            } else if (!RtcFacetOnTableReferenceUtils.isTableRefNode(criterionNode)) {
                return addErrorTargetPrimaryKeyMissing(nodeAtLeft, pKeysTableRefNode, xpathContextSpec);
            }
        } else {
            return checkNodesCompatibility(false, nodeAtLeft, criterionNode, xpathContextSpec);
        }
        return true;
    }

    private static boolean addErrorTargetPrimaryKeyMissing(TNode aCriterionAtRight, SchemaNode[] primaryKeys,
            XPathPredicateContextSpec xpathContextSpec) {
        // Builds the key list shown in the message; for two keys formatted as /id and /code it
        // becomes "/id, /code, ", with the trailing separator kept.
        String primaryKeyString = "";
        for (int i = 0; i < primaryKeys.length; i++) {
            primaryKeyString = primaryKeyString + primaryKeys[i].getPathInAdaptation().format() + ", ";
        }
        xpathContextSpec.getContext().addError(
                "Error in " + xpathContextSpec.getXsdElement() + " : invalid predicate " + xpathContextSpec.getXpathExpression()
                        + ", the path on the right side " + aCriterionAtRight.getPathInAdaptation().format()
                        + " must specify one of the target primary keys (" + primaryKeyString + ")");
        // Always false, so callers can return this call directly.
        return false;
    }

    /**
     * isNodeAtLeftTableRef matters only when the right side is a table reference with a composite
     * key: an error is recorded there only if the left side is not a table reference.
     */
    private static boolean checkNodesCompatibility(boolean isNodeAtLeftTableRef, TNode aNodeAtLeft, TNode aCriterionAtRight,
            XPathPredicateContextSpec xpathContextSpec) {
        // A select node on the right is compared through the single primary key of its selector's
        // table; with several keys no comparison is made and the result is true.
        if (aCriterionAtRight.isSelectNode()) {
            TNode criterionSelectNode = (TNode) aCriterionAtRight.getSelector().getTableNode();
            SchemaNode[] pKeysCriterionSelectNode = criterionSelectNode.getTableFunction().getPrimaryKeyNodes();
            if (pKeysCriterionSelectNode.length == 1) {
                TNode pKeyCriterionSelectorNode = (TNode) pKeysCriterionSelectNode[0];
                return addErrorIfNodeTypesIncompatible(aNodeAtLeft, pKeyCriterionSelectorNode, xpathContextSpec);
            }
        } else if (!RtcFacetOnTableReferenceUtils.isTableRefNode(aCriterionAtRight)) {
            return addErrorIfNodeTypesIncompatible(aNodeAtLeft, aCriterionAtRight, xpathContextSpec);
        } else {
            // A table reference on the right is likewise compared through the single primary key
            // of its referenced table.
            SchemaFacetTableRef tableRefCriterion = aCriterionAtRight.getFacetOnTableReference();
            SchemaNode[] pKeysTableRefCriterion = ((TNode) tableRefCriterion.getTableNode()).getTableFunction()
                    .getPrimaryKeyNodes();
            if (pKeysTableRefCriterion.length == 1) {
                TNode pKeyTableRefCriterion = (TNode) pKeysTableRefCriterion[0];
                return addErrorIfNodeTypesIncompatible(aNodeAtLeft, pKeyTableRefCriterion, xpathContextSpec);
            } else if (!isNodeAtLeftTableRef) {
                addErrorTargetPrimaryKeyMissing(aCriterionAtRight, pKeysTableRefCriterion, xpathContextSpec);
            }
        }
        return true;
    }

    private static boolean addErrorIfNodeTypesIncompatible(TNode aNodeAtLeft, TNode aCriterionAtRight,
            XPathPredicateContextSpec xpathContextSpec) {
        Type leftType = aNodeAtLeft.getType();
        Type rightType = aCriterionAtRight.getType();
        // Identical Type classes are compatible; failing that, two types that both report
        // isSimpleType_Integer still match even when their classes differ.
        if (leftType.getClass().equals(rightType.getClass())) {
            return true;
        }
        if (leftType.isSimpleType_Integer() && rightType.isSimpleType_Integer()) {
            return true;
        }
        // The left node's type name comes first, then the right node's, both without namespace
        // prefix.
        String displayedTypes = aNodeAtLeft.getType().getXsTypeName().getNameWithoutPrefix() + " instead of "
                + aCriterionAtRight.getType().getXsTypeName().getNameWithoutPrefix();
        xpathContextSpec.getContext().addError(
                "Error in " + xpathContextSpec.getXsdElement() + " : invalid predicate " + xpathContextSpec.getXpathExpression()
                        + ", the contextual node on the right side is not of the correct type (" + displayedTypes + ")");
        return false;
    }
}
