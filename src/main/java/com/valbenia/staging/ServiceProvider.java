package com.valbenia.staging;

import com.valbenia.build.EBXAddonAPI;

/**
 * Provider for a service.
 * <br>
 * Providers of this type, or its heirs, can be registered using the {@link StagingRegistry}.
 *
 * @param <F> Object that you can use to store filter information.
 */
@EBXAddonAPI
public interface ServiceProvider<F> {
}
