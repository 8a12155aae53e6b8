/*
 * Forwards to the protected members of ImportSpec through static methods in the same package, so
 * code elsewhere can read the selection node, CSV flag and JSON spec, and set the data-services
 * flag, without those members being public.
 */
package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.json.importz.ImportJSONSpec;
import com.valbenia.schema.SchemaNode;

/**
 * Transversal API for {@link ImportSpec} instances.
 * 
 */
@EBXInternalAPI
public final class ImportSpecBridge
{

  /**
   * The selection node is set only by setTargetAdaptationTable, so this returns null when the
   * target came from setTargetAdaptation.
   */
  public static SchemaNode getSelectionNode(ImportSpec anImportSpec)
  {
    return anImportSpec.getSelectionNode();
  }

  /**
   * True exactly when a CSV spec has been set.
   */
  public static boolean isImportFromCSV(ImportSpec anImportSpec)
  {
    return anImportSpec.isImportFromCSV();
  }

  public static boolean isImportInDataService(ImportSpec anImportSpec)
  {
    return anImportSpec.isImportInDataServices();
  }

  public static void setImportInDataService(ImportSpec anImportSpec, boolean importInDataServices)
  {
    anImportSpec.setImportInDataServices(importInDataServices);
  }

  public static ImportJSONSpec getImportJSONSpec(ImportSpec anImportSpec)
  {
    return anImportSpec.getImportJSONSpec();
  }

  public static void setImportJSONSpec(ImportSpec anImportSpec, ImportJSONSpec anImportJSONSpec)
  {
    anImportSpec.setImportJSONSpec(anImportJSONSpec);
  }

}
