package com.valbenia.ui;

import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;

/**
 * A class that encapsulates the names used in the HTTP request
 *
 */
@EBXInternalAPI
public final class UIHttpConstants
{

  /** The transition name for the initial hybrid login. */
  public static final EventName EVENT_INITIAL_HYBRID = EventName.forNameInTransition("initialHybrid", false);

  /** The logout transition name for remote login. */
  public static final EventName EVENT_LOG_OUT_HYBRID = EventName.forNameInTransition("logOutHybrid", false);

  
  /**
   * The transition name "on_select_datas". It is built with forName, like the other selection
   * events, and not with forUIHttpRequest, which the Ajax request events use.
   */
  public static final EventName EVENT_SELECT_DATAS = EventName.forName("on_select_datas");

  /** The transition name for a "start record creation" selection. */
  public static final EventName EVENT_START_RECORD_CREATION = EventName.forName("startRecordCreation");

  /** The transition name for a WorkItem selection request. */
  public static final EventName EVENT_WORKITEM_SELECTION = EventName.forName("workItem_takeAndStart");

  /** The transition name for a ViewParticle "associationNode_startViewConfiguration" selection request. */
  public static final EventName EVENT_ASSOCIATIONNODE_STARTVIEWCONFIGURATION = EventName.forName("associationNode_startViewConfiguration");

  /** The transition name for a perspective selection. */
  public static final EventName EVENT_SELECT_PPV = EventName.forName("selectPerspective");

  /** The request parameter used in a perspective selection request. */
  public static final ParameterName PNAME_SELECT_PPV = ParameterName.forName("$perspectiveName");

  /** The request parameter used in a perspective action selection request. */
  public static final ParameterName PNAME_SELECT_PPV_ACTIONID = ParameterName.forName("$perspectiveActionId");

  /** The request parameter used to store the selected perspective action value in a perspective action selection request. */
  public static final ParameterName PNAME_SELECT_PPV_ACTIONNAME = ParameterName.forName("$perspectiveActionName");

  /** The transition name for a default perspective selection. */
  public static final EventName EVENT_PPV_SET_DEFAULT = EventName.forUIHttpRequest("setDefaultPerspective");

  /** The transition name for a "service action" selection. */
  public static final EventName EVENT_SERVICE_ACTION = EventName.forName("serviceAction");

  /** The transition name for a "service submit" selection. */
  public static final EventName EVENT_SERVICE_SUBMIT = EventName.forName("serviceSubmit");

  /** The transition name for a "service revert" selection. */
  public static final EventName EVENT_SERVICE_REVERT = EventName.forName("serviceRevert");

  /** The transition name for a ServiceAJAX or WCTAJAX request. */
  public static final EventName EVENT_SERVICE_AJAX = EventName.forUIHttpRequest("serviceAjax");

  /** The transition name for a ServiceGet or WCTGet request. */
  public static final EventName EVENT_SERVICE_GET = EventName.forUIHttpRequest("serviceGet");

  /** The transition name for an AJAX value synchronization request. */
  public static final EventName EVENT_AJAX_VALUE_SYNCH = EventName.forUIHttpRequest("avs");

/** The transition name for an AJAX prevalidation request. */
  public static final EventName EVENT_AJAX_PREVALIDATION = EventName.forUIHttpRequest("apv");

  /** The transition name for an AJAX prevalidation for paste request. */
  public static final EventName EVENT_AJAX_PREVALIDATION_FOR_PASTE = EventName.forUIHttpRequest("apv_for_gridedit_paste");

  /** The parameter name to store table name in an action selection request. */
  public static final ParameterName PNAME_SELECT_TABLE_NAME = ParameterName.forName("$ajaxTable_name");

  /** The parameter name to store an headerMenuItem name in an action selection request. */
  public static final ParameterName PNAME_SELECT_HEADER_MENU_ITEM = ParameterName.forName("$headerMenuItem");

  /** The parameter name to store a selected record set in an action selection request. */
  public static final String PNAME_SERVICE_RECORD_SELECTION = "srs";

  /** The parameter name to store selected record set in an action selection request. */
  public static final ParameterName PNAME_SELECT_SERVICE_RECORD_SELECTION = ParameterName.forName("$"+PNAME_SERVICE_RECORD_SELECTION);

  /** The parameter name to store the service event id in an action selection request. */
  public static final String PNAME_SERVICE_EVENT_ID = "serviceEventId";

  /** The parameter name to store the service event id in an action selection request. */
  public static final ParameterName PNAME_SELECT_SERVICE_EVENT_ID = ParameterName.forName("$"+PNAME_SERVICE_EVENT_ID);

  /** The transition name for an AJAX update request. */
  public static final EventName EVENT_AJAX_UPDATE = EventName.forUIHttpRequest("aupd");

  /**
  *
  * Ajax part (part sent by an AJAX call) that can be remove from post update part
  *
  */
  public static final EventName EVENT_AJAX_RESET = EventName.forUIHttpRequest("ares");


  /**
   * Ajax part that occurs when the ajax call update request is a request that has already been sent by a sub-session.
   */
  public static final EventName EVENT_AJAX_UPDATE_FROM_SUBSESSION = EventName.forUIHttpRequest("aupd_fromSubSession");

  /**
   * @param anEventName
   *          the transitionName
   * @return true if the transitionName correspond to an update or an validate call through Ajax
   */
  public static boolean isAjaxOnValidationContext(final EventName anEventName)
  {
    // Superset of isAjaxPrevalidation: true for the three prevalidation events ("apv", "avs",
    // "apv_for_gridedit_paste") plus "aupd" and "ares". EVENT_AJAX_UPDATE_FROM_SUBSESSION and
    // AJAX_COMPONENT_CALL are not in this set, so a new Ajax event only counts here once it gets
    // its own clause. A null argument gives false, because equals is called on the constants.
    return isAjaxPrevalidation(anEventName) //
      || EVENT_AJAX_UPDATE.equals(anEventName) //
      || EVENT_AJAX_RESET.equals(anEventName);
  }

  /**
   * @param anEventName
   *          the transitionName
   * @return true if the transitionName correspond to an validate call through Ajax
   */
  public static boolean isAjaxPrevalidation(final EventName anEventName)
  {
    // The value synchronization event "avs" counts as a prevalidation here. The paste variant is
    // included too, so every event that passes isAjaxPrevalidationOnPaste also passes this check.
    // Any change to this set also changes isAjaxOnValidationContext, which calls this method.
    return EVENT_AJAX_PREVALIDATION.equals(anEventName) //
      || EVENT_AJAX_VALUE_SYNCH.equals(anEventName)//
      || EVENT_AJAX_PREVALIDATION_FOR_PASTE.equals(anEventName);

  }

  /**
   * @param anEventName
   *          the transitionName
   * @return true if the transitionName correspond to an pre-validate on paste call through Ajax
   */
  public static boolean isAjaxPrevalidationOnPaste(final EventName anEventName)
  {
    // Narrowest of the three Ajax checks. It matches only "apv_for_gridedit_paste", an event that
    // isAjaxPrevalidation and isAjaxOnValidationContext also accept. Callers that must treat paste
    // differently have to test this before the broader checks.
    return EVENT_AJAX_PREVALIDATION_FOR_PASTE.equals(anEventName);

  }


  /** The request parameter name used for the workflow mode. */
  public static final ParameterName PNAME_SELECT_WORKFLOW_MODE = ParameterName.forName("$workflowMode");
  /**
   * The request parameter name for the workflow work item key. It is the "$"-prefixed form of
   * PNAME_WORKFLOW_WORKITEM_KEY ("wfi_workitem_key"). Both literals are written out by hand, so
   * renaming one without the other breaks the match.
   */
  public static final ParameterName PNAME_SELECT_WORKFLOW_WORKITEM_KEY = ParameterName.forName("$wfi_workitem_key");

  /** The request parameter name used for the functional category. */
  public static final ParameterName PNAME_SELECT_FUNCTIONAL_CATEGORY = ParameterName.forName("$functionalCategory");

  /** The request parameter name used for the branch. */
  public static final ParameterName PNAME_SELECT_BRANCH = ParameterName.forName("$branch");

  /** The request parameter name used for the version. */
  public static final ParameterName PNAME_SELECT_VERSION = ParameterName.forName("$version");

  /** The request parameter name used for the instance. */
  public static final ParameterName PNAME_SELECT_INSTANCE = ParameterName.forName("$instance");

  /** The request parameter name used for table / field. */
  public static final ParameterName PNAME_SELECT_CONTENT_TYPE = ParameterName.forName("$contentType");

  /** The request parameter name used for the xpath. */
  public static final ParameterName PNAME_SELECT_XPATH = ParameterName.forName("$xpath");

  /** The request parameter name used for the record primary key. */
  public static final ParameterName PNAME_SELECT_RECORD_FORMATTEDPK = ParameterName.forName("$primaryKey");

  /** The request parameter name used for the hripath. */
  public static final ParameterName PNAME_SELECT_HRIPATH = ParameterName.forName("$hripath");

  /** The request parameter name used for a view publication request. */
  public static final ParameterName PNAME_SELECT_VIEWPUBLICATION = ParameterName.forName("$viewPublication");

  /** The request parameter name used for a service request. */
  public static final ParameterName PNAME_SELECT_SERVICE = ParameterName.forName("$service");

  /** The request parameter name used for a service mode request. */
  public static final ParameterName PNAME_SELECT_SERVICE_MODE = ParameterName.forName("$serviceMode");

  /** The request parameter name used for a service node request. */
  public static final ParameterName PNAME_SELECT_SERVICE_NODE = ParameterName.forName("$serviceNode");

  /** The request parameter name used for a service path request. */
  public static final ParameterName PNAME_SELECT_SERVICE_PATH = ParameterName.forName("$servicePath");

  /** The request parameter name used for a redirect request. */
  public static final ParameterName PNAME_SELECT_REDIRECT = ParameterName.forName("$redirect");

  /** The request parameter name used for the logged in user. */
  @TypeScriptConstant(typeScriptAlias = "PNAME_LOGIN")
  @EBXInternalAPI
  public static final ParameterName USER_PNAME = ParameterName.forName("login");

  /** The request parameter name used for the password. */
  @TypeScriptConstant(typeScriptAlias = "PNAME_PASSWORD")
  @EBXInternalAPI
  public static final ParameterName PASSWORD_PNAME = ParameterName.forName("password");
  @TypeScriptConstant
  public static final String PNAME_LOG_IN_HYBRID = "logInHybrid";

  /** The request parameter name used for the locale. */
  @TypeScriptConstant
  @EBXInternalAPI
  public static final String PNAME_LOCALE = "locale";

  /** The request parameter name used for the density. */
  @TypeScriptConstant
  public static final String PNAME_DENSITY = "density";

  /** The request parameter name used in the multi customization to choose the selected branch. */
  @TypeScriptConstant
  public static final String PNAME_BRANCH = "branch";

  /** The request parameter name used in the multi customization to choose the selected version. */
  @TypeScriptConstant
  public static final String PNAME_VERSION = "version";
  /**
   * The plain form of PNAME_SELECT_INSTANCE, which is "$instance". It is also shared with
   * TypeScript.
   */
  @TypeScriptConstant
  public static final String PNAME_INSTANCE = "instance";
  /**
   * The plain form of PNAME_SELECT_XPATH, which is "$xpath". It is also shared with TypeScript.
   */
  @TypeScriptConstant
  public static final String PNAME_XPATH = "xpath";
  public static final String PNAME_RETURN_CODE = "returnCode";
  /**
   * The request parameter name "trackingInfo", shared with TypeScript.
   */
  @TypeScriptConstant
  public static final String PNAME_TRACKING_INFO = "trackingInfo";

  /** Prefix for parameters that define a business data filter on compared instances (base filter/exclude filter/domain expression filter). */
  public static final String PNAME_COMPARE_FILTER = "compare.filter";

  /** The request parameter name used in the multi customization to choose the service. */
  @TypeScriptConstant
  public static final String PNAME_SERVICE = "service";

  /** The request parameter name used in the multi customization to choose the scope. */
  @TypeScriptConstant
  public static final String PNAME_SCOPE = "scope";

  /** The request parameter name used in the multi customization to choose the scope. */
  @TypeScriptConstant
  public static final String PNAME_HYBRID_SCOPE = "hybridScope";

  /** The request parameter name used in the multi customization to choose the scope. */
  @TypeScriptConstant
  public static final String PNAME_HYBRID_SEQUENCE = "hybridSeq";
  /**
   * The request parameter name "closeButton", shared with TypeScript.
   */
  @TypeScriptConstant
  public static final String PNAME_CLOSEBUTTON = "closeButton";

  /** The request parameter name used in the multi customization to choose the redirection url. */
  @TypeScriptConstant
  @EBXInternalAPI
  public static final String PNAME_REDIRECT = "redirect";

  /** The request parameter name used for a viewPublication request. */
  @TypeScriptConstant
  public static final String PNAME_VIEWPUBLICATION = "viewPublication";

  /** The request parameter name used for the view features request. */
  @TypeScriptConstant
  public static final String PNAME_VIEW_FEATURES = "viewFeatures";

  /** The request parameter name used for the record features request. */
  @TypeScriptConstant
  public static final String PNAME_RECORD_FEATURES = "recordFeatures";
  /**
   * The request parameter name for the dataset features request, alongside the view features and
   * record features parameters. Its value is "dataSetFeatures" with a capital S, and parameter
   * names are matched case-sensitively.
   */
  @TypeScriptConstant
  public static final String PNAME_DATASET_FEATURES = "dataSetFeatures";

  /** The request parameter name used to send launch a WorkItem state. */
  @TypeScriptConstant
  public static final String PNAME_START_WORKITEM = "startWorkItem";

  /** The request parameter name used to select to a workflow view. */
  @TypeScriptConstant
  public static final String PNAME_WORKFLOW_VIEW = "workflowView";

  /** The request parameter name used to memorize the first call's display mode. */
  @TypeScriptConstant
  public static final String PNAME_FIRST_CALL_DISPLAY = "firstCallDisplay";

  /** The request parameter name used to memorize the first call's perspective. */
  @TypeScriptConstant
  public static final String PNAME_PERSPECTIVE = "perspectiveName";

  /** The request parameter name used for perspective actions request. */
  @TypeScriptConstant
  public static final String PNAME_PERSPECTIVE_ACTIONID = "perspectiveActionId";

  /** The request parameter name used for perspective actions request. */
  @TypeScriptConstant
  public static final String PNAME_PERSPECTIVE_ACTIONNAME = "perspectiveActionName";

  /** The request parameter name used for the themeName. */
  @TypeScriptConstant
  public static final String PNAME_THEME = "themeName";

  /** The request parameter name used to memorize the table name on an AJAX request. */
  public static final String PNAME_TABLE_NAME = "ajaxTable_name";
  /** The request parameter name used to used to ask the refresh of the cursor when a new request is sent. */
  public static final String PNAME_REFRESH_CURSOR = "ajaxTable_refreshCursor";

  /** The request parameter name used to memorize the tree name on an AJAX request. */
  public static final String PNAME_TREE_NAME = "ajaxTree_treeName";

  /** The request parameter name used to memorize the headerMenuItem name on an AJAX request. */
  public static final String PNAME_HEADER_MENU_ITEM = "headerMenuItem";

  /** The request parameter name used to memorize the workflow mode.  */
  public static final String PNAME_WORKFLOW_MODE = "workflowMode";
  /**
   * The plain form of PNAME_SELECT_WORKFLOW_WORKITEM_KEY, which is "$wfi_workitem_key". Keep the
   * two literals identical apart from the "$".
   */
  public static final String PNAME_WORKFLOW_WORKITEM_KEY = "wfi_workitem_key";

  /** The request parameter name used to choose the functional category. */
  public static final String PNAME_FUNCTIONALCATEGORY = "functionalCategory";

  /** The request parameter name used in the multi customization to choose the selected table / field. */
  @TypeScriptConstant
  public static final String PNAME_CONTENT_TYPE = "contentType";

  /** The request parameter name used in the multi customization to choose the selected record. */
  public static final String PNAME_RECORD_FORMATTEDPK = "primaryKey";

  /** The request parameter name used in the multi customization to sue hripath. */
  @TypeScriptConstant
  public static final String PNAME_HRIPATH = "hripath";

  /** The request parameter name used in the multi customization to choose the service mode. */
  @TypeScriptConstant
  public static final String PNAME_SERVICE_MODE = "serviceMode";

  /** The request parameter name used for the connector composer configuration filename. */
  public static final String PNAME_CONFIGURATION = "configuration";

  /** The request parameter name used for the connector composer service node. */
  public static final String PNAME_SERVICE_NODE = "serviceNode";

  /** The request parameter name used in the multi customization to choose the node category. */
  @TypeScriptConstant
  public static final String PNAME_NODE_CATEGORY = "nodeCategory";

  /** The request parameter name used in the multi customization to choose the pageSize. */
  @TypeScriptConstant
  public static final String PNAME_PAGE_SIZE = "pageSize";

  /** The request parameter name used in enumeration facet. */
  public static final String PNAME_FACET_ENUM_PATH = "facetEnum_nodePath";

  /** The request parameter name used to memorize the service UI key to retrieve the bean. */
  protected static final String PNAME_SERVICE_PATH = "servicePath";

  /** The request parameter name used to disable autocomplete. */
  public static final String PNAME_DISABLE_AUTOCOMPLETE = "disableAutoComplete";

  /** The request parameter name used for the Services & Perspectives view definitions . */
  protected static final String PNAME_VIEWS = "view";

  /** The request parameter name used for a Service interaction request. */
  public static final String PNAME_INTERACTION = "ebx-interaction";

  /** The request parameter name used for the Services Perspectives rendering mode. */
  protected static final String PNAME_RENDERINGMODE = "renderingMode";

  /** The request parameter name used for the Services Perspectives history mode. */
  protected static final String PNAME_HISTORYMODE = "historyMode";

  /** The request parameter name used for a Service interaction request. The value shall contain the ebx-interaction service key produced by UICaller. */
  protected static final String PNAME_VIEW_CUSTOMIZER = "ebx-viewCustomizer";

  /**
   * A key to the interaction service instance produced by ServiceContext : it enables to bypass the whole interaction service deployment. This parameter is mainly used for records embedded in an interaction.
   */
  public static final String PNAME_INTERACTION_SERVICE_DECLARATION_KEY = "ebx-interaction-serviceDeclarationKey";
  /** The request parameter name to compute its own style and to transmit it to the interaction. */
  @TypeScriptConstant
  public static final String PNAME_WORKSPACE_CARD_STYLE = "ebx_workspaceCardStyle";

  /** The request parameter name used to identify wheather the web component is displayed in viewerMode or CallerMode. */
  @TypeScriptConstant
  public static final String PNAME_DISPLAY_MODE = "ebx_displayMode";

  /**
   * An event name indicating an ajax component is called from an interaction and only sends the serialization of visual components.
   */
  public static final EventName AJAX_COMPONENT_CALL = EventName.forUIHttpRequest("ajaxComponentCall");

  /**
   * Unlike AJAX_COMPONENT_INDEX just below, this parameter name has no "$" prefix. Code that reads
   * it must use "ajaxComponentName" exactly as written.
   */
  public static final ParameterName AJAX_COMPONENT_NAME = ParameterName.forName("ajaxComponentName");
  /**
   * "$"-prefixed, like the other ParameterName constants built with forName in this class. It is
   * read together with AJAX_COMPONENT_NAME for an AJAX_COMPONENT_CALL request.
   */
  public static final ParameterName AJAX_COMPONENT_INDEX = ParameterName.forName("$ajaxComponentIndex");

  /** A transition used by the system to send data to an  ajax component through a UIHttpRequest. */
  public static final EventName AJAX_SERVICE_COMPONENT_CALL = EventName.forUIHttpRequest("ajaxServiceComponentCall");

  /** Event name for a forward request from another UIService. */
  public static final EventName UISERVICE_FORWARD = EventName.forUIHttpRequestInUIServices("UIServiceForward");

  /** Parameter name for the name of the container in which data model extensions have been created */
  public static final ParameterName PNAME_DATAMODEL_EXTENSION_CONTAINER = ParameterName.forName("$dataModelExtensionContainer");

  /**
   * Return the current record identifier (formatted primary key) when a new record is created.
   */
  @EBXInternalAPI
  public static final String RECORD_CREATED_PATH = "created";

  /** Status of a modification operation. If the result is <i>true</i>, modification succeeded. */
  public static final String RECORD_MODIFICATION_SUCCEEDED = "modificationSucceeded";

  /**
   * The key "mergeResult", declared among the record result keys.
   */
  public static final String MERGE_RESULT = "mergeResult";

  /**
   * The key "mergeState", declared next to MERGE_RESULT.
   */
  public static final String MERGE_STATE = "mergeState";

  /**
   * The key "hasInfo". It is the first of the four validation flags, which run from info to fatal.
   */
  public static final String VALIDATION_HAS_INFO = "hasInfo";

  /**
   * The key "hasWarning", the second validation flag. Note the double space before "=".
   */
  public static final String VALIDATION_HAS_WARNING  = "hasWarning";

  /**
   * The key "hasError", the third validation flag.
   */
  public static final String VALIDATION_HAS_ERROR = "hasError";

  /**
   * The key "hasFatal", the last of the four validation flags.
   */
  public static final String VALIDATION_HAS_FATAL = "hasFatal";

  /** Prefix for parameters of compared instances. */
  public static final String COMPARE_PREFIX = "compare.";

}
