package com.valbenia.staging;

import com.valbenia.build.EBXAddonAPI;

/**
 * Provider of a flat service.
 *
 * @param <F> Object that you can use to store filter information.
 */
@EBXAddonAPI
public interface FlatServiceProvider<F> extends ServiceProvider<F> {
}
