package com.valbenia.userservice.permission;

import com.valbenia.build.EBXPublicAPI;

/**
 * A rule to perform a dynamic availability of a user service, for a given
 * dataset, independently of the selected records/nodes (if applicable).
 * <p>
 * In particular, this kind of rule allows to check a combination of multiple
 * dataset-related properties (see {@link ServiceActivationRuleForDatasetContext#getDataset()}
 * and {@link ServiceActivationRuleForDatasetContext#getDataspace()}).
 * 
 */
@EBXPublicAPI
public interface ServiceActivationRuleForDataset
{

  /** A rule that always fails, i.e. the service has never to be available. */
  public static final ServiceActivationRuleForDataset ALWAYS_UNAVAILABLE =
    new ServiceActivationRuleForDataset()
    {
      // Returns false for every context, including null, because the context is never read. One
      // stateless instance can serve any number of services.
      @Override
      public boolean isAvailableFor(ServiceActivationRuleForDatasetContext aContext)
      {
        return false;
      }
    };

  /**
   * Checks if the user service is available for the specified context.
   * 
   * @param aContext
   *          the context
   * @return <code>true</code> if the service is available for this context,
   *         <code>false</code> otherwise
   */
  public boolean isAvailableFor(ServiceActivationRuleForDatasetContext aContext);

}
