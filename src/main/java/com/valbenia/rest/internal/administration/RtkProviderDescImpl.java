package com.valbenia.rest.internal.administration;

import com.valbenia.build.EBXReflection;

import java.util.Optional;

@EBXReflection
final class RtkProviderDescImpl
    extends
    RtkCommonDescImpl
    implements
    RtkProviderDesc
{
  /**
   * @throws NullPointerException
   *           If 'aClazz' is {@code null}.
   *
   * @param aClazz
   *          A non {@code null} class.
   */
  RtkProviderDescImpl(final Class<?> aClazz)
  {
    // A null class throws NullPointerException from the superclass constructor.
    super(aClazz);
  }
  
  /**
   * Always empty for a provider, even if its class carries a path annotation.
   */
  @Override
  public Optional<String> getPath()
  {
    return Optional.empty();
  }

  @Override
  public String toString()
  {
    return "Provider " + getClassCanonicalName();
  }
}
