/*
 * Exposes the protected d3 and management-attribute settings of ArchiveExportSpec to callers in
 * other packages by forwarding each call to the given spec, which this class can reach because it
 * shares that package. It also publishes a fixed repository id and name.
 */
package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ArchiveExportSpecBridge
{
  public static final String FIXED_REPOSITORY_ID = "111111111111";

  public static final String FIXED_REPOSITORY_NAME = "Repository";

  public static void setD3(ArchiveExportSpec spec, boolean d3)
  {
    spec.setD3(d3);
  }

  public static boolean isD3(ArchiveExportSpec spec)
  {
    return spec.isD3();
  }

  public static boolean isIncludeManagementAttributes(ArchiveExportSpec spec) {
	  return spec.isIncludeManagementAttributes();
  }

  public static void setIncludeManagementAttributes(ArchiveExportSpec spec, boolean includeManagementAttributes) {
	  spec.setIncludeManagementAttributes(includeManagementAttributes);
  }
}
