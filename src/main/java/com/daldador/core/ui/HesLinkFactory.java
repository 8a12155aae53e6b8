package com.daldador.core.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.fsm.EventName;
import com.daldador.front.FrontServlet;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionSelection;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.URLQuery;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.service.definition.dataModel.UsdServiceCallMode;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.WorkflowViewHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper class to create links to HES, wrapping a {@link UIBuilder}.<br>
 * •	A link may be an internal link provided by a UIBuilder.<br>
 * •	A link will be a permanent link if the factory was created by
 * {@link #getInstanceForPermaLink(UIBuilder)}.<br>
 *
 */
@EBXInternalAPI
@SuppressWarnings("java:S1192")
public final class HesLinkFactory {

  /**
   * Creates a HesLinkFactory instance (Not a permalink).
   *
   * @param builder
   *          the UIBuilder on which link to HES can be built.
   *
   * @return the HesLinkFactory instance.
   */
  public static final HesLinkFactory getInstanceForInternalLink(UIBuilder builder) {
    // Internal links use "$"-prefixed parameter names and the builder's request link.
    return new HesLinkFactory(builder);
  }

  /**
   * Returns a HesLinkFactory initialized for external link creation.
   *
   * @param builder
   *          the UIBuilder used to build internal link.
   *
   * @return the HesLinkFactory instance.
   */
  public static final HesLinkFactory getInstanceForPermaLink(UIBuilder builder) {
    // Permalinks use bare parameter names on the user authentication URL and never use the event
    // name.
    return new HesLinkFactory(true/* isPermaLink */, builder);
  }

  /** Main constructor used by getInstance() methods. */
  private HesLinkFactory(UIBuilder builder) {
    this(false, builder);
  }

  /** Main constructor used by getInstance() methods. */
  private HesLinkFactory(boolean isPermaLink, UIBuilder builder) {
    this.builder = builder;
    this.isPermaLink = isPermaLink;
  }

  /**
   *
   * @param dataSpace
   *          the AdaptationHome
   * @return the FunctionalCategory or null if not found
   */
  @SuppressWarnings("deprecation")
  private FunctionalCategory getFunctionalCategoryForHome(AdaptationHome dataSpace) {

    // Order matters: a workflow-dedicated dataspace wins over the data lineage check, and both win
    // over the configured category. Returns null when none applies, and each caller picks its own
    // fallback.
    if (WorkflowExecutionsHomeSpec.isDedicatedBranch(dataSpace)) {
      return FunctionalCategory.getWorkflow();
    }

    // Data lineage home : URL in "dataServices".
    if (RepositoryConstants.isDataLineageBranch(dataSpace.getKey())) {
      return FunctionalCategory.getDataServices();
    }

    return HomeSpecs.SINGLETON.getFunctionalCategoryOrNull(dataSpace);
  }

  /**
   * Returns a link initialized from an HesSelectionSpec.
   *
   * @param selectionSpec
   *          Initial Request.
   * @return the link.
   */
  public final URLBuilder getLink(HesSelectionSpec selectionSpec) {
    // All targeting comes from the spec. The event is always select-datas, and no view publication
    // is set.
    return getLink(UIHttpConstants.EVENT_SELECT_DATAS, selectionSpec.getFunctionalCategory(),
        selectionSpec.getHomeKey(), selectionSpec.getInstanceReference(), selectionSpec.getInstanceContentType(),
        selectionSpec.getXPath(), selectionSpec.getHriNodePath(), /* viewPublication */null);
  }

  /**
   * Creates a link for request to the specified dataSetOrRecord (the root container for value,
   * dataset, or node) within the current HTTP session.
   *
   * @param dataSetOrRecord
   *          the DataSet (or record).
   *
   * @return the link.
   */

  public final URLBuilder getLink(Adaptation dataSetOrRecord) {
    return getLink(dataSetOrRecord, /* Path */null);
  }

  /** Creates a link for request to the specified dataSetOrRecord node. */

  public final URLBuilder getLink(Adaptation dataSetOrRecord, Path path) {
    final AdaptationHome dataSpace = dataSetOrRecord.getHome();
    // Falls back to the data category when the dataspace has none.
    FunctionalCategory fCategory = getFunctionalCategoryForHome(dataSpace);
    if (fCategory == null) {
      fCategory = FunctionalCategory.getData();
    }
    return getLink(fCategory, dataSetOrRecord, path);
  }

  /**
   * Creates a link for request to the specified dataSpace.
   *
   * @param dataSpace
   *          the DataSpace.
   *
   * @return the link.
   */

  @SuppressWarnings("deprecation")
  public final URLBuilder getLink(AdaptationHome dataSpace) {
    FunctionalCategory fCategory = getFunctionalCategoryForHome(dataSpace);
    if (fCategory == null) {
      // Here the fallback is the dataspaces category, not data, and only the dataspace key is
      // linked.
      fCategory = FunctionalCategory.getDataSpaces();
    }
    return getLink(fCategory, dataSpace.getKey());
  }

  /**
   * Creates a link for request to the dataset of the specified dataSetOrRecord in the specified dataSpace.
   *
   * @param dataSpace
   *          the DataSpace.
   * @param dataSetOrRecord
   *          the DataSet (or record).
   * @param viewPublication
   *          the view publication name or null.
   *
   * @return the link.
   */

  public final URLBuilder getLink(AdaptationHome dataSpace, Adaptation dataSetOrRecord, String viewPublication) {
    CfContent instance;
    // A record is replaced by its containing dataset and no xpath is passed, so the link selects
    // the dataset, not the record.
    if (dataSetOrRecord.isTableOccurrence()) {
      instance = AdaptationBridge.toCfContent(dataSetOrRecord.getContainer());
    } else {
      instance = AdaptationBridge.toCfContent(dataSetOrRecord);
    }
    // The category follows the passed dataSpace, not the record's own home.
    FunctionalCategory functionalCategory = getFunctionalCategoryForHome(dataSpace);
    if (functionalCategory == null) {
      functionalCategory = FunctionalCategory.getData();
    }
    return getLink(UIHttpConstants.EVENT_SELECT_DATAS, functionalCategory, dataSpace.getKey(),
        instance.getDatasetReference(), instance.getContentType(), /* aXPath */
        null, /* hriPath */
        null, viewPublication);
  }

  /**
   * Creates a link for request to the specified dataSetOrRecord (the root container for value, dataset, or
   * node) within the current HTTP session.
   *
   * @param functionalCategory
   *          the FunctionalCategory.
   * @param dataSetOrRecord
   *          the DataSet (or record).
   * @param path
   *          the node path, or null.
   *
   * @return the link.
   */

  public final URLBuilder getLink(FunctionalCategory functionalCategory,
      Adaptation dataSetOrRecord, Path path) {
    final AdaptationHome dataSpace = dataSetOrRecord.getHome();

    if (dataSetOrRecord.isTableOccurrence()) {

      final Adaptation dataSet = dataSetOrRecord.getContainer();
      // The xpath is the record expression followed directly by the formatted node path, with no
      // separator added.
      String xpath = dataSetOrRecord.toXPathExpression();
      if (path != null) {
        xpath = xpath + path.format();
      }
      // Content type is passed as null here, so it is left out of the link.
      return getLink(functionalCategory, dataSpace.getKey(), AdaptationBridge
          .toCfContent(dataSet).getDatasetReference(), null, xpath); // contentType
    }

    // For a dataset, the xpath is the node path alone, or absent when path is null.
    return getLink(functionalCategory, dataSpace.getKey(),
        AdaptationBridge.toCfContent(dataSetOrRecord).getDatasetReference(),
        /* xpath */
        path != null ? path.format() : null);
  }

  /**
   * Creates a link on current dataspace for request to describe the specified MemberPath node (the path to a
   * node in the hierarchical tree model for a record) within the current HTTP session.
   *
   * @param hriPath
   *          the MemberPath node (containing an instance reference).
   *
   * @return the link.
   */

  public final URLBuilder getLink(MemberPath hriPath) {
    return getLink(UIHttpConstants.EVENT_SELECT_DATAS, hriPath);
  }

  /**
   * Creates a link for request to the specified dataSetOrRecord (the root container for value, dataset, or
   * node) within the current HTTP session.
   *
   * @param eventName
   *          the event name.
   * @param dataSetOrRecord
   *          the DataSet (or record).
   *
   * @return the link.
   */

  public final URLBuilder getLink( EventName eventName, Adaptation dataSetOrRecord) {
    // Only the functional category comes from the current session selection; dataspace, dataset
    // and content type come from the record.
    final SessionSelection selectionSpec = getSessionSelection();
    if (dataSetOrRecord.isTableOccurrence()) {
      // The cast throws ClassCastException if the container's name is not an AdaptationReference.
      return getLink(eventName, selectionSpec.getFunctionalCategory(), dataSetOrRecord.getHome().getKey(),
          (AdaptationReference) dataSetOrRecord.getContainer().getAdaptationName(), AdaptationBridge
              .toCfContent(dataSetOrRecord.getContainer()).getContentType(),
          dataSetOrRecord.toXPathExpression(), /* hriPath */null, /* viewPublication */null);
    }
    return getLink(eventName, selectionSpec.getFunctionalCategory(), dataSetOrRecord.getHome().getKey(),
        (AdaptationReference) dataSetOrRecord.getAdaptationName(), AdaptationBridge.toCfContent(
        dataSetOrRecord).getContentType(),
        /* aXPath */
        null, /* hriPath */
        null, /* viewPublication */
        null);
  }

  /**
   * Creates a link for request to the specified MemberPath node within the current HTTP
   * session.
   *
   * @param eventName
   *          the event name.
   * @param hriPath
   *          the MemberPath Node.
   *
   * @return the link.
   */

  public final URLBuilder getLink(EventName eventName, MemberPath hriPath) {
    // Keeps the whole current selection, including its xpath, and only replaces the HRI path.
    final SessionSelection selectionSpec = getSessionSelection();
    return getLink(eventName, selectionSpec.getFunctionalCategory(), selectionSpec.getHomeKey(),
        selectionSpec.getInstanceReference(), selectionSpec.getInstanceContentType(), selectionSpec.getXPath(),
        hriPath, /* viewPublication */null);
  }

  private SessionSelection  getSessionSelection(){
    // Read on each call, so links follow selection changes made after this factory was created.
    return builder.getSession().getCurrentSelection();
  }

  /**
   * Creates a link just pointing HESHome within the current HTTP session.
   *
   * @return the link.
   */

  public final URLBuilder getLink(FunctionalCategory aUIFunctionalCategory) {
    // When the category is also null, the map stays empty and the permalink variant returns null.
    return getLink(aUIFunctionalCategory, /* dataspace */null, /* aInstance */null, /* contentType */null, /* aXPath */null);
  }

  /**
   * Creates a link onto a specified dataspace or version.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target, or null.
   * @param dataspace
   *          the dataspace or version <code>HomeKey</code>, or null to not set any.
   * @return the link.
   */

  public final URLBuilder getLink(FunctionalCategory aUIFunctionalCategory, HomeKey dataspace) {
    return getLink(aUIFunctionalCategory, dataspace, /* aInstance */null, /* contentType */null, /* aXPath */null);
  }

  /**
   * Creates a link for request within the current session for the specified hesFuncCategory value without
   * changing the current selection.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target, or null.
   * @return the link.
   */

  public final URLBuilder getLink(EventName eventName,FunctionalCategory aUIFunctionalCategory,
      HomeKey dataspace) {
    return getLink(eventName,aUIFunctionalCategory, dataspace, /* reference */null, /* contentType */null, /* xpath */null, /* hriPath */
        null, /* viewPublication */
        null);
  }

  /**
   * Creates a link for request within the current session for the specified module service without
   * changing the current selection.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target, or null.
   * @return the link.
   */

  public final URLBuilder getLinkForModuleService(EventName eventName,FunctionalCategory aUIFunctionalCategory,
      HomeKey dataspace, ServiceKey serviceKey, UsdServiceCallMode serviceCallMode) {
    // A module service link carries no dataset, content type, xpath or service node path.
    return getLinkForService(eventName, aUIFunctionalCategory, dataspace, /*reference */null, /* contentType */null, /*xpath */null, serviceKey, serviceCallMode, /*serviceNodePath */null);
  }

  /**
   * Creates a link for request within the current session for the specified service without changing the current selection.
   *
   * @param serviceKey
   *          the service to target.
   * @return the link.
   */

  public final URLBuilder getLinkForService(EventName anEventName,ServiceKey serviceKey) {
    // With no category or dataspace, the service key is the only selection parameter.
    return getLinkForService(anEventName, /* aUIFunctionalCategory */null, /* dataspace */null, /* reference */null,
        /* contentType */null, /* xpath */null, serviceKey, /* serviceCallMode */null, /* serviceNodePath */null);
  }

  /**
   * Creates a link for request within the current session for the specified service without changing the current selection.
   *
   * @param dataSpace
   *          the dataspace to target, or null.
   * @param serviceKey
   *          the service to target.
   * @return the link.
   */

  public final URLBuilder getLinkForService(EventName anEventName,HomeKey dataSpace, ServiceKey serviceKey) {
    return getLinkForService(anEventName, /* aUIFunctionalCategory */null, dataSpace, /* reference */null,
        /* contentType */null, /* xpath */null, serviceKey, /* serviceCallMode */null, /* serviceNodePath */null);
  }

  public final URLBuilder getLinkForService(EventName anEventName, FunctionalCategory functionalCategory,
      HomeKey dataspace, AdaptationReference instanceReference, CfContentType instanceContentType, String xpath,
      ServiceKey serviceKey, UsdServiceCallMode serviceCallMode, Path serviceNodePath) {

    // Delegates with no record selection.
    return getLinkForService(anEventName, functionalCategory, dataspace, instanceReference, instanceContentType, xpath, /* recordSelectionForService */ null, serviceKey, serviceCallMode, serviceNodePath);
  }
  public final URLBuilder getLinkForService(EventName anEventName, FunctionalCategory functionalCategory,
      HomeKey dataspace, AdaptationReference instanceReference, CfContentType instanceContentType, String xpath,
      String recordSelectionForService, ServiceKey serviceKey, UsdServiceCallMode serviceCallMode, Path serviceNodePath) {

    // The HRI path is always null for service links.
    Map<ParameterName, String> params = getParameterMapForService(functionalCategory, dataspace, instanceReference,
        instanceContentType, xpath,  recordSelectionForService, /* hriNodePath */null, serviceKey, serviceCallMode,
        serviceNodePath);

    // Permalinks use only the parameter map; anEventName plays no part.
    if (isPermaLink)
      return getPermaLink(params, builder);
    return builder.getRequestLink(anEventName, params);
  }

  /**
   * Creates a link for request onto specified target adaptation reference within the current session.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target.
   * @param dataspace
   *          the dataspace <code>HomeKey</code>, or null tu not specify any (ie : within a repository focus).
   * @param aInstanceReference
   *          AdaptationReference the data instance reference .
   * @return the link.
   */

  public final URLBuilder getLink(FunctionalCategory aUIFunctionalCategory, HomeKey dataspace,
      AdaptationReference aInstanceReference) {
    return getLink(aUIFunctionalCategory, dataspace, aInstanceReference, null, null);
  }

  /**
   * Creates a link for request onto specified target adaptation reference within the current session.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target.
   * @param dataspace
   *          the dataspace <code>HomeKey</code>, or null tu not specify any (ie : within a repository focus).
   * @param aInstanceReference
   *          AdaptationReference the data instance reference .
   * @return the link.
   */

  public final URLBuilder getLink(EventName eventName, FunctionalCategory aUIFunctionalCategory,
      HomeKey dataspace, AdaptationReference aInstanceReference) {
    return getLink(eventName, aUIFunctionalCategory, dataspace, aInstanceReference, null, null, null, null);
  }

  /**
   * Creates a link for request onto specified target adaptation reference within the current session.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target.
   * @param dataspace
   *          the dataspace <code>HomeKey</code>, or null tu not specify any (ie : within a repository focus).
   * @param aInstanceReference
   *          AdaptationReference the data instance reference.
   * @param aXPath
   *          String the expression relative to the data instance reference or to the dataspace if aInstanceReference is
   *          null.
   * @return the link.
   */

  public final URLBuilder getLink(FunctionalCategory aUIFunctionalCategory, HomeKey dataspace,
      AdaptationReference aInstanceReference, String aXPath) {
    return getLink(aUIFunctionalCategory, dataspace, aInstanceReference, null, aXPath);
  }

  /**
   * Creates a link for request onto specified target xpath or adaptation reference within the current
   * session.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target.
   * @param dataspace
   *          the dataspace <code>HomeKey</code>, or null tu not specify any (ie : within a repository focus).
   * @param aInstanceReference
   *          AdaptationReference, the data instance reference.
   * @param anInstanceContentType
   *          the <code>CfContentType</code> of the selected data or null if none to specify.
   * @param aXPath
   *          String an expression relative to the data instance reference or to the dataspace if aInstanceReference is
   *          null .
   * @return the link.
   */

  public final URLBuilder getLink(FunctionalCategory aUIFunctionalCategory, HomeKey dataspace,
      AdaptationReference aInstanceReference, CfContentType anInstanceContentType, String aXPath) {
    return getLink(UIHttpConstants.EVENT_SELECT_DATAS, aUIFunctionalCategory, dataspace, aInstanceReference,
        anInstanceContentType, aXPath, /* hriNodePath */null, /* viewPublication */null);
  }

  /**
   * Creates a link for request onto specified target xpath or adaptation reference within the current
   * session.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target.
   * @param dataspace
   *          the dataspace <code>HomeKey</code>, or null tu not specify any (ie : within a repository focus).
   * @param aInstanceReference
   *          AdaptationReference the data instance reference.
   * @param anInstanceContentType
   *          the <code>CfContentType</code> of the selected data or null if none to specify.
   * @param aXPath
   *          String an expression relative to the data instance reference or to the dataspace if aInstanceReference is
   *          null .
   * @return the link.
   */

  public final URLBuilder getLink(EventName eventName, FunctionalCategory aUIFunctionalCategory, HomeKey dataspace,
      AdaptationReference aInstanceReference, CfContentType anInstanceContentType, String aXPath) {
    return getLink(eventName, aUIFunctionalCategory, dataspace, aInstanceReference, anInstanceContentType, aXPath,
        null, null);
  }

  /**
   * Creates a link for request onto specified target xpath or adaptation reference within the current session
   * with HRI node path.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target.
   * @param dataspace
   *          the dataspace <code>HomeKey</code>, or null tu not specify any (ie : within a repository focus).
   * @param aInstanceReference
   *          AdaptationReference the data instance reference.
   * @param anInstanceContentType
   *          the <code>CfContentType</code> of the selected data or null if none to specify.
   * @param aXPath
   *          String an expression relative to the data instance reference or to the dataspace if aInstanceReference is
   *          null.
   * @param hriNodePath
   *          MemberPath an hri path to index an instance node. It requires a selected instance.
   * @return the link.
   */
  public final URLBuilder getLink(FunctionalCategory aUIFunctionalCategory, HomeKey dataspace,
      AdaptationReference aInstanceReference, CfContentType anInstanceContentType, String aXPath,
      MemberPath hriNodePath) {
    return getLink(UIHttpConstants.EVENT_SELECT_DATAS, aUIFunctionalCategory, dataspace, aInstanceReference,
        anInstanceContentType, aXPath, hriNodePath, /* viewPublication */null);
  }

  /**
   * Creates a link for request onto specified target xpath or adaptation reference within the current session
   * with HRI node path.
   *
   * @param aUIFunctionalCategory
   *          FunctionalCategory to target.
   * @param dataspace
   *          the dataspace <code>HomeKey</code>, or null tu not specify any (ie : within a repository focus).
   * @param aInstanceReference
   *          AdaptationReference the data instance reference.
   * @param anInstanceContentType
   *          the <code>CfContentType</code> of the selected data or null if none to specify.
   * @param aXPath
   *          String an expression relative to the data instance reference or to the dataspace if aInstanceReference is
   *          null.
   * @param hriNodePath
   *          MemberPath an hri path to index an instance node. It requires a selected instance.
   * @param viewPublication
   *          the view publication name or null.
   * @return the link.
   */
  private URLBuilder getLink( EventName eventName, FunctionalCategory aUIFunctionalCategory, HomeKey dataspace,
      AdaptationReference aInstanceReference, CfContentType anInstanceContentType, String aXPath,
      MemberPath hriNodePath, String viewPublication) {
    // Every selection-based link passes through here. In permalink mode, an empty map yields null.
    final Map<ParameterName, String> params = getParameterMap(aUIFunctionalCategory, dataspace, aInstanceReference,
        anInstanceContentType, aXPath, hriNodePath, viewPublication);

    if (isPermaLink)
      return getPermaLink(params, builder);
    // Internal link built by the builder from the event and the "$"-prefixed parameters.
    return builder.getRequestLink(eventName, params);
  }

  private URLBuilder getPermaLink(Map<ParameterName, String> params, UIBuilder builder) {
    // With no parameters, no permalink is built and null is returned, so callers must handle null.
    if ((params != null) && (params.size() > 0)) {
      final String userAuthenticationURL = builder.getUserAuthenticationURL();
      // A missing authentication URL leaves an empty base, so the result holds only the query.
      final URLBuilder baseURL = new URLBuilder(userAuthenticationURL == null ? "" : userAuthenticationURL);
      final Adaptation configurationAdaptation = builder.getHead().getAdaptation();
      // The configuration parameter is added only when the head adaptation differs from the
      // default activation. It is written into the caller's map.
      if (!FrontServlet.getDefaultActivationReference().equals(configurationAdaptation.getAdaptationName()))
        params.put(getParameterFullName("configuration"), configurationAdaptation.getAdaptationName().getStringName());
      final URLQuery specificParams = DirectoryHandlerBridge.getPermaLinkSpecificParameters(builder.getRepository());
      // Repository-specific parameters go in before the selection parameters.
      baseURL.addQuery(specificParams);
      baseURL.addQueryParameters(params);
      return baseURL;
    }
    return null;
  }

  private void addToParameterMap(String key, String value, Map<ParameterName, String> params) {
    // Null and empty values are dropped, so no parameter is ever written with an empty value.
    if (StringUtils.isEmpty(value)) {
      return;
    }
    // Prefixed with "$" unless building a permalink.
    final ParameterName pName = getParameterFullName(key);
    params.put(pName, value);
  }

  private Map<ParameterName, String> getParameterMap(FunctionalCategory functionalCategory, HomeKey dataspace,
      AdaptationReference instanceReference, CfContentType anInstanceContentType, String xpath,
      MemberPath hriNodePath, String viewPublication) {

    // HashMap order is unspecified, so the order of these query parameters is not fixed.
    final Map<ParameterName, String> params = new HashMap<>();
    if (hriNodePath != null)
      addToParameterMap("hripath", hriNodePath.format(), params);
    if (!StringUtils.isEmpty(viewPublication))
      addToParameterMap("viewPublication", viewPublication, params);
    if (functionalCategory != null)
      addToParameterMap("functionalCategory", functionalCategory.format(), params);
    if (dataspace != null) {
      // A branch key is written under "branch" and any other key under "version", both by name.
      if (dataspace.isBranch())
        addToParameterMap("branch", dataspace.getName(), params);
      else
        addToParameterMap("version", dataspace.getName(), params);
    }
    if (instanceReference != null)
      addToParameterMap("instance", instanceReference.getStringName(), params);
    // A values content type is never written; any other content type is written in formatted form.
    if (anInstanceContentType != null && !anInstanceContentType.isValues())
      addToParameterMap("contentType", anInstanceContentType.format(), params);
    if (xpath != null)
      addToParameterMap("xpath", xpath, params);
    return params;
  }

  private Map<ParameterName, String> getParameterMapForService(FunctionalCategory functionalCategory, HomeKey dataspace,
      AdaptationReference instanceReference, CfContentType anInstanceContentType, String xpath,
      String recordSelectionForService, HMemberPath hriNodePath, ServiceKey serviceKey, UsdServiceCallMode serviceCallMode,
      Path serviceNodePath) {

    final Map<ParameterName, String> parameterMap = getParameterMap(functionalCategory, dataspace, instanceReference,
        anInstanceContentType, xpath, hriNodePath, /* viewPublication */null);
    // These puts bypass addToParameterMap: srs skips empty values, while the other parameters skip
    // only null.
    if (!StringUtils.isEmpty(recordSelectionForService))
      parameterMap.put(getParameterFullName("srs"), recordSelectionForService);
    if (serviceKey != null) {
      parameterMap.put(getParameterFullName("service"), serviceKey.format());
    }
    if (serviceCallMode != null) {
      parameterMap.put(getParameterFullName("serviceMode"), serviceCallMode.name());
    }
    if (serviceNodePath != null) {
      parameterMap.put(getParameterFullName("serviceNode"), serviceNodePath.format());
    }
    return parameterMap;
  }

  /**
   * Creates a link to call the specified Ajax component with the given parameters.
   */
  public final URLBuilder getLinkToAjaxComponent(String ajaxResource, Map<String, String> parameters) {
    // Ignores isPermaLink: Ajax links are always internal request links, and their parameter names
    // get no prefix.
    final URLBuilder request = builder.getRequestLink(UIHttpConstants.AJAX_COMPONENT_CALL)
        .addQueryParameter(UIHttpConstants.AJAX_COMPONENT_NAME, ajaxResource);
    return getLinkParameters(parameters, request);
  }

  /**
   * Creates a link to call the specified Ajax legacy service component with the given parameters.
   */
  public final URLBuilder getLinkToAjaxLegacyServiceComponent(String ajaxResourceName,
      Map<String, String> parameters) {
    final URLBuilder request = builder.getRequestLink(UIHttpConstants.AJAX_SERVICE_COMPONENT_CALL)
        .addQueryParameter(UIHttpConstants.AJAX_COMPONENT_NAME, ajaxResourceName);
    return getLinkParameters(parameters, request);

  }

  /**
   * Adds the non-null parameters as query parameters to the request.
   *
   * @param parameters
   *          the parameters to add, or null.
   * @param request
   *          the link to complete.
   * @return the completed link.
   */
  private URLBuilder getLinkParameters(Map<String, String> parameters, final URLBuilder request) {
    // A null or empty map leaves the request unchanged. Entries with null values are skipped,
    // while empty strings are passed on.
    if (parameters != null && !parameters.isEmpty()) {
      for (Iterator<Map.Entry<String, String>> it = parameters.entrySet().iterator(); it.hasNext();) {
        final Map.Entry<String, String> entry = it.next();
        final String key = entry.getKey();
        final String value = entry.getValue();
        if (value == null) {
          continue;
        }
        request.addQueryParameter(key, value);
      }
    }
    return request;
  }

  /**
   * Example: "xpath" becomes "$xpath" for internal links and stays "xpath" for permalinks.
   */
  private ParameterName getParameterFullName(String basicPName) {
    if (isPermaLink) {
      return ParameterName.forName(basicPName);
    }
    return ParameterName.forName("$" + basicPName);

  }

  /**
   * Fixed at construction; decides both parameter naming and the link base.
   */
  private final boolean isPermaLink;
  private final UIBuilder builder;

  /**
   * Build a link to access the workflow view with a specified workFlowMode.
   *
   * @param aWorkItemKey
   *          the work item to select, or null.
   * @param aMode
   *          the WorkFlow mode.
   * @return the link.
   */
  public URLBuilder getLinkToWorkflow(WorkItemKey aWorkItemKey, WorkflowMode aMode) {
    // service and workflowView are always set, so this map is never empty and a permalink is
    // always built.
    final Map<ParameterName, String> params = new HashMap<>();
    params.put(getParameterFullName("service"), ServiceKey.WORKFLOW.format());
    params.put(getParameterFullName("workflowView"), WorkflowViewHelper.getWorkflowView(aMode).format());
    if (aWorkItemKey != null) {
      // The work item predicate is wrapped as an xpath predicate, so p becomes "[p]". Without a
      // work item, no xpath is set.
      params.put(getParameterFullName("xpath"), "[" + aWorkItemKey.getXPathPredicate() + "]");
    }
    if (isPermaLink)
      return getPermaLink(params, builder);
    // Uses the select-datas event whatever the mode.
    return builder.getRequestLink(UIHttpConstants.EVENT_SELECT_DATAS, params);
  }

  /**
   * Build a link to access the workflow view with a specified workFlowMode.
   *
   * @param aMode
   *          the WorkFlow mode.
   * @return the link.
   */
  public URLBuilder getLinkToWorkflow(WorkflowMode aMode) {
    // No work item, so no xpath parameter is added.
    return this.getLinkToWorkflow(null, aMode);
  }

}
