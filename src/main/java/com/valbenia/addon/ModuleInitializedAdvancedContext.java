package com.valbenia.addon;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.module.ModuleServiceAdvancedRegistrationContext;

/**
 * <p>
 * This context is specially instantiated to allow the registration of Broker event publisher.
 * </p>
 * <p>
 * This feature is only available for modules using an advanced platform integration.
 * </p>
 */
@EBXAddonAPI
public final class ModuleInitializedAdvancedContext extends ModuleServiceAdvancedRegistrationContext {

  /**
   * The constructor used by EBX to pass the context.
   *
   * @param aModule
   *          a reference on the module for which the context must be created and initialized.
   */
  public ModuleInitializedAdvancedContext(com.daldador.base.repository.Module aModule) {
    // The module reference is kept by the parent context and used for every registration.
    super(aModule);
  }

  /**
   * Register a Broker event publisher in the context of this module.
   *
   * @param aEventPublisher
   *          a reference on the event publisher to register.
   * @param <T>
   *          a generic type with a {@link Topic} type constraint.
   */
  public <T extends Topic> void registerEventPublisher(EventPublisher<T> aEventPublisher) {
    // Registration is delegated to the module this context was built for, so the publisher belongs
    // to that module.
    getModule().registerEventPublisher(aEventPublisher);
  }
}
