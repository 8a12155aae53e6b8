/*
 * Emulates the servlet context of a module directory for tests: resources are resolved through a
 * file-system repository rooted at the directory, attributes and init parameters live in
 * concurrent maps, and servlet registrations are recorded in insertion order under the lock of the
 * context. Registrations and their mappings are checked against each other under that same lock,
 * so conflicts are detected consistently. Everything that would need a running server returns null
 * or an empty value, does nothing, or throws UnsupportedOperationException with a message naming
 * the feature.
 */
package com.daldador.test.servlet;

import com.daldador.base.repository.FileSystemResourcesRepository;
import com.daldador.boot.VM;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterRegistration;
import javax.servlet.MultipartConfigElement;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;
import javax.servlet.ServletSecurityElement;
import javax.servlet.SessionCookieConfig;
import javax.servlet.SessionTrackingMode;
import javax.servlet.descriptor.JspConfigDescriptor;

/**
 * A {@link javax.servlet.ServletContext} for unit test: the web application of a module
 * directory, outside an application server.
 * <p>
 * Resources are read from the module directory; the context path is "/" followed by the name of
 * that directory. Attributes, init parameters and servlet registrations are kept in memory; no
 * request is ever served, so there is no dispatcher, and filters, listeners and session
 * configuration are not available.
 * </p>
 */
public final class ServletContextForUnitTest implements ServletContext
{
  /**
   * Servlet 3.0 is reported as both the supported and the effective version.
   */
  private static final int MAJOR_VERSION = 3;

  private static final int MINOR_VERSION = 0;

  private final ServletConfigForUnitTest servletConfig;

  private final FileSystemResourcesRepository resources;

  /**
   * Concurrent map, so attributes can be read and written from several threads without the context
   * lock; it refuses null keys and values.
   */
  private final Map<String, Object> attributes = new ConcurrentHashMap<>();

  /**
   * Concurrent map as well; putIfAbsent on it makes setInitParameter atomic.
   */
  private final Map<String, String> initParameters = new ConcurrentHashMap<>();

  /**
   * Keyed by servlet name, in registration order.
   */
  private final Map<String, ServletRegistrationForUnitTest> servletRegistrations = new LinkedHashMap<>();

  /**
   * Package-private: only the configuration creates a context, passing itself; the configuration
   * must already have its module directory set.
   */
  ServletContextForUnitTest(ServletConfigForUnitTest aServletConfig)
  {
    this.servletConfig = aServletConfig;
    // The repository is rooted at the module directory, so every resource path is resolved against
    // it.
    this.resources = new FileSystemResourcesRepository(aServletConfig.getModuleDirectory());
  }

  /**
   * @return the configuration this context was created for.
   */
  public ServletConfigForUnitTest getServletConfig()
  {
    return this.servletConfig;
  }

  @Override
  public String getContextPath()
  {
    // Example: a module directory named demo gives the context path /demo.
    return "/" + this.servletConfig.getModuleDirectory().getName();
  }

  /**
   * No other web application is deployed.
   */
  @Override
  public ServletContext getContext(String aUriPath)
  {
    return null;
  }

  @Override
  public int getMajorVersion()
  {
    return MAJOR_VERSION;
  }

  @Override
  public int getMinorVersion()
  {
    return MINOR_VERSION;
  }

  @Override
  public int getEffectiveMajorVersion()
  {
    return MAJOR_VERSION;
  }

  @Override
  public int getEffectiveMinorVersion()
  {
    return MINOR_VERSION;
  }

  @Override
  public String getMimeType(String aFile)
  {
    // Guesses from the file name extension alone with the JDK table; returns null for an unknown
    // extension.
    return URLConnection.guessContentTypeFromName(aFile);
  }

  @Override
  public Set<String> getResourcePaths(String aPath)
  {
    return this.resources.getResourcePaths(aPath);
  }

  @Override
  public URL getResource(String aPath) throws MalformedURLException
  {
    // Only an existing file yields a URL; a missing resource gives null rather than an exception.
    final File file = this.resources.getResourceExistingFile(aPath);
    // The URL is a file URL built from the absolute path of the file.
    return file == null ? null : file.toURI().toURL();
  }

  @Override
  public InputStream getResourceAsStream(String aPath)
  {
    return this.resources.getResourceInputStreamOrNull(aPath);
  }

  /**
   * Requests are not served outside an application server.
   */
  @Override
  public RequestDispatcher getRequestDispatcher(String aPath)
  {
    return null;
  }

  /**
   * Requests are not served outside an application server.
   */
  @Override
  public RequestDispatcher getNamedDispatcher(String aName)
  {
    return null;
  }

  /**
   * Always null, as required since Servlet 2.1.
   */
  @Override
  @Deprecated
  public Servlet getServlet(String aName) throws ServletException
  {
    return null;
  }

  /**
   * Always empty, as required since Servlet 2.1.
   */
  @Override
  @Deprecated
  public Enumeration<Servlet> getServlets()
  {
    return Collections.emptyEnumeration();
  }

  /**
   * Always empty, as required since Servlet 2.1.
   */
  @Override
  @Deprecated
  public Enumeration<String> getServletNames()
  {
    return Collections.emptyEnumeration();
  }

  @Override
  public void log(String aMessage)
  {
    // Informational messages go to the kernel log of the running VM; both error forms go to its
    // error level with the throwable attached.
    VM.log.kernelInfo(aMessage);
  }

  @Override
  @Deprecated
  public void log(Exception anException, String aMessage)
  {
    VM.log.kernelError(aMessage, anException);
  }

  @Override
  public void log(String aMessage, Throwable aThrowable)
  {
    VM.log.kernelError(aMessage, aThrowable);
  }

  @Override
  public String getRealPath(String aPath)
  {
    return this.resources.getResourceFile(aPath).getAbsolutePath();
  }

  @Override
  public String getServerInfo()
  {
    // Example: yields ServletContextForUnitTest/3.0.
    return ServletContextForUnitTest.class.getSimpleName() + "/" + MAJOR_VERSION + "." + MINOR_VERSION;
  }

  @Override
  public String getInitParameter(String aName)
  {
    return this.initParameters.get(aName);
  }

  @Override
  public Enumeration<String> getInitParameterNames()
  {
    // Enumerates a live view of the keys; the concurrent map allows changes during the walk
    // without failing.
    return Collections.enumeration(this.initParameters.keySet());
  }

  /**
   * A parameter already set keeps its value, and false is returned.
   */
  @Override
  public boolean setInitParameter(String aName, String aValue)
  {
    // Example: setting a, then setting a again, returns true, then false, and the first value
    // stays.
    return this.initParameters.putIfAbsent(aName, aValue) == null;
  }

  @Override
  public Object getAttribute(String aName)
  {
    // A null name throws, since the concurrent map rejects null keys.
    return this.attributes.get(aName);
  }

  @Override
  public Enumeration<String> getAttributeNames()
  {
    return Collections.enumeration(this.attributes.keySet());
  }

  /**
   * A null value removes the attribute.
   */
  @Override
  public void setAttribute(String aName, Object anObject)
  {
    if (anObject == null)
    {
      // Removing first is required: the concurrent map rejects a null value.
      this.attributes.remove(aName);
      return;
    }
    this.attributes.put(aName, anObject);
  }

  @Override
  public void removeAttribute(String aName)
  {
    this.attributes.remove(aName);
  }

  @Override
  public String getServletContextName()
  {
    // Same name as the servlet name of the configuration and the last part of the context path.
    return this.servletConfig.getModuleDirectory().getName();
  }

  @Override
  public ServletRegistration.Dynamic addServlet(String aServletName, String aClassName)
  {
    // Each form records only the servlet name and a class name, then goes through the same
    // duplicate check.
    return this.register(new ServletRegistrationForUnitTest(aServletName, aClassName));
  }

  @Override
  public ServletRegistration.Dynamic addServlet(String aServletName, Servlet aServlet)
  {
    // Only the class name of the given instance is kept; the instance itself is dropped.
    return this.register(new ServletRegistrationForUnitTest(aServletName, aServlet.getClass().getName()));
  }

  @Override
  public ServletRegistration.Dynamic addServlet(String aServletName, Class<? extends Servlet> aServletClass)
  {
    return this.register(new ServletRegistrationForUnitTest(aServletName, aServletClass.getName()));
  }

  /**
   * Returns null if a servlet with that name is already registered, as the specification
   * requires.
   */
  private synchronized ServletRegistration.Dynamic register(ServletRegistrationForUnitTest aRegistration)
  {
    // The check and the insertion happen under the context lock, so two threads cannot both
    // register the same name.
    if (this.servletRegistrations.containsKey(aRegistration.getName()))
    {
      return null;
    }
    this.servletRegistrations.put(aRegistration.getName(), aRegistration);
    // The returned object is the one stored, so later setters act on the registration the context
    // holds.
    return aRegistration;
  }

  @Override
  public <T extends Servlet> T createServlet(Class<T> aClass) throws ServletException
  {
    try
    {
      // Needs a no-argument constructor; any reflective failure, including a throwing constructor,
      // becomes a ServletException with the cause kept.
      return aClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException ex)
    {
      throw new ServletException("Cannot instantiate servlet " + aClass.getName() + ".", ex);
    }
  }

  @Override
  public synchronized ServletRegistration getServletRegistration(String aServletName)
  {
    // Synchronized because the linked map is not thread-safe; null for an unknown name.
    return this.servletRegistrations.get(aServletName);
  }

  @Override
  public synchronized Map<String, ? extends ServletRegistration> getServletRegistrations()
  {
    // Copies under the lock so the caller gets a snapshot; the HashMap copy does not keep
    // registration order.
    return Collections.unmodifiableMap(new HashMap<>(this.servletRegistrations));
  }

  @Override
  public FilterRegistration.Dynamic addFilter(String aFilterName, String aClassName)
  {
    // Every filter method throws, so code under test that adds filters fails at once.
    throw unsupported("Filters");
  }

  @Override
  public FilterRegistration.Dynamic addFilter(String aFilterName, Filter aFilter)
  {
    throw unsupported("Filters");
  }

  @Override
  public FilterRegistration.Dynamic addFilter(String aFilterName, Class<? extends Filter> aFilterClass)
  {
    throw unsupported("Filters");
  }

  @Override
  public <T extends Filter> T createFilter(Class<T> aClass) throws ServletException
  {
    throw unsupported("Filters");
  }

  @Override
  public FilterRegistration getFilterRegistration(String aFilterName)
  {
    throw unsupported("Filters");
  }

  @Override
  public Map<String, ? extends FilterRegistration> getFilterRegistrations()
  {
    throw unsupported("Filters");
  }

  @Override
  public SessionCookieConfig getSessionCookieConfig()
  {
    throw unsupported("Sessions");
  }

  @Override
  public void setSessionTrackingModes(Set<SessionTrackingMode> aSessionTrackingModes)
  {
    throw unsupported("Sessions");
  }

  @Override
  public Set<SessionTrackingMode> getDefaultSessionTrackingModes()
  {
    throw unsupported("Sessions");
  }

  @Override
  public Set<SessionTrackingMode> getEffectiveSessionTrackingModes()
  {
    throw unsupported("Sessions");
  }

  @Override
  public void addListener(String aClassName)
  {
    throw unsupported("Listeners");
  }

  @Override
  public <T extends EventListener> void addListener(T aListener)
  {
    throw unsupported("Listeners");
  }

  @Override
  public void addListener(Class<? extends EventListener> aListenerClass)
  {
    throw unsupported("Listeners");
  }

  @Override
  public <T extends EventListener> T createListener(Class<T> aClass) throws ServletException
  {
    throw unsupported("Listeners");
  }

  /**
   * The module directory holds no JSP configuration.
   */
  @Override
  public JspConfigDescriptor getJspConfigDescriptor()
  {
    return null;
  }

  /**
   * The class loader of the registration servlet or listener.
   */
  @Override
  public ClassLoader getClassLoader()
  {
    // Resolved on each call from the registration object, which must not be null.
    return this.servletConfig.getRegistration().getClass().getClassLoader();
  }

  @Override
  public void declareRoles(String... aRoleNames)
  {
    throw unsupported("Security roles");
  }

  private static UnsupportedOperationException unsupported(String aFeature)
  {
    // Example: unsupported("Filters") gives the message Filters are not available outside an
    // application server.
    return new UnsupportedOperationException(aFeature + " are not available outside an application server.");
  }

  /**
   * A servlet registered in this context: its name, class, init parameters, mappings and run-as
   * role are recorded, but no container loads or starts it.
   */
  private final class ServletRegistrationForUnitTest implements ServletRegistration.Dynamic
  {
    private final String name;

    private final String className;

    /**
     * Per-servlet parameters in insertion order, guarded by the registration's own lock.
     */
    private final Map<String, String> registrationInitParameters = new LinkedHashMap<>();

    /**
     * Guarded by the context lock, not the registration lock, because addMapping reads the
     * mappings of every registration.
     */
    private final Set<String> mappings = new LinkedHashSet<>();

    private String runAsRole;

    /**
     * Neither value is checked here; a duplicate name is caught by register.
     */
    ServletRegistrationForUnitTest(String aName, String aClassName)
    {
      this.name = aName;
      this.className = aClassName;
    }

    @Override
    public String getName()
    {
      return this.name;
    }

    @Override
    public String getClassName()
    {
      return this.className;
    }

    /**
     * A parameter already set keeps its value, and false is returned.
     */
    @Override
    public synchronized boolean setInitParameter(String aName, String aValue)
    {
      if (aName == null || aValue == null)
      {
        // Unlike the context version, nulls are rejected here with an exception.
        throw new IllegalArgumentException("Init parameter name and value are required.");
      }
      return this.registrationInitParameters.putIfAbsent(aName, aValue) == null;
    }

    @Override
    public synchronized String getInitParameter(String aName)
    {
      return this.registrationInitParameters.get(aName);
    }

    /**
     * Returns the names of the parameters that were already set and kept their value.
     */
    @Override
    public synchronized Set<String> setInitParameters(Map<String, String> anInitParameters)
    {
      // Keeps the order of the given map in the returned names.
      final Set<String> conflicts = new LinkedHashSet<>();
      for (Map.Entry<String, String> parameter : anInitParameters.entrySet())
      {
        // Calls the synchronized setter while already holding the same lock, which Java locks
        // allow; a null name or value still throws and stops the loop with earlier entries already
        // set.
        if (!this.setInitParameter(parameter.getKey(), parameter.getValue()))
        {
          conflicts.add(parameter.getKey());
        }
      }
      return conflicts;
    }

    @Override
    public synchronized Map<String, String> getInitParameters()
    {
      return Collections.unmodifiableMap(new LinkedHashMap<>(this.registrationInitParameters));
    }

    /**
     * Returns the patterns already mapped to another servlet of the context; then none of the
     * patterns is mapped.
     */
    @Override
    public Set<String> addMapping(String... anUrlPatterns)
    {
      // Locks the context rather than this registration, so no registration or other mapping can
      // change while conflicts are checked.
      synchronized (ServletContextForUnitTest.this)
      {
        final Set<String> conflicts = new LinkedHashSet<>();
        for (ServletRegistrationForUnitTest other : ServletContextForUnitTest.this.servletRegistrations.values())
        {
          // Patterns already mapped to this servlet are not conflicts; the set simply keeps one
          // copy.
          if (other == this)
          {
            continue;
          }
          for (String pattern : anUrlPatterns)
          {
            if (other.mappings.contains(pattern))
            {
              conflicts.add(pattern);
            }
          }
        }
        if (conflicts.isEmpty())
        {
          // All or nothing: with /a mapped elsewhere, adding /a and /b returns {/a} and maps
          // neither.
          this.mappings.addAll(Arrays.asList(anUrlPatterns));
        }
        return conflicts;
      }
    }

    @Override
    public Collection<String> getMappings()
    {
      synchronized (ServletContextForUnitTest.this)
      {
        // Returns a snapshot taken under the context lock, so later mappings do not show in it.
        return Collections.unmodifiableSet(new LinkedHashSet<>(this.mappings));
      }
    }

    @Override
    public String getRunAsRole()
    {
      return this.runAsRole;
    }

    @Override
    public void setRunAsRole(String aRoleName)
    {
      this.runAsRole = aRoleName;
    }

    /**
     * No container starts the servlet, so the start-up order has no effect.
     */
    @Override
    public void setLoadOnStartup(int aLoadOnStartup)
    {
    }

    /**
     * No request is served, so asynchronous support has no effect.
     */
    @Override
    public void setAsyncSupported(boolean isAsyncSupported)
    {
    }

    /**
     * No request is served, so the multipart configuration has no effect.
     */
    @Override
    public void setMultipartConfig(MultipartConfigElement aMultipartConfig)
    {
    }

    /**
     * No request is served, so the security constraint has no effect. No URL pattern is
     * constrained by a deployment descriptor, so none is returned.
     */
    @Override
    public Set<String> setServletSecurity(ServletSecurityElement aServletSecurity)
    {
      return Collections.emptySet();
    }
  }
}
