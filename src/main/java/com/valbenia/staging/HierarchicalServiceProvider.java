package com.valbenia.staging;

import com.valbenia.build.EBXAddonAPI;

/**
 * Provider of a hierarchical service.
 *
 * @param <F> Object that you can use to store filter information.
 */
@EBXAddonAPI
public interface HierarchicalServiceProvider<F> extends ServiceProvider<F> {
}
