package com.valbenia.rest;

import com.valbenia.build.EBXPublicAPI;

import java.util.Map;

/**
 * Configurator for REST application.
 * <p>
 * This class is responsible for the scanning of annotated classes that must be registered, so as
 * for the registration of {@link #addPackages(Package...) packages},
 * {@link #addProperties(Map) properties} ...
 *
 */
@EBXPublicAPI
public interface ApplicationConfigurator
{
  /**
   * Register new packages to scan for annotation and the control of their validity.
   *
   * @param aPackages
   *          packages from where to load {@link Provider provider},
   *          {@link ContextProvider  context provider}, {@link Path  resources},
   *          ...
   */
  ApplicationConfigurator addPackages(Package... aPackages);

  /**
   * Register new packages to scan for annotation and control of their validity.
   *
   * @param isRecursive
   *          if <code>true</code>, sub packages are analyzed
   * @param aPackages
   *          packages from where to load {@link Provider provider},
   *          {@link ContextProvider  context provider}, {@link Path  resources},
   *          ...
   */
  ApplicationConfigurator addPackages(boolean isRecursive, Package... aPackages);

  /**
   * Register new packages to scan for annotation.
   *
   * @param aPackageNames
   *          packages from where to load {@link Provider provider},
   *          {@link ContextProvider  context provider}, {@link Path  resources},
   *          ...
   */
  ApplicationConfigurator addPackages(String... aPackageNames);

  /**
   * Register new packages to scan for annotation.
   *
   * @param isRecursive
   *          if <code>true</code>, sub packages are analyzed
   * @param aPackageNames
   *          packages from where to load {@link Provider provider},
   *          {@link ContextProvider  context provider}, {@link Path  resources},
   *          ...
   */
  ApplicationConfigurator addPackages(boolean isRecursive, String... aPackageNames);

  /**
   * Register configuration properties
   *
   * @param aProperties
   *          the property map.
   * @see ConstantsInternal
   * @return the updated {@link ApplicationConfigurator} instance
   */
  ApplicationConfigurator addProperties(Map<String, Object> aProperties);

  /**
   * Register a class of provider, resource, ...
   *
   * @param aClass
   *          the type of the class directly added in the REST application and managed by it.
   * @return the updated {@link ApplicationConfigurator} instance
   */
  ApplicationConfigurator register(Class<?> aClass);

  /**
   * Register a class of provider, resource, ...
   *
   * @param aSingleton
   *          the class instance directly added in the REST application and managed by it.
   * @return the updated {@link ApplicationConfigurator} instance
   */
  ApplicationConfigurator register(Object aSingleton);
}
