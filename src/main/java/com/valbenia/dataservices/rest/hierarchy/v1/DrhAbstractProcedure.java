/*
 * Serves as the base for hierarchy REST procedures. The constructor resolves the dataspace and
 * dataset named in a DrhContext, and buildHierarchyFacade turns the requested view into a
 * configured HierarchyFacade. Failures surface as LocalizedException with a 400, 403 or 404
 * status, or as a BadRequestException. The dataspace must exist when the object is built, but a
 * missing dataset is only reported when buildHierarchyFacade is called. setupExtensions prepares
 * level filters and member extensions with the caller's session.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.XPathFilter;
import com.daldador.base.misc.IntegerUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.LogFacade;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.HierarchyFactory_Internal;
import com.valbenia.hierarchy.LevelFilter;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.serialization.utils.TableViewDefinition;
import com.valbenia.rest.internal.util.RESTParamHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.ui.base.Activity;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.Locale;
import java.util.Objects;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.core.Response;

/** Base class for procedures to make requests. */
@EBXInternalAPI
class DrhAbstractProcedure
  implements DrhConstants
{

  /**
   * Holds the shared request state, and its session context supplies the session and locale used
   * by every method here.
   */
  final DrhContext               context;
  final AdaptationReference datasetName;
  final DspDataspace             dataspace;
  /**
   * Can be null when the dataset does not exist, and buildHierarchyFacade checks it and reports
   * 404 before any use.
   */
  final DstDatasetWithContentType          dataset;
  /**
   * Stored as given and may be null. The debug log prints it as the text null.
   */
  final MemberPath          memberPath;

  DrhAbstractProcedure(DrhContext aContext, MemberPath aMemberPath)
  {
    this.context = Objects.requireNonNull(aContext, "Hierarchical context is required");

    final HomeKey dataspaceKey = RESTParamHelper.getDataspaceKey(aContext.getDataspace());
    final AdaptationReference datasetName = AdaptationReference.forPersistentName(aContext.getDataset());
    // Logging runs before the session context and locale checks, so parameters are logged even for
    // requests that then fail those checks.
    logAllParametersIfDebug(
      dataspaceKey,
      datasetName,
      aContext.getViewKeyType(),
      aContext.getViewPublication(),
      aMemberPath == null ? "null" : aMemberPath.format(),
      aContext.getParameters());

    final SessionContext restContext = Objects.requireNonNull(aContext.getSessionContext(), "REST request is required");
    Objects.requireNonNull(restContext.getLocale(), "Locale is required");

    // The repository lookup result is cast to DspDataspace. A missing dataspace gives 404 with the
    // raw dataspace parameter in the message.
    this.dataspace = (DspDataspace) restContext.getRepository()
      .lookupHome(dataspaceKey);
    if(this.dataspace == null)
    {
      throw new LocalizedException(
        Response.Status.NOT_FOUND.getStatusCode(),
        RestExecutionMessages.get_Error_NotFound_Dataspace(aContext.getDataspace()));
    }

    this.datasetName = Objects.requireNonNull(datasetName, "Dataset name is required.");
    // The dataset is looked up with the VALUES content type and not checked here, so construction
    // succeeds even for an unknown dataset.
    this.dataset = DstDatasetWithContentType.lookup(dataspace.lookupDataset(this.datasetName), CfContentType.VALUES);
    this.memberPath = aMemberPath;
  }

  final Session getSession()
  {
    return context.getSessionContext().getSession();
  }

  final Locale getLocale()
  {
    return context.getSessionContext().getLocale();
  }

  final HierarchyFacade buildHierarchyFacade()
  {
    // Reported as 404 using the persistent name taken from the request.
    if(this.dataset == null)
    {
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
        RestExecutionMessages.get_Error_NotFound_Dataset(this.datasetName.getStringName()));
    }
    final String viewKeyType = context.getViewKeyType();
    final String view = context.getViewPublication();
    final DrhParameters parameters = context.getParameters();
    final Session session = context.getSessionContext().getSession();

    final HierarchyFacade h;
    // A request for the dataspace-tree view of this dataspace and dataset gets a built-in
    // hierarchy and skips the view lookup and permission checks. Every other view goes through the
    // table view definition.
    if(RtaDataSpacesHomeSpec.isDataspaceTreeRestHierarchyView(this.dataspace.getKey(), this.dataset.getDatasetReference(), view))
    {
      h = RtaDataSpacesHomeSpec.buildDataspaceTreeRestHierarchy(dataset, session);
    }
    else
    {
      h = buildHierarchyFacade(viewKeyType, view, session);
    }

    // Override default page size if we have a value in the request
    if(!parameters.getPaginationConfig().isPageSizeDefault())
    {
      h.setPageSize(parameters.getPaginationConfig().getPageSize());
    }

    // Add user defined filters
    if(parameters.isFilters())
    {
      parameters.getFilters().forEach((p, v) -> {
        // Each filter key must contain an underscore followed by the level index. For example, key
        // a_2 sets the user filter of level 2, and its value v becomes the XPath filter (v).
        int index = IntegerUtils.toPrimitive(IntegerUtils.parse(p.split("_")[1]));
        XPathFilter userFilter = XPathFilter.newFilter("(" + v + ")");
        h.getSpecificFilters().setUserFilter(index, userFilter);
      });
    }

    // Set pruned mode explicitly
    h.setPruned(parameters.isPruned());

    // Do not use the isLeaf state
    h.doNotUseIsLeaveState();

    return h;
  }

  private HierarchyFacade buildHierarchyFacade(String viewKeyType, String view, Session session)
  {
    // The view is resolved from the key type and view string of the request. The session is cast
    // to SessionImpl here and again before the locale is set.
    TableViewDefinition tableViewDefinition = TableViewDefinition.lookupViewOrNull(dataspace.getRepository(), dataset.getDatasetRootNode().getSchema(), Activity.DEFAULT, dataset.asAdaptation(), (SessionImpl) session, true, viewKeyType, view);

    if(tableViewDefinition == null)
    {
      // The view was not found, so the key type decides the error. An unparseable type gives 400,
      // a publication-name key gives a 404 naming the publication, and any other key type gives a
      // 404 naming the view id.
      final TableViewDefinition.ViewKeyType viewType = TableViewDefinition.ViewKeyType.parse(viewKeyType);
      if(viewType == null)
      {
        throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
          RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_CustomViewKeyType(viewKeyType));
      }

      final UserMessage userMessage;
      if(viewType == TableViewDefinition.ViewKeyType.PUBLICATION_NAME)
      {
        userMessage = RestExecutionMessages.get_Error_NotFound_Data_Export_Table_CustomViewPublication(view);
      }
      else
      {
        userMessage = RestExecutionMessages.get_Error_NotFound_Data_Export_Table_CustomViewId(view);
      }
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(), userMessage);
    }

    // View setup ok
    
    // Check that view is valid, allowed and hierarchical
    checkViewAndPermission(session, dataset, tableViewDefinition);

    // Use caller Locale on Session
    ((SessionImpl) session).setSpecificLocale(getLocale());

    // Hierarchy creation
    final HierarchyFacade h;
    // Views without a publication name are built from their view id, and published views are built
    // from the formatted publication name.
    if(tableViewDefinition.getPublicationName() == null)
    {
      h = HierarchyFactory_Internal.fromId(tableViewDefinition.getViewId(), dataset, session);
    }
    else
    {
      try
      {
        h = HierarchyFactory_Internal.fromPublishedHierarchy(tableViewDefinition.getPublicationName().format(), dataset, session);
      }
      catch(OperationException ex)
      {
        // A failure while building the published hierarchy becomes a 400 whose message is
        // localized to the caller's locale.
        throw new BadRequestException(ex.getMessageForLocale(getLocale()));
      }
    }
    return h;
  }

  /**
   * Runs the level setup of setupExtensions(DimensionLevel, Configuration) for every target level
   * of the parent member.
   */
  final void setupExtensions(
    final Member aParentMember,
    final Configuration aConfiguration)
  {
    // Setup extensions of each target level
    for(DimensionLevel targetLevel : aParentMember.getTargetLevels())
    {
      setupExtensions(targetLevel, aConfiguration);
    }
  }

  final void setupExtensions(
    final DimensionLevel aTargetLevel,
    final com.valbenia.hierarchy.Configuration aConfiguration)
  {

    // Filters and extensions are keyed by the level's index in the configuration. A level without
    // a filter only has its extensions set up.
    final int index = aTargetLevel.getIndex();
    final LevelFilter levelFilter = aConfiguration.getLevelFilter(index);
    if(levelFilter != null)
    {
      levelFilter.setup(getSession());
    }
    // Every member extension of the level is set up with the current session, and an empty map
    // sets up nothing.
    aConfiguration.getLevelMemberExtensions(index).values().forEach(e -> e.setup(getSession()));
  }

  /**
   * Check that the table view definition is correct, allowed and hierarchical
   */
  private void checkViewAndPermission(
    final Session aSession,
    final DstDatasetWithContentType aDataset,
    final TableViewDefinition aTableViewDefinition)
  {
    // View validity
    if(!aTableViewDefinition.isHierarchical())
    {
      // Checked first, so a non-hierarchical view gives 400 before any permission check. A
      // disallowed view then gives 403, a missing table node 404, and a hidden table 403.
      UserMessage msg = RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_CustomViewNotHierarchical(aTableViewDefinition.toPublicReference());
      throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), msg);
    }

    // User permission on the View validation
    if(!aTableViewDefinition.isViewAllowedForUser(aSession))
    {
      UserMessage msg = RestExecutionMessages.get_Error_Forbidden_TableViewAccess(aTableViewDefinition.toPublicReference());
      throw new LocalizedException(Response.Status.FORBIDDEN.getStatusCode(), msg);
    }

    // User permission on the TABLE validation
    final Path tablePath = aTableViewDefinition.getTablePath();
    // The table path comes from the view definition. If the dataset's schema has no node there, a
    // 404 names the table path, the view and the dataset.
    SchemaNode tableNode = aDataset.getDatasetRootNode().getNode(tablePath);
    if(tableNode == null)
    {
      UserMessage msg = RestExecutionMessages.get_Error_NotFound_TableNode_TableViewDefinition(tablePath.format(), aTableViewDefinition.toPublicReference(), aDataset.getDatasetReference().getStringName());
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(), msg);
    }

    // Skip the dataspaces technical table
    if(isDataspaceTechnicalTable(tableNode))
    {
      // The dataspaces technical table bypasses the node permission check, but the view permission
      // checked above still applies.
      return;
    }

    // Only a hidden permission is refused, so any other access level is enough to read the
    // hierarchy.
    AccessPermission accessPermission = aSession.getPermissions().getNodeAccessPermission(tableNode, aDataset.asAdaptation());
    if(accessPermission.isHidden())
    {
      AdaptationTable table = aDataset.getTableInDataset(tablePath);
      UserMessage msg = RestExecutionMessages.get_Error_Forbidden_TableOperation(RestExecutionMessages.get_Operation_Data_Select(), table.toPublicReference());
      throw new LocalizedException(Response.Status.FORBIDDEN.getStatusCode(), msg);
    }
  }

  /** Returns true if the node is the dataspaces technical table. */
  private boolean isDataspaceTechnicalTable(SchemaNode aTableNode)
  {
    // Compares the node's schema path with the fixed path of the dataspaces table.
    return RtaRepositoryAdaptationPaths._homesPath.equals(aTableNode.getPathInSchema());
  }

  private void logAllParametersIfDebug(HomeKey aDataspace,
    AdaptationName aDataset,
    String aViewKeyType,
    String aView,
    String aMemberPath,
    DrhParameters parameters)
  {
    // Returns before any string is built unless REST services debug logging is active.
    if(!VM.log.restServicesIsActivated(LogFacade.Level.DEBUG_LEVEL))
    {
      return;
    }
    // The initial capacity is 768 characters, and the builder grows if the text runs longer.
    final StringBuilder sb = new StringBuilder(256 * 3);
    sb.append("\nPath parameters:\n");
    sb.append(" dataspace           ").append(aDataspace.format()).append("\n");
    sb.append(" dataset             ").append(aDataset.getStringName()).append("\n");
    sb.append(" viewKeyType         ").append(aViewKeyType).append("\n");
    sb.append(" view                ").append(aView).append("\n");
    sb.append(" memberPath          ").append(aMemberPath).append("\n");
    sb.append("\nQuery parameters:\n");
    sb.append(" filter              ").append(parameters.getFilter()).append("\n");
    sb.append(" filters             ").append(parameters.getFilters()).append("\n");
    sb.append(" includeLabel        ").append(parameters.getIncludeLabel()).append("\n");
    sb.append(" includeIsLeaf       ").append(parameters.isIncludeIsLeaf()).append("\n");
    sb.append(" includeDetailedInfo       ").append(parameters.isIncludeDetailedInfo()).append("\n");
    sb.append(" includeSibling      ").append(parameters.isIncludeSibling()).append("\n");
    sb.append(" indent              ").append(parameters.isIndent()).append("\n");
    sb.append(" isFilter            ").append(parameters.isFilter()).append("\n");
    sb.append(" isFilters           ").append(parameters.isFilters()).append("\n");
    sb.append(" isPruned            ").append(parameters.isPruned()).append("\n");
    sb.append(" isPageSizeDefault   ").append(parameters.getPaginationConfig().isPageSizeDefault()).append("\n");
    sb.append(" pageAction          ").append(parameters.getPageAction().getWebName()).append("\n");
    sb.append(" pageSize            ").append(parameters.getPaginationConfig().getPageSize()).append("\n");
    VM.log.restServicesDebug(sb.toString());
  }
}
