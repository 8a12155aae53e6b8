package com.valbenia.rest;

import com.valbenia.build.EBXPublicAPI;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.ws.rs.core.Application;

/**
 * A REST application definition registering REST resources, configuring the current REST application
 * ...
 * <p>
 * See {@link ApplicationConstant} for details about available constants to set up a REST
 * application.
 *
 */
@EBXPublicAPI
public abstract class RESTApplicationAbstract
  extends
    Application
  implements
    ApplicationConstant
{
  private final InternalApplicationConfig config;

  // =====================[ CONSTRUCTORS ]=====================

  /**
   * Creates the REST application configuration for the deployment.
   * <p>
   * Sub-class should call <code>super(Consumer)</code>.
   *
   * @param aConfigurator
   *          configuration consumer for the REST application.
   *          <p>
   *          See {@link ApplicationConfigurator#addPackages(String...)},
   *          {@link ApplicationConfigurator#addProperties(java.util.Map)},
   *          {@link ApplicationConfigurator#register(Class)},
   *          {@link ApplicationConfigurator#register(Object)} ...
   */
  public RESTApplicationAbstract(
                                  final Consumer<ApplicationConfigurator> aConfigurator)
  {
    //Create and run configuration.
    final InternalApplicationConfigBuilder builder = new InternalApplicationConfigBuilder(this);
    // A null configurator still yields the built-in providers. With no package registered, build()
    // runs the unfiltered scan.
    if(aConfigurator != null)
    {
      aConfigurator.accept(builder);
    }
    // The configuration is fixed here. The getters return unmodifiable views, so later additions
    // throw UnsupportedOperationException.
    config = builder.build();
  }

  // =====================[ PUBLIC METHODS ]=====================

  @Override
  public final Set<Class<?>> getClasses()
  {
    // Final so subclasses register only through the configurator passed to the constructor.
    return config.getClasses();
  }

  @Override
  public final Map<String, Object> getProperties()
  {
    return config.getProperties();
  }

  @Override
  public final Set<Object> getSingletons()
  {
    return config.getSingletons();
  }
}
