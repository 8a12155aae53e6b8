/*
 * Builds, parses and carries the settings of a web component, meaning which dataspace, dataset,
 * table or record to show plus scope, close button, history, rendering and feature flags, so they
 * can be turned into an HTTP URL or into an Interaction. Most selection data lives in the shared
 * inputParameters object, while redirect and return code live in outputParameters; scope, close
 * button, tracking info and similar values are fields on this class. Static factories create
 * concrete subclasses: external ones from a base URI and internal ones bound to a session and URL
 * builder. initFromHttpRequest runs the opposite way: it clears the state, lets inputParameters
 * consume its part of the request map, pulls each special parameter out of the map, and files what
 * remains as ebxsp_-prefixed specific parameters or plain local parameters.
 * getURIBuilderWithParameters then writes the named HTTP parameters, the specific ones and the
 * local ones, in that order.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.i18n.manager.RulesMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.ServiceContextBridge;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.comparison.CompareFilter;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.service.definition.dataModel.UsdServiceCallMode;
import com.valbenia.ui.view.TabularViewCustomizerKey;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.WorkflowViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.servlet.http.HttpServletRequest;

/**
 * This class provides a way to manipulate the EBX <em>Management Web Components</em>, by specifying the URL. It is typically used to redirect to URLs, or to open pages in popups or
 * on prerequisite screens.
 */
@EBXPublicAPI
public abstract class UIHttpManagerComponent
{
  /**
   * Name prefix that marks a specific parameter; names without it are stored with it prepended,
   * and incoming request names that carry it are filed as specific rather than local.
   */
  private static final String SPECIFIC_PARAMETER_PREFIX = "ebxsp_";

  /**
   * Holds selection spec, compare selector, locale, login, features and other inputs; most getters
   * and setters on this class only delegate to it, so it is the single source for those values.
   */
  protected UIHttpManagerComponent_InputParameters inputParameters = new UIHttpManagerComponent_InputParameters();
  /**
   * Holds the redirect URI and the return code that getRedirectionURI combines when the component
   * finishes.
   */
  protected UIHttpManagerComponent_OutputParameters outputParameters = new UIHttpManagerComponent_OutputParameters();
  private UIRenderingMode renderingMode;
  private String trackingInfo;
  private CompareFilter compareFilter;
  private JBSServiceDeclarationKey serviceDeclarationKey;
  /**
   * Optional second scope read from the hybridScope request parameter; when null, getHybridScope
   * falls back to scope.
   */
  private Scope hybridScope = null;
  /**
   * Keys here always start with the ebxsp_ prefix because addSpecificParameter adds it when
   * missing; blank values are removed rather than stored.
   */
  private final Map<String, String> specificParameters = new HashMap<>();
  /**
   * Free-form parameters: request leftovers without the prefix and values from
   * setAdditionalParameter(s); they are appended last to URLs and copied into interaction maps.
   */
  private final Map<String, String> localParameters = new HashMap<>();

  /**
   * This method creates a component with a passed specific URI with parameters. These parameters can neither be removed nor added to URIs.
   * 
   * @param uriWithParameters
   *        not <code>null</code>
   * 
   * @see #getURIWithParameters()
   */
  public static UIHttpManagerComponent createWithURIWithParameters(String uriWithParameters)
  {
    // The returned external component keeps the given URI with its parameters as they are.
    return new UIHttpManagerComponent_External(uriWithParameters);
  }

  /**
   * This method creates a component with a base URI value. Initially, this component has no parameters.
   * <p>
   * For instance, paths can be <code>?instance=/root/IS_PRODUCT&xpath=/root/IS_PRODUCT[301]/Price</code>, or <code>?scope=data</code>.
   * </p>
   *
   * @param baseURI
   *        URI without parameters, not <code>null</code>
   * 
   * @see #getURIWithParameters(String)
   */
  public static UIHttpManagerComponent createWithBaseURI(String baseURI)
  {
    // The null model reference is cast-free only because the overload taking AdaptationName is the
    // one chosen; strong encoding is left false by that overload.
    return createWithBaseURI(baseURI, null);
  }

  /**
   * <b>Use {@link #createWithBaseURI(String)} instead.</b>
   * 
   * @param baseURI
   *        URI without parameters, not <code>null</code>
   * @param enforceStrongEncoding
   *        <code>true</code> to enforce a strong XPath encoding
   */
  @Deprecated
  public static UIHttpManagerComponent createWithBaseURI(String baseURI, boolean enforceStrongEncoding)
  {
    // Delegates with a null model reference, so this differs from the non-deprecated form only by
    // the explicit strong-encoding flag.
    return createWithBaseURI(baseURI, enforceStrongEncoding, null);
  }

  /**
   * This method creates a component with a base URI value and a model reference. Initially, this component has no parameters.
   * <p>
   * For instance, paths can be <code>?instance=/root/IS_PRODUCT&xpath=/root/IS_PRODUCT[301]/Price</code>, or <code>?scope=data</code>.
   * </p>
   *
   * @param baseURI
   *        URI without parameters, not <code>null</code>
   * @param aManagerReference
   *        model reference, may be <code>null</code>
   *
   * @see #getURIWithParameters(String)
   */
  public static UIHttpManagerComponent createWithBaseURI(String baseURI, AdaptationName aManagerReference)
  {
    // Strong XPath encoding is fixed to false here; only the deprecated overload lets a caller set
    // it.
    return new UIHttpManagerComponent_External(baseURI, false, aManagerReference);
  }

  /**
   * <b>Use {@link #createWithBaseURI(String, AdaptationName)} instead.</b>
   *
   * @param baseURI
   *        URI without parameters, not <code>null</code>
   * @param enforceStrongEncoding
   *        <code>true</code> to enforce a strong XPath encoding
   * @param aManagerReference
   *        model reference, may be <code>null</code>
   */
  @Deprecated
  public static UIHttpManagerComponent createWithBaseURI(String baseURI, boolean enforceStrongEncoding, AdaptationName aManagerReference)
  {
    // Same construction as the overload above, but passing the caller's enforceStrongEncoding
    // value through.
    return new UIHttpManagerComponent_External(baseURI, enforceStrongEncoding, aManagerReference);
  }

  /**
   * <b>Internal use.</b> This method creates a component with a passed specific URI with parameters, in a sub-session.<br>
   * These parameters can neither be removed nor added to URIs.
   * 
   * @param uriWithParameters
   *        not <code>null</code>
   *        
   * @see #getURIWithParameters()
   */
  public static UIHttpManagerComponent createWithURIWithParametersForSubSession(String uriWithParameters, Session aSession)
  {
    // Unlike createWithURIWithParameters, the component is bound to the given session, so it is an
    // internal component.
    return new UIHttpManagerComponent_Internal(uriWithParameters, aSession);
  }
  
  /**
   * Builds an internal component from the context's session and the URL builder that
   * ServiceContextBridge extracts from it.
   */
  @Deprecated
  public static UIHttpManagerComponent createOnServiceContext(ServiceContext aContext)
  {
    return new UIHttpManagerComponent_Internal(aContext.getSession(),ServiceContextBridge.getBuilder(aContext));
  }

  @Deprecated
  public static UIHttpManagerComponent createOnAjaxContext(UIAjaxContext aContext)
  {
    // Same pattern as createOnServiceContext, with the builder taken from the Ajax context through
    // UIAjaxBridge.
    return new UIHttpManagerComponent_Internal(aContext.getSession(),UIAjaxBridge.getBuilder(aContext));
  }

  @Deprecated
  public static UIHttpManagerComponent createOnUIBeanContext(UIResponseContext aContext)
  {
    // Same pattern again, with the builder taken from the response context through
    // UIContextBridge.
    return new UIHttpManagerComponent_Internal(aContext.getSession(),UIContextBridge.getBuilder(aContext));
  }

  @Deprecated
  public static UIHttpManagerComponent createOnUILabelRendererForHierarchyContext(UILabelRendererForHierarchyContext aContext)
  {
    // The cast means only UILabelRendererForHierarchyContextImpl instances are accepted; any other
    // implementation raises ClassCastException before the builder is read.
    UILabelRendererForHierarchyContextImpl labelRendererContext=(UILabelRendererForHierarchyContextImpl)aContext;
    return new UIHttpManagerComponent_Internal(aContext.getSession(),labelRendererContext.getBuilder());
  }

  /**
   * Default constructor.
   */
  protected UIHttpManagerComponent()
  {
  }

  /**
   * This method retrieves the pure URI of the specified component (ie. without parameters).
   *
   * @return a not-<code>null</code> URI without parameters
   */
  public abstract String getURIWithoutParameters();

  /**
   * Computes and returns the URI of the specified component, with its parameters.
   * <p>
   * Use {@link #getURIBuilderWithParameters(URLBuilder)} and {@link URLBuilder#format()}.
   * 
   * @param aBaseURI
   *        URI without parameters
   * @return a not-<code>null</code> {@link String}
   */
  public String getURIWithParameters(String aBaseURI)
  {
    // Wraps the base URI in a fresh URLBuilder, appends every parameter this component knows, and
    // formats the result as a string.
    return getURIBuilderWithParameters(new URLBuilder(aBaseURI)).format();
  }

  /**
   * Computes and returns the URL builder of the specified component, with its parameters. Use this method if you need to do further modifications in the URL.
   * <p>
   * Use {@link #getHttpParameterNames()} and {@link #getHttpParameterValue(String)}.
   * 
   * @param aBaseURI
   *        URI without parameters
   * @return a not-<code>null</code> {@link URLBuilder}
   *
   * @see #getURIBuilderWithParameters()
   */
  protected URLBuilder getURIBuilderWithParameters(URLBuilder aBaseURI)
  {
    // The passed builder is modified in place and returned, so callers that reuse a builder will
    // see these parameters added to it.
    URLBuilder buffer = aBaseURI;
    // First pass writes the standard parameters, whose names come from getHttpParameterNames and
    // whose values come from getHttpParameterValue.
    Iterator<String> iter = getHttpParameterNames().iterator();
    while (iter.hasNext())
    {
      String parameterName = iter.next();
      String parameterValue = getHttpParameterValue(parameterName);
      // Parameters whose computed value is empty are skipped, so a name in the list does not
      // guarantee it shows up in the URL.
      if (!StringUtils.isEmpty(parameterValue))
      {
        buffer.addQueryParameter(parameterName, parameterValue);
      }
    }
    // Second pass writes specific parameters; their keys already carry the ebxsp_ prefix.
    for (Entry<String, String> specificParametersEntry : specificParameters.entrySet())
    {
      String parameterName = specificParametersEntry.getKey();
      String parameterValue = specificParametersEntry.getValue();
      // Whitespace-only values are dropped too: a value of "  " trims to length 0 and is not
      // added.
      if (parameterValue != null && parameterValue.trim().length() > 0)
      {
        buffer.addQueryParameter(parameterName, parameterValue);
      }
    }
    // Local parameters come last, after the standard and specific ones, and use the same
    // blank-value filter.
    for (Entry<String, String> localParametersEntry : localParameters.entrySet())
    {
      String parameterName = localParametersEntry.getKey();
      String parameterValue = localParametersEntry.getValue();
      if (parameterValue != null && parameterValue.trim().length() > 0)
      {
        buffer.addQueryParameter(parameterName, parameterValue);
      }
    }
    return buffer;
  }

  /**
   * @return a not-<code>null</code> URI with parameters.
   */
  public String getURIWithParameters()
  {
    // Uses the subclass's own URI without parameters as the base.
    return getURIWithParameters(getURIWithoutParameters());
  }

  /**
   * Use {@link #getURIBuilderWithParameters(URLBuilder)}.
   */  
  protected URLBuilder getURIBuilderWithParameters()
  {
    // Same as getURIWithParameters() but returns the builder instead of a string, so callers can
    // keep adding parameters before formatting.
    return getURIBuilderWithParameters(new URLBuilder(getURIWithoutParameters()));
  }

  /**
   * @return the URI to the dialog box of the internal user profile management,
   *         with the parameters of this component.
   * @throws IllegalArgumentException if it is not the component to configure the internal user profile.
   */
  protected String getURIToMyProfileWithParameters()
  {
    // Guards the cast below: only a component that reports itself as the internal user profile one
    // may be treated as UIHttpManagerComponent_UserProfile.
    if (!isInternalUserProfile())
    {
      throw new IllegalArgumentException();
    }
    // Swaps the base URI for the profile dialog URI, then appends the usual parameter set to it.
    return getURIWithParameters(((UIHttpManagerComponent_UserProfile)this).getURIToMyProfileWithoutParameters());
  }

  /**
   * URI parameters can be added to the base URI (for instance, <code>trackingInfo</code> parameter).<br>
   * This method provides a way to get a not-<code>null</code> list of these parameters.<br>
   * Empty or not definite parameters should not be taken into account.
   */
  public List<String> getHttpParameterNames()
  {
    // Names are added only for values that are set; getHttpParameterValue later resolves each
    // name, so every name added here must also be handled there or by inputParameters.
    List<String> names = new ArrayList<>();
    if (this.trackingInfo != null)
    {
      names.add("trackingInfo");
    }
    if (this.compareFilter != null)
    {
      names.add("compare.filter");
    }
    // inputParameters appends its own names at this point, between compare.filter and redirect,
    // which fixes their position in the generated URL.
    inputParameters.collectHttpParameterNames(names);
    // The check uses the raw stored redirect; the value written later comes from getRedirectionURI
    // and may carry an appended returnCode.
    if (!StringUtils.isEmpty(outputParameters.getRedirectionURI()))
    {
      names.add("redirect");
    }
    // Scope, closeButton and historyMode use their getters, so a subclass that overrides those
    // getters changes which names appear.
    if (this.getScope() != null)
    {
      names.add("scope");
    }
    if (this.getCloseButtonSpec() != null)
    {
      names.add("closeButton");
    }
    if (this.getHistoryMode() != null)
    {
      names.add("historyMode");
    }
    if (this.renderingMode != null)
    {
      names.add("renderingMode");
    }
    if (this.serviceDeclarationKey != null)
    {
      // This name is also read back in initFromParameterMap, so the same key round-trips through
      // URL and request.
      names.add("ebx-interaction-serviceDeclarationKey");
    }
    return names;
  }

  /**
   * For a parameter name, a value can be given.<br>
   * This method provides a way to get the value of a parameter.
   */
  public String getHttpParameterValue(String aParameterName)
  {
    // Special attributes.
    String  pNameValue=inputParameters.getHttpParameterValue(aParameterName);
    // inputParameters is asked first; any name it answers with a non-null value takes precedence
    // over the special names below.
    if (pNameValue!=null)
    {
      return pNameValue;
    }
    else if ("redirect".equals(aParameterName))
    {
      // Returns the redirect with the return code appended, not the raw stored URI.
      return getRedirectionURI();
    }
    else if ("scope".equals(aParameterName))
    {
      // Scope, closeButton and historyMode are formatted without a null check, which matches
      // getHttpParameterNames listing these names only when they are set.
      return getScope().format();
    }
    else if("closeButton".equals(aParameterName))
    {
      return getCloseButtonSpec().format();
    }
    else if("historyMode".equals(aParameterName))
    {
      return getHistoryMode().format();
    }
    else if ("trackingInfo".equals(aParameterName))
    {
      return getTrackingInfo();
    }
    else if ("compare.filter".equals(aParameterName))
    {
      return this.getCompareFilter().format();
    }
    else if ("renderingMode".equals(aParameterName))
    {
      // Uses toParsableString so the value can be read back by UIRenderingMode.parse in
      // initFromParameterMap.
      return this.renderingMode.toParsableString();
    }
    else if ("ebx-interaction-serviceDeclarationKey".equals(aParameterName))
    {
      // Unlike the other branches, this one checks for null itself, so asking for this name with
      // no key set returns null.
      if (this.serviceDeclarationKey == null)
      {
        return null;
      }
      return this.serviceDeclarationKey.format();
    }
    // Unknown names, including local and specific ones, resolve to null here; those are written
    // from their own maps instead.
    return null;
  }

  /**
   * Initializes the component with the passed <code>request</code> parameters.
   * 
   */
  public final void initFromHttpRequest(HttpServletRequest request) throws IllegalArgumentException
  {
    // Public entry point without a service manager; the package-level overload also clears the
    // state before parsing.
    this.initFromHttpRequest(request, null);
  }

  final void initFromHttpRequest(HttpServletRequest request, UsdServiceManager aServiceManagerOrNull) throws IllegalArgumentException
  {
    // Clearing first ensures values from an earlier request do not leak into this one, including
    // specific and local parameter maps.
    this.resetAll();
    // Converts the request into a mutable name-to-value map; entries are removed from it as they
    // are consumed below.
    Map<String, String> parameterMap = HttpRequestParameterHelper.getParameterMap(request);
    this.initFromParameterMap(parameterMap, request, aServiceManagerOrNull);
  }

  /**
   * Initializes the component with a map of {@link java.lang.String} parameters.
   * 
   * @return an empty result if the initialization is going well, an error result in case of error
   */
  protected final ValidationReport initFromParameterMap(Map<String, String> parameterMap, HttpServletRequest request, UsdServiceManager aServiceManagerOrNull)
  {
    ValidationResult initValidation = new ValidationResultImpl();
    // inputParameters reads its share of the map first, so the selection spec is filled before
    // checkXPath inspects it.
    this.inputParameters.initFromParameterMap(parameterMap, aServiceManagerOrNull);

    // Throws IllegalArgumentException if the selected node path is relative; empty or missing
    // paths are accepted.
    this.checkXPath();

    // Special attributes.

    // redirectionURI used in case of external component
    String redirect = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("redirect", parameterMap);
    // Only a non-empty redirect overwrites the output redirect; resetAll has already cleared it.
    if (!StringUtils.isEmpty(redirect))
    {
      this.outputParameters.setRedirectionURI(redirect);
    }

    // Compare filter parsing follows the pattern used for every special parameter below: parse,
    // and on failure rethrow without a request or warn with one.
    String formatedCompareFilter = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("compare.filter", parameterMap);
    if (!StringUtils.isEmpty(formatedCompareFilter))
    {
      CompareFilter compareFilterInRequest = null;
      try
      {
        compareFilterInRequest = CompareFilter.parse(formatedCompareFilter);
        this.setCompareFilter(compareFilterInRequest);
      }
      catch (IllegalArgumentException e)
      {
        // Without a request there is nothing to report through, so the parse error propagates to
        // the caller.
        if (request == null)
        {
          throw e; // cannot log
        }
        else
        {
          // With a request, the bad value is reported through frontEndWarn and the compare filter
          // stays at whatever it was, null after resetAll.
          VM.log
                .frontEndWarn("Unknown compareFilter parameter value: " + formatedCompareFilter, request);
        }
      }
    }

    // Assigned unconditionally, so a missing trackingInfo parameter leaves the field null.
    this.trackingInfo = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("trackingInfo", parameterMap);
    String renderingModeString = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("renderingMode", parameterMap);
    // There is no try/catch here, so an unparsable renderingMode value reaches the caller whether
    // or not a request is present.
    if (renderingModeString != null)
    {
      this.renderingMode = UIRenderingMode.parse(renderingModeString);
    }

    String formatedScope = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("scope", parameterMap);
    if (!StringUtils.isEmpty(formatedScope))
    {
      Scope scopeInRequest = null;
      try
      {
        scopeInRequest = Scope.parse(formatedScope);
        // When a perspective is selected, only FULL and DATA scopes are accepted; for example
        // scope=node becomes FULL and an ERROR message naming the node scope is added to the
        // returned report.
        if(this.inputParameters.getSelectionSpec().isPerspectiveSelected() && scopeInRequest != null && !scopeInRequest.isFull() && !scopeInRequest.isData())
        {
          UserMessage error = RulesMessages.get_WebComponent_Init_Perspective_ScopeNotSupported(scopeInRequest.getLabel());
          // The label is read before the replacement so the message names the scope the caller
          // asked for, not FULL.
          scopeInRequest = Scope.FULL;
          error.setSeverity(Severity.ERROR);
          initValidation.addMessage(error);
        }
        // Reached for valid scopes and for the replaced FULL scope alike, so a perspective request
        // never ends with an unsupported scope stored.
        this.setScope(scopeInRequest);
      }
      catch (IllegalArgumentException e)
      {
        if (request == null)
        {
          throw e; // cannot log
        }
        else
        {
        VM.log
              .frontEndWarn("Unknown scope parameter value: " + formatedScope, request);
        }
      }
    }

    String formatedHybridScope = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("hybridScope", parameterMap);
    if (!StringUtils.isEmpty(formatedHybridScope))
    {
      try
      {
        Scope hybridScopeInRequest = Scope.parse(formatedHybridScope);
        // Stored directly in the field; no perspective check applies to the hybrid scope.
        this.hybridScope = hybridScopeInRequest;
      }
      catch (IllegalArgumentException e)
      {
        if (request == null)
        {
          throw e; // cannot log
        }
        else
        {
          VM.log
              .frontEndWarn("Unknown hybrid scope parameter value: " + formatedHybridScope, request);
        }
      }
    }

    String formatedDisplayMode = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("ebx_displayMode", parameterMap);
    if (!StringUtils.isEmpty(formatedDisplayMode))
    {
      try
      {
        // Parsed with UIDisplayMode.valueOf, so the text must match a constant name exactly; the
        // request parameter is ebx_displayMode.
        this.displayMode = UIDisplayMode.valueOf(formatedDisplayMode);
      }
      catch (IllegalArgumentException e)
      {
        if (request == null)
        {
          throw e; // cannot log
        }
        else
        {
        VM.log
              .frontEndWarn("Unknown display mode parameter value: " + formatedDisplayMode, request);
        }
      }
    }

    // With no request there is no attribute to read, so the flag is forced to false.
    if (request == null)
    {
      this.isNoNewUIIFrame = false;
    }
    else
    {
      // True only if the EBX_NO_NEW_UI_IFRAME attribute is the String "true"; a Boolean attribute
      // or any other text leaves it false.
      this.isNoNewUIIFrame = Boolean.TRUE.toString().equals(request.getAttribute("EBX_NO_NEW_UI_IFRAME"));
    }
    
    // CloseButtonSpec.parse accepts only "logout" and "cross"; other text follows the same
    // rethrow-or-warn rule as scope.
    String formatedCloseButtonSpec = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("closeButton", parameterMap);
    if(!StringUtils.isEmpty(formatedCloseButtonSpec))
    {
      CloseButtonSpec closeButtonSpecInRequest = null;
      try
      {
        closeButtonSpecInRequest = CloseButtonSpec.parse(formatedCloseButtonSpec);
        this.setCloseButtonSpec(closeButtonSpecInRequest);
      }
      catch (IllegalArgumentException e)
      {
        if (request == null)
        {
          throw e; // cannot log
        }
        else
        {
        VM.log
              .frontEndWarn("Unknown closeButton parameter value: " + formatedCloseButtonSpec, request);
        }
      }
    }
    
    // History mode text goes through HvmHistoryMode.parse with the same rethrow-or-warn rule.
    String formatedHistoryMode = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("historyMode", parameterMap);
    if(!StringUtils.isEmpty(formatedHistoryMode))
    {
      HvmHistoryMode historyModeInRequest = null;
      try
      {
        historyModeInRequest = HvmHistoryMode.parse(formatedHistoryMode);
        this.setHistoryMode(historyModeInRequest);
      }
      catch (IllegalArgumentException e)
      {
        if (request == null)
        {
          throw e; // cannot log
        }
        else
        {
        VM.log
              .frontEndWarn("Unknown history mode parameter value: " + formatedHistoryMode, request);
        }
      }
    }
    
    String serviceDeclarationKeyString = HttpRequestParameterHelper.getParameterValueAndRemoveFromMap("ebx-interaction-serviceDeclarationKey", parameterMap);
    if (!StringUtils.isEmpty(serviceDeclarationKeyString))
    {
      // Parsed without a try/catch, so a malformed key propagates to the caller.
      this.serviceDeclarationKey = JBSServiceDeclarationKey.parse(serviceDeclarationKeyString);
    }

    // Copy all remaining parameters in the specific or local parameters
    for (Entry<String, String> parameterMapEntry : parameterMap.entrySet())
    {
      // By now every consumed special parameter has been removed, so this loop sees only the
      // leftovers.
      String parameterName = parameterMapEntry.getKey();
      String parameterValue = HttpRequestParameterHelper.getParameterValue(parameterMapEntry);
      // A leftover such as ebxsp_color is kept as a specific parameter, while a leftover such as
      // color goes to localParameters unchanged.
      if (isSpecificParameter(parameterName))
      {
        this.addSpecificParameter(parameterName, parameterValue);
      }
      else
      {
        // Local values are stored as given, even blank ones; blanks are filtered later when URLs
        // are built.
        this.localParameters.put(parameterName, parameterValue);
      }
    }

    // Empty unless the perspective scope rule above added an error; parse failures are logged or
    // thrown, never added to this report.
    return initValidation;
  }
  
  /**
   * A method that puts all the member fields into the passed {@link Interaction}. <b>Internal use.</b>
   */
  protected void populateInteraction(Interaction anInteraction)
  {
    // The interaction key is set before the parameters, and the parameter map is built fresh for
    // each call.
    anInteraction.setInteractionKey(this.getInteractionKey());
    InteractionHelper.ParametersMap map=new InteractionHelper.ParametersMap();
    // Fills the map from the getters, so overridden getters in subclasses influence what the
    // interaction receives.
    populateParametersMap(map);
    anInteraction.setInputParameters(map); 
  }
  
  /** A method that puts all the member fields into the passed {@link InteractionHelper.ParametersMap}. */
  private void populateParametersMap(InteractionHelper.ParametersMap map)
  {
    // Every entry below is written only when its value is non-null, so the map holds only what was
    // set.
    if(this.getService()!=null)
    {
      map.setVariableString("service",this.getService().format());
    }

    HomeKey managerParameter_HomeKey=this.getHomeKey();
    if (managerParameter_HomeKey!=null)
    {
      // A branch key is stored under "branch" and a snapshot key under "version", both with the
      // home key's name as value.
      if (managerParameter_HomeKey.isBranch())
      {
        map.setVariableString("branch",managerParameter_HomeKey.getName());
      }
      else 
      {
        map.setVariableString("version",managerParameter_HomeKey.getName());
      }
    }
    // Locale is written with Locale.toString, for example Locale.FRANCE becomes "fr_FR".
    if (this.getLocale()!=null)
    {
      map.setVariableString("locale",this.getLocale().toString());
    }
    if(this.inputParameters.getDensity()!=null)
    {
      // Density uses its constant name.
      map.setVariableString("density",this.inputParameters.getDensity().name());
    }
    if (this.getUserLogin()!=null)
    {
      // The login key comes from UIHttpConstants rather than a literal, and the password is never
      // put into this map.
      map.setVariableString(UIHttpConstants.USER_PNAME.getName(),this.getUserLogin());
    }
    if (this.getRedirectionURI()!=null)
    {
      // Uses getRedirectionURI, so the value already includes the returnCode when one is set.
      map.setVariableString("redirect",this.getRedirectionURI());
    }
    if (this.getScope()!=null)
    {
      map.setVariableString("scope",this.getScope().format());
    }
    if (this.getTrackingInfo()!=null)
    {
      map.setVariableString("trackingInfo",this.getTrackingInfo());
    }
    if (this.getViewPublication()!=null)
    {
      map.setVariableString("viewPublication",this.getViewPublication());
    }
    if (this.getDisableAutoComplete()!=null)
    {
      map.setVariableString("disableAutoComplete",this.getDisableAutoComplete().toString());
    }
    if (this.getCloseButtonSpec()!=null)
    {
      map.setVariableString("closeButton",this.getCloseButtonSpec().format());
    }
    if (this.getHistoryMode()!=null)
    {
      // History mode is written with getName here, while URLs use format; both must stay readable
      // by whatever consumes each form.
      map.setVariableString("historyMode",this.getHistoryMode().getName());
    }
    if (this.getInstanceReference()!=null)
    {
      // Dataset reference and xpath are written separately, so the receiver rebuilds the selection
      // from instance plus xpath.
      map.setVariableString("instance",this.getInstanceReference().getStringName());
    }
    if (this.getXPathString()!=null)
    {
      map.setVariableString("xpath",this.getXPathString());
    }
    // Add local parameters
    for (Entry<String, String> localParametersEntry : localParameters.entrySet())
    {
      // Local parameters are written after the standard entries, using the same setVariableString
      // call.
      String name = localParametersEntry.getKey();
      map.setVariableString(name, localParametersEntry.getValue());
    }
    // Case specific to compare (instance to compare with part)
    HesSelectionSpec selectorForCompare = this.inputParameters.getSelectorForCompare();
    // All compare entries, compare.filter included, are written only when a compare selector
    // exists; a compare filter set without a selector is left out of the map.
    if (selectorForCompare != null)
    {
      if (this.getCompareFilter()!=null)
      {
        map.setVariableString("compare.filter",this.getCompareFilter().format());
      }
      // The compare home follows the same branch/version split as the main home, under
      // compare.branch or compare.version.
      HomeKey managerParameter_HomeKeyToCompareWith=this.getHomeKeyToCompareWith();
      if (managerParameter_HomeKeyToCompareWith!=null)
      {
        if (managerParameter_HomeKeyToCompareWith.isBranch())
        {
          map.setVariableString("compare.branch",managerParameter_HomeKeyToCompareWith.getName());
        }
        else 
        {
          map.setVariableString("compare.version",managerParameter_HomeKeyToCompareWith.getName());
        }
      }
      if (this.getInstanceReferenceToCompareWith()!=null)
      {
        map.setVariableString("compare.instance",this.getInstanceReferenceToCompareWith().getStringName());
      }
      if (this.getXPathStringToCompareWith()!=null)
      {
        map.setVariableString("compare.xpath",this.getXPathStringToCompareWith());
      }
    }
      
    
  }

  private void resetAll()
  {
    // Clears both parameter holders, the rendering mode, tracking info, compare filter, service
    // key and both parameter maps.
    this.inputParameters.reset();
    this.outputParameters.reset();
    this.renderingMode = null;
    this.trackingInfo = null;
    this.compareFilter = null;
    this.serviceDeclarationKey = null;

    this.specificParameters.clear();
    this.localParameters.clear();
  }

  /**
   * Resets the input parameters.
   */
  protected void resetInputParameters()
  {
    // Clears only inputParameters; output parameters, scope and the parameter maps are kept.
    this.inputParameters.reset();
  }

  /**
   * @return <code>true</code> if this component is an external webcomponent
   */
  @EBXAddonAPI
  protected abstract boolean isExternal();

  /**
   * @return <code>true</code> if this component is a internal user profile management component
   */
  @EBXAddonAPI
  protected abstract boolean isInternalUserProfile();

  /**
   * @return the user in case this manager component needs login
   */
  public String getUserLogin()
  {
    // Reads from inputParameters, so values set by initFromHttpRequest and by setUserLoginPassword
    // share one place.
    return this.inputParameters.getUserLogin();
  }

  /**
   * @return the user password in case this manager component needs login
   */
  public String getUserPassword()
  {
    // Same storage as the login; the password is read only through this getter in the code shown
    // here.
    return this.inputParameters.getUserPassword();
  }

  /**
   * Defines the login and password parameters to use if this new UI is embedded in another application requiring authentication.
   *
   * @param userLogin
   *        may be <code>null</code>
   * @param userPassword
   *        may be <code>null</code>
   * 
   * @see com.valbenia.ui.selection.HomeSelection
   */
  public void setUserLoginPassword(String userLogin, String userPassword)
  {
    // Both values are overwritten together, so passing null for one clears it.
    this.inputParameters.setUserLogin(userLogin);
    this.inputParameters.setUserPassword(userPassword);
  }

  public HomeKey getHomeKey()
  {
    // Selection getters read the selection spec inside inputParameters, the same object filled
    // from requests and by select.
    return this.inputParameters.getSelectionSpec().getHomeKey();
  }

  /**
   * @return the instance reference or <code>null</code> if the tree is displayed
   */
  public AdaptationReference getInstanceReference()
  {
    // The instance reference comes from the same selection spec that select fills.
    return this.inputParameters.getSelectionSpec().getInstanceReference();
  }

  public String getXPathString()
  {
    // Returns the xpath text held by the selection spec; nothing is formatted or checked on read.
    return this.inputParameters.getSelectionSpec().getXPath();
  }

  /**
   * Defines the home to view.
   * 
   * @param aDataSpaceOrSnapshotKey
   *        a not-<code>null</code> {@link HomeKey}
   * 
   * @see com.valbenia.ui.selection.HomeSelection
   */
  public void selectHome(HomeKey aDataSpaceOrSnapshotKey)
  {
    // Selecting a home clears any dataset and xpath by passing nulls to the string overload.
    this.select(aDataSpaceOrSnapshotKey, null, (String) null);
  }

  /**
   * Defines the instance to view.
   * 
   * @param aDataSpaceOrSnapshotKey
   *        a not-<code>null</code> {@link HomeKey}
   * @param aDataSetReference
   *        a not-<code>null</code> {@link AdaptationName}
   * 
   * @see com.valbenia.ui.selection.HomeSelection
   */
  public void selectInstance(HomeKey aDataSpaceOrSnapshotKey, AdaptationName aDataSetReference)
  {
    // Checked here because the underlying select does not check it, and a dataset selection
    // without a dataset would be meaningless.
    if (aDataSetReference == null)
    {
      throw new IllegalArgumentException("The dataset reference specified as argument is null.");
    }
    this.select(aDataSpaceOrSnapshotKey, aDataSetReference, (String) null);
  }

  /**
   * Defines the record or record table to view.
   * 
   * @param aDataSpaceOrSnapshotKey
   *        a not-<code>null</code> {@link HomeKey}
   * @param aDataSetReference
   *        a not-<code>null</code> {@link AdaptationName}
   * @param aPath
   *        a not-<code>null</code> {@link Path}
   */
  public void select(HomeKey aDataSpaceOrSnapshotKey, AdaptationName aDataSetReference, Path aPath)
  {
    if (aDataSetReference == null)
    {
      throw new IllegalArgumentException("Instance reference specified is null.");
    }

    // A null path becomes a null xpath, which selects the whole dataset; otherwise the path's
    // formatted text is used.
    String xpath = (aPath == null ? null : aPath.format());

    this.select(aDataSpaceOrSnapshotKey, aDataSetReference, xpath);
  }

  /**
   * Defines the record or record table to view.
   * 
   * @param aDataSpaceOrSnapshotKey
   *        a not-<code>null</code> {@link HomeKey}
   * @param aDataSetReference
   *        a not-<code>null</code> {@link AdaptationName}
   * @param aXPathExpression
   *        a not-<code>null</code> {@link String}
   * @throws IllegalArgumentException
   *         if the xPath is relative
   */
  public void select(HomeKey aDataSpaceOrSnapshotKey, AdaptationName aDataSetReference, String aXPathExpression) throws IllegalArgumentException
  {
    // The xpath is checked before the selection spec changes, so a relative path throws and leaves
    // the previous selection intact.
    checkXPath(aXPathExpression);
    // Home, dataset and xpath are replaced together by the selection spec.
    this.inputParameters.getSelectionSpec().select(aDataSpaceOrSnapshotKey, aDataSetReference, aXPathExpression);
  }

  /**
   * Defines the dataspace or snapshot to view.
   * 
   * @param aDataSpaceOrSnapshot
   *        a not-<code>null</code> {@link AdaptationHome}
   * 
   * @see com.valbenia.ui.selection.HomeSelection
   */
  public void selectHome(AdaptationHome aDataSpaceOrSnapshot)
  {
    // A null home is rejected here because getKey would otherwise be called on null.
    if (aDataSpaceOrSnapshot == null)
    {
      throw new IllegalArgumentException("The dataspace or snapshot specified as argument is null.");
    }
    else
    {
      // Only the key is kept, so the component does not hold onto the AdaptationHome object.
      this.selectHome(aDataSpaceOrSnapshot.getKey());
    }
  }

  /**
   * Defines the instance or occurrence to view.
   * 
   * @param aDataSetOrRecord
   *        a not-<code>null</code> {@link Adaptation}
   * 
   * @see com.valbenia.ui.selection.HomeSelection
   */
  public void selectInstanceOrOccurrence(Adaptation aDataSetOrRecord)
  {
    // No node and no predicate, so a dataset is selected as a whole and a record by its own xpath.
    this.selectNode(aDataSetOrRecord, null);
  }

  /**
   * Defines the instance or occurrence to view with a predicate.
   * 
   * @param aDataSetOrRecord
   *        a not-<code>null</code> {@link Adaptation}
   * @param aPredicate
   *        the XPath predicate for a table, may be <code>null</code>
   */
  public void selectInstanceOrOccurrenceWithPredicate(Adaptation aDataSetOrRecord, String aPredicate)
  {
    // The predicate is applied by selectNode, where it affects table nodes and records
    // differently.
    this.selectNode(aDataSetOrRecord, null, aPredicate);
  }

  /**
   * Defines the node to view.
   * 
   * @param aDataSetOrRecord
   *        a not-<code>null</code> {@link Adaptation}
   * @param aNode
   *        a {@link Path}
   * 
   * @see com.valbenia.ui.selection.HomeSelection
   */
  public void selectNode(Adaptation aDataSetOrRecord, Path aNode)
  {
    // No predicate is passed, so the node path alone decides the selection.
    this.selectNode(aDataSetOrRecord, aNode, null);
  }

  /**
   * Defines the node to view with an optional predicate.
   * 
   * @param aDataSetOrRecord
   *        a not-<code>null</code> {@link Adaptation}
   * @param aNode
   *        a {@link Path}
   * @param aPredicate
   *        optional, may be <code>null</code>
   * 
   * @see com.valbenia.ui.selection.HomeSelection
   */
  public void selectNode(Adaptation aDataSetOrRecord, Path aNode, String aPredicate)
  {
    if (aDataSetOrRecord == null)
    {
      throw new IllegalArgumentException("The dataset or record specified is null.");
    }

    // Two cases: a dataset, where aNode is a path inside its schema, and a record, where the
    // record's own xpath is the starting point.
    if (aDataSetOrRecord.isSchemaInstance())
    {
      String xpath = null;
      if (aNode != null)
      {
        xpath = aNode.format();
        // Checked before the schema lookup so relative node paths throw early.
        this.checkXPath(xpath);
        // The schema lookup decides whether the predicate may be attached: only table nodes take
        // one.
        SchemaNode targetNode = aDataSetOrRecord.getSchemaNode().getNode(aNode);
        if (targetNode != null && targetNode.isTableNode())
        {
          // A null or whitespace-only predicate is ignored; for example node /root/Products with
          // predicate "id='1'" yields /root/Products[id='1'].
          if (aPredicate != null && aPredicate.trim().length() > 0)
          {
            xpath = xpath + "[" + aPredicate + "]";
          }
        }
      }
      // The dataset's own home key and name are used, so the selection stays inside that dataset.
      this.select(aDataSetOrRecord.getHome().getKey(), aDataSetOrRecord.getAdaptationName(), xpath);
    }
    else
    {
      // aDataSetOrRecord.isOccurrence()
      String xpath = aDataSetOrRecord.toXPathExpression();
      // Any non-null predicate, even blank, is passed to XPathUtils.addPredicate, unlike the
      // dataset branch above.
      if (aPredicate != null)
      {
        xpath = XPathUtils.addPredicate(xpath, aPredicate);
      }
      if (aNode != null)
      {
        // The node path is appended after the predicate, so it points into the selected record
        // rather than filtering it.
        xpath = xpath + aNode.format();
      }
      // The dataset comes from the record's container, because a record has no dataset name of its
      // own to select.
      Adaptation instance = aDataSetOrRecord.getContainer();
      this.select(instance.getHome().getKey(), instance.getAdaptationName(), xpath);
    }
  }

  /**
   * Defines the workflow view to open.
   * 
   * @param aWorkflowView the workflow view to display
   */
  public final void selectWorkflowView(WorkflowView aWorkflowView)
  {
    // Opening a workflow view switches the service to WORKFLOW as well, so callers need not set it
    // separately.
    this.setService(ServiceKey.WORKFLOW);
    this.inputParameters.setWorkflowView(aWorkflowView);
  }

  /**
   * Selects the perspective with its name to view.
   */
  public final void selectPerspective(String aPerspectiveName)
  {
    // Only the name is stored; selectPerspectiveAction also sets the action name, which is why the
    // two calls run in that order there.
    this.inputParameters.setPerspectiveName(aPerspectiveName);
  }

  /**
   * Opens the Perspective with an action.
   */
  public final void selectPerspectiveAction(String aPerspectiveName, String aPerspectiveActionName)
  {
    // The action name goes through the private setter, so outside callers can set it only together
    // with a perspective name.
    this.selectPerspective(aPerspectiveName);
    this.setPerspectiveActionName(aPerspectiveActionName);

  }

  /**
   * Sets the first call display mode of the screen.
   * 
   * @param aFirstCallDisplay non <code>null</code>
   */
  public final void setFirstCallDisplay(FirstCallDisplay aFirstCallDisplay)
  {
    // A null predicate is passed, so no record predicate goes with this display mode.
    this.inputParameters.setFirstCallDisplay(null, aFirstCallDisplay);
  }
  
  /**
   * Sets the first call display mode of the screen in record (inspection) mode. 
   *
   * @param aFirstCallDisplayPredicate the xpath predicate.
   */
  public final void setFirstCallDisplayRecord(String aFirstCallDisplayPredicate)
  {
    // The predicate selects the record to inspect and the mode is fixed to record.
    this.inputParameters.setFirstCallDisplay(aFirstCallDisplayPredicate,FirstCallDisplay.record);
  }
  
  /**
   * Sets the first call display mode of the screen in view mode with an hierarchy displayed and expanded. 
   */
  public final void setFirstCallDisplayHierarchyExpanded()
  {
    // The boolean overload marks the hierarchy as expanded; the mode is fixed to view.
    this.inputParameters.setFirstCallDisplay(true,FirstCallDisplay.view);  
  }

  /**
   * Selects work item to view.
   *
   * @param shouldTakeAndStart
   *        <code>true</code> if the work item has to be taken and started
   * @param aWorkItemKey
   *        the available work item's key, not <code>null</code>
   */
  public final void selectWorkItem(boolean shouldTakeAndStart, WorkItemKey aWorkItemKey)
  {
    if (aWorkItemKey == null)
    {
      throw new IllegalArgumentException("The work item key must not be null.");
    }

    // The work item is located by the predicate its key supplies, which becomes the record
    // predicate of the selection.
    String workItemPredicate = aWorkItemKey.getXPathPredicate();
    this.setPredicate(workItemPredicate);
    this.setService(ServiceKey.WORKFLOW);
    // Whether the item is taken and started is stored apart from the selection and read back
    // through isStartingWorkItem.
    this.setStartingWorkItem(shouldTakeAndStart);
    // The inbox view is forced, overriding any workflow view selected earlier.
    this.inputParameters.setWorkflowView(WorkflowView.INBOX);
  }

  protected void setStartingWorkItem(boolean shouldTakeAndStart)
  {
    this.inputParameters.setStartWorkItem(shouldTakeAndStart);
  }

  /**
   * Selects work item for supervision in monitoring view.
   * 
   * @param aWorkItemKey
   *        the work item's key, not <code>null</code>
   */
  public final void selectWorkItemInMonitoring(WorkItemKey aWorkItemKey)
  {
    if (aWorkItemKey == null)
    {
      throw new IllegalArgumentException("The work item key must not be null");
    }

    // Same predicate and service set-up as selectWorkItem, but with the work items monitoring view
    // and no start flag.
    String workItemPredicate = aWorkItemKey.getXPathPredicate();
    this.setPredicate(workItemPredicate);
    this.setService(ServiceKey.WORKFLOW);
    this.inputParameters.setWorkflowView(WorkflowView.MONITORING_WORKITEMS);
  }

  protected boolean isStartingWorkItem()
  {
    return this.inputParameters.isStartingWorkItem();
  }

  public ServiceKey getService()
  {
    return this.inputParameters.getSelectionSpec().getService();
  }

  public void setService(ServiceKey aServiceKey)
  {
    this.inputParameters.getSelectionSpec().setService(aServiceKey);
  }

  public CompareFilter getCompareFilter()
  {
    // Read by getHttpParameterNames, getHttpParameterValue and populateParametersMap; null means
    // no compare filter is sent.
    return this.compareFilter;
  }

  public void setCompareFilter(CompareFilter compareFilter)
  {
    this.compareFilter = compareFilter;
  }

  /**
   * @return defines the scope of this component
   */
  public Scope getScope()
  {
    // Scope is held on this class, not in inputParameters, so resetInputParameters leaves it
    // untouched.
    return this.scope;
  }

  /**
   * @return the hybrid scope, or the scope of this component if no hybrid scope is defined
   */
  Scope getHybridScope()
  {
    // Example: with scope DATA and no hybridScope parameter, this returns DATA; with
    // hybridScope=full it returns FULL whatever the scope is.
    return this.hybridScope==null?this.scope:this.hybridScope;
  }

  /**
   * @return defines the display mode of this component
   */
  UIDisplayMode getDisplayMode()
  {
    return this.displayMode;
  }
  
  /**
   * @return true if the iframe has to be displayed in the old UI.
   */
  boolean isNoNewUIIFrame()
  {
    // Set only by initFromParameterMap from the request attribute.
    return this.isNoNewUIIFrame;
  }

  public void setScope(Scope scope)
  {
    // No perspective check happens here; the FULL/DATA rule for perspectives applies only while
    // parsing a request.
    this.scope = scope;
  }

  /**
   * Sets the record or record table to use.
   */
  protected void setXPath(String anXPath)
  {
    // Stores the text as given, without the relative-path check that select performs.
    this.inputParameters.getSelectionSpec().setXPath(anXPath);
  }

  /**
   * @return the behavior of the close button, may be <code>null</code>
   *         
   * @see CloseButtonSpec
   * 
   */
  public CloseButtonSpec getCloseButtonSpec()
  {
    // When null, closeButton is neither listed in URL parameters nor written into interaction
    // maps.
    return closeButtonSpec;
  }

  /**
   * Sets the behavior of the close button in an external component.
   * 
   * @param closeButtonSpec close button specification, may be <code>null</code>.
   * 
   * @see CloseButtonSpec
   */
  public void setCloseButtonSpec(CloseButtonSpec closeButtonSpec)
  {
    this.closeButtonSpec = closeButtonSpec;
  }

  /**
   * Defines the forward and backward behavior of the iframe navigation.
   * 
   * @return the history mode, may be <code>null</code>
   */
  protected HvmHistoryMode getHistoryMode()
  {
    // Null means no historyMode parameter is emitted.
    return historyMode;
  }

  /**
   * Sets the forward and backward behavior of the iframe navigation.
   * 
   * @param historyMode the history mode.
   */
  protected void setHistoryMode(HvmHistoryMode historyMode)
  {
    this.historyMode = historyMode;
  }

  /**
   * Sets the content type of the selected instance.
   */
  protected void setContentType(CfContentType contentType)
  {
    // The content type goes on the main selection spec, read directly from the field rather than
    // through its getter.
    this.inputParameters.selectionSpec.setInstanceContentType(contentType);
  }

  /**
   * Sets the content type of the instance of the second selection in compare.
   */
  protected void setContentTypeToCompareWith(CfContentType contentType)
  {
    // Targets the compare selector, the second selection shown in compare panes.
    this.inputParameters.selectorForCompare.setInstanceContentType(contentType);
  }

  /**
   *
   * @return the redirection URL. Once the manager has finished its job, the
   *         browser is redirected to this URL if defined.<br>
   *         This attribute is only useful with external components.
   */
  public String getRedirectionURI()
  {
    // An empty stored value is reported as null, so callers can use a null check alone.
    String redirectionURI = this.outputParameters.getRedirectionURI();
    if (StringUtils.isEmpty(redirectionURI))
    {
      return null;
    }
    else
    {
      // appends the return code if necessary
      UIHttpManagerComponentReturnCode returnCode = this.outputParameters.getReturnCode();
      // Without a return code the stored URI is returned unchanged.
      if (returnCode != null)
      {
        String formattedReturnCode = returnCode.format();
        // The separator depends on whether a query already exists: "/back?x=1" becomes
        // "/back?x=1&returnCode=…", while "/done" becomes "/done?returnCode=…"; name and value are
        // both query-encoded.
        if (redirectionURI.indexOf('?') != -1)
        {
          // then just add the parameter returnCode=formattedReturnCode
          return redirectionURI + "&" + URLUtils.encodeQueryParam("returnCode") + "=" + URLUtils.encodeQueryParam(formattedReturnCode);
        }
        else
        {
          return redirectionURI + "?" + URLUtils.encodeQueryParam("returnCode") + "=" + URLUtils.encodeQueryParam(formattedReturnCode);
        }
      }
      else
      {
        return redirectionURI;
      }
    }
  }

  /**
   * Once the manager has finished its job, the browser is redirected to the determined URL.<br>
   * This attribute is only useful with external components.
   * 
   * @param redirectionUrl
   *        may be <code>null</code>
   */
  public void setRedirectionURI(String redirectionUrl)
  {
    // The raw value is stored; the return code is appended only when it is read through
    // getRedirectionURI.
    this.outputParameters.setRedirectionURI(redirectionUrl);
  }

  /**
   * This parameter can be used by an external component to track back its location on the redirect url.
   * 
   * @return a text info which is returned in the redirect url if defined. May return <code>null</code>.
   */
  public String getTrackingInfo()
  {
    return this.trackingInfo;
  }

  /**
   * This parameter can be used by an external component to track back its location on the redirect url.<br>
   * The tracking info if defined is used in the redirect url.
   * 
   * @param trackingInfo
   *        may be <code>null</code>
   */
  public void setTrackingInfo(String trackingInfo)
  {
    // Written into URLs and interaction maps when non-null; initFromParameterMap overwrites it
    // from each request.
    this.trackingInfo = trackingInfo;
  }

  /**
   * @return the type of call (synchronous/asynchronous) for dedicated screens based on services
   */
  protected UsdServiceCallMode getServiceMode()
  {
    // Stored in the selection spec alongside the service key it qualifies.
    return this.inputParameters.getSelectionSpec().getServiceMode();
  }

  /**
   * Defines the mode of call (synchronous/asynchronous) for dedicated screens based on services.
   * 
   * @param aMode
   *        a {@link UsdServiceCallMode}
   */
  protected void setServiceMode(UsdServiceCallMode aMode)
  {
    this.inputParameters.getSelectionSpec().setServiceMode(aMode);
  }

  /**
   * @return the locale of the HTTP request
   */
  public Locale getLocale()
  {
    return this.inputParameters.getLocale();
  }

  /**
   * Defines the locale to be used in the management component.
   * 
   * @param locale
   *        may be <code>null</code>
   */
  public void setLocale(Locale locale)
  {
    // Null clears the locale, which also keeps it out of interaction maps.
    this.inputParameters.setLocale(locale);
  }

  protected void setHomeKey(HomeKey aDataSpaceOrSnapshotKey)
  {
    // Sets only the home key, leaving any dataset and xpath already selected unchanged, unlike
    // select.
    this.inputParameters.getSelectionSpec().setHomeKey(aDataSpaceOrSnapshotKey);
  }

  protected void setHriPath(MemberPath hierarchyNodePath)
  {
    this.inputParameters.getSelectionSpec().setHriNodePath(hierarchyNodePath);
  }

  /**
   * Defines the return code to redirect to the URL passed in the redirect parameter.
   * 
   * @param returnCode
   *        a {@link UIHttpManagerComponentReturnCode}
   */
  protected void setReturnCode(UIHttpManagerComponentReturnCode returnCode)
  {
    // Read back only through getRedirectionURI, which appends it to the redirect.
    this.outputParameters.setReturnCode(returnCode);
  }

  // Parameters for compare

  /**
   * Selects the data to compare to the current selection.<br>
   * Selects the record or table on the right panel of the compare screen.
   * 
   * @param homeOnRightKey
   *        a {@link HomeKey}, may be <code>null</code>
   * @param instanceOnRight
   *        may be <code>null</code>
   * @param tableOrOccurrenceOnRight
   *        may be <code>null</code>
   */
  public void compareSelectionWithEntity(HomeKey homeOnRightKey, AdaptationName instanceOnRight, String tableOrOccurrenceOnRight)
  {
    // Setting a compare target also switches the service to COMPARE, so one call is enough to open
    // a compare screen.
    this.setService(ServiceKey.COMPARE);
    // All three right-hand values may be null; they fill the compare selector, which
    // populateParametersMap writes under the compare.* names.
    this.inputParameters.getSelectorForCompare().select(homeOnRightKey, instanceOnRight, tableOrOccurrenceOnRight);
  }

  /**
   * @return the {@link HomeKey} used in the second selection. Only used in <code>compare</code> panes.
   */
  public HomeKey getHomeKeyToCompareWith()
  {
    // Reads from the compare selector; like the two getters below, it is set only through
    // compareSelectionWithEntity or request parsing.
    return this.inputParameters.getSelectorForCompare().getHomeKey();
  }

  /**
   * @return the instance to compare with. Only used in <code>compare</code> panes.
   */
  public AdaptationReference getInstanceReferenceToCompareWith()
  {
    return this.inputParameters.getSelectorForCompare().getInstanceReference();
  }

  /**
   * @return the instance xpath to compare with. Only used in <code>compare</code> panes.
   */
  public String getXPathStringToCompareWith()
  {
    return this.inputParameters.getSelectorForCompare().getXPath();
  }

  // Access to ViewPublicationName and Predicate

  /**
   * @return the used view, or <code>null</code> if none is set.
   */
  public String getViewPublication()
  {
    // The view name is stored as ViewPublicationName and formatted on each read; null means no
    // view is selected.
    ViewPublicationName viewPublicationName = this.inputParameters.getSelectionSpec().getViewPublication();
    if (viewPublicationName != null)
    {
      return viewPublicationName.format();
    }
    else
    {
      return null;
    }
  }

  /**
   * Selects the view to use.
   * 
   * @param aPublication
   *        a not-<code>null</code> String
   */
  public void setViewPublication(String aPublication)
  {
    // The string is turned into a ViewPublicationName by forName before it is stored.
    this.setViewPublicationName(ViewPublicationName.forName(aPublication));
  }

  protected void setViewPublicationName(ViewPublicationName aPublication)
  {
    this.inputParameters.getSelectionSpec().setViewPublication(aPublication);
  }

  /**
   * Sets a filter.
   * 
   * @param aPredicate
   *        a not-<code>null</code> {@link String}
   */
  public void setPredicate(String aPredicate)
  {
    // Shared by selectWorkItem and selectWorkItemInMonitoring, which store the work item predicate
    // through this method.
    this.inputParameters.getSelectionSpec().setRecordPredicate(aPredicate);
  }

  /**
   * @return the key of the view to use, may be <code>null</code>
   */
  protected CustomViewKey getCustomViewKey()
  {
    // Getters and setters below store view-related keys in the selection spec so they travel with
    // the selection.
    return this.inputParameters.getSelectionSpec().getViewKey();
  }

  /**
   * Sets the key of the view to use in the View Selector.
   * 
   * @param aCustomViewKey
   *        a not-<code>null</code> CustomViewKey
   */
  protected void setCustomViewKey(CustomViewKey aCustomViewKey)
  {
    this.inputParameters.getSelectionSpec().setViewKey(aCustomViewKey);
  }

  /**
   * @return the functional category of the selected view
   */
  protected FunctionalCategory getFunctionalCategory()
  {
    return this.inputParameters.getSelectionSpec().getFunctionalCategory();
  }

  /**
   * Selects the functional category to find the view to view.
   * 
   * @param category
   *        a not-<code>null</code> {@link FunctionalCategory}
   */
  protected void setFunctionalCategory(FunctionalCategory category)
  {
    this.inputParameters.getSelectionSpec().setFunctionalCategory(category);
  }

  protected UIRenderingMode getRenderingMode()
  {
    return this.renderingMode;
  }

  protected void setRenderingMode(UIRenderingMode aMode)
  {
    this.renderingMode = aMode;
  }

  /**
   * Sets the key of the interaction used by the manager component.
   */
  protected void setInteractionKey(InteractionKey aKey)
  {
    this.inputParameters.setInteractionKey(aKey);
  }

  protected InteractionKey getInteractionKey()
  {
    return this.inputParameters.getInteractionKey();
  }

  /**
   * @return the disable autoComplete flag; may be <code>null</code>
   */
  protected Boolean getDisableAutoComplete()
  {
    return this.inputParameters.getDisableAutoComplete();
  }

  protected void setDataModelExtensionContainer(AdaptationReference aReference)
  {
    this.inputParameters.setDataModelExtensionContainer(aReference);
  }

  protected AdaptationReference getDataModelExtensionContainer()
  {
    return this.inputParameters.getDataModelExtensionContainer();
  }

  /**
   * This method allows a caller to set specific parameters, typically usefull to build URLs targeting external components IFrames embedded in EBX. <br>
   * These parameters are stored in an internal data structure and are added in the call to the external URL.<br>
   * Parameter names that do not start with <b>ebxsp_</b> are stored with this prefix. A parameter with an empty value is removed.
   * 
   * @param parameterMap
   *          the name-value set of parameters to be added to the component.
   */
  protected void addSpecificParameters(Map<String, String> parameterMap)
  {
    // Each entry goes through addSpecificParameter, so prefixing and blank-value removal apply per
    // entry.
    for (Entry<String, String> entry : parameterMap.entrySet())
    {
      String parameter = entry.getKey();
      String value = entry.getValue();

      this.addSpecificParameter(parameter, value);
    }
  }

  /**
   * This method allows a caller to set a specific parameter, typically usefull to build URLs targeting external components IFrames embedded in EBX. <br>
   * These parameter are stored in an internal data structure and are added in the call to the external URL.<br>
   * A parameter name that does not start with <b>ebxsp_</b> is stored with this prefix. An empty value removes the parameter.
   * 
   * @param parameterName
   *          the name of the parameter.
   * @param value
   *          the value of the parameter.
   */
  protected void addSpecificParameter(String parameterName, String value)
  {
    // Names already carrying ebxsp_ are used as given, so "ebxsp_color" and "color" both end up
    // under the key "ebxsp_color".
    if (isSpecificParameter(parameterName))
    {
      // An empty value removes the entry instead of storing it, for example ("color", "") deletes
      // ebxsp_color.
      if (StringUtils.isEmpty(value))
      {
        this.specificParameters.remove(parameterName);
      }
      else
      {
        this.specificParameters.put(parameterName, value);
      }
    }
    else
    {
      if (StringUtils.isEmpty(value))
      {
        // Removal uses the prefixed name, matching the key an earlier put created.
        this.specificParameters.remove(getSpecificParameterName(parameterName));
      }
      else
      {
        this.specificParameters.put(getSpecificParameterName(parameterName), value);
      }
    }
  }

  /**
   * This method allows to retrieve the specific parameters.
   * 
   * @return the parameterMap the name-value set of specific parameters, or an empty map if there isn't any parameter.
   */
  protected Map<String, String> getSpecificParameters()
  {
    // The live map is returned, not a copy, so changes through it affect later URLs.
    return this.specificParameters;
  }

  /**
   * This method allows to retrieve the value of a specific parameter.<br>
   * If the parameter isn't specific, the prefix <b>ebxsp_</b> is automatically added to the parameter name before getting it's value.
   * 
   * @param parameterName
   *          the name of the parameter.
   * @return the value of the parameter, or <code>null</code> if the parameter weren't added before using <code>addSpecificParameter</code>.
   */
  protected String getSpecificParameterValue(String parameterName)
  {
    // The empty check is a shortcut; the lookups below would also return null for a missing key.
    if (this.specificParameters.isEmpty())
    {
      return null;
    }
    else if (isSpecificParameter(parameterName))
    {
      // Looking up "color" and "ebxsp_color" reaches the same entry, since the prefix is added
      // when missing.
      return this.specificParameters.get(parameterName);
    }
    else
    {
      return this.specificParameters.get(getSpecificParameterName(parameterName));
    }
  }

  private String checkAdditionalParameterName(String aParameterName)
  {
    // Rejects empty names first, then names in the reserved set, so public callers cannot shadow
    // standard parameters such as scope or redirect.
    if (StringUtils.isEmpty(aParameterName))
    {
      throw new IllegalArgumentException("the parameter name is mandatory");
    }
    if (UIHttpParameterConstants.getReservedParameterNames().contains(aParameterName))
    {
      throw new IllegalArgumentException("the parameter name '" + aParameterName + "' is reserved");
    }
    // Returns the name unchanged so the check can wrap the name inline at call sites.
    return aParameterName;
  }

  /**
   * This method allows to retrieve the value of an additional parameter.
   * 
   * @param aParameterName
   *          the name of the parameter.
   * @return the value of the parameter, or <code>null</code> if the parameter was not added.
   */
  public String getAdditionalParameterValue(String aParameterName)
  {
    // Reserved or empty names throw instead of returning null, even for reads.
    return getLocalParameterValue(checkAdditionalParameterName(aParameterName));
  }

  /**
   * Unlike getAdditionalParameterValue, no name check is made, so reserved names can be read here.
   */
  protected String getLocalParameterValue(String aParameterName)
  {
    return localParameters.get(aParameterName);
  }

  /**
   * This method allows a caller to set an additional parameter, typically usefull to build URLs targeting external components IFrames embedded in EBX.<br>
   * These parameter are stored in an internal data structure and are added in the call to the external URL.<br>
   * The parameter name must not be empty nor match one of the reserved ones listed in UIHttpParameterConstants.getReservedParameterNames().<br>
   * If the parameter was already added, its value will be overridden.
   * 
   * @param aParameterName
   *          the name of the parameter.
   * @param aValue
   *          the value of the parameter.
   */
  public void setAdditionalParameter(String aParameterName, String aValue)
  {
    // The public setter checks the name; the protected addLocalParameter it calls does not.
    addLocalParameter(checkAdditionalParameterName(aParameterName), aValue);
  }

  protected void addLocalParameter(String aParameterName, String aValue)
  {
    // Replaces any earlier value for the same name; a null or blank value is kept here and dropped
    // only when URLs are built.
    localParameters.put(aParameterName, aValue);

  }

  /**
   * This method allows to retrieve the additional parameters.
   * 
   * @return the parameterMap the name-value set of additional parameters, or an empty map if there isn't any parameter.
   */
  public Map<String, String> getAdditionalParameters()
  {
    return getLocalParameters();
  }

  protected Map<String, String> getLocalParameters()
  {
    // A read-only view over the live map: later additions are visible through it, but it cannot be
    // modified.
    return Collections.unmodifiableMap(localParameters);
  }

  /**
   * This method allows a caller to set additional parameters in one call, typically usefull to build URLs targeting external components IFrames embedded in EBX. <br>
   * These parameters are stored in an internal data structure and are added in the call to the external URL.<br>
   * The parameter names must not be empty nor match one of the reserved ones listed in UIHttpParameterConstants.getReservedParameterNames().<br>
   * If one of the parameters was already added, its value will be overridden.
   * 
   * @param aParameterMap
   *          the name-value set of parameters to be added to the component.
   */
  public void setAdditionalParameters(Map<String, String> aParameterMap)
  {
    // A null map is rejected explicitly before the name checks run.
    if (aParameterMap == null)
    {
      throw new IllegalArgumentException("parameter map is mandatory");
    }
    // Every key is checked before any entry is stored, so one bad name leaves localParameters
    // unchanged.
    aParameterMap.keySet().forEach(this::checkAdditionalParameterName);
    addLocalParameters(aParameterMap);
  }

  protected void addLocalParameters(Map<String, String> aParameterMap)
  {
    // Entries replace existing ones with the same name; values are not checked.
    this.localParameters.putAll(aParameterMap);

  }

  private String getSpecificParameterName(String parameterName)
  {
    // For example "color" becomes "ebxsp_color".
    return SPECIFIC_PARAMETER_PREFIX + parameterName;
  }

  private boolean isSpecificParameter(String parameterName)
  {
    // Case-sensitive prefix test, so "EBXSP_color" does not count as specific.
    return parameterName.startsWith(SPECIFIC_PARAMETER_PREFIX);
  }

  /**
   * @return the service declaration key to execute
   */
  protected JBSServiceDeclarationKey getServiceDeclarationKey()
  {
    return serviceDeclarationKey;
  }

  /**
   * Sets the key of the service declaration to execute.
   * 
   * @param serviceDeclarationKey the service declaration which will be executed
   */
  protected void setServiceDeclarationKey(JBSServiceDeclarationKey serviceDeclarationKey)
  {
    // Also cleared by resetAll and filled from the ebx-interaction-serviceDeclarationKey request
    // parameter.
    this.serviceDeclarationKey = serviceDeclarationKey;
  }
  
  /**
   * @return the component key of the customizer of the tabular view to display.
   */
  protected final TabularViewCustomizerKey getTabularViewCustomizerKey()
  {
    // Read from the selection spec field directly.
    return this.inputParameters.selectionSpec.getTabularViewCustomizerKey();
  }
  
  /**
   * Defines the component key of the customizer of the tabular view to display.
   *
   * @param tableViewCutomizerKey the TabularViewCustomizerKey, may be <code>null</code>.
   *
   */
  protected final void setTabularViewCustomizerKey(TabularViewCustomizerKey tableViewCutomizerKey)
  {
    this.inputParameters.selectionSpec.setTabularViewCustomizerKey(tableViewCutomizerKey);
  }

  /**
   * @return the Name of the perspective to display, may be <i>null</i>
   */
  public final String getPerspectiveName()
  {
    // The perspective name, action name and action ID are all kept in inputParameters.
    return this.inputParameters.getPerspectiveName();
  }

  /**
   * @return the ID of the action to display in the perspective.
   *
   */
  protected final String getPerspectiveActionID()
  {
    return this.inputParameters.getPerspectiveActionID();
  }

  /**
   * Sets the ID of the perspective action to trigger on first call display.
   */
  protected final void setPerspectiveActionID(String aPerspectiveActionID)
  {
    this.inputParameters.setPerspectiveActionID(aPerspectiveActionID);
  }

  /**
   * @return the name of the perspective action to trigger, may be <i>null</i>
   */
  protected final String getPerspectiveActionName()
  {
    return this.inputParameters.getPerspectiveActionName();
  }

  /**
   * Defines the name of the perspective action to trigger on first call display.
   * @param aPerspectiveActionName The name of the action to trigger on first call display.
   */
  private void setPerspectiveActionName(String aPerspectiveActionName)
  {
    this.inputParameters.setPerspectiveActionName(aPerspectiveActionName);
  }

  public void showAllDataSetFeatures()
  {
    // The feature methods below only forward to inputParameters, which keeps the show and hide
    // lists for datasets, records and views.
    this.inputParameters.showAllDataSetFeatures();
  }

  public void showDataSetFeatures(List<String> aFeaturesListToDisplay)
  {
    this.inputParameters.showDataSetFeatures(aFeaturesListToDisplay);
  }

  public void showDataSetFeature(String aFeature)
  {
    this.inputParameters.showDataSetFeature(aFeature);
  }

  public void hideAllDataSetFeatures()
  {
    this.inputParameters.hideAllDataSetFeatures();
  }

  public void hideDataSetFeatures(List<String> aFeaturesListToHide)
  {
    this.inputParameters.hideDataSetFeatures(aFeaturesListToHide);
  }

  public void hideDataSetFeature(String aFeature)
  {
    this.inputParameters.hideDataSetFeature(aFeature);
  }

  public void showAllRecordFeatures()
  {
    this.inputParameters.showAllRecordFeatures();
  }

  public void showRecordFeatures(List<String> aFeaturesListToDisplay)
  {
    this.inputParameters.showRecordFeatures(aFeaturesListToDisplay);
  }

  public void showRecordFeature(String aFeature)
  {
    this.inputParameters.showRecordFeature(aFeature);
  }

  public void hideAllRecordFeatures()
  {
    this.inputParameters.hideAllRecordFeatures();
  }

  public void hideRecordFeatures(List<String> aFeaturesListToHide)
  {
    this.inputParameters.hideRecordFeatures(aFeaturesListToHide);
  }

  public void hideRecordFeature(String aFeature)
  {
    this.inputParameters.hideRecordFeature(aFeature);
  }

  public void showAllViewFeatures()
  {
    this.inputParameters.showAllViewFeatures();
  }

  public void showViewFeatures(List<String> aFeaturesListToDisplay)
  {
    this.inputParameters.showViewFeatures(aFeaturesListToDisplay);
  }

  public void showViewFeature(String aFeature)
  {
    this.inputParameters.showViewFeature(aFeature);
  }

  public void hideAllViewFeatures()
  {
    this.inputParameters.hideAllViewFeatures();
  }

  public void hideViewFeatures(List<String> aFeaturesListToHide)
  {
    this.inputParameters.hideViewFeatures(aFeaturesListToHide);
  }

  public void hideViewFeature(String aFeature)
  {
    this.inputParameters.hideViewFeature(aFeature);
  }

  /**
   * Sets the page size for the view.
   *
   * @param aPageSize
   *          the page size for the view, must be strictly positive.
   */
  public void setPageSize(int aPageSize)
  {
    // Zero and negative sizes are rejected, so a stored page size is always at least 1.
    if (aPageSize <= 0)
    {
      throw new IllegalArgumentException("Parameter value must be a positive Integer");
    }
    this.inputParameters.setPageSize(aPageSize);
  }

  protected Integer getPageSize()
  {
    // Boxed, so null can stand for a page size that was never set.
    return this.inputParameters.getPageSize();
  }

  /**
   * Checks the node path of the current selection.
   * 
   * @throws IllegalArgumentException if the node path is relative 
   */
  private void checkXPath()
  {
    // Used after request parsing, where the path comes from the selection spec rather than from a
    // select call.
    Path nodePath = this.inputParameters.getSelectionSpec().getNodePath();
    if (nodePath != null)
    {
      this.checkXPath(nodePath.format());
    }
  }

  private void checkXPath(String anXpath)
  {
    // Empty or null xpaths pass, since they mean no node is selected.
    if (StringUtils.isEmpty(anXpath))
    {
      return;
    }
    // Only the table path derived by XPathUtils.getTablePath is tested, so predicates in the xpath
    // do not affect the check.
    Path nodePath = XPathUtils.getTablePath(anXpath);
    if (nodePath.isRelative())
    {
      throw new IllegalArgumentException("A web component cannot be created with a relative node path");
    }
  }

  /**
   * Is a iframe implementing a post-redirect component
   */
  private boolean isPostComponent = false;

  protected void setIsPostComponent(boolean isPostComponent)
  {
    // Only stored and read back through isPostComponent.
    this.isPostComponent = isPostComponent;
  }

  protected boolean isPostComponent()
  {
    return isPostComponent;
  }

  public WorkflowView getWorkflowView()
  {
    // Derived from the workflow mode in the selection spec each time it is called, not stored as a
    // WorkflowView.
    return WorkflowViewHelper.getWorkflowView(this.inputParameters.selectionSpec.getWorkflowMode());
  }

  /**
   * Main scope, read through getScope and used as the fallback for getHybridScope.
   */
  private Scope scope = null;

  /**
   * An object used to define things to display in the UI
   */
  @EBXPublicAPI
  public static final class Scope
  {
    /**
     * These ids are the exact lowercase texts that parse accepts and format returns.
     */
    private static final String FULL_ID = "full";
    private static final String DATA_ID = "data";
    private static final String DATASPACE_ID = "dataspace";
    private static final String DATASET_ID = "dataset";
    private static final String NODE_ID = "node";

    /**
     * A web component appear with all its default behaviors (consultation, edition mode, import/export, ...) .
     */
    public static final Scope FULL = new Scope(FULL_ID, UiMessages.get_UIHttpManagerComponent_Scope_Full());

    /**
     * A web component only display records. Only for home selection.
     */
    public static final Scope DATA = new Scope(DATA_ID, UiMessages.get_UIHttpManagerComponent_Scope_Data());

    /**
     * A web component appear without dataspace header. Only for home selection.
     */
    public static final Scope DATASPACE = new Scope(DATASPACE_ID, UiMessages.get_UIHttpManagerComponent_Scope_Dataspace());

    /**
     * A web component appear without dataset header. Only for dataspace selection.
     */
    public static final Scope DATASET = new Scope(DATASET_ID, UiMessages.get_UIHttpManagerComponent_Scope_Dataset());

    /**
     * A web component appear without record header. Only for data selection.
     */
    public static final Scope NODE = new Scope(NODE_ID, UiMessages.get_UIHttpManagerComponent_Scope_Node());

    /**
     * Comparison goes through this id, so the is* checks work on equal ids rather than on object
     * identity.
     */
    private final String scope;

    /**
     * Display label, used for example in the perspective-scope error message.
     */
    private final UserMessage label;

    /**
     * @param formattedScope
     *        the formatted scope
     * @return the delivered Scope
     */
    public static Scope parse(String formattedScope)
    {
      // Matching is exact and case-sensitive: "Full" or null fall through to the exception.
      if (FULL_ID.equals(formattedScope))
      {
        return Scope.FULL;
      }
      else if (DATA_ID.equals(formattedScope))
      {
        return Scope.DATA;
      }
      else if (DATASPACE_ID.equals(formattedScope))
      {
        return Scope.DATASPACE;
      }
      else if (DATASET_ID.equals(formattedScope))
      {
        return Scope.DATASET;
      }
      else if (NODE_ID.equals(formattedScope))
      {
        return Scope.NODE;
      }
      else
      {
        // Callers in initFromParameterMap rely on this exception to decide between rethrowing and
        // logging.
        throw new IllegalArgumentException("Unknown scope: " + formattedScope);
      }
    }

    private Scope(String scope, UserMessage label)
    {
      this.scope = scope;
      this.label = label;
    }

    /**
     * @return <code>true</code> if and only if this is equal to <code>FULL</code>
     */
    public boolean isFull()
    {
      // Compares ids, though with a private constructor the only instances are the five constants.
      return FULL_ID.equals(this.scope);
    }

    public boolean isData()
    {
      return DATA_ID.equals(this.scope);
    }

    public boolean isDataSpace()
    {
      return DATASPACE_ID.equals(this.scope);
    }

    public boolean isDataSet()
    {
      return DATASET_ID.equals(this.scope);
    }

    public boolean isNode()
    {
      return NODE_ID.equals(this.scope);
    }

    public String format()
    {
      // The returned id is the text parse accepts, so format and parse round-trip for every
      // constant.
      return this.scope;
    }

    protected UserMessage getLabel()
    {
      return this.label;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final String toString()
    {
      // Prints only the scope id, not the label.
      return new OToString(this).appendItem(this.scope).finish();
    }

    protected static List<Scope> getAllScopes()
    {
      // A new list is built on each call, in the order FULL, DATA, DATASPACE, DATASET, NODE, so
      // callers may change it without affecting others.
      List<Scope> scopes = new ArrayList<>(5);
      scopes.add(FULL);
      scopes.add(DATA);
      scopes.add(DATASPACE);
      scopes.add(DATASET);
      scopes.add(NODE);
      return scopes;
    }
  }

  private CloseButtonSpec closeButtonSpec = null;

  /**
   * An object used to define the behavior of the close button
   */
  @EBXPublicAPI
  public static final class CloseButtonSpec
  {
    /**
     * Both flags are the texts parse accepts and format returns for the two constants.
     */
    private static String logoutFlag = "logout";

    private static String crossFlag = "cross";

    /**
     * The close button launches the logout process.
     */
    public static final CloseButtonSpec LOGOUT = new CloseButtonSpec(logoutFlag);

    /**
     * The close button is displayed as a cross.
     */
    public static final CloseButtonSpec CROSS = new CloseButtonSpec(crossFlag);

    private final String flag;

    /**
     * The constructor.
     *
     * @param flag
     *        use <code>CROSS</code> or <code>LOGOUT</code> to generate the close button spec
     */
    public CloseButtonSpec(String flag)
    {
      // The constructor is public and takes any text, but only "logout" and "cross" are recognized
      // by parse, isLogout and isCross.
      this.flag = flag;
    }

    /**
     * @param flag
     *        may be <code>null</code>
     * @return the delivered CloseButtonSpec
     */
    public static CloseButtonSpec parse(String flag)
    {
      // A null flag matches neither constant and falls through to the exception.
      if (logoutFlag.equals(flag))
      {
        return LOGOUT;
      }
      if (crossFlag.equals(flag))
      {
        return CROSS;
      }
      // initFromParameterMap catches this exception and either rethrows it or logs the value,
      // depending on whether a request is present.
      throw new IllegalArgumentException("Unknown close button spec: " + flag);
    }

    public String format()
    {
      return this.flag;
    }

    public boolean isLogout()
    {
      // Checks the flag text, so a spec built with new CloseButtonSpec("logout") also counts as
      // logout.
      return logoutFlag.equals(this.flag);
    }

    public boolean isCross()
    {
      return crossFlag.equals(this.flag);
    }
  }

  /**
   * Like closeButtonSpec, these fields are outside inputParameters, so resetInputParameters does
   * not clear them.
   */
  private HvmHistoryMode historyMode = null;

  private UIDisplayMode displayMode = null;

  /**
   * Filled only during request parsing from a request attribute, never from a parameter.
   */
  private boolean isNoNewUIIFrame = false;

  /**
   * Possible features to click, show, activate or hide in the header of a table view.
   */
  @EBXPublicAPI
  public final static class ViewFeatures
  {
    /**
     * Each value is taken from the matching WCFTable.Feature constant, so these names match the
     * ones the table view recognizes.
     */
    public static final String CREATE = WCFTable.Feature.CREATE.getValue();
    public static final String FILTER = WCFTable.Feature.FILTERS.getValue();
    public static final String VIEW = WCFTable.Feature.VIEWS.getValue();
    public static final String ADVANCED_SORT = WCFTable.Feature.ADVANCED_SORT.getValue();
    public static final String SERVICES = WCFTable.Feature.SERVICES.getValue();
    public static final String SELECTION = WCFTable.Feature.SELECTION.getValue();
    public static final String REFRESH = WCFTable.Feature.REFRESH.getValue();
    public static final String TITLE = WCFTable.Feature.TITLE.getValue();
    public static final String SEARCH_PANE = WCFTable.Feature.SEARCH_PANE.getValue();
    /** @deprecated */
    @Deprecated
    public static final String BREADCRUMB = WCFTable.Feature.BREADCRUMB.getValue();
  }

  /**
   * Possible features to click, show, activate or hide in the header of a data set view.
   */
  @EBXPublicAPI
  public final static class DataSetFeatures
  {
    /**
     * The values come from WCFDataSet.Feature, except BREADCRUMB, which is a fixed text.
     */
    public static final String SERVICES = WCFDataSet.Feature.SERVICES.getValue();
    public static final String TITLE = WCFDataSet.Feature.TITLE.getValue();
    public static final String SAVE = WCFDataSet.Feature.SAVE.getValue();
    public static final String REVERT = WCFDataSet.Feature.REVERT.getValue();
    /** @deprecated */
    @Deprecated
    public static final String BREADCRUMB = "breadcrumb";
  }

  /**
   * Possible features to click, show, activate or hide in the header of a record view.
   */
  @EBXPublicAPI
  public final static class RecordFeatures
  {
    /**
     * All values, including the deprecated BREADCRUMB, come from WCFRecord.Feature constants.
     */
    public static final String SERVICES = WCFRecord.Feature.SERVICES.getValue();
    public static final String TITLE = WCFRecord.Feature.TITLE.getValue();
    /** @deprecated */
    @Deprecated
    public static final String BREADCRUMB = WCFRecord.Feature.BREADCRUMB.getValue();
    public static final String SAVE = WCFRecord.Feature.SAVE.getValue();
    public static final String SAVEANDCLOSE = WCFRecord.Feature.SAVEANDCLOSE.getValue();
    public static final String CLOSE = WCFRecord.Feature.CLOSE.getValue();
    public static final String REVERT = WCFRecord.Feature.REVERT.getValue();
  }
}
