package com.valbenia.userservice.internal;

import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistryBridge;
import com.valbenia.userservice.ObjectKey;

/**
 * Helper class managing specific extension entries path for USD. 
 */
@EBXInternalAPI
public final class UserServiceTypedExtensionsHelper {
  

  /** Value is {@value}. */
  private final static String PREFIX_KEY = "usd_";
  
  /** First step of the extension path built from {@link #PREFIX_KEY}. */
  private final static String PREFIX_EXTENSION = TypedExtensionsHelper.getExtensionPath(PREFIX_KEY).getFirstStep().format();
  
  
  /**
   * Returns the rest of the step after PREFIX_EXTENSION, or null if the step lacks that prefix. A
   * step that is exactly the prefix yields an empty string.
   */
  public static String extractExtensionName(Step aRootStep) {
    String step = aRootStep.format();
    if(!step.startsWith(PREFIX_EXTENSION)) {
      return null;
    }
    return step.substring(PREFIX_EXTENSION.length());
  }
  
  
  /**
   * An empty path has no first step, so null is returned before calling getFirstStep.
   */
  public static String extractExtensionName(Path aPath) {
    if(aPath.getSize()<=0) {
      return null;
    }
    return UserServiceTypedExtensionsHelper.extractExtensionName(aPath.getFirstStep());
  }
  

  /** Returns {@code true} if the given path corresponds to a USD-type extension. */
  public static boolean isExtensionPath(Path aPath) {
    // Uses the same prefix test as extractExtensionName. An empty path is never an extension path.
    if(aPath.getSize()==0) {
      return false;
    }
    if(!aPath.getFirstStep().format().startsWith(PREFIX_EXTENSION)) {
      return false;
    }
    return true;
  }
  
  
  /** Remove all USD entries in extension. */
  public static void unregisterAllExtensionEntries(AbstractManagerContext aManagerContext) {
    // Keys are matched against PREFIX_KEY, the raw key prefix, not against the formatted path
    // step. Keys from buildTypedObjectKey always match.
    for(String key:aManagerContext.getExtensions().getTypedObjectKeys()) {
      // Unregister only code managed extensions
      if(key.startsWith(PREFIX_KEY)) {
        TypedExtensionsRegistryBridge.unregisterEntry(key, aManagerContext);
      }
    }
  }
  
  
  /**
   * For example, an object key named "record" gives "usd_record".
   */
  public static String buildTypedObjectKey(ObjectKey anObjectKey) {
    return PREFIX_KEY+anObjectKey.getName();
  }

  
  
}
