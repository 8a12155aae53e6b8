package com.valbenia.rest.internal.administration;

/**
 * Describes a JAX-RS provider.
 *
 */
public interface RtkProviderDesc
    extends
    RtkCommonDesc
{
}
