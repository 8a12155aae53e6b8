package com.valbenia.addon;

import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.module.ModuleDataModelExtensionRegistrationContext;
import com.valbenia.module.ModuleRegistration;
import com.valbenia.module.ModuleServiceAdvancedRegistrationContext;
import com.valbenia.module.RepositoryStartContext;
import com.valbenia.service.OperationException;

/**
 * The Main entries for add-on registration in the EBX platform.
 *
 * <pre>
 * Typical usage: <br>
 *
 * public AddonRegistration getModuleInfo(){
 *   return this;
 * }
 * </pre>
 *
 */
@EBXAddonAPI
public interface AddonRegistration
  extends
    ModuleRegistration,
    AddonDefinition
{
  /**
   * Notifies the module that it is requested by the repository to register its services.
   * <p>
   * This implementation is empty but this method can be customized in order to register or remove
   * services.
   * </p>
   *
   * @param aContext
   *          the module context used to register/unregister services.
   */
  public default void handleServiceAdvancedRegistration(
    ModuleServiceAdvancedRegistrationContext aContext)
  {
  }

  /**
   * Notifies the module start.
   *
   * @throws OperationException
   *           a problem occurs during the registration.
   */
  public void handleRepositoryStart(RepositoryStartContext aContext)
    throws OperationException;

  /**
   * Notifies the module stop.
   */
  public default void handleRepositoryStop()
  {
  }

  /**
   * Indicates if all preconditions are satisfied.
   */
  public boolean performDeploymentCheck(PerformDeploymentContext aContext);

  /**
   * No default: each add-on must supply its version, build and production-readiness values.
   */
  String getProductVersion();

  String getProductBuild();

  @Override
  public default String getAddonFullProductName(final For aCase)
  {
    // Platform product name for aCase, a space, then the add-on product name.
    return _ProductInfo.getProductName(aCase) + " " + getAddonProductName();
  }

  @Override
  public default String getAddonFullProductVendorAndName(final For aCase)
  {
    return _ProductInfo.getProductVendorAndName(aCase) + " " + getAddonProductName();
  }

  boolean isNotProductionReady();

  String getNotProductionReadyTag();

  /**
   * Notifies the module when there is no Repository (e.g., in Deployment context).
   * <p>
   * This implementation is empty.
   * </p>
   *
   * @param aContext
   *          the module context used to manage the bundle lifecycle.
   */
  public default void initializeWithoutRepository(final AddonInitializationContext aContext)
  {
  }

  /**
   * This implementation is empty.
   *
   * @param aContext
   *          the module context used to register the addon
   */
  public default void handleDataModelExtensionRegistration(
    ModuleDataModelExtensionRegistrationContext aContext)
  {
  }

}
