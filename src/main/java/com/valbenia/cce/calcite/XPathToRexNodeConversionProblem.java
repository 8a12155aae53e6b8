/*
 * Describes a filter that could not be translated into a Calcite expression. It holds a required
 * reason and, optionally, the table, the translated part and the nodes that part reads. All
 * constructors lead to the last one, which rejects a null reason and replaces a null node array
 * with a shared empty one, so getNodes never returns null. checkPermission collects the
 * confidential nodes that the session's table permissions hide. It throws a
 * QueryPermissionException naming them together with the table's container adaptation.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Why a filter could not be translated into a Calcite expression. It may carry the expression of
 * the part that could be translated: the filter is then evaluated record by record, and the
 * expression only pre-selects the records.
 */
public final class XPathToRexNodeConversionProblem
{
  /**
   * getNodes returns the stored array itself, so this one empty array is shared by every problem
   * without nodes.
   */
  private static final TNode[] NO_NODES = new TNode[0];

  private final TodoCalcite.FilterConversionErrorReason reason;
  private final AdaptationTable table;
  private final RexNode calciteExpression;
  private final TNode[] nodes;

  /**
   * A problem with no partial expression and no node.
   */
  public XPathToRexNodeConversionProblem(final TodoCalcite.FilterConversionErrorReason aReason)
  {
    this(aReason, null, null, NO_NODES);
  }

  /**
   * A problem with no partial expression, on the nodes of the predicate.
   */
  public XPathToRexNodeConversionProblem(
      final TodoCalcite.FilterConversionErrorReason aReason,
      final AdaptationTable aTable,
      final XPathAtomicPredicate aPredicate)
  {
    // A null predicate gives no nodes, so checkPermission then does no check.
    this(aReason, aTable, null, aPredicate == null ? NO_NODES : aPredicate.getNodes());
  }

  /**
   * @param aReason the reason
   * @param aTable the table the filter applies to
   * @param aCalciteExpressionOrNull the expression of the part of the filter that could be
   *          translated
   * @param someNodes the nodes the expression reads
   */
  public XPathToRexNodeConversionProblem(
      final TodoCalcite.FilterConversionErrorReason aReason,
      final AdaptationTable aTable,
      final RexNode aCalciteExpressionOrNull,
      final TNode... someNodes)
  {
    reason = Objects.requireNonNull(aReason);
    table = aTable;
    calciteExpression = aCalciteExpressionOrNull;
    // An explicit null array given to the varargs parameter is replaced here, so later loops need
    // no null test.
    nodes = someNodes == null ? NO_NODES : someNodes;
  }

  public TodoCalcite.FilterConversionErrorReason getReason()
  {
    return reason;
  }

  public AdaptationTable getTable()
  {
    return table;
  }

  /**
   * @return the expression of the part of the filter that could be translated, or null
   */
  public RexNode getCalciteExpression()
  {
    return calciteExpression;
  }

  public TNode[] getNodes()
  {
    return nodes;
  }

  /**
   * The partial expression must not tell anything about the confidential nodes that the session
   * cannot see: the same rule as for the queries applies, see {@link QueryPermissionChecker}.
   *
   * @param aSessionOrNull the session of the query; no check is done without one
   * @throws QueryPermissionException if the expression reads such a node
   */
  public void checkPermission(final Session aSessionOrNull)
  {
    // There is nothing to check without a session, a partial expression, a table to take
    // permissions from, or a node.
    if (aSessionOrNull == null || calciteExpression == null || table == null || nodes.length == 0)
    {
      return;
    }
    final AcfTablePermissions permissions =
        ((SessionImpl) aSessionOrNull).getPermissionsManager().getTablePermissions(table);
    // The linked map keeps the nodes in array order, and a node listed twice is reported once.
    final Map<SchemaNode, Adaptation> forbiddenNodes = new LinkedHashMap<>();
    for (final TNode node : nodes)
    {
      // A node counts only if it is both confidential and hidden from this session; a confidential
      // node the session can see passes.
      if (node != null && node.isConfidential() && permissions.getNodePermission(node).isHidden())
      {
        // Every forbidden node is paired with the same container adaptation, the one of the
        // filtered table.
        forbiddenNodes.put(node, table.getContainerAdaptation());
      }
    }
    if (!forbiddenNodes.isEmpty())
    {
      throw QueryPermissionException.create(aSessionOrNull, forbiddenNodes);
    }
  }

  @Override
  public String toString()
  {
    // The partial expression is shown only when there is one, for example
    // "XPathToRexNodeConversionProblem[LIST_OPERATION]".
    return "XPathToRexNodeConversionProblem[" + reason + (calciteExpression == null ? "" : ", partial: " + calciteExpression) + "]";
  }
}
