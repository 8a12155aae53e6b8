/*
 * Gives code outside the component's own class a static entry point to the settings of a
 * UIHttpManagerComponent, which holds a UI request's parameters, scope, selection and display
 * options. Factory methods pick a concrete component: _Internal for a session or sub-session,
 * _External for a root session and _UserProfile for the profile page. Init methods then fill the
 * component from an HTTP request or a string map. Most other methods either forward to one
 * component method or read its inputParameters field directly. The bridge holds no state of its
 * own; every value it reads or writes lives in the component passed in or in the context's initial
 * request parameters.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.instance.HomeKey;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.Session;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.ValidationReport;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.service.definition.dataModel.UsdServiceCallMode;
import com.valbenia.ui.view.TabularViewCustomizerKey;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Bridge to give access on UIHttpManagerComponent internal methods.
 */
@EBXInternalAPI
public final class UIHttpManagerComponentBridge
{

  /**
   * Forwards the raw servlet request so the component can read its own parameters; the service
   * manager argument may be null, and IllegalArgumentException from the component propagates to
   * the caller unchanged.
   */
  public static void initFromHttpRequest(UIHttpManagerComponent aWebComponent,
                                         HttpServletRequest request,
                                         UsdServiceManager aServiceManagerOrNull)
    throws IllegalArgumentException
  {
    aWebComponent.initFromHttpRequest(request, aServiceManagerOrNull);
  }

  /**
   * Flattens the request's parameters into a single-valued string map through
   * HttpRequestParameterHelper before the component parses them. The same request is still passed
   * on so the component can use it beyond the parameters, and the resulting validation report is
   * returned to the caller.
   */
  public static final ValidationReport initFromParameterMap(UIHttpManagerComponent aWebComponent,
                                                            HttpServletRequest request,
                                                            UsdServiceManager aServiceManagerOrNull)
  {
    Map<String, String> parameterMap = HttpRequestParameterHelper.getParameterMap(request);
    return aWebComponent.initFromParameterMap(parameterMap, request, aServiceManagerOrNull);
  }

  /**
   * Use this overload when the parameters were already gathered or built by hand; the request may
   * be null, so nothing here depends on a live servlet request.
   */
  public static ValidationReport initFromParameterMap(UIHttpManagerComponent aWebComponent,
                                                      Map<String, String> parameterMap,
                                                      HttpServletRequest httpRequestOrNull,
                                                      UsdServiceManager aServiceManagerOrNull)
  {
    return aWebComponent.initFromParameterMap(parameterMap, httpRequestOrNull, aServiceManagerOrNull);
  }

  public static void setReturnCode(UIHttpManagerComponent initialRequestSelection, UIHttpManagerComponentReturnCode aCode)
  {
    initialRequestSelection.setReturnCode(aCode);

  }

  /**
   * Wraps the raw string in a new UIHttpManagerComponentReturnCode and then does the same as the
   * typed overload above.
   */
  public static void setReturnCode(UIHttpManagerComponent initialRequestSelection, String aCode)
  {
    initialRequestSelection.setReturnCode(new UIHttpManagerComponentReturnCode(aCode));
  }

  /**
   * Reads the "returnCode" request parameter straight from the builder rather than from any
   * component, so it does not see a code set on a component through setReturnCode.
   */
  public static String basicGetReturnCode(UIBuilder builder)
  {
    return builder.getOptionalRequestParameterValue("returnCode");
  }

  public static void resetInputParameters(UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.resetInputParameters();
  }

  public static void setContentType(CfContentType contentType, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setContentType(contentType);

  }

  public static void setContentTypeToCompareWith(CfContentType contentType, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setContentTypeToCompareWith(contentType);

  }

  /**
   * Passes false for overrideInitialScope, so a scope that is already set on the context's initial
   * request parameters is kept and aScope is dropped.
   */
  public static void setScope(UIHttpManagerComponent.Scope aScope, AbstractManagerContext context)
  {
    setScope(aScope, false, context);
  }

  /**
   * Works on the context's initial request parameters, not on a component the caller passes in.
   * The scope is written only if none is set yet or the caller forces it. Example: initial scope
   * A, call with B and false, then A is kept; same call with true, then B is stored; initial scope
   * null, then B is stored whatever the flag.
   */
  public static void setScope(UIHttpManagerComponent.Scope aScope, boolean overrideInitialScope, AbstractManagerContext context)
  {
    UIHttpManagerComponent managerParameters = context.getInitialRequestParameters();
    UIHttpManagerComponent.Scope initialScope = managerParameters.getScope();
    if (initialScope != null && !overrideInitialScope) {
      return;
    }
    managerParameters.setScope(aScope);
  }

  public static List<UIHttpManagerComponent.Scope> getAllScopes()
  {
    return UIHttpManagerComponent.Scope.getAllScopes();
  }

  public static UserMessage getScopeLabel(UIHttpManagerComponent.Scope aScope)
  {
    return aScope.getLabel();
  }

  public static UsdServiceCallMode getServiceMode(UIHttpManagerComponent initialRequestSelection)
  {
    return initialRequestSelection.getServiceMode();
  }

  /**
   * Unlike setScope, this has no guard, so any service mode already held by the context's initial
   * request parameters is always replaced.
   */
  public static void setServiceMode(UsdServiceCallMode aMode, AbstractManagerContext context)
  {
    UIHttpManagerComponent managerParameters = context.getInitialRequestParameters();
    managerParameters.setServiceMode(aMode);
  }

  /**
   * Returns the profile-page flavour of the component, bound to the given session and builder;
   * getURIToMyProfileWithParameters further down requires a component that is not external.
   */
  public static UIHttpManagerComponent createWebComponentForProfile(SessionImpl session, UIBuilder builder)
  {
    return new UIHttpManagerComponent_UserProfile(session, builder);
  }

  public static UIHttpManagerComponent create(SessionImpl session, UIBuilder builder)
  {
    return new UIHttpManagerComponent_Internal(session, builder);
  }

  /**
   * Selecting a branch comes down to setting the component's home key; whatever home key it held
   * before is replaced.
   */
  public static void forceBranchToSelect(UIHttpManagerComponent aWebComponentToForce, HomeKey theHomeKey)
  {
    aWebComponentToForce.setHomeKey(theHomeKey);

  }

  public static void setXPath(UIHttpManagerComponent aWebComponent, String anXPath)
  {
    aWebComponent.setXPath(anXPath);

  }

  public static UIRenderingMode getRenderingMode(UIHttpManagerComponent aWebComponent)
  {
    return aWebComponent.getRenderingMode();
  }

  /**
   * Takes the request and service manager from the builder, so the component is parsed with the
   * same context the builder runs in. The validation report from the component is discarded, so a
   * caller that needs parsing errors should use the overload that returns it.
   */
  public static void initFromParameterMap(UIHttpManagerComponent aComponent, Map<String, String> aParameterMap, UIBuilder builder)
  {
    aComponent.initFromParameterMap(aParameterMap, builder.getRequest(), builder.getServiceManager());
  }

  /**
   * Passes null for both the request and the service manager, so only the map's contents reach the
   * component; as above, the validation report is dropped.
   */
  public static void initFromParameterMap(UIHttpManagerComponent aComponent, Map<String, String> aParameterMap)
  {
    aComponent.initFromParameterMap(aParameterMap, null, null);
  }

  public static void setViewKey(CustomViewKey aViewKey, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setCustomViewKey(aViewKey);

  }

  public static void setViewPublication(ViewPublicationName publicationName, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setViewPublicationName(publicationName);
  }

  public static FunctionalCategory getFunctionalCategory(UIHttpManagerComponent aWebComponent)
  {
    return aWebComponent.getFunctionalCategory();
  }

  public static void setFunctionalCategory(FunctionalCategory category, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setFunctionalCategory(category);
  }

  public static void setHriPath(MemberPath hierarchyNodePath, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setHriPath(hierarchyNodePath);
  }

  public static void setRenderingMode(UIRenderingMode aMode, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setRenderingMode(aMode);
  }

  public static void setInteractionKey(InteractionKey aKey, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setInteractionKey(aKey);
  }

  public static InteractionKey getInteractionKey(UIHttpManagerComponent aWebComponent)
  {
    return aWebComponent.getInteractionKey();
  }

  public static Boolean getDisableAutoComplete(UIHttpManagerComponent aWebComponent)
  {
    return aWebComponent.getDisableAutoComplete();
  }

  public static void setServiceDeclarationKey(JBSServiceDeclarationKey serviceDeclarationKey,
                                              UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setServiceDeclarationKey(serviceDeclarationKey);
  }

  public static JBSServiceDeclarationKey getServiceDeclarationKey(UIHttpManagerComponent aWebComponent)
  {
    return aWebComponent.getServiceDeclarationKey();
  }

  public static void addSpecificParameter(UIHttpManagerComponent aWebComponent, String parameterName, String value)
  {
    aWebComponent.addSpecificParameter(parameterName, value);
  }

  /**
   * The getters and adders for specific and local parameters in this group accept a null
   * component: getters then return null and adders do nothing, which lets callers skip their own
   * null checks.
   */
  public static Map<String, String> getSpecificParametersMap(UIHttpManagerComponent aWebComponent)
  {
    if (aWebComponent == null)
    {
      return null;
    }
    return aWebComponent.getSpecificParameters();
  }

  public static String getSpecificParameterValue(UIHttpManagerComponent aWebComponent, String aParameterName)
  {
    if (aWebComponent == null)
    {
      return null;
    }
    return aWebComponent.getSpecificParameterValue(aParameterName);
  }

  public static Map<String, String> getLocalParametersMap(UIHttpManagerComponent aWebComponent)
  {
    if (aWebComponent == null)
    {
      return null;
    }
    return aWebComponent.getLocalParameters();
  }

  public static void addLocalParameterValue(UIHttpManagerComponent aWebComponent, String aParameterName, String aValue)
  {
    if (aWebComponent == null)
    {
      return;
    }
    aWebComponent.addLocalParameter(aParameterName, aValue);
  }

  /**
   * Ignores the call when either the component or the map is null, so passing a null map never
   * clears or changes the local parameters.
   */
  public static void addLocalParameterValues(UIHttpManagerComponent aWebComponent, Map<String, String> aParameterMap)
  {
    if ((aWebComponent == null) || (aParameterMap == null))
    {
      return;
    }
    aWebComponent.addLocalParameters(aParameterMap);
  }

  public static String getLocalParameterValue(UIHttpManagerComponent aWebComponent, String aParameterName)
  {
    if (aWebComponent == null)
    {
      return null;
    }
    return aWebComponent.getLocalParameterValue(aParameterName);
  }

  /**
   * Reads the inputParameters field directly, bypassing any accessor on the component; a null
   * component here causes a NullPointerException, unlike the parameter-map helpers above.
   */
  public static HesSelectionSpec getSelectionSpec(UIHttpManagerComponent aWebComponent)
  {
    return aWebComponent.inputParameters.getSelectionSpec();
  }

  public static CfContentType getInstanceContentTypeToCompareWith(UIHttpManagerComponent managerParameters)
  {
    // Chains through the compare selector held in inputParameters to get the content type of the
    // instance being compared against; there is no null check at either step.
    return managerParameters.inputParameters.getSelectorForCompare().getInstanceContentType();
  }

  public static HvmHistoryMode getHistoryMode(UIHttpManagerComponent initialRequestSelection)
  {
    return initialRequestSelection.getHistoryMode();
  }

  public static void setHistoryMode(UIHttpManagerComponent initialRequestSelection, HvmHistoryMode anHistoryMode)
  {
    initialRequestSelection.setHistoryMode(anHistoryMode);
  }

  public static void setDataModelExtensionContainer(AdaptationReference aReference, UIHttpManagerComponent aWebComponent)
  {
    aWebComponent.setDataModelExtensionContainer(aReference);
  }

  public static AdaptationReference getContainerDataModel(UIHttpManagerComponent aWebComponent)
  {
    return aWebComponent.getDataModelExtensionContainer();
  }

  public static void populateInteraction(Interaction anInteraction, UIHttpManagerComponent aManagerComponent)
  {
    aManagerComponent.populateInteraction(anInteraction);
  }

  /**
   * Builds an external component for a root session from the builder alone; use the sub-session
   * factories below when a session already exists.
   */
  public static UIHttpManagerComponent createWebComponentForRootSession(UIBuilder builder)
  {
    return new UIHttpManagerComponent_External(builder);
  }

  public static UIHttpManagerComponent createWebComponentForRootSession(String baseURI)
  {
    // Root-session variant that needs only a base URI; the two extra constructor arguments are
    // fixed here, so callers cannot choose them.
    return new UIHttpManagerComponent_External(baseURI, false,null);
  }

  /**
   * Sub-session components are _Internal ones, built either from a base URI and an existing
   * session or from the builder's session and the builder.
   */
  public static UIHttpManagerComponent createWebComponentForSubSession(String baseURI, Session aSession)
  {
    return new UIHttpManagerComponent_Internal(baseURI, aSession);
  }

  public static UIHttpManagerComponent createWebComponentForSubSession(UIBuilder builder)
  {
    return new UIHttpManagerComponent_Internal(builder.getSession(), builder);
  }

  public static TabularViewCustomizerKey getTabularViewCustomizerKey(final UIHttpManagerComponent initialRequestSelection)
  {
    return initialRequestSelection.getTabularViewCustomizerKey();
  }

  public static final void setTabularViewCustomizerKey(final TabularViewCustomizerKey tableViewCustomizerKey,
                                                       final UIHttpManagerComponent initialRequestSelection)
  {
    initialRequestSelection.setTabularViewCustomizerKey(tableViewCustomizerKey);
  }

  public static final String getPerspectiveName(UIHttpManagerComponent aBuilder)
  {
    return aBuilder.getPerspectiveName();
  }

  public static final String getPerspectiveActionID(UIHttpManagerComponent aBuilder)
  {
    return aBuilder.getPerspectiveActionID();
  }

  public static final void setPerspectiveActionID(UIHttpManagerComponent aBuilder, String aPerspectiveActionID)
  {
    aBuilder.setPerspectiveActionID(aPerspectiveActionID);
  }

  public static final String getPerspectiveActionName(UIHttpManagerComponent aBuilder)
  {
    return aBuilder.getPerspectiveActionName();
  }

  /**
   * Rejects an external component with an IllegalArgumentException that has no message before
   * asking it for the profile URI, so callers must pass one made by create,
   * createWebComponentForProfile or a sub-session factory.
   */
  public static String getURIToMyProfileWithParameters(UIHttpManagerComponent factory)
  {
    if (factory.isExternal())
      throw new IllegalArgumentException();
    return factory.getURIToMyProfileWithParameters();
  }

  // Table
  public static final boolean wcfTable_isDefined(UIHttpManagerComponent aWebComponent)
  {
    // Table features count as defined only when inputParameters holds a WCFTable object; the
    // wcfTable_isHidding* checks below rely on the same null test.
    return aWebComponent.inputParameters.getTableFeatures() != null;
  }

  /**
   * In each table check, a missing WCFTable means nothing is hidden, so the method returns false
   * rather than failing; only a defined WCFTable can report true.
   */
  public static final boolean wcfTable_isHiddingCreate(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingCreate();
  }

  public static final boolean wcfTable_isHiddingFilters(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingFilters();
  }

  public static final boolean wcfTable_isHiddingRefresh(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingRefresh();
  }

  public static final boolean wcfTable_isHiddingRecordSelection(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingRecordSelection();
  }

  public static final boolean wcfTable_isHiddingServices(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingServices();
  }

  public static final boolean wcfTable_isHiddingTitle(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingTitle();
  }

  public static final boolean wcfTable_isHiddingViews(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingViews();
  }

  public static final boolean wcfTable_isHiddingAdvancedSort(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingAdvancedSort();
  }

  public static final boolean wcfTable_isHiddingBreadcrumb(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingBreadcrumb();
  }

  public static final boolean wcfTable_isHiddingAll(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.isHiddingAll();
  }

  /**
   * Same null-means-false rule, but the flag comes from a WCFTable method that itself carries the
   * wcfTable_ prefix.
   */
  public static boolean wcfTable_isHiddingAllToolbarButtons(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.wcfTable_isHiddingAllToolbarButtons();
  }

  public static boolean wcfTable_isHiddingSearchPane(UIHttpManagerComponent aWebComponent)
  {
    WCFTable tableFeatures = aWebComponent.inputParameters.getTableFeatures();
    if (tableFeatures == null)
    {
      return false;
    }
    return tableFeatures.wcfTable_isHiddingSearchPane();
  }

  // Record

  public static final boolean wcfRecord_isDefined(UIHttpManagerComponent aWebComponent)
  {
    // Record features count as defined only when inputParameters holds a WCFRecord; each
    // wcfRecord_isHidding* check below returns false when it is absent.
    return aWebComponent.inputParameters.getRecordFeatures() != null;
  }

  /**
   * Like the table checks, a component without record features reports false, so the default view
   * shows this element.
   */
  public static final boolean wcfRecord_isHiddingAll(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingAll();
  }

  public static final boolean wcfRecord_isHiddingSubmitButton(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingSubmitButton();
  }

  public static final boolean wcfRecord_isHiddingSubmitAndCloseButton(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingSubmitAndCloseButton();
  }

  public static final boolean wcfRecord_isHiddingRevertButton(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingRevertButton();
  }

  public static final boolean wcfRecord_isHiddingAllButtons(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingAllButtons();
  }

  public static final boolean wcfRecord_isHiddingCloseButton(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingCloseButton();
  }

  public static final boolean wcfRecord_isHiddingBreadcrumb(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingBreadcrumb();
  }

  public static final boolean wcfRecord_isHiddingServices(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingServices();
  }

  /**
   * Returns early when the source has no record features, so this never clears record features the
   * target already has. Otherwise the target's record features are set to the object the source
   * returns.
   */
  public static final void copyWcfRecordIfAny(UIHttpManagerComponent aSourceWebComponent, UIHttpManagerComponent aTargetWebComponent)
  {
    WCFRecord sourceRecordFeatures = aSourceWebComponent.inputParameters.getRecordFeatures();
    if (sourceRecordFeatures == null)
    {
      return;
    }
    aTargetWebComponent.inputParameters.setRecordFeatures(sourceRecordFeatures);
  }

  /**
   * Appears after the copy helper but follows the same null-means-false rule as the other record
   * checks.
   */
  public static final boolean wcfRecord_isHiddingTitle(UIHttpManagerComponent aWebComponent)
  {
    WCFRecord recordFeatures = aWebComponent.inputParameters.getRecordFeatures();
    if (recordFeatures == null)
    {
      return false;
    }
    return recordFeatures.isHiddingTitle();
  }

  // DataSet

  public static final boolean wcfDataSet_isHiddingTitle(UIHttpManagerComponent aWebComponent)
  {
    WCFDataSet dataSetFeatures = aWebComponent.inputParameters.getDataSetFeatures();
    if (dataSetFeatures == null)
    {
      return false;
    }
    return dataSetFeatures.isHiddingTitle();
  }

  public static final boolean wcfDataSet_isHiddingServices(UIHttpManagerComponent aWebComponent)
  {
    WCFDataSet dataSetFeatures = aWebComponent.inputParameters.getDataSetFeatures();
    if (dataSetFeatures == null)
    {
      return false;
    }
    return dataSetFeatures.isHiddingServices();
  }

  public static final boolean wcfDataSet_isHiddingSubmitButton(UIHttpManagerComponent aWebComponent)
  {
    WCFDataSet dataSetFeatures = aWebComponent.inputParameters.getDataSetFeatures();
    if (dataSetFeatures == null)
    {
      return false;
    }
    return dataSetFeatures.isHiddingSubmitButton();
  }

  public static final boolean wcfDataSet_isHiddingRevertButton(UIHttpManagerComponent aWebComponent)
  {
    WCFDataSet dataSetFeatures = aWebComponent.inputParameters.getDataSetFeatures();
    if (dataSetFeatures == null)
    {
      return false;
    }
    return dataSetFeatures.isHiddingRevertButton();
  }

  public static final boolean wcfDataSet_isHiddingAllButtons(UIHttpManagerComponent aWebComponent)
  {
    WCFDataSet dataSetFeatures = aWebComponent.inputParameters.getDataSetFeatures();
    if (dataSetFeatures == null)
    {
      return false;
    }
    return dataSetFeatures.isHiddingAllButtons();
  }

  /**
   * Returned as a boxed Integer straight from the component, so callers must handle whatever value
   * the component yields before unboxing it.
   */
  public static Integer getPageSize(UIHttpManagerComponent initialRequestParameters)
  {
    return initialRequestParameters.getPageSize();
  }

  public static boolean isStartingWorkItem(UIHttpManagerComponent initialRequestParameters)
  {
    return initialRequestParameters.isStartingWorkItem();
  }

  /**
   * Stores the work-item flag on the component passed in; note that the boolean comes first in
   * this signature.
   */
  public static void setStartingWorkItem(boolean startingWorkItem, UIHttpManagerComponent initialRequestParameters)
  {
    initialRequestParameters.setStartingWorkItem(startingWorkItem);
  }

  /**
   * Replaces the selector in inputParameters with the given selection spec; the value is set as
   * given, with no merge with the current selection.
   */
  public static void overrideSelection(HesSelectionSpec selection, UIHttpManagerComponent aComponent)
  {
    aComponent.inputParameters.setSelector(selection);
  }

  /**
   * Copies the compare selector from source to target without a null guard, unlike
   * copyWcfRecordIfAny, so whatever the source holds, null included, overwrites the target's
   * value.
   */
  public static void overrideCompareSelection(UIHttpManagerComponent aSourceComponent, UIHttpManagerComponent aTargetComponent)
  {
    aTargetComponent.inputParameters.setSelectorForCompare(aSourceComponent.inputParameters.getSelectorForCompare());
  }

  public static boolean isWorkspaceCardStyle(UIHttpManagerComponent initialRequestParameters)
  {
    return initialRequestParameters.inputParameters.isWorkspaceCardStyle();
  }

  /**
   * Writes the card-style flag into inputParameters directly; isWorkspaceCardStyle reads the same
   * field back.
   */
  public static void setWorkspaceCardStyle(UIHttpManagerComponent aComponent, boolean isWorkspaceCardStyle)
  {
    aComponent.inputParameters.setWorkspaceCardStyle(isWorkspaceCardStyle);
  }

  /**
   * Returns the component's hybrid scope, which is kept apart from the scope that setScope writes
   * on the context's initial request parameters.
   */
  public static UIHttpManagerComponent.Scope getHybridScope(UIHttpManagerComponent aComponent)
  {
    return aComponent.getHybridScope();
  }

  public static UIDisplayMode getDisplayMode(UIHttpManagerComponent aComponent)
  {
    return aComponent.getDisplayMode();
  }

  /**
   * Stores the mode as the local parameter "ebx_displayMode" holding the enum constant's name
   * rather than calling a setter. Example: a mode constant named X stores "X", readable back
   * through getLocalParameterValue(component, "ebx_displayMode"). A null mode causes a
   * NullPointerException because name() is called on it.
   */
  public static void setDisplayMode(UIHttpManagerComponent aComponent, UIDisplayMode aDisplayMode)
  {
    aComponent.addLocalParameter("ebx_displayMode", aDisplayMode.name());
  }

  /**
   * Sets the post-component flag that isPostComponent below reads back from the same component.
   */
  public static void setIsPostComponent(boolean isPostComponent, UIHttpManagerComponent component)
  {
    component.setIsPostComponent(isPostComponent);
  }

  public static boolean isPostComponent(UIHttpManagerComponent component)
  {
    return component.isPostComponent();
  }

  public static boolean isNoNewUIIFrame(UIHttpManagerComponent component)
  {
    return component.isNoNewUIIFrame();
  }

  /**
   * Return a URI that directly points to the associated UI Component.
   */
  public static URLBuilder getURIBuilderWithParameters(UIHttpManagerComponent component)
  {
    return component.getURIBuilderWithParameters();
  }

  /**
   * Return a URI that directly points to the associated UI Component, built on the given base URI.
   */
  public static URLBuilder getURIBuilderWithParameters(UIHttpManagerComponent component, URLBuilder aBaseURI)
  {
    return component.getURIBuilderWithParameters(aBaseURI);
  }
}
