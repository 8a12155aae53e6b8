/*
 * Base for describing a single class. It holds the class, exposes its canonical and simple names
 * and its Documentation annotation value, and defines equality by the described class alone. As a
 * result, a provider description and a resource description of the same class compare equal.
 */
package com.valbenia.rest.internal.administration;

import com.valbenia.build.EBXReflection;
import com.valbenia.rest.annotation.Documentation;

import java.util.Objects;
import java.util.Optional;

@EBXReflection
abstract class RtkCommonDescImpl
    implements
    RtkCommonDesc
{
  final Class<?> clazz;

  RtkCommonDescImpl(final Class<?> aClazz)
  {
    // A null class fails here with NullPointerException, so the other methods can dereference
    // clazz without checks.
    clazz = Objects.requireNonNull(aClazz);
  }

  @Override
  public final String getClassCanonicalName()
  {
    return clazz.getCanonicalName();
  }

  @Override
  public final String getClassSimpleName()
  {
    return clazz.getSimpleName();
  }
  
  @Override
  public final Optional<String> getDocumentation()
  {
    Documentation doc = clazz.getAnnotation(Documentation.class);
    return null == doc ? Optional.empty() : Optional.of(doc.value());
  }

  @Override
  public final boolean equals(final Object anObject)
  {
    if (this == anObject)
    {
      return true;
    }
    if (!(anObject instanceof RtkCommonDescImpl))
    {
      return false;
    }
    // Two descriptions are equal when they describe the same class.
    return Objects.equals(clazz, ((RtkCommonDescImpl) anObject).clazz);
  }

  @Override
  public final int hashCode()
  {
    return Objects.hash(clazz);
  }
}
