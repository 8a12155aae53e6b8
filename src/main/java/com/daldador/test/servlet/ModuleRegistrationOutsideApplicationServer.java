/*
 * Finds, creates, starts and stops a module's registration objects (a context listener, a module
 * registration servlet or a plain servlet) for a module directory, with no application server
 * running. For each kind, a class name is resolved once per directory and kept in a static cache.
 * The name comes first from the descriptions given to defineModuleDescriptionsForTest, keyed by
 * module name, and otherwise from a scan of WEB-INF/classes or WEB-INF/web.xml. The class is then
 * loaded and built with its default constructor. registerModule and registerModuleServlet call
 * contextInitialized or init with unit-test config objects, and unregisterModule undoes them;
 * newInstanceAndRegisterModule chains creation and registration.
 */
package com.daldador.test.servlet;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.repository.FileSystemResourcesRepository;
import com.daldador.base.repository.ModuleDefinitionException;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.io.scan.fastclasspathscanner.FastClasspathScanner;
import com.daldador.org.codehaus.stax2.XMLStreamReader2;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.valbenia.module.ModuleRegistration;
import com.valbenia.module.ModuleRegistrationListener;
import com.valbenia.module.ModuleRegistrationServlet;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebListener;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;

/**
 * Manages registration of modules.
 * 
 */
public final class ModuleRegistrationOutsideApplicationServer
{
  // Singleton
  public static final  ModuleRegistrationOutsideApplicationServer SINGLETON = new ModuleRegistrationOutsideApplicationServer();

  /**
   * Class names cached per module directory, one map per kind. A stored null reads the same as a
   * missing key, so a directory with no class is resolved again on every call.
   */
  private static final Map<File, String> MODULE_REGISTRATION_LISTENERS_CACHE = new HashMap<File, String>();
  private static final Map<File, String> MODULE_REGISTRATION_SERVLETS_CACHE = new HashMap<File, String>();
  private static final Map<File, String> DEPRECATED_SERVLETS_CACHE = new HashMap<File, String>();


  /**
   * Shared by all callers. It is replaced as a whole, never merged, and is empty until
   * descriptions are defined.
   */
  private static Map<ModuleName, ModuleRegistrationDesc> moduleDescriptionsForTest = Collections.<ModuleName, ModuleRegistrationDesc>emptyMap();

  private ModuleRegistrationOutsideApplicationServer()
  {
  }

  /**
   * Null or empty input resets to the empty map; otherwise the given map itself is kept, not a
   * copy. The caches are not cleared, so directories already resolved keep their cached class
   * names.
   */
  public void defineModuleDescriptionsForTest(Map<ModuleName, ModuleRegistrationDesc> aModuleDescriptions)
  {
    if(aModuleDescriptions == null || aModuleDescriptions.isEmpty())
    {
      moduleDescriptionsForTest = Collections.<ModuleName, ModuleRegistrationDesc>emptyMap();
    }
    else
    {
      moduleDescriptionsForTest = aModuleDescriptions;
    }
  }

  /**
   * Listener is tested before servlet, so an object implementing both is registered as a listener.
   * Null is rejected here, unlike registerModuleServlet, which ignores it.
   */
  public void registerModule(ModuleRegistration aModuleRegistration, File aModuleDirectory)
  {
    if(aModuleRegistration == null)
    {
      throw new IllegalArgumentException("Module registration is required for directory: " + aModuleDirectory);
    }

    if(aModuleRegistration instanceof ModuleRegistrationListener)
    {
      registerModuleListener((ModuleRegistrationListener)aModuleRegistration, aModuleDirectory);
    }
    else if(aModuleRegistration instanceof ModuleRegistrationServlet)
    {
      registerModuleServlet((ModuleRegistrationServlet)aModuleRegistration, aModuleDirectory);
    }
    else
    {
      throw new IllegalArgumentException("Unsupported '" + ModuleRegistration.class.getName() + "' type named: " + aModuleRegistration.getClass().getCanonicalName());
    }
  }

  /**
   * An IllegalStateException from the listener is only logged, so registration goes on; a
   * ModuleDefinitionException is rethrown unchecked.
   */
  private static void registerModuleListener(ModuleRegistrationListener aListener, File aModuleDirectory)
  {
    if(aListener == null)
    {
      return;
    }
    // Install
    final ServletContextEvent event = createServletContextEventForUnitTest(aListener, aModuleDirectory);
    try
    {
      aListener.contextInitialized(event);
    }
    catch (ModuleDefinitionException anEx)
    {
      throw new RuntimeException(anEx);
    }
    catch (IllegalStateException anEx)
    {
      VM.log.kernelInfo(anEx.getMessage());
    }
  }

  /**
   * A ServletException from init is rethrown unchecked so callers need not declare it.
   */
  public void registerModuleServlet(Servlet aServlet, File aModuleDirectory)
  {
    if(aServlet == null)
    {
      return;
    }
    // Install
    final ServletConfig servletConfig = new ServletConfigForUnitTest(aServlet, aModuleDirectory);
    try
    {
      aServlet.init(servletConfig);
    }
    catch (ServletException ex)
    {
      throw new RuntimeException(ex);
    }
  }

  /**
   * The order is cache, then test description, then class scan; the first non-null name wins. With
   * a module class loader the class is loaded and initialized through it, otherwise through this
   * class's own loader. Returns null only when no step yields a name.
   */
  public static ModuleRegistrationListener createModuleRegistrationListenerOrNull(ModuleName aModuleNameOrNull, File aModuleDirectory, ClassLoader aModuleClassLoaderOrNull)
  {
    // A cache hit skips both the description lookup and the scan, even if the test descriptions
    // have changed since.
    String className = MODULE_REGISTRATION_LISTENERS_CACHE.get(aModuleDirectory);

    if(className == null)
    {
      ModuleRegistrationDesc desc = getModuleDescriptionForTestOrNull(aModuleNameOrNull, aModuleDirectory);

      if(desc != null)
      {
        className = desc.getModuleListenerClassNameOrNull();
      }

      if(className == null)
      {
        className = scanClassesForModuleRegistrationListenerOrNull(aModuleDirectory, aModuleClassLoaderOrNull);
      }
      // Stored even when null, which leaves the entry unresolved for the next call.
      MODULE_REGISTRATION_LISTENERS_CACHE.put(aModuleDirectory, className);
      if(className == null)
      {
        return null;
      }
    }

    final Class<?> clazz;
    try
    {
      if(aModuleClassLoaderOrNull != null)
      {
        clazz = Class.forName(className,true, aModuleClassLoaderOrNull);
      }
      else
      {
        clazz = Class.forName(className);
      }
    }
    catch (ClassNotFoundException ignore)
    {
      throw new ModuleDefinitionException("'" + className + "' listener class not found for the current class loader.");
    }
    try
    {
      return (ModuleRegistrationListener) JavaClassUtils.newInstanceUsingDefaultConstructor(clazz);
    }
    catch (Exception anEx)
    {
      throw getException(new File(aModuleDirectory, "/WEB-INF/classes/"), anEx);
    }
  }

  private static ModuleRegistrationDesc getModuleDescriptionForTestOrNull(ModuleName aModuleNameOrNull, File aModuleDirectory)
  {
    // The module name comes from module.xml only when no name is passed. Without a name, no test
    // description applies.
    ModuleName mName = aModuleNameOrNull != null ? aModuleNameOrNull : scanModuleDescriptorForModuleNameOrNull(aModuleDirectory);
    return mName == null ? null : moduleDescriptionsForTest.get(mName);
  }

  private static String scanClassesForModuleRegistrationListenerOrNull(File aModuleDirectory, ClassLoader aModuleClassLoaderOrNull)
  {
    final File classesDirectory = new File(aModuleDirectory, "/WEB-INF/classes/");
    if(classesDirectory.exists() && classesDirectory.isDirectory())
    {
      URL url;
      try
      {
        url = classesDirectory.toURI().toURL();
      }
      catch (MalformedURLException anEx)
      {
        throw getException(classesDirectory, anEx);
      }
      final Set<Class<?>> listeners = new HashSet<Class<?>>();
      // Scanning uses a loader rooted at the classes directory whose parent is the listener
      // interface's loader, so found classes match that interface type. Parent loaders are
      // ignored, and subclasses without @WebListener are dropped.
      final FastClasspathScanner scanner = new FastClasspathScanner()
        .matchSubclassesOf(ModuleRegistrationListener.class, aMatchingClass ->
        {
          WebListener[] annotations = aMatchingClass.getAnnotationsByType(WebListener.class);
          if(annotations.length != 0)
          {
            listeners.add(aMatchingClass);
          }
        })
        .overrideClassLoaders(new URLClassLoader(new URL[]{url}, ModuleRegistrationListener.class.getClassLoader()))
        .ignoreParentClassLoaders();

      // Classes visible through the module loader are scanned as well.
      if(aModuleClassLoaderOrNull != null)
      {
        scanner.addClassLoader(aModuleClassLoaderOrNull);
      }
      scanner.scan();

      if(listeners.isEmpty())
      {
        return null;
      }
      // With several matches only a warning is logged, and whichever class the set yields first is
      // used.
      if(listeners.size() > 1)
      {
        VM.log.kernelWarn("Too many '" + ModuleRegistrationListener.class.getCanonicalName() + "' listener class for the directory: " + classesDirectory.getAbsolutePath() + ". Found classes: " + listeners);
      }
      return listeners.iterator().next().getCanonicalName();
    }
    return null;
  }

  /**
   * Works like the listener lookup but takes no class loader: the class always comes from this
   * class's loader. The scan reads web.xml for a servlet-class assignable to
   * ModuleRegistrationServlet.
   */
  public static ModuleRegistrationServlet createModuleRegistrationServletOrNull(ModuleName aModuleNameOrNull, File aModuleDirectory)
  {
    String className = MODULE_REGISTRATION_SERVLETS_CACHE.get(aModuleDirectory);
    if(className == null)
    {
      ModuleRegistrationDesc desc = getModuleDescriptionForTestOrNull(aModuleNameOrNull, aModuleDirectory);

      if(desc != null)
      {
        className = desc.getModuleServletClassNameOrNull();
      }

      if(className == null)
      {
        className = scanDeploymentDescriptorForServletClassOrNull(aModuleDirectory, ModuleRegistrationServlet.class);
      }
      MODULE_REGISTRATION_SERVLETS_CACHE.put(aModuleDirectory, className);
      if(className == null)
      {
        return null;
      }
    }

    final Class<?> clazz;
    try
    {
      clazz = Class.forName(className);
    }
    catch (ClassNotFoundException ignore)
    {
      throw new ModuleDefinitionException("'" + className + "' servlet class not found for the current class loader.");
    }
    try
    {
      return (ModuleRegistrationServlet) JavaClassUtils.newInstanceUsingDefaultConstructor(clazz);
    }
    catch (Exception ex)
    {
      throw getException(new File(aModuleDirectory, "/WEB-INF/classes/"), ex);
    }
  }

  /**
   * Has its own cache, so one directory can hold both a registration servlet and a plain servlet.
   * Any servlet-class implementing Servlet matches, including a ModuleRegistrationServlet listed
   * first in web.xml.
   */
  public static Servlet createServletOrNull(ModuleName aModuleNameOrNull, File aModuleDirectory)
  {
    String className = DEPRECATED_SERVLETS_CACHE.get(aModuleDirectory);
    if(className == null)
    {
      ModuleRegistrationDesc desc = getModuleDescriptionForTestOrNull(aModuleNameOrNull, aModuleDirectory);

      if(desc != null)
      {
        className = desc.getWebappServletClassNameOrNull();
      }

      if(className == null)
      {
        className = scanDeploymentDescriptorForServletClassOrNull(aModuleDirectory, Servlet.class);
      }
      DEPRECATED_SERVLETS_CACHE.put(aModuleDirectory, className);
      if(className == null)
      {
        return null;
      }
    }

    final Class<?> clazz;
    try
    {
      clazz = Class.forName(className);
    }
    catch (ClassNotFoundException ignore)
    {
      throw new ModuleDefinitionException("'" + className + "' servlet class not found for the current class loader.");
    }
    try
    {
      return (Servlet) JavaClassUtils.newInstanceUsingDefaultConstructor(clazz);
    }
    catch (Exception ex)
    {
      throw getException(new File(aModuleDirectory, "/WEB-INF/classes/"), ex);
    }
  }

  /**
   * Each failure returns null: a missing module.xml is logged as info, an unreadable one as error,
   * and a missing name element as warning.
   */
  private static ModuleName scanModuleDescriptorForModuleNameOrNull(File aModuleDirectory)
  {
    FileSystemResourcesRepository repository = new FileSystemResourcesRepository(aModuleDirectory);
    final File moduleFile = repository.getResourceFile("/WEB-INF/ebx/module.xml");
    if(moduleFile.exists() && moduleFile.isFile())
    {
      final Document document;
      try
      {
        document = XmlFactory.newDocument(moduleFile);
      }
      catch(Throwable ex)
      {
        VM.log.kernelError("Unexpected error when reading XML.", ex);
        return null;
      }

      final Element root = document.getRootElement();
      // The name is looked up in the root's own namespace, so a name element in another namespace
      // is not found.
      final Element moduleNameElt = root.getChild("name", root.getNamespace());
      if(moduleNameElt == null)
      {
        VM.log.kernelWarn("Element 'name' is not defined. " + repository.toDisplayString() + " as a " +
                          _ProductInfo.getProductName(For.LOG) + " module: file /WEB-INF/ebx/module.xml");
        return null;
      }
      return ModuleName.forString(moduleNameElt.getText());
    }
    VM.log.kernelInfo("Not registered " + repository.toDisplayString() + " as a " + _ProductInfo.getProductName(For.LOG) + " module: file /WEB-INF/ebx/module.xml does not exist.");
    return null;
  }

  /**
   * The first servlet-class in document order that loads and is assignable to the given type wins;
   * entries of other types are skipped. A class that fails to load ends the scan at once with
   * null, even if later entries would match.
   */
  private static String scanDeploymentDescriptorForServletClassOrNull(File aModuleDirectory, Class<?> aClazz)
  {
    final File deploymentDescriptor = new File(aModuleDirectory, "/WEB-INF/web.xml");
    if(deploymentDescriptor.exists() && deploymentDescriptor.isFile())
    {
      XMLStreamReader2 reader = null;
      try
      {
        reader = XmlFactory.newXmlStreamReader(deploymentDescriptor);
        while(reader.hasNext())
        {
          final int eventType = reader.next();
          if(XMLStreamConstants.START_ELEMENT == eventType && "servlet-class".equals(reader.getLocalName()))
          {
            final String servletClassName = reader.getElementText().trim();
            final Class<?> servletClass;
            try
            {
              servletClass = Class.forName(servletClassName);
            }
            catch (ClassNotFoundException ignore)
            {
              VM.log.kernelWarn("'" + servletClassName + "' servlet class not found for class loader. Not an issue for Tomcat server, so ignored.");
              return null;
            }
            if(aClazz.isAssignableFrom(servletClass))
            {
              return servletClass.getCanonicalName();
            }
          }
        }

      }
      catch (XMLStreamException anEx)
      {
        throw getException(deploymentDescriptor, anEx);
      }
      finally
      {
        if(reader != null)
        {
          try
          {
            reader.closeCompletely();
          }
          catch (XMLStreamException anEx)
          {
            throw getException(deploymentDescriptor, anEx);
          }
        }
      }
    }
    return null;
  }

  /**
   * Names the file's path in the message and keeps the original exception as cause.
   */
  private static RuntimeException getException(File aFile, Exception aCause)
  {
    return new RuntimeException("Error when reading " + FileUtils.getPreferredAbsolutePath(aFile) + ".", aCause);
  }

  /**
   * Each call builds a new config and event; none is reused between initialization and
   * destruction.
   */
  private static ServletContextEventForUnitTest createServletContextEventForUnitTest(ModuleRegistrationListener aListener, File aDirectory)
  {
    return new ServletContextEventForUnitTest(new ServletConfigForUnitTest(aListener, aDirectory));
  }

  /**
   * Servlets are destroyed; listeners receive contextDestroyed with a newly built event. Null and
   * other types are ignored without error.
   */
  public void unregisterModule(ModuleRegistration aModuleRegistration, File aDirectory)
  {
    if(aModuleRegistration instanceof ModuleRegistrationServlet)
    {
      ((ModuleRegistrationServlet)aModuleRegistration).destroy();
    }
    else if(aModuleRegistration instanceof ModuleRegistrationListener)
    {
      ModuleRegistrationListener listener = (ModuleRegistrationListener)aModuleRegistration;
      listener.contextDestroyed(createServletContextEventForUnitTest(listener, aDirectory));
    }
  }

  public void unregisterModuleServlet(Servlet aServlet)
  {
    if(aServlet == null)
    {
      return;
    }
    // Uninstall
    aServlet.destroy();
  }

  /**
   * The name-holder checked first wins, in the order listener, module servlet, plain servlet. The
   * class actually built is resolved from the cache, the test descriptions or the scan, not read
   * from aDesc. When nothing resolves, the listener and module-servlet paths throw, since
   * registerModule rejects null, while the plain-servlet path returns null.
   */
  public static Object newInstanceAndRegisterModule(ModuleRegistrationDesc aDesc, File aModuleDirectory)
  {
    if(aDesc.getModuleListenerClassNameOrNull() != null)
    {
      ModuleRegistrationListener moduleListener = createModuleRegistrationListenerOrNull(aDesc.getModuleName(), aModuleDirectory, null);
      ModuleRegistrationOutsideApplicationServer.SINGLETON.registerModule(moduleListener, aModuleDirectory);
      return moduleListener;
    }
    if(aDesc.getModuleServletClassNameOrNull() != null)
    {
      ModuleRegistrationServlet moduleServlet = createModuleRegistrationServletOrNull(aDesc.getModuleName(), aModuleDirectory);
      ModuleRegistrationOutsideApplicationServer.SINGLETON.registerModule(moduleServlet, aModuleDirectory);
      return moduleServlet;
    }
    if(aDesc.getWebappServletClassNameOrNull() != null)
    {
      Servlet servlet = createServletOrNull(aDesc.getModuleName(), aModuleDirectory);
      ModuleRegistrationOutsideApplicationServer.SINGLETON.registerModuleServlet(servlet, aModuleDirectory);
      return servlet;
    }
    return null;
  }
}
