/*
 * Turns table views, hierarchy expansions, user-service calls, SOAP and REST data-service calls
 * and permission changes into JSON audit entries, and hands them to the repository's
 * AuditLogManager. Each public logging method first calls isLogEnabled, then builds a JsonObject
 * of mostly optional members and passes it to one of the rawLog* methods. Those methods look up
 * the handler for the session's repository and wrap the session, event and details in a context
 * object for the matching manager call. The only instance state is the wrapped manager. Static
 * code reaches it through the repository, so logging needs no handler reference.
 */
package com.valbenia.security.auditlog.framework.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TableRecordsSelection;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.security.auditlog.framework.AuditLogManager;
import com.valbenia.security.auditlog.framework.DataAccessAuditContext;
import com.valbenia.security.auditlog.framework.DataServiceCallAuditContext;
import com.valbenia.security.auditlog.framework.PermissionAccessAuditContext;
import com.valbenia.security.auditlog.framework.PermissionActionAuditContext;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpParameterConstants;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.dataModel.UsdServiceCallMode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonValue;

/**
 * One handler wraps one AuditLogManager. AuditLogHandlerBridge creates it, and the static methods
 * look it up per repository through RepositoryBridge.
 */
@EBXInternalAPI
public final class AuditLogHandler
{

  /**
   * Receives every context built by the rawLog* methods. It is set once in the constructor and
   * never changes.
   */
  private final AuditLogManager     auditLogManager;

  /**
   * The lookup is delegated to RepositoryBridge. The result can be null, which isLogEnabled and
   * getAuditLogManagerOrNull both check before using the manager.
   */
  public static AuditLogHandler getInstance(Repository aRepository)
  {
    return RepositoryBridge.getAuditLogHandler(aRepository);
  }


  /**
   * Package-private, so outside code gets an instance only through
   * AuditLogHandlerBridge.createAuditLogHandler.
   */
  AuditLogHandler(AuditLogManager auditLogManager)
  {
    this.auditLogManager = auditLogManager;
  }

  /**
   * The VM-wide property takes priority: when it is on, this returns true without consulting any
   * manager. Otherwise the repository's manager decides, and a repository with no handler counts
   * as disabled. When the global flag is on but no handler exists, the rawLog* methods still log
   * nothing.
   */
  public static boolean isLogEnabled(Repository aRepository)
  {
    if (VM.properties.getAuditLogProperties().isLogEnabled()) return true;
    AuditLogHandler auditLogHandler = AuditLogHandler.getInstance(aRepository);
    if (auditLogHandler != null) return auditLogHandler.auditLogManager.isLogEnabled();
    else return false;
  }

  /**
   * The order of the checks matters. Rights tables go to the dataset-permission event, and the
   * permissions table of the dataspaces branch goes to the dataspace-permission event. Value
   * tables go to the data event. A table matching none of these produces no entry. View id and
   * name are not passed to the dataset-permission branch.
   */
  public static void logTableViewAccess(
      SessionImpl aSession,
      TblTable aTable,
      String viewId,
      String viewName,
      String paginationInfo,
      JsonValue formattedFilters)
  {
    if (!isLogEnabled(aSession.getRepository()))
      return;
    boolean isDatasetPermissionsAccess = aTable.getContentType().isRights();
    if (isDatasetPermissionsAccess)
    {
      logDatasetPermissionTableAccess(aSession, aTable, paginationInfo, formattedFilters);
      return;
    }

    // The table path is compared by reference (==) with the shared constant, and the test applies
    // only when the dataspace key belongs to the dataspaces branch.
    boolean isDataspacePermissionsAccess = RepositoryConstants
        .isDataSpacesBranch(aTable.getDataspace().getKey())
        && aTable.getTablePath() == RtaRepositoryAdaptationPaths._permissionsPath;
    if (isDataspacePermissionsAccess)
    {
      logDataspacePermissionTableAccess(aSession, viewId, viewName, paginationInfo, formattedFilters);
      return;
    }

    boolean isDataAccess = aTable.getContentType().isValues();
    if (isDataAccess)
    {
      logDataTableAccess(aSession, aTable, viewId, viewName, paginationInfo, formattedFilters);
      return;
    }

  }

  /**
   * Writes the same members as a plain table access plus the expanded node, under
   * HIERARCHY_EXPAND_ALL. Dataspace, dataset and table are always written. Empty strings are
   * skipped, so a viewId of "" adds no VIEW_ID member, and null filters add no FILTERS member.
   */
  public static void logHierarchyExpandAll(
      SessionImpl aSession,
      TblTable aTable,
      String viewId,
      String viewName,
      String paginationInfo,
      JsonValue formattedFilters,
      String expandedMember)
  {
    if (!isLogEnabled(aSession.getRepository()))
      return;
    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    logBuilder.add(DataAccessAuditContext.ContentKey.DATASPACE.toString(), aTable.getDataspace().getKey().format());
    logBuilder.add(DataAccessAuditContext.ContentKey.DATASET.toString(), aTable.getDatasetReference().getStringName());
    logBuilder.add(DataAccessAuditContext.ContentKey.TABLE.toString(), aTable.getTablePath().format());
    if (StringUtils.isNotEmpty(viewId))
      logBuilder.add(DataAccessAuditContext.ContentKey.VIEW_ID.toString(), viewId);
    if (StringUtils.isNotEmpty(viewName))
      logBuilder.add(DataAccessAuditContext.ContentKey.VIEW_NAME.toString(), viewName);
    if (StringUtils.isNotEmpty(paginationInfo))
      logBuilder.add(DataAccessAuditContext.ContentKey.PAGINATION_INFO.toString(), paginationInfo);
    if (StringUtils.isNotEmpty(expandedMember))
      logBuilder.add(DataAccessAuditContext.ContentKey.HIERARCHY_EXPANDED_NODE.toString(), expandedMember);
    if (formattedFilters != null)
      logBuilder.add(DataAccessAuditContext.ContentKey.FILTERS.toString(), formattedFilters);
    rawLogDataAccess(aSession, DataAccessAuditContext.Event.HIERARCHY_EXPAND_ALL, logBuilder.build());
  }

  /**
   * The content is identical to logHierarchyExpandAll; only the event, HIERARCHY_EXPAND_NODE,
   * differs.
   */
  public static void logHierarchyExpandNode(
      SessionImpl aSession,
      TblTable aTable,
      String viewId,
      String viewName,
      String paginationInfo,
      JsonValue formattedFilters,
      String expandedMember)
  {
    if (!isLogEnabled(aSession.getRepository()))
      return;
    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    logBuilder.add(DataAccessAuditContext.ContentKey.DATASPACE.toString(), aTable.getDataspace().getKey().format());
    logBuilder.add(DataAccessAuditContext.ContentKey.DATASET.toString(), aTable.getDatasetReference().getStringName());
    logBuilder.add(DataAccessAuditContext.ContentKey.TABLE.toString(), aTable.getTablePath().format());
    if (StringUtils.isNotEmpty(viewId))
      logBuilder.add(DataAccessAuditContext.ContentKey.VIEW_ID.toString(), viewId);
    if (StringUtils.isNotEmpty(viewName))
      logBuilder.add(DataAccessAuditContext.ContentKey.VIEW_NAME.toString(), viewName);
    if (StringUtils.isNotEmpty(paginationInfo))
      logBuilder.add(DataAccessAuditContext.ContentKey.PAGINATION_INFO.toString(), paginationInfo);
    if (StringUtils.isNotEmpty(expandedMember))
      logBuilder.add(DataAccessAuditContext.ContentKey.HIERARCHY_EXPANDED_NODE.toString(), expandedMember);
    if (formattedFilters != null)
      logBuilder.add(DataAccessAuditContext.ContentKey.FILTERS.toString(), formattedFilters);
    rawLogDataAccess(aSession, DataAccessAuditContext.Event.HIERARCHY_EXPAND_NODE, logBuilder.build());
  }


  /**
   * Does not call isLogEnabled itself; logTableViewAccess has already checked before dispatching
   * here. Always writes dataspace, dataset and table, and adds view, pagination and filters only
   * when they are non-empty or non-null.
   */
  private static void logDataTableAccess(
      SessionImpl aSession,
      TblTable aTable,
      String viewId,
      String viewName,
      String paginationInfo,
      JsonValue formattedFilters)
  {
    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    logBuilder.add(DataAccessAuditContext.ContentKey.DATASPACE.toString(), aTable.getDataspace().getKey().format());
    logBuilder.add(DataAccessAuditContext.ContentKey.DATASET.toString(), aTable.getDatasetReference().getStringName());
    logBuilder.add(DataAccessAuditContext.ContentKey.TABLE.toString(), aTable.getTablePath().format());
    if (StringUtils.isNotEmpty(viewId))
      logBuilder.add(DataAccessAuditContext.ContentKey.VIEW_ID.toString(), viewId);
    if (StringUtils.isNotEmpty(viewName))
      logBuilder.add(DataAccessAuditContext.ContentKey.VIEW_NAME.toString(), viewName);
    if (StringUtils.isNotEmpty(paginationInfo))
      logBuilder.add(DataAccessAuditContext.ContentKey.PAGINATION_INFO.toString(), paginationInfo);
    if (formattedFilters != null)
      logBuilder.add(DataAccessAuditContext.ContentKey.FILTERS.toString(), formattedFilters);
    rawLogDataAccess(aSession, DataAccessAuditContext.Event.TABULAR_ACCESS, logBuilder.build());
  }

  /**
   * Uses PermissionAccessAuditContext keys and records only dataspace, dataset, filters and
   * pagination. Like the other private builders, it relies on the caller's isLogEnabled check.
   */
  private static void logDatasetPermissionTableAccess(
      SessionImpl aSession,
      TblTable aTable,
      String paginationInfo,
      JsonValue formattedFilters)
  {
    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    logBuilder.add(
        PermissionAccessAuditContext.ContentKey.DATASPACE.toString(),
        aTable.getDataspace().getKey().format());
    logBuilder.add(
        PermissionAccessAuditContext.ContentKey.DATASET.toString(),
        aTable.getDatasetReference().getStringName());
    if (formattedFilters != null)
      logBuilder.add(PermissionAccessAuditContext.ContentKey.FILTERS.toString(), formattedFilters);
    if (StringUtils.isNotEmpty(paginationInfo))
      logBuilder.add(PermissionAccessAuditContext.ContentKey.PAGINATION_INFO.toString(), paginationInfo);
    rawLogPermissionAccess(
        aSession,
        PermissionAccessAuditContext.Event.DATASET_PERMISSION_TABULAR_ACCESS,
        logBuilder.build());
  }

  /**
   * The logged table spans the dataspaces branch, so the dataspace member reads "All" unless the
   * session is a sub-session. In that case the parent session's current selection supplies the
   * home key, and a null key keeps "All".
   */
  private static void logDataspacePermissionTableAccess(
      SessionImpl aSession,
      String viewId,
      String viewName,
      String paginationInfo,
      JsonValue formattedFilters)
  {
    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    String dataspaceValue = "All";
    if (aSession.isSubSession())
    {
      HomeKey homeKey = aSession.getParentSession().getCurrentSelection().getHomeKey();
      if (homeKey != null)
        dataspaceValue = homeKey.format();
    }
    logBuilder.add(PermissionAccessAuditContext.ContentKey.DATASPACE.toString(), dataspaceValue);
    if (StringUtils.isNotEmpty(viewId))
      logBuilder.add(PermissionAccessAuditContext.ContentKey.VIEW_ID.toString(), viewId);
    if (StringUtils.isNotEmpty(viewName))
      logBuilder.add(PermissionAccessAuditContext.ContentKey.VIEW_NAME.toString(), viewName);
    if (StringUtils.isNotEmpty(paginationInfo))
      logBuilder.add(PermissionAccessAuditContext.ContentKey.PAGINATION_INFO.toString(), paginationInfo);
    if (formattedFilters != null)
      logBuilder.add(PermissionAccessAuditContext.ContentKey.FILTERS.toString(), formattedFilters);
    rawLogPermissionAccess(
        aSession,
        PermissionAccessAuditContext.Event.DATASPACE_PERMISSION_TABULAR_ACCESS,
        logBuilder.build());
  }


  /**
   * The current selection is cast to HesSelectionSpec, so any other selection type fails with
   * ClassCastException before anything is logged. A null service mode is written as an empty
   * string. The entry nests the selection and service-parameter objects under literal names rather
   * than ContentKey constants.
   */
  public static void logUserServiceAccess(SessionImpl aSession, UsdService aService)
  {
    if (!isLogEnabled(aSession.getRepository()))
      return;
    UsdServiceCallMode serviceMode = ((HesSelectionSpec) aSession.getCurrentSelection()).getServiceMode();
    JsonObjectBuilder selection = getSelectionObject(aSession);
    JsonObjectBuilder params = getParametersObject(aSession, aService);

    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    logBuilder.add(DataAccessAuditContext.ContentKey.SERVICE_KEY.toString(), aService.getServiceKey().format());
    logBuilder.add(DataAccessAuditContext.ContentKey.SERVICE_MODE.toString(), serviceMode != null ? serviceMode.toString() : "");
    logBuilder.add("selection", selection);
    logBuilder.add("service-parameters", params);

    rawLogDataAccess(aSession, DataAccessAuditContext.Event.USER_SERVICE, logBuilder.build());
  }

  /**
   * Builds the same entry as logUserServiceAccess, then merges the caller's extra parameters into
   * the service-parameter object after the declared ones. JsonObjectBuilder.add replaces an
   * existing name, so an extra entry named like a declared input overrides its request value.
   */
  public static void logUserServiceAccessWithAdditionalParams(
      SessionImpl aSession,
      UsdService aService,
      Map<String, String> additionalParameters)
  {
    if (!isLogEnabled(aSession.getRepository()))
      return;
    UsdServiceCallMode serviceMode = ((HesSelectionSpec) aSession.getCurrentSelection()).getServiceMode();
    JsonObjectBuilder selection = getSelectionObject(aSession);
    JsonObjectBuilder params = getParametersObject(aSession, aService);
    if (additionalParameters != null)
      additionalParameters.forEach(params::add);

    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    logBuilder.add(DataAccessAuditContext.ContentKey.SERVICE_KEY.toString(), aService.getServiceKey().format());
    logBuilder.add(DataAccessAuditContext.ContentKey.SERVICE_MODE.toString(), serviceMode != null ? serviceMode.toString() : "");
    logBuilder.add("selection", selection);
    logBuilder.add("service-parameters", params);

    rawLogDataAccess(aSession, DataAccessAuditContext.Event.USER_SERVICE, logBuilder.build());
  }


  /**
   * Walks the chain service, service declaration, declaration, property list. A null at any step
   * returns an empty object. Only input properties are kept, and reserved HTTP parameter names are
   * skipped. Each kept property takes its value from the session's initial request parameters or
   * is written as JSON null. For example, an input "color" absent from the request yields "color":
   * null.
   */
  private static JsonObjectBuilder getParametersObject(SessionImpl aSession, UsdService aService)
  {
    JsonObjectBuilder parameters = Json.createObjectBuilder();
    if (aService == null)
      return parameters;
    JBSServiceDeclaration serviceDeclaration = aService.getServiceDeclaration();
    if (serviceDeclaration == null)
      return parameters;
    JBSDeclaration declaration = serviceDeclaration.getDeclaration();
    if (declaration == null)
      return parameters;
    List<JBSPropertyDeclaration> properties = declaration.getListBeanPropertyDeclaration();
    if (properties == null)
      return parameters;

    UIHttpManagerComponent initialRequestParameters = aSession.getInitialRequestParameters();
    for (JBSPropertyDeclaration prop : properties)
    {
      // Boolean.TRUE.equals treats a null getInput the same as false, so undeclared input flags
      // are skipped.
      if (Boolean.TRUE.equals(prop.getInput()))
      {
        String name = prop.getName();
        if (UIHttpParameterConstants.getReservedParameterNames().contains(name))
          continue;
        String value = initialRequestParameters.getAdditionalParameterValue(name);
        if (value != null)
        {
          parameters.add(name, value);
        }
        else
        {
          parameters.addNull(name);
        }
      }
    }
    return parameters;
  }

  /**
   * Reads the selection held in the user session's context. The dataspace, dataset, xpath and
   * record members appear only when set. A non-empty record selection backed by a primary-key
   * filter adds a "selected-records" object listing at most 100 external primary keys.
   */
  private static JsonObjectBuilder getSelectionObject(SessionImpl aSession)
  {
    JsonObjectBuilder selection = Json.createObjectBuilder();
    AbstractManagerContext context = (AbstractManagerContext) aSession.getUserSession().getSessionContext();
    HomeKey selectedHome = context.getSelectedHomeKey();
    if (selectedHome != null)
      selection.add("dataspace", selectedHome.format());
    AdaptationReference selectedInstance = context.getSelectedInstanceReference();
    if (selectedInstance != null)
      selection.add("dataset", selectedInstance.getStringName());
    Path selectedNode = context.getSelectedNodePath();
    if (selectedNode != null)
      selection.add("xpath", selectedNode.format());
    Adaptation selectedRecord = context.getSelectedRecordAdaptation();
    if (selectedRecord != null)
      selection.add("record", selectedRecord.getOccurrencePrimaryKey().format());
    TableRecordsSelection recordsSelection = context.getRecordsSelection();
    if (recordsSelection != null && !recordsSelection.isEmpty())
    {
      PrimaryKeyFilter primaryKeyFilter = recordsSelection.getPrimaryKeyFilter();
      if (primaryKeyFilter != null)
      {
        // Needs the table at the selected node path to obtain the adapter that converts internal
        // record keys to external primary-key strings.
        TblTable table = context.getCurrentInstance().getTable(context.getSelectedNodePath());
        JsonObjectBuilder recordSelection = Json.createObjectBuilder();
        // An inverse filter means all records minus the listed keys; otherwise no records plus the
        // listed keys. The key list is named "excluded" or "included" to match.
        recordSelection.add("base", primaryKeyFilter.isInverse() ? "all" : "none");
        JsonArrayBuilder primaryKeys = Json.createArrayBuilder();
        IccRecordKey adapter = table.getTableFunction().getIccRecordKeyAdapter();
        int i = 0;
        Iterator<Object> iccRecordKeysIterator = primaryKeyFilter.getIccRecordKeysIterator();
        // hasNext is tested before i++, so a key is never consumed once the cap is hit. The body
        // runs at most 100 times. With 150 keys, 100 are written, hasNext stays true, and "..." is
        // appended. With exactly 100 keys, hasNext is false and no marker is added.
        while (iccRecordKeysIterator.hasNext() && i++ < 100)
        {
          Object iccRecordKey = iccRecordKeysIterator.next();
          String primaryKey = adapter.convertToExternalPrimaryKeyString(iccRecordKey);
          primaryKeys.add(primaryKey);
        }
        if (iccRecordKeysIterator.hasNext())
          primaryKeys.add("...");
        recordSelection.add(primaryKeyFilter.isInverse() ? "excluded" : "included", primaryKeys);

        selection.add("selected-records", recordSelection);
      }
    }
    return selection;
  }

  /**
   * Returns null when the session's repository has no handler: its calls then log nothing.
   */
  private static AuditLogManager getAuditLogManagerOrNull(SessionImpl aSession)
  {
    AuditLogHandler auditLogHandler = getInstance(aSession.getRepository());
    return auditLogHandler == null ? null : auditLogHandler.auditLogManager;
  }

  /**
   * All four rawLog* methods follow the same pattern: fetch the manager, return silently if there
   * is none, and pass the session, event and built details in the event family's context
   * implementation to the matching manager method.
   */
  private static void rawLogDataAccess(
      SessionImpl aSession,
      DataAccessAuditContext.Event anEvent,
      JsonObject someAccessDetails)
  {
    AuditLogManager logManager = getAuditLogManagerOrNull(aSession);
    if (logManager == null)
      return;

    logManager.logDataAccess(new DataAccessAuditContextImpl(aSession, anEvent, someAccessDetails));
  }

  /**
   * Permission reads use PermissionAccessAuditContextImpl and logPermissionAccess.
   */
  private static void rawLogPermissionAccess(
      SessionImpl aSession,
      PermissionAccessAuditContext.Event anEvent,
      JsonObject someAccessDetails)
  {
    AuditLogManager logManager = getAuditLogManagerOrNull(aSession);
    if (logManager == null)
      return;

    logManager.logPermissionAccess(
        new PermissionAccessAuditContextImpl(aSession, anEvent, someAccessDetails));
  }

  /**
   * Permission changes use PermissionActionAuditContextImpl and logPermissionAction.
   */
  private static void rawLogPermissionAction(
      SessionImpl aSession,
      PermissionActionAuditContext.Event anEvent,
      JsonObject someActionDetails)
  {
    AuditLogManager logManager = getAuditLogManagerOrNull(aSession);
    if (logManager == null)
      return;
    logManager.logPermissionAction(
        new PermissionActionAuditContextImpl(aSession, anEvent, someActionDetails));
  }

  /**
   * SOAP and REST calls use DataServiceCallAuditContextImpl and logDataServiceCall.
   */
  private static void rawLogDataServiceCall(
      SessionImpl aSession,
      DataServiceCallAuditContext.Event anEvent,
      JsonObject someCallDetails)
  {
    AuditLogManager logManager = getAuditLogManagerOrNull(aSession);
    if (logManager == null)
      return;

    logManager.logDataServiceCall(new DataServiceCallAuditContextImpl(aSession, anEvent, someCallDetails));
  }

  /**
   * Each member is added only when non-null. Unlike the UI builders, an empty string is still
   * written. A call with all four values null logs an empty details object.
   */
  public static void logSOAPDataServiceCall(
      SessionImpl aSession,
      DataServiceCallAuditContext.Event event,
      String operation,
      String dataspaceName,
      String datasetName,
      String tableName)
  {
    if (!isLogEnabled(aSession.getRepository()))
      return;
    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    if (operation != null)
    {
      logBuilder.add(DataServiceCallAuditContext.ContentKey.OPERATION.toString(), operation);
    }
    if (dataspaceName != null)
    {
      logBuilder.add(DataServiceCallAuditContext.ContentKey.DATASPACE.toString(), dataspaceName);
    }
    if (datasetName != null)
    {
      logBuilder.add(DataServiceCallAuditContext.ContentKey.DATASET.toString(), datasetName);
    }
    if (tableName != null)
    {
      logBuilder.add(DataServiceCallAuditContext.ContentKey.TABLE.toString(), tableName);
    }
    rawLogDataServiceCall(aSession, event, logBuilder.build());
  }

  /**
   * Operation, path and parameters are always written. The parameters map must be non-null because
   * forEach is called on it directly. Each map entry becomes a string member of the PARAMETERS
   * object.
   */
  public static void logRESTDataServiceCall(
      SessionImpl aSession,
      DataServiceCallAuditContext.Event event,
      String operation,
      String path,
      Map<String, String> parameters)
  {
    if (!isLogEnabled(aSession.getRepository()))
      return;
    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    logBuilder.add(DataServiceCallAuditContext.ContentKey.OPERATION.toString(), operation);
    logBuilder.add(DataServiceCallAuditContext.ContentKey.PATH.toString(), path);
    JsonObjectBuilder parametersBuilder = Json.createObjectBuilder();
    parameters.forEach(parametersBuilder::add);
    logBuilder.add(DataServiceCallAuditContext.ContentKey.PARAMETERS.toString(), parametersBuilder);
    rawLogDataServiceCall(aSession, event, logBuilder.build());
  }

  /**
   * Logs nothing when the content's home key is null or the repository cannot resolve it to a
   * dataspace. It also logs nothing when the dataspace is a DMA home and the dataset's schema is
   * not a DMA schema. Otherwise it records dataspace and dataset names and, when present, the
   * permission profile.
   */
  public static void logPermissionAction(
      SessionImpl aSession,
      PermissionActionAuditContext.Event event,
      CfContent content)
  {
    if (!isLogEnabled(aSession.getRepository()))
      return;
    HomeKey homeKey = content.getHome().getKey();
    if (homeKey == null)
      return;
    DspDataspace dspDataspace = aSession.getRepository().lookupHome(homeKey);
    if (dspDataspace == null)
      return;
    DstDataset dataset = content.getDataset();
    if (DmaHomeSpec.isDMAHome(dspDataspace))
    {
      SchemaName schemaName = dataset.getSchema().getSchemaName();
      // Inside a DMA home, a dataset whose schema is not a DMA schema is treated as a data-model
      // extension, and changes to it are not logged.
      boolean isDatamodelExtension = !DmaHomeSpec.isDMASchema(schemaName);
      if (isDatamodelExtension)
        return;
    }
    String dataspaceName = homeKey.format();
    String datasetName = dataset.getAdaptation().getAdaptationName().getStringName();
    // The profile value is cast to String. A null profile leaves the PROFILE member out.
    String profile = (String) content.get(RtaRepositoryAdaptationPaths._permissions_profilePath);

    JsonObjectBuilder logBuilder = Json.createObjectBuilder();
    logBuilder.add(PermissionActionAuditContext.ContentKey.DATASPACE.toString(), dataspaceName);
    logBuilder.add(PermissionActionAuditContext.ContentKey.DATASET.toString(), datasetName);
    if (profile != null)
    {
      logBuilder.add(PermissionActionAuditContext.ContentKey.PROFILE.toString(), profile);
    }
    rawLogPermissionAction(aSession, event, logBuilder.build());
  }
}
