package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.metadata.MtdDataserviceSpec;

import java.io.Writer;

/**
 * Gives access to the non-public options of an {@link ExportSpec}.
 */
@EBXInternalAPI
public final class ExportSpecBridge
{
  /**
   * Indicates whether the export must include the association values that are part of the selection.
   *
   * @param anExportSpec the export specification that specifies the export to be done.
   * @param includingAssociationValues true for exporting the table record association values.
   */
  public static void setIncludesAssociationValues(ExportSpec anExportSpec, boolean includingAssociationValues)
  {
    // These bridges reach protected members of ExportSpec because they share its package.
    anExportSpec.setIncludesAssociationValues(includingAssociationValues);
  }

  /**
   * Indicates whether the export must include tables.
   *
   * @param anExportSpec the export specification that specifies the export to be done.
   * @param includingTables true for exporting tables.
   */
  public static void setIncludesTables(ExportSpec anExportSpec, boolean includingTables)
  {
    anExportSpec.setIncludesTables(includingTables);
  }

  /**
   * This stores both the raw string and its parsed MtdDataserviceSpec.
   */
  public static void setIncludesMetata(ExportSpec anExportSpec, String includesMetadataRaw)
  {
    anExportSpec.setIncludesMetadata(includesMetadataRaw);
  }

  /**
   * This returns the raw string, which is null if never set. getMetadata returns EMPTY in that
   * case.
   */
  public static String getIncludesMetadata(ExportSpec anExportSpec)
  {
    return anExportSpec.getIncludesMetadata();
  }

  public static MtdDataserviceSpec getMetadata(ExportSpec anExportSpec)
  {
    return anExportSpec.getMetadata();
  }

  /**
   * Sets whether the export is done in data services.
   */
  public static void setExportInDataServices(ExportSpec anExportSpec, boolean isExportInDataServices)
  {
    anExportSpec.setExportInDataServices(isExportInDataServices);
  }

  /**
   * Sets this export spec as export in current view.
   */
  public static void setExportInView(ExportSpec anExportSpec)
  {
    // This always sets true; the bridge offers no way to clear it.
    anExportSpec.setExportInView(true);
  }
  public static void setExportInDefaultView(ExportSpec anExportSpec)
  {
    // This is one-way: the flag can be set but not cleared.
    anExportSpec.setExportInDefaultView();
  }
  public static void setExportInHierarchyView(ExportSpec anExportSpec)
  {
    // This is one-way: the flag can be set but not cleared.
    anExportSpec.setExportInHierarchyView();
  }

  /**
   * Indicates whether the export in data services is taken into account.
   */
  public static boolean isExportInDataServices(ExportSpec anExportSpec)
  {
    return anExportSpec.isExportInDataServices();
  }

  public static boolean isExportInView(ExportSpec anExportSpec)
  {
    return anExportSpec.isExportInView();
  }
  public static boolean isExportInDefaultView(ExportSpec anExportSpec)
  {
    return anExportSpec.isExportInDefaultView();
  }
  public static boolean isExportInHierarchyView(ExportSpec anExportSpec)
  {
    return anExportSpec.isExportInHierarchyView();
  }

  /**
   * Indicates whether the export includes the association values that are part of the selection.
   */
  public static boolean isIncludesAssociationValues(ExportSpec anExportSpec)
  {
    return anExportSpec.isIncludesAssociationValues();
  }

  /**
   * Internal API.
   * <p>
   * Sets the comment to be written when serializing the header of the XML document.
   */
  public static void setXMLHeaderComment(String aComment, ExportSpec anExportSpec)
  {
    anExportSpec.setXMLHeaderComment(aComment);
  }

  /**
   * Internal API.
   */
  public static final String getXMLHeaderComment(ExportSpec anExportSpec)
  {
    return anExportSpec.getXMLHeaderComment();
  }

  /**
   * Sets the writer to be used when serializing to xml.
   *
   * @see #getDestinationWriter(ExportSpec)
   */
  public static void setDestinationWriter(Writer aWriter, ExportSpec anExportSpec)
  {
    // The writer is independent of the destination file and stream; setting it clears neither.
    anExportSpec.setDestinationWriter(aWriter);
  }

  /**
   * Returns the writer to be used for serializing to xml, if set, null otherwise.
   *
   * @see #setDestinationWriter(Writer, ExportSpec)
   */
  public static final Writer getDestinationWriter(ExportSpec anExportSpec)
  {
    return anExportSpec.getDestinationWriter();
  }
}
