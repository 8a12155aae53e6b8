/*
 * Maps each REST path segment name, such as "data-compact", to a category constant with a compact
 * flag, and builds one URL generator per category for responses. Its check methods run before a
 * data service operation. Each check first calls checkCommonPermission, which adds checks only for
 * HISTORY. Each then fails with a 403 LocalizedException when the dataset node, table node or
 * record is hidden for the session.
 */
package com.valbenia.dataservices.rest;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelect;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectRecord;
import com.valbenia.dataservices.rest.data.URLGenerator;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.Repository;
import com.valbenia.rest.LocalizedException;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionPermissions;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Endpoint Categories available in EBX REST data service endpoint.
 * 
 */
@EBXInternalAPI
public enum DrcCategory
{

  /**
   * The standard data services.
   */
  DATA("data", false),

  /**
   * Compact counterpart of "data"; the second constructor argument sets isCompact to true.
   */
  DATA_COMPACT("data-compact", true),

  FORM_DATA("form-data", false),

  FORM_DATA_COMPACT("form-data-compact", true),

  /**
   * Category "Health" allows a compact mode.
   */
  HEALTH("health", true),

  /**
   * Category "History" requires the history feature and the view history service permission.
   */
  HISTORY("history", false),

  /**
   * Category "Config" allows a compact mode.
   */
  CONFIG("config", true),

  HIERARCHY("hierarchy", false),

  WORKFLOW("workflow", false);

  private final String webName;
  private final boolean isCompact;

  /**
   * Scans all constants and compares webName exactly and case-sensitively, so "Data" or "data/"
   * matches nothing and returns null; callers must handle the null as an unknown category.
   */
  public static DrcCategory parseFromNameInPath(String aWebName)
  {
    for(DrcCategory operation: values())
    {
      if(operation.getWebName().equals(aWebName))
      {
        return operation;
      }
    }
    return null;
  }

  public boolean isCompact()
  {
    return this.isCompact;
  }
  
  DrcCategory(String aWebName, boolean isCompact)
  {
    this.webName = aWebName;
    this.isCompact = isCompact;
  }

  public final String getWebName()
  {
    return this.webName;
  }

  /**
   * Returns the path segment instead of the constant name, so string concatenation and logs show
   * "data-compact" rather than DATA_COMPACT.
   */
  @Override
  public String toString()
  {
    return this.webName;
  }

  /**
   * Gives every constant its own generator; each one shares the same URI info, version and request
   * parameters from the facade and differs only by category.
   */
  public static Map<DrcCategory, URLGenerator> createUrlGenerators(
      DrcCategoryVersion aCategoryVersion,
      DsaServletRequestFacade aServletRequestFacade)
  {
    DrcCategory[] values = values();
    Map<DrcCategory, URLGenerator> urlGenerators = new HashMap<DrcCategory, URLGenerator>(values.length);

    for(DrcCategory cat: values)
    {
      urlGenerators.put(
          cat,
          new URLGenerator(
              aServletRequestFacade.getUriInfoUtilityOrNull(),
              cat,
              aCategoryVersion,
              aServletRequestFacade.getParameters()));

    }
    return urlGenerators;
  }

  /**
   * Same one-generator-per-category map, but each generator is built with buildStdParameters from
   * the raw servlet request's parameter map, the response, the URL spec and the repository.
   */
  public static Map<DrcCategory, URLGenerator> createUrlGenerators(
      final DrcCategoryVersion aCategoryVersion,
      final HttpServletRequest aHttpServletRequest,
      final HttpServletResponse aHttpServletResponse,
      final ServiceURLSpec anUrlSpec,
      final Repository aRepository)
  {
    DrcCategory[] values = values();
    Map<DrcCategory, URLGenerator> urlGenerators = new HashMap<DrcCategory, URLGenerator>(values.length);

    for(DrcCategory cat: values)
    {
      urlGenerators.put(
          cat,
          URLGenerator.buildStdParameters(
              anUrlSpec,
              aHttpServletResponse,
              aHttpServletRequest.getParameterMap(),
              cat,
              aCategoryVersion,
              aRepository));
    }
    return urlGenerators;
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  // / SERVICES KEY ENFORCEMENT
  // / //////////////////////////////////////////////////////////////////////////////////////////////////////

  private void checkCommonPermission(
      SessionPermissions aSessionPermission,
      DrcRequestDataSelect aRequest)
  {
    // Every category except HISTORY returns here, so the common check adds nothing for them.
    if(this != HISTORY)
    {
      return;
    }

    // When the history feature is off, a history request is refused with 403 before any permission
    // lookup on the dataset.
    if(VM.getFeaturesActivation().getHistoryActivation().isDisabled())
    {
      throw new LocalizedException(
          403,
          RestExecutionMessages.get_Error_Forbidden_HistoryFeatureDisabled());
    }

    // The VIEW_HISTORY service permission is evaluated on the request's dataset; both disabled and
    // hidden lead to a 403.
    ActionPermission actionPermission = aSessionPermission.getInstanceActionPermissionForService(
        ServiceKey.VIEW_HISTORY,
        aRequest.getInstance());
    if(actionPermission.isDisabledOrHidden())
    {
      throw new LocalizedException(
          403,
          RestExecutionMessages.get_Error_Forbidden_DatasetOperation(
              aRequest.getOperation().getLabel(),
              aRequest.getInstance().toPublicReference()));
    }
  }

  // Node
  public void checkInstanceNodeAccessPermission(
      SessionPermissions aSessionPermission,
      CfContent anInstance,
      DrcRequestDataSelect aRequest)
  {
    // A dataset without a root node fails with IllegalStateException rather than a 403, and this
    // happens before any permission is checked.
    TNodeRootForInstance instanceNode = anInstance.getDataset().getRootNode();
    if(instanceNode == null)
    {
      throw new IllegalStateException("Schema has errors or no root type is available.");
    }

    checkCommonPermission(
        aSessionPermission,
        aRequest);

    // Checks the dataset's own node against the dataset; only a hidden result blocks, so read-only
    // access still passes.
    AccessPermission accessPermission = aSessionPermission.getNodeAccessPermission(
        anInstance.getTNode(),
        anInstance);

    if(accessPermission.isHidden())
    {
      throw new LocalizedException(
          403,
          RestExecutionMessages.get_Error_Forbidden_DatasetOperation(
              aRequest.getOperation().getLabel(),
              anInstance.toPublicReference()));
    }
  }

  public void checkTableAccessPermission(
      SessionPermissions aSessionPermission,
      AdaptationTable aTable,
      DrcRequestDataSelect aRequest)
  {
    checkCommonPermission(
        aSessionPermission,
        aRequest);

    // Takes the table's root node and evaluates its permission against the dataset that contains
    // the table, not against the table itself.
    TNode tableNode = AdaptationTableBridge.getTableOccurrenceRootTNode(aTable);

    AccessPermission tableAccess = aSessionPermission.getNodeAccessPermission(
        tableNode,
        aTable.getContainerAdaptation());
    if(tableAccess.isHidden())
    {
      throw new LocalizedException(
          403,
          RestExecutionMessages.get_Error_Forbidden_TableOperation(
              aRequest.getOperation().getLabel(),
              aTable.toPublicReference()));
    }
  }

  public void checkRecordAccessPermission(
      SessionPermissions aSessionPermission,
      CfOccurrence aRecord,
      DrcRequestDataSelectRecord aRequest)
  {
    checkCommonPermission(
        aSessionPermission,
        aRequest);

    // Checks the record's own access permission; as with datasets and tables, only a hidden result
    // raises the 403.
    AccessPermission recordAccessPermission = aSessionPermission.getAdaptationAccessPermission(aRecord);
    if(recordAccessPermission.isHidden())
    {
      throw new LocalizedException(
          403,
          RestExecutionMessages.get_Error_Forbidden_RecordOperation(
              aRequest.getOperation(),
              aRecord.toPublicReference()));
    }
  }

}
