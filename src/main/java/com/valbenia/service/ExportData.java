package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.metadata.MtdDataserviceSpec;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

/**
 * An internal API which represents the Export data query. <br>
 * It is made of from the nodes guided by their model paths and a parent node adaptation instance to
 * consider as the Export root.
 * 
 * 
 */
public final class ExportData extends ExportSpec
{
  /**
   * Wrapped spec that almost every getter delegates to. Request, schema nodes and source
   * adaptation can be overridden locally without modifying it.
   */
  private final ExportSpec spec;

  /**
   * Null here means not overridden. Setting null therefore reverts to the wrapped spec's value, so
   * an override to null is impossible.
   */
  private Request newRequest;
  private List<SchemaNode> newRequestSchemaNodes;
  private Adaptation newSourceAdaptation;

  /**
   * Construction is done by ExportDataBuilder, using the spec and the procedure context.
   */
  public static ExportData build(final ExportSpec exportSpec, final ProcedureContextImpl procedureContext)
  {
    return new ExportDataBuilder(exportSpec, procedureContext).build();
  }

  /**
   * Wraps a fresh ExportSpec, so every getter that is not overridden returns that spec's defaults.
   */
  public ExportData()
  {
    this.spec = new ExportSpec();
  }

  public ExportData(final ExportSpec anExportSpec)
  {
    // Kept by reference: later changes to that spec show through every getter that is not
    // overridden.
    this.spec = anExportSpec;
  }

  @Override
  public Request getRequest()
  {
    // The override wins only when it is non-null; otherwise the wrapped spec answers.
    if (hasRequestChanged())
    {
      return newRequest;
    }
    return this.spec.getRequest();
  }

  @Override
  public Adaptation getSourceAdaptation()
  {
    if (hasSourceAdaptationChanged())
    {
      return newSourceAdaptation;
    }
    return this.spec.getSourceAdaptation();
  }

  @Override
  public List<SchemaNode> getRequestSchemaNodes()
  {
    if (hasRequestSchemaNodesChanged())
    {
      return newRequestSchemaNodes;
    }
    return this.spec.getRequestSchemaNodes();
  }
  
  @Override
  public void setRequest(final Request aRequest)
  {
    // Writes only the local override; the wrapped spec is left unchanged.
    this.newRequest = aRequest;
  }

  @Override
  public void setRequestSchemaNodes(final List<SchemaNode> aSchemaNodeList)
  {
    this.newRequestSchemaNodes = aSchemaNodeList;
  }

  @Override
  public void setSourceAdaptation(final Adaptation sourceAdaptation)
  {
    this.newSourceAdaptation = sourceAdaptation;
  }

  /**
   * True as soon as a non-null override is set, even if it equals the wrapped spec's value.
   */
  public boolean hasRequestChanged()
  {
    return (this.newRequest != null);
  }

  public boolean hasRequestSchemaNodesChanged()
  {
    return (this.newRequestSchemaNodes != null);
  }

  public boolean hasSourceAdaptationChanged()
  {
    return (this.newSourceAdaptation != null);
  }

  @Override
  public File getDestinationFile()
  {
    return this.spec.getDestinationFile();
  }

  @Override
  public OutputStream getDestinationStream()
  {
    return this.spec.getDestinationStream();
  }

  @Override
  public boolean isCloseStreamWhenFinished()
  {
    return this.spec.isCloseStreamWhenFinished();
  }

  @Override
  public boolean isExportInDataServices()
  {
    // These flags are read through ExportSpecBridge instead of directly on the wrapped spec.
    return ExportSpecBridge.isExportInDataServices(this.spec);
  }

  @Override
  public boolean isExportInView()
  {
    return ExportSpecBridge.isExportInView(this.spec);
  }
  
  @Override
  public boolean isExportInHierarchyView()
  {
    return ExportSpecBridge.isExportInHierarchyView(this.spec);
  }
  
  @Override
  public boolean isExportInDefaultView()
  {
    return ExportSpecBridge.isExportInDefaultView(this.spec);
  }

  @Override
  public boolean isIncludesAssociationValues()
  {
    return ExportSpecBridge.isIncludesAssociationValues(this.spec);
  }

  @Override
  public boolean isIncludesComputedValues()
  {
    return this.spec.isIncludesComputedValues();
  }

  @Override
  public boolean isIncludesTables()
  {
    return this.spec.isIncludesTables();
  }

  @Override
  protected String getIncludesMetadata()
  {
    return this.spec.getIncludesMetadata();
  }

  @Override
  public MtdDataserviceSpec getMetadata()
  {
    return this.spec.getMetadata();
  }

  @Override
  public boolean isIncludesTechnicalData()
  {
    return this.spec.isIncludesTechnicalData();
  }

  public boolean isInheritanceEnabled()
  {
    // False when no CSV spec is set. Both calls read the wrapped spec, which is never overridden
    // here.
    if (getCSVSpec() != null)
    {
      return getCSVSpec().isInheritanceEnabled();
    }
    return false;
  }

  @Override
  public SchemaNode getSelection()
  {
    return this.spec.getSelection();
  }

  @Override
  public boolean isExportToCSV()
  {
    return this.spec.isExportToCSV();
  }

  @Override
  public ExportImportCSVSpec getCSVSpec()
  {
    return this.spec.getCSVSpec();
  }

  @Override
  public boolean isContentIndented()
  {
    return this.spec.isContentIndented();
  }

  @Override
  public String getViewPublication()
  {
    return this.spec.getViewPublication();
  }

  @Override
  public boolean isOrderedByTableNodesOrder()
  {
    return this.spec.isOrderedByTableNodesOrder();
  }

  @Override
  public boolean isCheckAccessRules()
  {
    return this.spec.isCheckAccessRules();
  }
  
  /**
   * Indicates whether the export uses a session-depending display of the underlying data model.
   * Whenever the end-user saves the session, any related extraction specification (with the same data model, used for the current session) is associated with that session. 
   * This specification is used when exporting data from a dataspace to an XML document within the above data services.
   * 
   * @return <code>true</code> if export uses a session-depending display of the underlying data model, <code>false</code> otherwise.
   */
  @Override
  public boolean isSessionDependingDisplay() {
	  return this.spec.isSessionDependingDisplay();
  }
  
  @Override
  public String toStringInfo()
  {
    return this.spec.toStringInfo();
  }
}
