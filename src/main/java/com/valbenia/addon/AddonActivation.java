/*
 * Says whether an add-on may run: one shared enabled instance, and a new disabled instance on each
 * request, which may carry a reason. getActivation decides this for a service key. It returns
 * enabled at once for built-in services, data-model services and keys without a module. Otherwise
 * it asks AddonActivationBridge, which consults the license manager of the add-on. Instances never
 * change after construction, so the shared enabled instance can be handed out freely.
 */
package com.valbenia.addon;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.ServiceKey;

/**
 * Activation state of an add-on on a repository: enabled, or disabled with an optional reason.
 */
@EBXInternalAPI
public final class AddonActivation
{
  /** Shared enabled instance; compare activations with isEnabled or isDisabled. */
  private static final AddonActivation ENABLED = new AddonActivation(true, null);

  private final boolean enabled;

  /**
   * Null whenever enabled is true; it may also be null when disabled.
   */
  private final UserMessage disabledReason;

  private AddonActivation(boolean isEnabled, UserMessage aDisabledReason)
  {
    this.enabled = isEnabled;
    this.disabledReason = aDisabledReason;
  }

  public static AddonActivation getEnabled()
  {
    return ENABLED;
  }

  /**
   * A new instance on each call; the reason may be null.
   */
  public static AddonActivation getDisabled(UserMessage aReason)
  {
    return new AddonActivation(false, aReason);
  }

  /**
   * Returns the activation of the add-on that declares a service. A built-in service, a service
   * declared in a data model, or one whose module is not an add-on, is always enabled.
   *
   * @param aServiceKey
   *          the key of the service.
   * @param aRepository
   *          the repository where the add-on is activated.
   */
  public static AddonActivation getActivation(ServiceKey aServiceKey, Repository aRepository)
  {
    if (aServiceKey.isBuiltInService() || aServiceKey.isIdentifierInDataModel())
    {
      return ENABLED;
    }
    final String moduleName = aServiceKey.getModuleName();
    // A key that names no module cannot belong to an add-on.
    if (moduleName == null)
    {
      return ENABLED;
    }
    final AddonActivation activation =
      AddonActivationBridge.getActivation(ModuleName.forString(moduleName), aRepository);
    // The bridge gives null only for a module that is not an add-on; mapping it to ENABLED means
    // this method never returns null.
    return activation == null ? ENABLED : activation;
  }

  /**
   * @return <code>true</code> if the add-on is enabled, <code>false</code> otherwise.
   */
  public boolean isEnabled()
  {
    return this.enabled;
  }

  /**
   * @return <code>true</code> if the add-on is disabled, <code>false</code> otherwise.
   */
  public boolean isDisabled()
  {
    return !this.enabled;
  }

  /**
   * @return the reason why the add-on is disabled, or null if it is enabled or the reason is
   *         unspecified.
   */
  public UserMessage getDisabledReason()
  {
    return this.disabledReason;
  }
}
