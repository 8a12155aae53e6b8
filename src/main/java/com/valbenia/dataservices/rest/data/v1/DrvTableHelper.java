package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsLogicalPredicateSpecHelper;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;

/**
 * Static helpers for table operations: building a predicate filter and checking insert
 * permissions.
 */
final class DrvTableHelper
  {
  private DrvTableHelper()
    {
    super();
    }

  // Avoids to silently skip non filterable leaves in the predicate spec
  private static void checkPredicateSpec(SessionContext aSessionContext, Adaptation aDataset,
    XPsPredicateSpec aPredicateSpec, TNode aTableOccurrenceNode)
    {
    // Predicate paths are resolved from the table node; without it the request fails with
    // NotFoundException.
    TNode tableTNode = aTableOccurrenceNode.getTableTNode();
    if (tableTNode == null)
      {
      throw new NotFoundException(
        "The table node [" + aTableOccurrenceNode.getPathInSchema() + "] has not been found.");
      }
    // The map is keyed by path, so a path used twice in the predicate is checked once.
    Map<Path, TNode> pathsAndCorrespondingNodes = XPsLogicalPredicateSpecHelper
      .getPathsAndCorrespondingNodesFromPredicateSpec(aPredicateSpec, tableTNode, new HashMap<Path, TNode>());
    CfContent instance = AdaptationBridge.toCfContent(aDataset);
    for (TNode node : pathsAndCorrespondingNodes.values())
      {
      // Filterability is judged with the caller's session at table scope. One non-filterable leaf
      // fails the whole predicate with 400 instead of being dropped.
      NodeContext nodeContext = NodeContextWithSession.createNode(node, instance,
        (SessionImpl) aSessionContext.getSession(), OperationScope.TABLE);
      if (!nodeContext.isFilterableNode())
        {
        throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
          RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_NotFilterableNode(node.toStringId()));
        }
      }
    }

  /**
   * Insert needs both the create-record action enabled on the table and read-write access to the
   * table node. If either is missing, the result is 403 naming the operation and the table.
   */
  static void checkOperationPermissionForInsert(DrcDataOperation anOperation, AdaptationTable aTable,
    SessionPermissionsImpl aSessionPermission)
    {
    ActionPermission createRecordPermission = aSessionPermission
      .getTableActionPermissionToCreateRootOccurrence(aTable);
    AccessPermission tableAccessPermission = aSessionPermission.getNodeAccessPermission(aTable.getTableNode(),
      aTable.getContainerAdaptation());
    if (!createRecordPermission.isEnabled() || !tableAccessPermission.isReadWrite())
      {
      throw new LocalizedException(403,
        RestExecutionMessages.get_Error_Forbidden_RecordOperationOnTable(anOperation.getLabel(),
          aTable.toPublicReference()));
      }
    }

  /**
   * Creates a filter for a given predicate expression.
   *
   * @param aSessionContext the session context where the filter will be used. Must not be null.
   * @param aTable the table where the filter will be applied. Must not be null.
   * @param aPredicateExpression a predicate expression. May be null or empty; in this case, null is
   *          returned.
   * @return a filter corresponding to the predicate, or null if aPredicateExpression is null or empty.
   * @throws LocalizedException (code : 400 Bad request) in case of {@link MalformedXPathPredicateException},
   *           illegal argument or non filterable node.
   */
  static AdaptationFilter createPredicateFilterOrNull(SessionContext aSessionContext, AdaptationTable aTable,
    String aPredicateExpression)
    {
    // A null or empty expression means no filter, and callers must accept null.
    if (StringUtils.isEmpty(aPredicateExpression))
      {
      return null;
      }
    try
      {
      final TNode tableNode = AdaptationTableBridge.getTableOccurrenceRootTNode(aTable);
      // Parsing comes first. A malformed expression throws MalformedXPathPredicateException, which
      // becomes a 400 carrying its user message.
      final XPsPredicateSpec predicateSpec = XPathPredicateFactory.buildPredicateSpec(aPredicateExpression,
        tableNode);
      checkPredicateSpec(aSessionContext, aTable.getContainerAdaptation(), predicateSpec, tableNode);
      // The filter is built only after every referenced node passed the filterable check. It uses
      // the session context's locale.
      return XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(predicateSpec, tableNode,
        aSessionContext.getLocale());
      }
    catch (IllegalArgumentException iae)
      {
      // An IllegalArgumentException from parsing or building becomes a 400 quoting the expression
      // and the cause message.
      throw new LocalizedException(400,
        RestExecutionMessages.get_Error_BadRequest_Data_Parameters_Filter_IllegalEntry(aPredicateExpression,
          iae.getMessage()));
      }
    catch (MalformedXPathPredicateException mXpathPredicate)
      {
      throw new LocalizedException(400, mXpathPredicate.getUserMessage());
      }
    }
  }
