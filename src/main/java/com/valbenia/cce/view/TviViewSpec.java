package com.valbenia.cce.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.Session;

import java.util.List;

/**
 * Holds the settings for building a tabular view: an ExportSpec, an optional session for node read
 * checks, and two flags. Most getters delegate to the ExportSpec, and CSV-specific ones fall back
 * to defaults when it has no CSV spec. setColumnSchemaNodes writes into that same ExportSpec.
 */
public final class TviViewSpec
{
  /**
   * This variable contains the informations used
   * to create the result.
   */
  private final ExportSpec exportSpec;
  /**
   * Used to check the read permission on nodes; null means no check.
   */
  private final Session sessionOrNull;
  /**
   * Decompose table reference columns or not.
   */
  private final boolean decomposeTableReference;
  /**
   * Export complex list or not.
   */
  private final boolean groupListIncluded;

  /**
   * Default spec: a fresh ExportSpec, no session so every node counts as readable, and both flags
   * false.
   */
  public TviViewSpec()
  {
    exportSpec = new ExportSpec();
    sessionOrNull = null;
    decomposeTableReference = false;
    groupListIncluded = false;
  }

  public TviViewSpec(ExportSpec exportSpec, Session sessionOrNull, boolean decomposeTableReference, boolean includeComplexList)
  {
    this.exportSpec = exportSpec;
    this.sessionOrNull = sessionOrNull;
    this.decomposeTableReference = decomposeTableReference;
    this.groupListIncluded = includeComplexList;
  }

  public void setColumnSchemaNodes(List<SchemaNode> columnSchemaNodes)
  {
    exportSpec.setRequestSchemaNodes(columnSchemaNodes);
  }

  public boolean isNullStringEncoded()
  {
    ExportImportCSVSpec csvSpec = exportSpec.getCSVSpec();
    if(csvSpec == null)
    {
      return false;
    }
    return csvSpec.isNullStringEncoded();
  }

  public String getListSeparator()
  {
    ExportImportCSVSpec csvSpec = exportSpec.getCSVSpec();
    if(csvSpec == null)
    {
      // Without a CSV spec, list items are separated by CRLF.
      return "\r\n";
    }
    return csvSpec.getListSeparator();
   }

  public boolean isSessionDependingDisplay()
  {
    return exportSpec.isSessionDependingDisplay();
  }

  public boolean isIncludesComputedValues()
  {
    return exportSpec.isIncludesComputedValues();
  }

  public boolean isInheritanceEnabled()
  {
    if (exportSpec.getCSVSpec()!=null)
    {
      return exportSpec.getCSVSpec().isInheritanceEnabled();
    }
    return false;
  }

  public boolean isIncludesTechnicalData()
  {
    return exportSpec.isIncludesTechnicalData();
  }

  public Adaptation getSourceAdaptation()
  {
    return exportSpec.getSourceAdaptation();
  }

  public List<SchemaNode> getRequestSchemaNodes()
  {
    return exportSpec.getRequestSchemaNodes();
  }

  public boolean isOrderedByTableNodesOrder()
  {
    return exportSpec.isOrderedByTableNodesOrder();
  }

  public boolean isCheckAccessRules()
  {
    return exportSpec.isCheckAccessRules();
  }

  /**
   * A node is readable when the session's access permission for it on the given record or dataset
   * is not hidden; without a session every node is readable.
   */
  public boolean isNodePermissionRead(SchemaNode aNode, Adaptation recordOrDataset)
  {
    if(sessionOrNull == null)
    {
      return true;
    }
    AccessPermission nodeAccessPermission =  sessionOrNull.getPermissions().getNodeAccessPermission(aNode, recordOrDataset);
    return !nodeAccessPermission.isHidden();
  }

  public ExportSpec getExportSpec()
  {
    return exportSpec;
  }

  /**
   * <p>
   * Checks if decomposeTableReference is true.
   * </p>
   */
  public boolean isDecomposeTableReference()
  {
    return decomposeTableReference;
  }

  /**
   * Check if the List is included.
   * @return the groupListIncluded value.
   */
  public boolean isGroupListIncluded()
  {
    return this.groupListIncluded;
  }

  /**
   * Return csv specification header.
   * @return the Header
   */
  public ExportImportCSVSpec.Header getHeader()
  {
    // Unlike the other CSV getters this has no null check, so the export spec must have a CSV
    // spec.
    return exportSpec.getCSVSpec().getHeader();
  }

  public TviTabularView createTabularView(final Request tableRequest, final SessionImpl aSession)
  {
    return new TviTabularView(tableRequest, this, aSession);
  }

}
