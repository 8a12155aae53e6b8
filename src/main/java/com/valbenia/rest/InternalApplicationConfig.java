/*
 * Holds the REST application's registered classes, properties and singletons behind unmodifiable
 * views. The views wrap the given collections rather than copying them, so later changes to those
 * collections still show through the getters.
 */
package com.valbenia.rest;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Immutable configuration of a REST application: classes, properties and singletons.
 *
 */
final class InternalApplicationConfig
{
  private final Set<Class<?>> classes;

  private final Map<String, Object> properties;

  private final Set<Object> singletons;

  // =====================[ CONSTRUCTORS ]=====================

  InternalApplicationConfig(
    final Set<Class<?>> aClasses, final Map<String, Object> aProperties,
    final Set<Object> aSingletons)
  {
    // Callers get read-only access: any add or put through a getter result throws
    // UnsupportedOperationException.
    classes = Collections.unmodifiableSet(aClasses);
    properties = Collections.unmodifiableMap(aProperties);
    singletons = Collections.unmodifiableSet(aSingletons);
  }

  Set<Class<?>> getClasses()
  {
    return classes;
  }

  Map<String, Object> getProperties()
  {
    return properties;
  }

  Set<Object> getSingletons()
  {
    return singletons;
  }
}
