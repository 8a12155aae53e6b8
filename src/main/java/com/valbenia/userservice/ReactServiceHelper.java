package com.valbenia.userservice;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.IntegerUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.UserSession_urlConfiguration;
import com.daldador.core.session.settings.internal.theme.ThemePaths;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.instance.Repository;
import com.valbenia.module.UIModuleRegistry;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIHttpManagerComponentBridge;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.core.UriBuilder;

/**
 * Helper to generate the necessary code to launch a REACT application instrumented by EBX as a user
 * service.
 * <p>
 * Usage example: create a {@link UserServiceWriter} and call {@link ReactServiceHelper#write}.
 * </p>
 * <p>
 * Here is an example of a REACT component using the React helper:
 * 
 * <pre>
 * import React, { useSelector } from '@tibco-ebx/core';
 * 
 * // Example of a REACT component
 * function SampleComponent() {
 *         // Example use of EBX state using the helper select function
 *         // Here we get the current locale
 *         const locale = useSelector(rootState => rootState.session.locale.locale);
 *         return &lt;span&gt;Hello from REACT. Current Locale: {locale.toString()}&lt;/span&gt;;
 * }
 * 
 * export default SampleComponent;
 * </pre>
 * 
 * And here is an example of usage in Java:
 * 
 * <pre>
 *         ReactServiceHelper.write(
 *           aWriter,
 *           () -&gt; aWriter.addJS("React.render(React.createElement(" +
 *             // The name of the component to display
 *             "ebx.reactComponent('sampleComponent'), {" +
 *             // Parameters for the React application
 *             "parameters: { ebxVersion: '" +
 *             excat.getEBXVersion() +
 *             "' }" +
 *             "}, null), document.getElementById('placeholder'));");
 * </pre>
 * 
 */
@EBXAddonAPI
public final class ReactServiceHelper
{
  /**
   * The same query parameter name is used by getVersionParameter and addCacheBustingQueryParam, so
   * both produce the same cache key.
   */
  private static final String CACHE_BUSTING_QUERY_PARAMETER = "v";
  /**
   * Unique version number used only in development environment to prevent using caches for newly
   * generated files used by React.
   */
  private static final String DEV_VERSION = String.valueOf(System.currentTimeMillis());

  /**
   * Constant that equals <code>"themeVersion"</code>.
   * <br>
   * Query parameter name carrying the version of the perspective theme.
   */
  public static final String THEME_PARAM_NAME = "themeVersion";  

  private ReactServiceHelper()
  {
    // Utility class
  }

  /**
   * Writes the needed JS code to launch the REACT application.
   * 
   * @param aWriter the writer.
   * @param aBootstrap a {@link Runnable} instance to write the JS code that triggers the REACT
   *        rendering as soon as the REACT services are available.
   */
  public static void write(final UIComponentWriter aWriter, final Runnable aBootstrap)
  {
    final UIBuilder uiBuilder = UIComponentWriterBridge.getBuilder(aWriter);

    final boolean isInternalDevelopment = VM.dev.isInternalDevelopmentEnvironment();
    // Unbundled only in internal development with the property set to exactly "true". Any other
    // value, or no value, keeps the bundled mode.
    final boolean bundled = !isInternalDevelopment
                            || System.getProperty("ebx.internal.ui.notbundled") == null
                            || !System.getProperty("ebx.internal.ui.notbundled").equals("true");

    final String urlForResource = UIComponentWriterBridge.getURLForNotLocalizedResource(aWriter,
        ModuleName.NEW_UI_NAME,
        "/js/lib/require.js");
    // require.js must be declared as a dependency before the requirejs.config call below can run.
    aWriter.addJavaScriptDependency(urlForResource);

    final String resourceRoot = uiBuilder.getUserSession()
        .getInterfaceConfiguration()
        .getUrlConfiguration()
        .getExternalResourceUrlString(uiBuilder
            .isSecureURLModeForResources());
    JsonObject configObject = getRequireConfig(resourceRoot);

    // The configuration must be emitted before any require call, so that paths and bundles
    // resolve.
    aWriter.addJS("requirejs.config(");
    aWriter.addJS(configObject.toString());
    aWriter.addJS(");");

    if (bundled)
    {
      // In internal development the global bundle lives under dist, matching the ebx-libs path in
      // getRequireConfig.
      if (isInternalDevelopment)
      {
        aWriter.addJS("require(['dist/ebx-global'], function() {");
      }
      else
      {
        aWriter.addJS("require(['ebx-global'], function() {");
      }
    }

    // When bundled, the bootstrap is written inside the ebx-global callback, so it runs only after
    // that module has loaded.
    bootstrapApp(uiBuilder, aWriter, aBootstrap);

    if (bundled)
    {
      // Closes the callback opened above. Both writes depend on the same flag and must stay
      // paired.
      aWriter.addJS("});");
    }
  }

  private static void bootstrapApp(final UIBuilder uiBuilder,
    final UIComponentWriter aWriter,
    final Runnable aBootstrap)
  {
    // Compute all parameters for the bootstrap function
    final boolean isSecureMode = uiBuilder.isSecureURLMode();
    final boolean isSecureModeForResources = uiBuilder.isSecureURLModeForResources();

    final com.daldador.base.repository.Module uiModule = ModuleName.NEW_UI_NAME.resolve();
    final UserSession_urlConfiguration urlConfiguration = uiBuilder.getUserSession()
        .getInterfaceConfiguration()
        .getUrlConfiguration();

    // Server Root
    String serverRootUrl = isSecureMode
        ? urlConfiguration.getServletHttps().getUrlRoot()
        : urlConfiguration.getServletHttp().getUrlRoot();
    // Add "/" at the end because this string will be the root of all other root URLs (see below)
    serverRootUrl = serverRootUrl + "/";

    // Token at the end of Server Root: modules public path prefix
    final String modulesPublicPathPrefix = VM.resourceLocator.getModulesPublicPathPrefix();

    // The prefix follows the trailing slash. Without a prefix the root ends with "/".
    if (modulesPublicPathPrefix != null)
    {
      serverRootUrl = serverRootUrl + modulesPublicPathPrefix;
    }

    // Resource Root
    final String resourceRoot =
        urlConfiguration.getExternalResourceUrlString(isSecureModeForResources);

    // Add "/" at the end of Resource Root
    final String uiResourceRoot = resourceRoot + uiModule.getWebPublicPath() + "/";

    // Ui Servlet Root
    final String legacyUrl = urlConfiguration.getServletUrlString(isSecureMode);
    String uiServletUrlString = urlConfiguration.getUIServletUrlString(isSecureMode);
    // Remove "/" from the end of UI Servlet Root if needed
    if (uiServletUrlString.endsWith("/"))
    {
      // Removes a single trailing slash only.
      uiServletUrlString = uiServletUrlString.substring(0, uiServletUrlString.length() - 1);
    }

    // UI Servlet Path Root
    String uiServletPathString = urlConfiguration.getUIServletPathString(isSecureMode);

    // Remove "/" on both sides if needed
    if (uiServletPathString.startsWith("/"))
    {
      // Slashes are trimmed and one leading slash is put back. "/ui/" becomes "/ui", and "/" stays
      // "/".
      uiServletPathString = uiServletPathString.substring(1);
    }
    if (uiServletPathString.endsWith("/"))
    {
      uiServletPathString = uiServletPathString.substring(0, uiServletPathString.length() - 1);
    }
    final String uiServletContextPath = "/" + uiServletPathString;

    // Initial UI related session and http session
    final AbstractManagerContext managerContext =
        (AbstractManagerContext) AbstractManagerContext.getSessionContext(uiBuilder);

    // Initial perspective
    final String themeName =
        UIHttpManagerComponentBridge.getSelectionSpec(managerContext.getInitialRequestParameters())
            .getThemeName();
    
    // Without a theme in the initial request, the manager home name is used as the perspective id.
    final String perspectiveId =
        themeName != null ? themeName : ManagerHomeSpec.INSTANCE.getStringName();

    // Perspective version
    final int perspectiveVersion = themeName != null ? getPerspectiveThemeVersion(AdaptationName.forName(themeName)) : getPerspectiveThemeVersion(ManagerHomeSpec.INSTANCE);
    // Bootstrap system instance / theme services
    aWriter.addJS("require(['ebx/app/bootstrapService'],function(bootstrapService){");
    // The arguments are positional, in this order: server root, UI resource root, servlet context
    // path, legacy URL, UI servlet URL, headers, cloud flag, perspective id, theme parameter,
    // version parameter, callback. Reordering these writes shifts every argument on the JS side.
    aWriter.addJS("bootstrapService(\"");
    aWriter.addJS(serverRootUrl);
    aWriter.addJS("\", \"");

    aWriter.addJS(uiResourceRoot);
    aWriter.addJS("\", \"");

    aWriter.addJS(uiServletContextPath);
    aWriter.addJS("\", \"");

    aWriter.addJS(legacyUrl);
    aWriter.addJS("\", \"");

    aWriter.addJS(uiServletUrlString);
    aWriter.addJS("\", ");

    aWriter.addJS(getAuthorizationHeadersAsJs());
    // The boolean is written as the JS literal true or false.
    aWriter.addJS(", " + VM.isCloudTIBCO());

    aWriter.addJS(", \"" + perspectiveId + "\"");
    // Produces a parameter like "themeVersion=4".
    aWriter.addJS(", \"" + URLUtils.encodeQueryParam(THEME_PARAM_NAME)  +  "=" + URLUtils.encodeQueryParam(Integer.toString(perspectiveVersion)) + "\"");

    aWriter.addJS(", \"" + getVersionParameter() + "\"");
    aWriter.addJS(", function() {");

    // Bootstrap catalog
    aBootstrap.run();

    // The first closes the bootstrapService callback and the second closes the require callback.
    aWriter.addJS("});");
    aWriter.addJS("});");
  }

  /**
   * Returns the REQUIREJS configuration object
   * @param aResourceRoot
   * @return The REQUIREJS configuration object
   */
  public static JsonObject getRequireConfig(final String aResourceRoot)
  {   
    final com.daldador.base.repository.Module uiModule = ModuleName.NEW_UI_NAME.resolve();
  
    // Resource Root
    // Add "/" at the end of Resource Root
    final String uiResourceRoot = aResourceRoot + ModuleName.NEW_UI_NAME.resolve().getWebPublicPath() + "/";

    final boolean isInternalDevelopment = VM.dev.isInternalDevelopmentEnvironment();
    // No Bundle mode is used only for EBX internal dev
    final boolean bundled = !isInternalDevelopment
                            || System.getProperty("ebx.internal.ui.notbundled") == null
                            || !System.getProperty("ebx.internal.ui.notbundled").equals("true");
    
    JsonObjectBuilder configObject = Json.createObjectBuilder();
    // Base URL of the UI module scripts
    configObject.add("baseUrl", uiResourceRoot + "js");
    
    JsonObjectBuilder shimObject = Json.createObjectBuilder();
    JsonObjectBuilder ckEditorObject = Json.createObjectBuilder();
    ckEditorObject.add("exports", "CKEDITOR");
    // ckeditor is exposed through the global CKEDITOR, and the shim lets require return that
    // global.
    shimObject.add("lib/ckeditor", ckEditorObject);
    configObject.add("shim", shimObject);

    // Compute path for the UI ebx-libs bundle if needed, the bundle is in dist folder in internal dev mode
    JsonObjectBuilder pathsObject = Json.createObjectBuilder();
    if (bundled)
    {
      if (isInternalDevelopment)
      {
        // In internal development the bundle is in the dist folder.
        pathsObject.add("ebx-libs", "./" + URLUtils.encodeExternalPathSegments("dist/ebx-libs"));
      }
      else
      {
        pathsObject.add("ebx-libs", "./" + URLUtils.encodeExternalPathSegments("ebx-libs"));
      }
    }
    pathsObject.add("lib/ckeditor", "./" + URLUtils.encodeExternalPathSegments("lib/ckeditor/ckeditor"));

    // Provide additional js libs in internal development mode
    if (isInternalDevelopment)
    {
      // These library paths are added in internal development only.
      pathsObject.add("react", "./" + URLUtils.encodeExternalPathSegments("lib/react"));  
      pathsObject.add("react-dom", "./" + URLUtils.encodeExternalPathSegments("lib/react-dom"));

      pathsObject.add("prop-types", "./" + URLUtils.encodeExternalPathSegments("lib/prop-types"));  
      pathsObject.add("@material-ui/core", "./lib/material-ui.development"); // no minified version here
      
      pathsObject.add("@tibco-ebx/core", "./lib/ebx-core.development"); // no minified version here
    }
      
    // From register repository location get path for dependencies
    final Collection<ModuleName> moduleNames = UIModuleRegistry.getModuleNames();
    for (final ModuleName moduleName : moduleNames)
    {
      // Do not register the EBX UI module
      final com.daldador.base.repository.Module module = moduleName.resolveOrNull();
      // Unresolvable module names are skipped. The UI module is excluded because baseUrl already
      // points to its scripts.
      if (module != null && !module.equals(uiModule))
      {
        pathsObject.add(module.getModuleName().getStringName(),
            aResourceRoot
                + URLUtils.encodeExternalPathSegments(module.getWebPublicPath())
                + "/js");
      }
    }

    // Process more additional external requireJSLib if registered
    final Map<String, String> externalRequireJSLib = UIModuleRegistry.getExternalRequireJSLib();
    for (Map.Entry<String, String> entry : externalRequireJSLib.entrySet()) {
      final String path = entry.getValue();
      // Entries with a null path are skipped. These entries are added after the module paths, so a
      // key already present has its path replaced.
      if (path != null) {
        pathsObject.add(entry.getKey(), aResourceRoot + URLUtils.encodeExternalPathSegments(path));
      }
    }
    configObject.add("paths", pathsObject);
  
    if (bundled)
    {
      // Declares which module ids are served by the ebx-libs bundle, matching the ebx-libs path
      // set above.
      JsonObjectBuilder bundlesObject = Json.createObjectBuilder();
         
      JsonArrayBuilder ebxLibsArray = Json.createArrayBuilder();
      ebxLibsArray.add("ebx");
      ebxLibsArray.add("prop-types");
      ebxLibsArray.add("react");
      ebxLibsArray.add("react-dom");
      ebxLibsArray.add("lib/ResizeObserver");
      ebxLibsArray.add("@material-ui/core");
  
      ebxLibsArray.add("@tibco-ebx/core");
      bundlesObject.add("ebx-libs", ebxLibsArray);
  
      configObject.add("bundles", bundlesObject);
    }
  
    // Override the default RequireJS timeout
    configObject.add("waitSeconds", 120);
  
    // Scripts that never call define are accepted.
    configObject.add("enforceDefine", false);
    // Appends the version parameter to every script URL, so a new build number, or a JVM restart
    // in development, forces a reload.
    configObject.add("urlArgs", getVersionParameter());
    return configObject.build();
  }

  /**
   * {@return the list of HTTP headers used to transmit the HTTP authentication,
   * as a serialized JavaScript string array}
   */
  public static String getAuthorizationHeadersAsJs()
  {
    // Yields ["Authorization", "EBX_Authorization"] for the default policy, and "[]" for an empty
    // list.
    final String headerList = ReactServiceHelper.getAuthorizationHeaders()
        .stream()
        .map(header -> "\"" + header + "\"")
        .reduce((a, b) -> a + ", " + b)
        .orElse("");
    return "[" + headerList + "]";
  }

  private static List<String> getAuthorizationHeaders()
  {
    final HttpUtils.HeaderAuthorizationPolicy authorizationHeaderPolicy =
        VM.getTechnicalSettings().getHttpHeaderAuthorizationPolicy();
    return switch (authorizationHeaderPolicy)
    {
      case STANDARD -> Collections.singletonList("Authorization");
      case EBX -> Collections.singletonList("EBX_Authorization");
      // Any policy other than STANDARD or EBX sends both headers.
      default -> Arrays.asList("Authorization",
          "EBX_Authorization");
    };
  }

  private static String getVersion()
  {
    // In development the value is fixed at class load and changes only with a JVM restart.
    return VM.dev.isInternalDevelopmentEnvironment() ? DEV_VERSION
        : _ProductInfo.getProductBuildNumber();
  }

  /**
   * {@return the version parameter <code>"v=same-as-build"</code> which is added to requirejs urls
   * as cache-busting query parameter}
   */
  public static String getVersionParameter()
  {
    return URLUtils.encodeQueryParam(CACHE_BUSTING_QUERY_PARAMETER) + "="
        + URLUtils.encodeQueryParam(getVersion());
  }

  /**
   * Adds the cache-busting query parameter <code>"v=same-as-build"</code> to the given URI builder.
   * 
   * @param aBuilder the target URI builder, where the query parameter should be added.
   * @return the same instance of <code>UriBuilder</code>.
   */
  public static UriBuilder addCacheBustingQueryParam(final UriBuilder aBuilder)
  {
    // Gets the same name and value as getVersionParameter. The raw value is passed here.
    aBuilder.queryParam(CACHE_BUSTING_QUERY_PARAMETER, getVersion());
    
    return aBuilder;
  }
  
  /**
   * Return the version of the perspective with one entry of the perspective table. 
   * <br>
   * The theme version is used as query parameter value of css file to prevent using of deprecated resources from cache.
   * 
   * @param aPerspectiveName
   * @return the version of the perspective with the owner adaptation
   */
  public static int getPerspectiveThemeVersion(AdaptationName aPerspectiveName)
  {
    Repository repository = RepositoryFacade.getInstance().getRepository();
    AdaptationHome cfHome = repository.lookupHome(ManagerHomeSpec.BRANCH);
    
    // A missing branch home and a missing perspective record both end in the exception below.
    if (cfHome != null)
    {
      CfContent uiPreferences =
              (CfContent) cfHome.findAdaptationOrNull(aPerspectiveName);
      
      if (uiPreferences != null)
      {
        Integer version =
            (Integer) uiPreferences.get(ThemePaths._customCSS_version);
        return IntegerUtils.toPrimitive(version, 0);
      }
    }
    throw new EbxRuntimeException("Themes table has not been initialized.");
  }
  
}
