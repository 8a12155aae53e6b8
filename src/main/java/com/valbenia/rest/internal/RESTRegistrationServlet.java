package com.valbenia.rest.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.service.Mail;
import com.daldador.boot.LogFacade;
import com.daldador.boot.VM;
import com.daldador.org.apache.cxf.common.classloader.ClassLoaderUtils;
import com.daldador.org.apache.cxf.endpoint.Server;
import com.daldador.org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import com.daldador.org.apache.cxf.jaxrs.JAXRSServiceImpl;
import com.daldador.org.apache.cxf.jaxrs.ext.ContextProvider;
import com.daldador.org.apache.cxf.jaxrs.lifecycle.SingletonResourceProvider;
import com.daldador.org.apache.cxf.jaxrs.model.ApplicationInfo;
import com.daldador.org.apache.cxf.jaxrs.model.ProviderInfo;
import com.daldador.org.apache.cxf.jaxrs.provider.ProviderFactory;
import com.daldador.org.apache.cxf.jaxrs.utils.ResourceUtils;
import com.daldador.org.apache.cxf.logging.FaultListener;
import com.daldador.org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.RESTApplicationAbstract;
import com.valbenia.rest.internal.administration.RtkApplicationDesc;
import com.valbenia.rest.internal.administration.RtkApplicationDescImpl;
import com.valbenia.rest.internal.dto.ApplicationExceptionDTO;
import com.valbenia.rest.internal.openapi.OaApplication;
import com.valbenia.rest.internal.security.Authentication;
import com.valbenia.rest.internal.util.ConstantsInternal;
import com.valbenia.rest.internal.util.RegistrationServletUtility;
import com.valbenia.rest.internal.util.RestPathHelper;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;
import javax.json.bind.JsonbConfig;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.ApplicationPath;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.core.Application;
import javax.ws.rs.ext.Provider;

/**
 * The purpose of this class is to start a REST application declared as a <b>&lt;servlet&gt;</b> element on the <em>Web Application Deployment
 * Descriptor</em> i.e. <b>web.xml</b>. Also, it registers the servlet mapping of the application dynamically.
 *
 */
@EBXInternalAPI
public final class RESTRegistrationServlet extends CXFNonSpringServlet {
  /**
   * Built once and shared by all requests. Null fields are left out and output is indented. It is
   * used only for the 400 body written when a request URI cannot be parsed.
   */
  private static final Jsonb JSON_SERIALIZER = JsonbBuilder.newBuilder("com.daldador.org.apache.johnzon.jsonb.JohnzonProvider")
      .withConfig(new JsonbConfig().withNullValues(Boolean.FALSE).withFormatting(Boolean.TRUE)).build();

  /**
   * Set only when init reaches factory.create(). It stays null when the application has no
   * resource classes, which is why stop and destroy check it.
   */
  private Server server;

  /**
   * Returns the <b>aClass</b> interfaces, toward inheritance hierarchy.
   *
   * @param interfaces defines the recursive interfaces collector
   * @param aClass the class for which the interfaces will be returned
   * @return <b>aClass</b> interfaces up to the object super class
   */
  private static Set<Class<?>> getAllInterfaces(final Set<Class<?>> interfaces, final Class<?> aClass) {
    // getInterfaces returns only the interfaces this class declares directly. The recursion climbs
    // superclasses only, so interfaces extended by these interfaces are not added.
    interfaces.addAll(Arrays.asList(aClass.getInterfaces()));

    // Object, interfaces and primitives have no superclass, which ends the recursion.
    if(aClass.getSuperclass() != null) {
      getAllInterfaces(interfaces, aClass.getSuperclass());
    }

    return interfaces;
  }

  /**
   * Reads the args, set by reference, the factory bean passed as argument. If the servlet mapping is found, then it is used
   * to define the REST application path and the servlet mapping, otherwise the factory bean path is set to "/" and the servlet
   * mapping taken as defined on the XML file.
   *
   * @param aServletConfig defines the servlet configuration
   * @param anApplicationInfo defines the REST application information. Thus, the {@link OaApplication application} path is located on the
   *          <em>service.open.api.application.path</em> servlet initialization parameter
   * @param aFactory defines the REST application. Thus, the path set on the factory bean is the path found on the
   *          <em>service.open.api.application.path</em> parameter, or the path found using the {@link ApplicationPath path} found from
   *          <b>anApplicationInfo</b>, otherwise, the overridden path is set to "/"
   * @throws ServletException occurs if no servlet name or registration is found from <b>aServletConfig</b>, if no {@link ApplicationPath} is found for
   *           the <b>anApplicationInfo</b> type, or if the servlet mapping conflicts with an existing one.
   */
  private static void handleApplicationPath(final ServletConfig aServletConfig, final ApplicationInfo anApplicationInfo, final JAXRSServerFactoryBean aFactory)
      throws ServletException {
    // The servlet name is the key for looking up the registration that receives the new mapping.
    final String servletName = aServletConfig.getServletName();

    if(StringUtils.isEmpty(servletName)) {
      final String message = "No servlet name found for [" + anApplicationInfo.getResourceClass().getCanonicalName() + "], the servlet mapping can not be created.";
      VM.log.restServicesError(message);
      throw new ServletException(message);
    }

    final ServletContext servletContext = aServletConfig.getServletContext();
    // A missing context gives a null registration and is reported the same way as an unknown
    // servlet.
    final ServletRegistration servletRegistration = servletContext == null ? null : servletContext.getServletRegistration(servletName);

    if(servletRegistration == null) {
      final String message = "No servlet registration found for [" + anApplicationInfo.getResourceClass().getCanonicalName() + "] and servlet [" + servletName
          + "], the servlet mapping can not be created.";
      VM.log.restServicesError(message);
      throw new ServletException(message);
    }

    final Collection<String> mappings = servletRegistration.getMappings();
    final Class<?> applicationClass = anApplicationInfo.getResourceClass();
    final String applicationPathNormed;

    // True when applicationClass is OaApplication or one of its supertypes. Its path then comes
    // from the servlet init parameter instead of @ApplicationPath.
    if(applicationClass.isAssignableFrom(OaApplication.class)) {
      applicationPathNormed = servletRegistration.getInitParameter("service.open.api.application.path");
    } else {
      final ApplicationPath applicationPath = applicationClass.getAnnotation(ApplicationPath.class);

      if(applicationPath == null || StringUtils.isEmpty(applicationPath.value())) {
        final String message = "A non null nor empty @" + ApplicationPath.class.getSimpleName() + " annotation is required for [" + applicationClass.getCanonicalName() + "].";
        VM.log.restServicesError(message);
        throw new ServletException(message);
      }

      applicationPathNormed = RestPathHelper.normalizeApplicationPath(applicationPath);
    }

    // Resetting the address mapping.
    aFactory.setAddress(mappings == null || mappings.isEmpty() ? "/" : applicationPathNormed);

    final String servletMapping = RegistrationServletUtility.normalizeServletMapping(applicationPathNormed);
    // The servlet API returns the patterns already mapped to another servlet. The set is empty
    // when the mapping was added.
    final Set<String> mappingConflicts = servletRegistration.addMapping(new String[] { servletMapping }); // Returns conflicts.

    // Any conflict stops initialization; the servlet is not started with a shared URL pattern.
    if(!mappingConflicts.isEmpty()) {
      final String message = "The url-pattern [" + servletMapping + "] for [" + applicationClass.getCanonicalName()
          + "] is defined multiple times or already used by another servlet (check 'servlet-mapping' elements from '/WEB-INF/web.xml' and the Java dynamic servlet declarations).";
      VM.log.restServicesError(message);
      throw new ServletException(message);
    }
  }

  /**
   * Indicates whether the <b>aClass</b> is a REST provider of not.
   *
   * @param aClass defines the class to be rated
   * @return {@code true} if the class is a provider, {@code false} otherwise.
   * @see Provider
   */
  private static boolean isValidProvider(final Class<?> aClass) {
    // A simple 'contextProvider' check is not enough.
    if(aClass.isAnnotationPresent(Provider.class) || ContextProvider.class.isAssignableFrom(aClass)) {
      return true;
    }

    // Without @Provider or ContextProvider, a class counts as a provider only if it or a
    // superclass declares an interface in JAX_RS_PROVIDERS_CLASS.
    return getAllInterfaces(new HashSet<>(), aClass).stream().anyMatch(ConstantsInternal.Registration.JAX_RS_PROVIDERS_CLASS::contains);
  }

  /**
   * Sorts the Application's classes and singletons into providers and resource classes. Provider
   * classes are instantiated once here. Resource classes get a per-request resource provider, and
   * singletons keep their given instance.
   */
  private JAXRSServerFactoryBean createAndConfigureServerFactory(final ApplicationInfo anApplicationInfo) {
    final JAXRSServerFactoryBean bean = new JAXRSServerFactoryBean();
    final List<Class<?>> resourceClasses = new ArrayList<>();
    final List<Object> providers = new ArrayList<>();
    final Application application = anApplicationInfo.getProvider();

    for(final Class<?> clazz : application.getClasses()) {
      if(isValidProvider(clazz)) {
        // A provider class with no usable constructor is logged and skipped, so startup continues
        // without it.
        if(ResourceUtils.findResourceConstructor(clazz, false) == null) {
          VM.log.restServicesError("The provider [" + clazz.getName() + "] is not registered because it does not have a well-defined constructor.");
          continue;
        }

        providers.add(ResourceUtils.createProviderInstance(clazz));
      } else {
        resourceClasses.add(clazz);
        bean.setResourceProvider(clazz, new PerRequestCustomResourceProvider(clazz, bean));
      }
    }

    for(final Object singleton : application.getSingletons()) {
      final Class<?> singletonClass = singleton.getClass();

      if(isValidProvider(singletonClass)) {
        providers.add(singleton);
      } else {
        resourceClasses.add(singletonClass);
        // true asks the provider to run the singleton's post-construct method.
        bean.setResourceProvider(singletonClass, new SingletonResourceProvider(singleton, true));
      }
    }

    // Ranks the default WebApplicationException mapper lowest, so mappers supplied by the
    // application win.
    bus.setProperty("default.wae.mapper.least.specific", Boolean.TRUE);

    // replace FaultListener.
    bus.setProperty(FaultListener.class.getName(), new FaultListenerImpl());
    // The bus must be attached before create(). It is the servlet's bus, which also carries
    // "ebxModuleName".
    bean.setBus(bus);
    bean.setApplicationInfo(anApplicationInfo);
    bean.setApplication(application);
    bean.setResourceClasses(resourceClasses);
    bean.setProviders(providers);

    final Map<String, Object> applicationProperties = application.getProperties();

    // An application with no properties adds nothing; otherwise every entry is copied into the
    // bean's properties.
    if(applicationProperties != null) {
      bean.getProperties(true).putAll(applicationProperties);
    }

    return bean;
  }

  /**
   * Returns the application info from <em>web.xml</em> found by <b>aServletConfig</b>.
   *
   * @param aServletConfig defines the servlet configuration
   * @return the JAX-RS application information
   * @throws InternalServerErrorException is thrown if the application name is not defined as {@link ConstantsInternal.Registration#KEY_JAXRS_APPLICATION} in
   *           <b>web.xml</b>, or cannot be loaded, or cannot be instanced regarding its constructor, or if the module name is empty.
   */
  private ApplicationInfo createApplicationInfo(final ServletConfig aServletConfig) throws InternalServerErrorException {
    final String applicationClassName = aServletConfig.getInitParameter(ConstantsInternal.Registration.KEY_JAXRS_APPLICATION);

    if(StringUtils.isEmpty(applicationClassName)) {
      throw new InternalServerErrorException(
          "An initialization parameter named " + ConstantsInternal.Registration.KEY_JAXRS_APPLICATION + " defining JAX-RS application class is required.");
    }

    // This value is later stored on the bus and read back in init to register the application
    // under its module.
    final String moduleNameOrWebappName = aServletConfig.getInitParameter("ebxModuleName");

    if(StringUtils.isEmpty(moduleNameOrWebappName)) {
      final String message = "An initialization parameter named [ebxModuleName] defining the associated module of the REST application [" + applicationClassName
          + "] is required.";
      VM.log.restServicesError(message);
      throw new InternalServerErrorException(message);
    }

    final Class<?> applicationClass;

    try {
      // Trimmed so whitespace around the class name in web.xml does not break loading.
      applicationClass = ClassLoaderUtils.loadClass(applicationClassName.trim(), getClass());
    } catch(final ClassNotFoundException anException) {
      final String message = "Could not load the REST application class [" + applicationClassName + "].";
      VM.log.restServicesError(message, anException);
      throw new InternalServerErrorException(message, anException);
    }

    return createApplicationInstance(applicationClass, moduleNameOrWebappName, aServletConfig);
  }

  /**
   * Instantiates the application through its single resource constructor, injecting ServletContext
   * and/or ServletConfig. A module name is stored on the bus only after instantiation succeeds.
   */
  private ApplicationInfo createApplicationInstance(final Class<?> anApplicationClass, final String aModuleNameOrWebappName, final ServletConfig aServletConfig) throws InternalServerErrorException {
    final Constructor<?> constructor = ResourceUtils.findResourceConstructor(anApplicationClass, false);

    // Which constructors qualify is decided by findResourceConstructor; the message lists the
    // accepted forms.
    if(constructor == null) {
      final String message = "No valid constructor found for the REST application [" + anApplicationClass.getCanonicalName() + "]."
          + TextUtils.LINE_SEPARATOR + "Authorized signatures are:" + TextUtils.LINE_SEPARATOR + "public RESTApplicationClassName() {...}" + TextUtils.LINE_SEPARATOR
          + "public RESTApplicationClassName(@Context ServletContext servletContext) {...}" + TextUtils.LINE_SEPARATOR
          + "public RESTApplicationClassName(@Context ServletConfig servletConfig) {...}" + TextUtils.LINE_SEPARATOR
          + "public RESTApplicationClassName(@Context ServletContext servletContext, @Context ServletConfig servletConfig) {...}";

      throw new InternalServerErrorException(message);
    }

    try {
      final ProviderInfo<?> provider;

      // A no-argument application must extend RESTApplicationAbstract, or the cast fails with a
      // ClassCastException that is not caught here.
      if(constructor.getParameterTypes().length == 0) {
        provider = new ApplicationInfo((RESTApplicationAbstract) constructor.newInstance(), bus);
      } else {
        // Constructor parameters are resolved from this map by their type.
        final Map<Class<?>, Object> values = new HashMap<>();
  
        values.put(ServletContext.class, aServletConfig.getServletContext());
        values.put(ServletConfig.class, aServletConfig);
        provider = ProviderFactory.createProviderFromConstructor(constructor, values, bus, true, true);
      }

      bus.setProperty("ebxModuleName", aModuleNameOrWebappName);
      return (ApplicationInfo) provider;
    } catch(final InstantiationException | IllegalAccessException | InvocationTargetException anException) {
      final String message = "The REST application class [" + anApplicationClass.getCanonicalName() + "] could not be instantiated.";
      VM.log.restServicesError(message, anException);
      throw new InternalServerErrorException(message, anException);
    }
  }

  /**
   * Triggered at REST services deployment. Creates the REST application, maps it according to its path, starts its server
   * and registers it.
   *
   * {@inheritDoc}
   */
  @Override
  public void init(final ServletConfig aServletConfig) throws ServletException {
    // Timed before super.init, so the reported duration includes bus creation.
    final long startMillis = System.currentTimeMillis();

    // super.init creates the bus; the null check and every later use of bus depend on this order.
    super.init(aServletConfig);
    // Provides the mail factory to be used based on the servlet context class-loader.
    Mail.checkMailAvailable(aServletConfig.getServletContext().getClassLoader());

    // Reported as a runtime exception rather than a ServletException.
    if(bus == null) {
      throw new InternalServerErrorException("The REST application's bus could not be loaded.");
    }

    final ApplicationInfo applicationInfo = createApplicationInfo(aServletConfig);
    final JAXRSServerFactoryBean factory = createAndConfigureServerFactory(applicationInfo);
    final String applicationCanonicalName = applicationInfo.getServiceClass().getCanonicalName();

    // With no resources, no URL mapping is added and no server is created.
    if(factory.getResourceClasses().isEmpty()) {
      VM.log.restServicesWarn("The REST application [" + applicationCanonicalName + "] has not started for reason: No REST resource classes defined.");
      return;
    }

    // The factory address must be set before create() builds the endpoint.
    handleApplicationPath(aServletConfig, applicationInfo, factory);
    // Need server available on another method to stop/destroy it.
    server = factory.create();
    final Application application = applicationInfo.getProvider();
    final long durationMillis = System.currentTimeMillis() - startMillis;
    final String moduleName = (String) bus.getProperty("ebxModuleName");
    final String message;

    // Exact class match, whereas handleApplicationPath also accepts supertypes of OaApplication.
    if(OaApplication.class.equals(applicationInfo.getResourceClass())) {
      final String underlyingApplication = (String) application.getProperties().get("service.open.api.underlying.application");

      RegistrationServletUtility.SINGLETON.activateOpenApiOnApplication(moduleName, underlyingApplication);
      message = "The OpenAPI REST application for the [" + underlyingApplication + "] application has started in " + durationMillis + " ms.";
    } else {
      // The class resource infos exist only after create(), so registration has to follow it.
      final RtkApplicationDesc restApplication = RtkApplicationDescImpl.createFrom(application, ((JAXRSServiceImpl) server.getEndpoint().getService()).getClassResourceInfos(),
          factory.getProviders());

      RegistrationServletUtility.SINGLETON.registerApplication(moduleName, restApplication);
      message = "The REST application [" + applicationCanonicalName + "] has started in " + durationMillis + " ms.";
    }

    // Startups over one second are logged at info level, others at debug. For example, 1,200 ms is
    // logged at info and 800 ms at debug.
    if(durationMillis > 1_000L) {
      VM.log.restServicesInfo(message);
    } else {
      VM.log.restServicesDebug(message);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void invoke(final HttpServletRequest aRequest, final HttpServletResponse aResponse) throws ServletException {
    // A malformed request URI is answered with a JSON 400 before CXF processes the request.
    if(isURISyntaxExceptionCaughtAndHandled(aRequest, aResponse)) {
      return;
    }

    final Integer streamBufferSize;

    // A body-capture size is passed only when debug logging is active; otherwise null is passed.
    if(VM.log.restServicesIsActivated(LogFacade.Level.DEBUG_LEVEL)) {
      streamBufferSize = VM.properties.getRtkProperties().getLogBodyContentExtractSize();
    } else {
      streamBufferSize = null;
    }

    final HttpServletRequest servletRequest = new ApplicationHttpServletRequest(aRequest, true, streamBufferSize);
    // Read from the endpoint on every request, so init must have created the server.
    final Application application = ((ApplicationInfo) server.getEndpoint().get(Application.class.getName())).getProvider();

    // Global authentication settings become request attributes before dispatch, so later stages
    // can read them.
    Authentication.feedGlobalConfigurations(application, servletRequest::setAttribute);
    super.invoke(servletRequest, aResponse);
  }

  /**
   * Only stops the server; the reference is kept, and destroy releases it.
   */
  public void stop() {
    if(server != null) {
      server.stop();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void destroy() {
    if(server != null) {
      server.destroy();
    }

    super.destroy();
  }

  private static boolean isURISyntaxExceptionCaughtAndHandled(final HttpServletRequest aHttpServletRequest, final HttpServletResponse aHttpServletResponse) {
    try {
      // The parsed URI is discarded; parsing serves only as a syntax check.
      new URI(aHttpServletRequest.getRequestURI());
      return false;
    } catch(final URISyntaxException aURISyntaxException) {
      aHttpServletResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
      aHttpServletResponse.setContentType("application/json;charset=UTF-8");

      try {
        // The body carries the 400 status and the parser's message.
        final ApplicationExceptionDTO anApplicationExceptionDTO = ApplicationExceptionDTO.fromCodeAndErrors(aHttpServletResponse.getStatus(), null, aURISyntaxException.getMessage());

        JSON_SERIALIZER.toJson(anApplicationExceptionDTO, aHttpServletResponse.getWriter());
        // Commits the response so nothing further is written.
        aHttpServletResponse.flushBuffer();
        return true;
      } catch(final IOException anIOException) {
        // Wrapped because this method declares no checked exceptions.
        throw new RuntimeException(anIOException);
      }
    }
  }
}
