/*
 * Locates the shared temporary directory holding getChanges page files and can delete it with
 * everything inside.
 */
package com.valbenia.dataservices.serializer;

import com.daldador.base.misc.FileUtils;
import com.daldador.boot.VM;

import java.io.File;

public final class DsvGetChangesPersistentStoreHelper {

  private static final String CRYPTICAL_DIRECTORY_PREFIX = "A0Eo-GAtz-a76H-LSJ8";

  private static final String CRYPTICAL_DIRECTORY_SUFFIX = "deletedOnNextEBXRestart";

  private DsvGetChangesPersistentStoreHelper() {}

  public static File getTemporaryRoot(boolean isTest) {
    // isTest selects which temporary root is used; the subdirectory name is built from two
    // constants and "getChanges" joined by underscores.
    File root = FileUtils.getTemporaryRoot(isTest);
    return new File(root,
        CRYPTICAL_DIRECTORY_PREFIX + '_' + "getChanges" + '_' + CRYPTICAL_DIRECTORY_SUFFIX);
  }

  public static boolean cleanPersistentDirectory(boolean isTest) {
    File d = getTemporaryRoot(isTest);
    // A missing directory counts as already clean and returns true without logging.
    if (!d.exists()) {
      return true;
    }
    VM.log.dataServicesInfo("Cleaning persistent store for SOAP getChanges operation results.");
    return FileUtils.deleteDirRecursively(d);
  }

}
