/*
 * Holds a fixed set of six annotation types from this package, built once when the class is
 * initialized and handed out by a static getter; the class cannot be instantiated.
 */
package com.valbenia.build;

import java.util.HashSet;
import java.util.Set;

public final class EBXHelperAPI
{
  private static final Set<Class<?>> ANNOTATIONS_API = buildAnnotationAPI();

  private static Set<Class<?>> buildAnnotationAPI()
  {
    Set<Class<?>> annotations = new HashSet<Class<?>>();
    annotations.add(EBXAddonAPI.class);
    annotations.add(EBXAddonAPI_TEMP.class);
    annotations.add(EBXAddonBuild.class);
    annotations.add(EBXInternalAPI.class);
    annotations.add(EBXPublicAPI.class);
    annotations.add(EBXReflection.class);
    return annotations;
  }

  /**
   * Each call returns the same set instance, so any change a caller makes to it is seen by every
   * later caller.
   */
  public static Set<Class<?>> getAnnotationAPI()
  {
    return ANNOTATIONS_API;
  }

  private EBXHelperAPI()
  {
  }
}
