/*
 * Pairs a resource name with a locale so the pair can serve as a map key, equal only when both
 * parts are equal.
 */
package com.valbenia.i18n;

import java.util.Locale;

/**
 * A cache key built from a resource name and a locale.
 */
final class ResourceBundleKey {
  private final String resourceName;
  private final Locale locale;

  public ResourceBundleKey(String resourceName, Locale locale) {
    this.resourceName = resourceName;
    this.locale = locale;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    ResourceBundleKey cacheKey = (ResourceBundleKey) obj;

    if (!resourceName.equals(cacheKey.resourceName)) {
      return false;
    }
    return locale.equals(cacheKey.locale);
  }

  @Override
  public int hashCode() {
    // Neither field may be null, since equals and hashCode dereference both. The hash is 31 times
    // the name hash plus the locale hash.
    int result = resourceName.hashCode();
    result = 31 * result + locale.hashCode();
    return result;
  }
}
