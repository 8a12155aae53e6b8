/*
 * Collects classes, singleton instances, properties and package names through the configurator
 * calls, then build() adds a default property, scans the packages and wraps everything into an
 * InternalApplicationConfig. The constructor pre-registers the built-in providers and filters
 * before any user call. Every class, whether added explicitly or found by scanning, passes
 * validateClass. validateClass rejects any class whose type already keys a singleton. Scanning
 * runs only inside build(), so all configurator calls must come before it.
 */
package com.valbenia.rest;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.LogFacade;
import com.daldador.boot.VM;
import com.daldador.io.scan.fastclasspathscanner.FastClasspathScanner;
import com.daldador.io.scan.fastclasspathscanner.matchprocessor.ClassAnnotationMatchProcessor;
import com.daldador.org.apache.cxf.jaxrs.ext.ContextProvider;
import com.daldador.org.apache.cxf.jaxrs.utils.ResourceUtils;
import com.valbenia.rest.internal.ExceptionMapperImpl;
import com.valbenia.rest.internal.RequestForwardFilter;
import com.valbenia.rest.internal.RequestLogDebugFilter;
import com.valbenia.rest.internal.RequestUriFilter;
import com.valbenia.rest.internal.ResponseHeadersFilter;
import com.valbenia.rest.internal.ResponseLogFilter;
import com.valbenia.rest.internal.SessionContextProvider;
import com.valbenia.rest.internal.TomcatClassLoaderHandler;
import com.valbenia.rest.internal.UriEncodingChecker;
import com.valbenia.rest.internal.security.RequestAuthenticationFilter;
import com.valbenia.rest.internal.security.RequestAuthorizationFilter;
import com.valbenia.rest.internal.serialization.serializer.JsonbBodyProvider;
import com.valbenia.rest.internal.util.ConstantsInternal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Path;
import javax.ws.rs.ext.Provider;

/**
 * Dedicated builder for {@link InternalApplicationConfig} instances.
 *
 */
final class InternalApplicationConfigBuilder
  implements
    ApplicationConfigurator
{
  /**
   * Passing a zero-length array to toArray lets it allocate a correctly sized result.
   */
  private static final String[] EMPTY_STRING_ARRAY = new String[0];

  /**
   * Used only to identify the application in log messages; getCanonicalName gives null for
   * anonymous classes.
   */
  private final String applicationClassName;

  private final Set<Class<?>> classes = new HashSet<>();

  /**
   * Packages scanned without their sub-packages; a name may also sit in the recursive set and then
   * gets scanned twice.
   */
  private final Set<String> directSearchPackageNames = new HashSet<>();

  private final Map<String, Object> properties = new HashMap<>();

  private final Set<String> recursiveSearchPackageNames = new HashSet<>();

  /**
   * Keyed by runtime class, so at most one singleton per concrete type is kept.
   */
  private final Map<Class<?>, Object> singletons = new HashMap<>();

  // =====================[ CONSTRUCTORS ]=====================

  InternalApplicationConfigBuilder(RESTApplicationAbstract anApplication)
  {
    applicationClassName = anApplication.getClass().getCanonicalName();

    // Built-ins go through the same validation as user registrations, so an invalid one is logged
    // and skipped rather than failing construction.
    register(SessionContextProvider.class)
      .register(JsonbBodyProvider.class)
      .register(ExceptionMapperImpl.class)
      .register(UriEncodingChecker.class)
      //Request authentication & authorization.
      .register(RequestAuthenticationFilter.class)
      .register(RequestAuthorizationFilter.class)
      //Request URI.
      .register(RequestUriFilter.class)
      .register(RequestForwardFilter.class)
      //Response headers.
      .register(ResponseHeadersFilter.class)
      //Request/response logging.
      .register(ResponseLogFilter.class)
      .register(RequestLogDebugFilter.class);
  }

  // =====================[ PUBLIC METHODS ]=====================

  @Override
  public ApplicationConfigurator addPackages(Package... aPackages)
  {
    // Package overloads without a flag default to recursive scanning.
    return addPackages(true, aPackages);
  }

  @Override
  public ApplicationConfigurator addPackages(boolean isRecursive, Package... aPackages)
  {
    // A null or empty array is a no-op; a null element fails with NullPointerException in the loop
    // below.
    if((aPackages == null) || (aPackages.length == 0))
    {
      return this;
    }
    final String[] packagesNames = new String[aPackages.length];
    for(int i = 0; i < aPackages.length; i++)
    {
      packagesNames[i] = aPackages[i].getName();
    }
    return addPackages(isRecursive, packagesNames);
  }

  @Override
  public ApplicationConfigurator addPackages(String... aPackagesNames)
  {
    return addPackages(true, aPackagesNames);
  }

  @Override
  public ApplicationConfigurator addPackages(boolean isRecursive, String... aPackagesNames)
  {
    if((aPackagesNames == null) || (aPackagesNames.length == 0))
    {
      return this;
    }
    // For example, addPackages(false, "a.b") scans classes directly in a.b but not in a.b.c.
    final Set<String> targetSet = isRecursive ? recursiveSearchPackageNames : directSearchPackageNames;
    targetSet.addAll(Arrays.asList(aPackagesNames));
    return this;
  }

  @Override
  public ApplicationConfigurator addProperties(Map<String, Object> aProperties)
  {
    if(aProperties == null)
    {
      return this;
    }
    // A later value for the same key overwrites an earlier one, including values from previous
    // calls.
    aProperties.forEach((key, value) -> {
      if(StringUtils.isEmpty(key))
      {
        VM.log.kernelWarn("Empty property key provided for: " + applicationClassName
                          + ", corresponding value ignored");
        // Returns from the lambda only, skipping this entry while the remaining entries are still
        // processed.
        return;
      }
      properties.put(key, value);
    });

    return this;
  }

  @Override
  public ApplicationConfigurator register(Class<?> aClass)
  {
    // The set collapses repeated registrations of the same class.
    if(validateClass(aClass, LogFacade.Level.WARN_LEVEL))
    {
      classes.add(aClass);
    }
    return this;
  }

  @Override
  public ApplicationConfigurator register(Object aSingleton)
  {
    if(aSingleton == null)
    {
      return this;
    }
    // Validation and the duplicate check use the instance's runtime class, not the declared type.
    final Class<?> singletonClass = aSingleton.getClass();
    if(validateClass(singletonClass, LogFacade.Level.WARN_LEVEL))
    {
      singletons.put(singletonClass, aSingleton);
    }
    return this;
  }

  /**
   * @param aClass
   *          checked class of provider, resource, context, ...
   * @param aLogLevel
   *          expected level for logging if error message to display.
   * @return <code>true</code> if given class of provider, resource, context, ... correctly managed
   *         or <code>false</code> if is <code>null</code> or invalid or already registered, error
   *         message is shown
   */
  private boolean validateClass(Class<?> aClass, LogFacade.Level aLogLevel)
  {
    if(aClass == null)
    {
      return false;
    }
    // A null level falls back to WARN.
    final LogFacade.Level level = (aLogLevel != null) ? aLogLevel : LogFacade.Level.WARN_LEVEL;
    if(!ResourceUtils.isValidResourceClass(aClass))
    {
      VM.log.restServices(level, getNotValidMessage(aClass.getCanonicalName(), "Not valid"));
      return false;
    }
    // Only singleton types are checked here; a class already in classes is not rejected again.
    if(singletons.containsKey(aClass))
    {
      VM.log.restServices(level,
                          getNotValidMessage(aClass.getCanonicalName(),
                                             "Singleton of this type has already been registered"));
      return false;
    }
    return true;
  }

  /**
   * Yields e.g. "The REST application [x.App] has ignored the class or singleton of type [y.Foo]
   * for reason: Not valid."
   */
  private String getNotValidMessage(String aClassName, String aMessage)
  {
    return "The REST application [" + applicationClassName
           + "] has ignored the class or singleton of type [" + aClassName + "] for reason: "
           + aMessage + ".";
  }

  InternalApplicationConfig build()
  {
    // A user value wins, but a key explicitly mapped to null is treated as absent and gets the
    // default.
    properties.putIfAbsent(ApplicationConstant.KEY_SERIALIZE_NULL_VALUES,
                           ConstantsInternal.Serialization.DEFAULT_VALUE_SERIALIZE_NULL_VALUES);
    // Scanning after user registration means explicitly registered classes and singleton types are
    // skipped by the scan.
    scanPackages();
    // Classes and properties are handed over directly, while singletons are copied out of the map
    // into a new set.
    return new InternalApplicationConfig(classes,
                                         properties,
                                         new HashSet<>(singletons.values()));
  }

  private void scanPackages()
  {
    // With no package configured, a single scanner with no package restriction is used.
    if(directSearchPackageNames.isEmpty() && recursiveSearchPackageNames.isEmpty())
    {
      scanPackages(new FastClasspathScanner());
      return;
    }
    if(!directSearchPackageNames.isEmpty())
    {
      // disableRecursiveScanning limits matching to the named packages themselves.
      scanPackages(new FastClasspathScanner(directSearchPackageNames.toArray(EMPTY_STRING_ARRAY))
        .disableRecursiveScanning());
    }
    if(!recursiveSearchPackageNames.isEmpty())
    {
      scanPackages(new FastClasspathScanner(recursiveSearchPackageNames.toArray(EMPTY_STRING_ARRAY)));
    }
  }

  private void scanPackages(FastClasspathScanner aScanner)
  {
    // Snapshot of singleton types plus classes, updated on each match, so a class matching several
    // criteria (say @Provider and @Path) is validated and added once.
    final Set<Class<?>> registered = new HashSet<>(singletons.keySet());
    registered.addAll(classes);
    // Shared by both annotation matches; the other matchers repeat the same logic inline.
    final ClassAnnotationMatchProcessor classAnnotationMatchRegistration = clazz -> {
      if(!registered.contains(clazz) && validateClass(clazz, LogFacade.Level.INFO_LEVEL))
      {
        classes.add(clazz);
        registered.add(clazz);
      }
    };
    //@Provider
    aScanner.matchClassesWithAnnotation(Provider.class, classAnnotationMatchRegistration);
    //ContextProvider
    aScanner.matchClassesImplementing(ContextProvider.class, clazz -> {
      if(!registered.contains(clazz) && validateClass(clazz, LogFacade.Level.INFO_LEVEL))
      {
        classes.add(clazz);
        registered.add(clazz);
      }
    });
    //JAX-RS Providers.
    ConstantsInternal.Registration.JAX_RS_PROVIDERS_CLASS.forEach(providersClass -> {
      // One matcher per provider interface in the constant list; any implementing class is a
      // candidate.
      aScanner.matchClassesImplementing(providersClass, clazz -> {
        if(!registered.contains(clazz) && validateClass(clazz, LogFacade.Level.INFO_LEVEL))
        {
          classes.add(clazz);
          registered.add(clazz);
        }
      });
    });
    //@Path
    aScanner.matchClassesWithAnnotation(Path.class, classAnnotationMatchRegistration);
    //@Path on methods
    aScanner.matchClassesWithMethodAnnotation(Path.class, (clazz, executor) -> {
      // Catches resource classes whose @Path appears only on methods, not on the type.
      if(!registered.contains(clazz) && validateClass(clazz, LogFacade.Level.INFO_LEVEL))
      {
        classes.add(clazz);
        registered.add(clazz);
      }
    });
    //Check the tomcat class loader used to access classpath!
    aScanner.ignoreParentClassLoaders(true);
    // Matchers only record callbacks; they fire during scan(), which mutates classes, so all
    // matchers must be registered before it.
    aScanner.registerClassLoaderHandler(TomcatClassLoaderHandler.class);
    aScanner.scan();
  }
}
