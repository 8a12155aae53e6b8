/*
 * Exposes the trigger's non-sensitive homes-table paths as a fixed-size list backed by that array.
 */
package com.valbenia.cce.cache.dataspace;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Arrays;
import java.util.List;

@EBXInternalAPI
public class HomesTableBridge {
  public static List<Path> getNonSensitivePaths() {
    return Arrays.asList(RtaHomesTableTrigger.NOT_SENSITIVE_PATHS);
  }
}
