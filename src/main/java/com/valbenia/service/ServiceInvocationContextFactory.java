/*
 * Builds ServiceInvocationContextImpl objects, each pairing an entity selection (dataspace,
 * dataset, dataset node, table view, record, association, hierarchy or hierarchy node) with a
 * toolbar location and the session. Table and hierarchy contexts look up the session's manager
 * context through getManagerContext and, when one exists, reuse its current table view request and
 * record selection; otherwise they fall back to a fresh request on the table.
 * createContextFromParameters walks a HesSelectionSpec from dataspace down to dataset, node, table
 * and record, stops at the first level that is not selected, and throws
 * UserServiceConfigurationException when a specified element cannot be found.
 * createContextForExecution instead takes its selection from the manager context's selection
 * factory and gives no toolbar location.
 */
package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TableRecordsSelection;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.Member;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.selection.internal.AssociationEntitySelectionImpl;
import com.valbenia.ui.selection.internal.AssociationRecordEntitySelectionImpl;
import com.valbenia.ui.selection.internal.DatasetEntitySelectionImpl;
import com.valbenia.ui.selection.internal.DatasetNodeEntitySelectionImpl;
import com.valbenia.ui.selection.internal.DataspaceEntitySelectionImpl;
import com.valbenia.ui.selection.internal.HierarchyEntitySelectionImpl;
import com.valbenia.ui.selection.internal.HierarchyNodeEntitySelectionImpl;
import com.valbenia.ui.selection.internal.RecordEntitySelectionImpl;
import com.valbenia.ui.selection.internal.TableViewEntitySelectionImpl;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.view.hierarchy.HierarchyFacade;

/**
 * Holds no state; each context is finally built by ServiceInvocationContextImpl.newInstance or
 * newInstanceForCustomToolbar, and the other methods only choose the selection implementation and
 * the requests to put into it.
 */
@EBXInternalAPI
public final class ServiceInvocationContextFactory
{

  /* ------------------------------------------------------------------------------------------- */
  /* Contexts on HES entities
  /* ------------------------------------------------------------------------------------------- */

  public static ServiceInvocationContextImpl<DataspaceEntitySelection> createContextForDataspace(
    AdaptationHome aDataspace, SessionImpl aSession, ToolbarLocation aToolbarLocation)
  {
    return ServiceInvocationContextImpl.newInstance(
      new DataspaceEntitySelectionImpl(aDataspace), aToolbarLocation, aSession);
  }

  public static ServiceInvocationContextImpl<DatasetEntitySelection> createContextForDataset(
    Adaptation aDataset,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation)
  {
    return ServiceInvocationContextImpl.newInstance(
      new DatasetEntitySelectionImpl(aDataset), aToolbarLocation, aSession);
  }

  public static ServiceInvocationContextImpl<DatasetNodeEntitySelectionImpl> createContextForDatasetNode(
    Adaptation aDataset, TNode aNode, SessionImpl aSession, ToolbarLocation aToolbarLocation)
  {
    return ServiceInvocationContextImpl.newInstance(
      new DatasetNodeEntitySelectionImpl(aDataset, aNode), aToolbarLocation, aSession);
  }

  /* ------------------------------------------------------------------------------------------- */
  /* Contexts on regular tables
   * When a manager context is available, it provides the requests on the table view
   * and on the selected records, unless it is explicitly ignored.
   * ------------------------------------------------------------------------------------------- */
  public static ServiceInvocationContextImpl<TableViewEntitySelection> createContextForTable(AdaptationTable aTable,
    SessionImpl aSession)
  {
    // A null toolbar location is passed on unchanged to newInstance.
    return createContextForTable(aTable, aSession, null);
  }

  public static ServiceInvocationContextImpl<TableViewEntitySelection> createContextForTable(AdaptationTable aTable,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation)
  {
    // The manager context is not ignored here, so the view and selection of the current session
    // are used when they are available.
    return createContextForTable(aTable, aSession, aToolbarLocation, false);
  }

  public static ServiceInvocationContextImpl<TableViewEntitySelection> createContextForTable(
    AdaptationTable aTable,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation,
    boolean ignoreCurrentManagerContext)
  {
    Request requestOnSelectedRecords;
    Request requestOnTableView;

    // When the manager context is ignored, the view covers the whole table through a new request
    // and the selection is an empty request, so nothing the session currently shows or has
    // selected enters the context.
    if (ignoreCurrentManagerContext)
    {
      requestOnTableView = aTable.createRequest();
      requestOnSelectedRecords = RequestBridge.createEmptyRequest(aTable);
    } else
    {
      // The selection request may be null here: getManagerContext can return null, and the manager
      // context may hold no records selection. The view request falls back to a new request on the
      // table when there is no manager context.
      requestOnSelectedRecords = computeRequestOnSelectedRecordsForTableContext(aTable, aSession);
      requestOnTableView = computeRequestOnTableViewForTableContext(aTable, aSession);
    }

    return createContextForTable(
      aTable, aSession, requestOnTableView, requestOnSelectedRecords, aToolbarLocation);
  }

  public static ServiceInvocationContextImpl<TableViewEntitySelection> createContextForTable(
    AdaptationTable aTable,
    SessionImpl aSession,
    Request requestOnTableView,
    Request requestOnSelectedRecords,
    ToolbarLocation aToolbarLocation)
  {
    // Both requests go into the selection as given, including a null selection request from the
    // branch above.
    return ServiceInvocationContextImpl.newInstance(
      new TableViewEntitySelectionImpl(aTable, requestOnTableView, requestOnSelectedRecords),
      aToolbarLocation,
      aSession);
  }

  /* ------------------------------------------------------------------------------------------- */
  /* Contexts on other entity selections
   * ------------------------------------------------------------------------------------------- */
  public static ServiceInvocationContextImpl<RecordEntitySelection> createContextForSingleRecord(
    Adaptation aRecord,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation)
  {
    return ServiceInvocationContextImpl.newInstance(
      new RecordEntitySelectionImpl(aRecord), aToolbarLocation, aSession);
  }

  public static ServiceInvocationContextImpl<RecordEntitySelection> createContextForSingleRecordCustom(
    Adaptation aRecord,
    SessionImpl aSession,
    String customToolbarLocation)
  {
    // Same as createContextForSingleRecord, except that the toolbar is named by a free string
    // rather than a ToolbarLocation.
    return ServiceInvocationContextImpl.newInstanceForCustomToolbar(
      new RecordEntitySelectionImpl(aRecord), customToolbarLocation, aSession);
  }

  public static ServiceInvocationContextImpl<AssociationRecordEntitySelection> createContextForAssociationRecord(
    Adaptation aAssociatedRecord,
    SchemaNode anAssociationNode,
    Adaptation anAssociationSourceRecord,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation)
  {
    return ServiceInvocationContextImpl.newInstance(
      new AssociationRecordEntitySelectionImpl(
        aAssociatedRecord, anAssociationNode, anAssociationSourceRecord),
      aToolbarLocation,
      aSession);
  }

  public static ServiceInvocationContextImpl<AssociationEntitySelection> createContextForAssociation(
    AdaptationTable aTargetTable,
    SchemaNode anAssociationNode,
    Adaptation anAssociationSourceRecord,
    Request aRequestOnTableView,
    Request aRequestOnSelectedAssociationRecords,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation)
  {
    return ServiceInvocationContextImpl.newInstance(
      new AssociationEntitySelectionImpl(
        aTargetTable,
        aRequestOnTableView,
        aRequestOnSelectedAssociationRecords,
        anAssociationNode,
        anAssociationSourceRecord),
      aToolbarLocation,
      aSession);
  }

  /* ------------------------------------------------------------------------------------------- */
  /* Contexts on hierarchy
   * ------------------------------------------------------------------------------------------- */
  public static ServiceInvocationContextImpl<HierarchyEntitySelection> createContextForHierarchy(
    AdaptationTable aHierarchyTargetTable,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation)
  {
    // The view request follows the same fallback as for tables; the selected hierarchy h is null
    // whenever the session has no manager context, and the selection is built with that null.
    Request requestOnTableView = computeRequestOnTableViewForTableContext(aHierarchyTargetTable, aSession);
    AbstractManagerContext aManagerContext = getManagerContext(aSession);
    HierarchyFacade h = aManagerContext != null ? aManagerContext.getSelectedHierarchy() : null;

    return ServiceInvocationContextImpl.newInstance(
      new HierarchyEntitySelectionImpl(aHierarchyTargetTable, requestOnTableView, h),
      aToolbarLocation,
      aSession);
  }

  public static ServiceInvocationContextImpl<HierarchyNodeEntitySelection> createContextForHierarchyNode(
    AdaptationTable aHierarchyTargetTable,
    Member aHierarchyNode,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation)
  {
    return ServiceInvocationContextImpl.newInstance(
      new HierarchyNodeEntitySelectionImpl(aHierarchyTargetTable, aHierarchyNode),
      aToolbarLocation,
      aSession);
  }

  /* ------------------------------------------------------------------------------------------- */
  /* Generic Factory, used at execution time
   * ------------------------------------------------------------------------------------------- */
  public static <S extends EntitySelection> ServiceInvocationContextImpl<S> createContextForExecution(Class<S> aSelectionType,
    AbstractManagerContext aManagerContext)
  {
    // Requires a non-null manager context, which is dereferenced directly; both the selection and
    // the session come from it, and the toolbar location is null.
    S entitySelectionWrapper = aManagerContext.getEntitySelectionWrapperFactory().createEntitySelection(aSelectionType);
    return ServiceInvocationContextImpl.newInstance(
      entitySelectionWrapper, null, aManagerContext.getSession());
  }

  private static Request computeRequestOnTableViewForTableContext(AdaptationTable aTable, SessionImpl aSession)
  {
    // With a manager context its current view request is returned as is; otherwise a new request
    // on the given table is created.
    AbstractManagerContext aManagerContext = getManagerContext(aSession);
    if (aManagerContext != null)
    {
      return aManagerContext.getRequestOnTableView();
    } else
    {
      return aTable.createRequest();
    }
  }

  private static Request computeRequestOnSelectedRecordsForTableContext(AdaptationTable aTable, SessionImpl aSession)
  {
    // Stays null when there is no manager context or when it has no records selection; callers
    // pass this null on into the table selection.
    Request request = null;
    AbstractManagerContext aManagerContext = getManagerContext(aSession);
    if (aManagerContext != null)
    {
      TableRecordsSelection recordsSelection = aManagerContext.getRecordsSelection();
      if (recordsSelection != null)
      {
        request = recordsSelection.getRequestOnSelectedRecords();
      }
    }
    return request;
  }

  private static AbstractManagerContext getManagerContext(SessionImpl aSession)
  {
    // Returns null when the session has no user session, or when its session context is not an
    // AbstractManagerContext; callers read null as having no current view, selection or hierarchy.
    UserSession userSession = aSession.getUserSession();
    if (userSession == null)
    {
      return null;
    }
    SessionContext aSessionContext = userSession.getSessionContext();
    if (aSessionContext instanceof AbstractManagerContext)
    {
      return (AbstractManagerContext) aSessionContext;
    } else
    {
      return null;
    }
  }

  /* ------------------------------------------------------------------------------------------- */
  /* Factory from a HES selection specification
   * ------------------------------------------------------------------------------------------- */
  @SuppressFBWarnings(
    value = "RCN_REDUNDANT_NULLCHECK_WOULD_HAVE_BEEN_A_NPE",
    justification = "Useless null checks are allowed in catch blocks")
  public static ServiceInvocationContextImpl<?> createContextFromParameters(
    Repository aRepository,
    SessionImpl aSession,
    ToolbarLocation aToolbarLocation,
    HesSelectionSpec aHesSelectionSpec) throws UserServiceConfigurationException
  {
    // Dataspace
    HomeKey homeKey = aHesSelectionSpec.getHomeKey();
    // The dataspace is mandatory: a missing home key and a key that the repository cannot resolve
    // each end the resolution with a configuration exception.
    if (homeKey == null)
    {
      throw new UserServiceConfigurationException("Either branch or version should be specified.");
    }
    AdaptationHome dataspace = aRepository.lookupHome(homeKey);
    if (dataspace == null)
    {
      throw new UserServiceConfigurationException(
        "Specified branch or version '" + homeKey.getName() + "' could not be found.");
    }
    // Each level below is only resolved if it is selected; for example a spec with a home key but
    // no selected instance yields a dataspace context and reads nothing further.
    if (!aHesSelectionSpec.isInstanceSelected())
    {
      return createContextForDataspace(dataspace, aSession, aToolbarLocation);
    }

    // Dataset
    AdaptationReference instanceReference = aHesSelectionSpec.getInstanceReference();
    // findAdaptationOrNull signals a missing dataset with null, which is turned into a
    // configuration exception instead of failing later.
    CfContent dataset = (CfContent) dataspace.findAdaptationOrNull(instanceReference);
    if (dataset == null)
    {
      // A null reference gives an empty name in the message rather than the text "null".
      String datasetName = (instanceReference != null) ? instanceReference.getStringName() : "";
      throw new UserServiceConfigurationException(
        "Specified dataset '" + datasetName + "' could not be found.");
    }
    if (!aHesSelectionSpec.isNodeSelected())
    {
      return createContextForDataset(dataset, aSession, aToolbarLocation);
    }

    // Dataset node
    Path nodePath = aHesSelectionSpec.getNodePath();
    SchemaNode selectedNode;
    try
    {
      // A path that does not resolve raises PathAccessException, which is rethrown as a
      // configuration exception that keeps the original as cause.
      selectedNode = dataset.getNode(nodePath);
    } catch (PathAccessException e)
    {
      String nodePathString = (nodePath != null) ? nodePath.format() : "";
      throw new UserServiceConfigurationException(
        "Specified node '" + nodePathString + "' could not be found.", e);
    }
    // Any node that is not a table becomes a dataset node context; the cast assumes the node
    // returned by getNode is a TNode.
    if (!selectedNode.isTableNode())
    {
      return createContextForDatasetNode(
        dataset, (TNode) selectedNode, aSession, aToolbarLocation);
    }

    // Table
    AdaptationTable table;
    try
    {
      // The same path is resolved again, this time as a table; a failure is reported as a missing
      // table rather than a missing node.
      table = dataset.getTable(nodePath);
    } catch (PathAccessException e)
    {
      String nodePathString = (nodePath != null) ? nodePath.format() : "";
      throw new UserServiceConfigurationException(
        "Specified table '" + nodePathString + "' could not be found.", e);
    }
    // Example: a spec with a dataspace, a dataset and a table node but no record selected skips
    // this block and ends in createContextForTable, which takes the view and selection from the
    // session's manager context.
    if (aHesSelectionSpec.isRecordSelected(table))
    {
      String recordFormattedPK = aHesSelectionSpec.getRecordFormattedPK();
      Adaptation record;
      // A non-empty formatted primary key takes precedence; the record predicate is only used when
      // the key is null or empty.
      if (!StringUtils.isEmpty(recordFormattedPK))
      {
        record =
          table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(recordFormattedPK));
      } else
      {
        record = table.lookupFirstRecordMatchingPredicate(aHesSelectionSpec.getRecordPredicate());
      }
      if (record == null)
      {
        // The message names whichever identifier was used for the lookup, the primary key or else
        // the predicate.
        String recordId = !StringUtils.isEmpty(recordFormattedPK) ? recordFormattedPK : aHesSelectionSpec.getRecordPredicate();
        throw new UserServiceConfigurationException(
          "Specified record '" + recordId + "' could not be found.");
      }
      return createContextForSingleRecord(record, aSession, aToolbarLocation);
    }

    // Default
    return createContextForTable(table, aSession, aToolbarLocation);
  }
}
