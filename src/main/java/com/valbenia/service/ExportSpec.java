package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.metadata.MtdDataserviceSpec;

import java.io.File;
import java.io.OutputStream;
import java.io.Writer;
import java.util.List;

/**
 * Options for exporting records from a data space or a data set.
 */
@EBXPublicAPI
public class ExportSpec
{
  /**
   * setRequest overwrites this with the container of the request table.
   */
  private Adaptation sourceAdaptation;
  private SchemaNode selection;
  private boolean includesTechnicalData = true;
  private String includesMetadataRaw;
  /**
   * This starts as EMPTY rather than null, while includesMetadataRaw stays null until
   * setIncludesMetadata is called.
   */
  private MtdDataserviceSpec includesMetadata = MtdDataserviceSpec.EMPTY;
  private boolean exportInDataServices = false;
  private boolean exportInView = false;
  private boolean exportInDefaultView = false;
  private boolean exportInHierarchyView = false;
  private boolean includesAssociationValues = false;
  private boolean includesComputedValues = true;
  /**
   * Tables are included by default.
   */
  private boolean includesTables = true;

  /**
   * The file and the stream exclude each other through their setters. The writer is set
   * independently of both.
   */
  private File         destinationFile;
  private OutputStream destinationStream;
  private Writer       destinationWriter;
  private boolean      checkAccessRules = true;
  private boolean indentContent = true;
  private boolean closeStreamWhenFinished = true;
  private boolean sessionDependingDisplay = false;

  private boolean omitXMLDeclaration = false;
  private boolean omitXMLComment = false;
  private String XMLHeaderComment;

  private Request request;

  private List<SchemaNode> requestSchemaNodes;

  private ExportImportCSVSpec csvSpec;
  private boolean orderedByTableNodesOrder;
  private String viewPublication;

  /** Source */
  public Adaptation getSourceAdaptation()
  {
    return this.sourceAdaptation;
  }

  /** Source */
  public void setSourceAdaptation(Adaptation aSource)
  {
    this.sourceAdaptation = aSource;
  }

  /** Target */
  public File getDestinationFile()
  {
    return this.destinationFile;
  }

  /** Target */
  public void setDestinationFile(File target)
  {
    // Choosing a file drops any stream set before. The writer is left untouched.
    destinationFile = target;
    destinationStream = null;
  }

  /** Target */
  protected void setDestinationWriter(Writer writer)
  {
    // This clears neither the file nor the stream.
    this.destinationWriter = writer;
  }

  protected Writer getDestinationWriter()
  {
    return this.destinationWriter;
  }

  /**
   * Returns the destination as a stream.
   */
  public OutputStream getDestinationStream()
  {
    return destinationStream;
  }

  /**
   * Sets a stream where the data will be serialized once this export has been started.
   * <p>
   * Each time this method is called, the target is set to this stream and the previous target
   * file set by {@link #setDestinationFile(File) } for example, is forgotten.
   *
   * @see #isCloseStreamWhenFinished()
   */
  public void setDestinationStream(OutputStream target)
  {
    // Choosing a stream drops any file set before.
    destinationStream = target;
    destinationFile = null;
  }

  /**
   * If true, any stream set as destination by {@link #setDestinationStream(OutputStream)}
   * will be closed at the end of the export process.
   * <p>
   *
   * @see #setDestinationStream(OutputStream)
   */
  public boolean isCloseStreamWhenFinished()
  {
    return closeStreamWhenFinished;
  }

  /**
   * Modifies the value of a parameter that indicates whether the streams defined as destination stream
   * will be closed by the procedure engine or not.
   * <p>
   * By default it equals <code>true</code>.
   * <ul>
   * <li>False: it will be the job of the client to close the stream it has set as target.</li>
   * <li>True:  the procedure engine will automatically close the stream when the export has completed.</li>
   * </ul>
   */
  public void setCloseStreamWhenFinished(boolean closeStreamWhenFinished)
  {
    this.closeStreamWhenFinished = closeStreamWhenFinished;
  }

  /**
   * Whether the XML declaration of XML documents must be omitted.
   * <p>
   * Default value is <code>false</code>.
   */
  public boolean isOmitXMLDeclaration()
  {
    return omitXMLDeclaration;
  }

  /**
   * Indicates whether the XML declaration of XML documents must be omitted.
   * <p>
   * Default value is <code>false</code>.
   */
  public void setOmitXMLDeclaration(boolean omitXMLDeclaration)
  {
    this.omitXMLDeclaration = omitXMLDeclaration;
  }

  /**
   * Whether the comment at the beginning of the XML document
   * must not be written in the export.
   * <p>
   * Default value is <code>false</code>.
   */
  public boolean isOmitXMLComment()
  {
    return omitXMLComment;
  }

  /**
   * Set whether the comment at the beginning of the XML document
   * must not be written in the export.
   * <p>
   * Default value is <code>false</code>.
   */
  public void setOmitXMLComment(boolean omitXMLComment)
  {
    this.omitXMLComment = omitXMLComment;
  }

  /**
   * Internal API.
   * <p>
   * Sets the comment to be written when serializing the header of the XML document.
   */
  protected void setXMLHeaderComment(String aComment)
  {
    this.XMLHeaderComment = aComment;
  }

  /**
   * Internal API.
   */
  protected final String getXMLHeaderComment()
  {
    return this.XMLHeaderComment;
  }

  /**
   * Internal method for Web UI
   */
  protected boolean isExportInDataServices()
  {
    return exportInDataServices;
  }
  /**
   * Internal method for Web UI
   */
  protected boolean isExportInView()
  {
    return exportInView;
  }
  /**
   * Internal method for Web UI
   */
  protected boolean isExportInDefaultView()
  {
    return exportInDefaultView;
  }

  /**
   * Internal method for Web UI
   */
  protected boolean isExportInHierarchyView()
  {
    return exportInHierarchyView;
  }

  /**
   * Internal method for Web UI
   */
  protected boolean isIncludesAssociationValues()
  {
    return includesAssociationValues;
  }

  /**
   * Internal method for Web UI
   */
  protected void setExportInDataServices(boolean exportInDataServices)
  {
    this.exportInDataServices = exportInDataServices;
  }
  /**
   * Internal method for Web UI
   */
  protected void setExportInView(boolean exportInView)
  {
    this.exportInView = exportInView;
  }

  /**
   * Internal method for Web UI
   */
  protected void setExportInDefaultView()
  {
    // This only sets the flag to true; nothing here clears it.
    this.exportInDefaultView = true;
  }

  /**
   * Internal method for Web UI
   */
  protected void setExportInHierarchyView()
  {
    // This only sets the flag to true; nothing here clears it.
    this.exportInHierarchyView = true;
  }

  /**
   * Internal method for Web UI
   */
  protected void setIncludesAssociationValues(boolean includesAssociationValues)
  {
    this.includesAssociationValues = includesAssociationValues;
  }

  /**
   * Computed values are included by default.
   */
  public boolean isIncludesComputedValues() {
    return includesComputedValues;
  }

  protected void setIncludesTables(boolean includesTables)
  {
    this.includesTables = includesTables;
  }

  protected boolean isIncludesTables()
  {
    return this.includesTables;
  }

  public void setIncludesComputedValues(boolean includesComputedValues) {
    this.includesComputedValues = includesComputedValues;
  }

  /**
   * Get the indicator "includes technical data".
   */
  public boolean isIncludesTechnicalData()
  {
    return this.includesTechnicalData;
  }

  /**
   * Set the indicator "includes technical data".
   * <p>
   * Default value is <code>true</code>.
   */
  public void setIncludesTechnicalData(boolean includesTechnicalData)
  {
    this.includesTechnicalData = includesTechnicalData;
  }

  protected void setIncludesMetadata(String includesMetadataRaw)
  {
    this.includesMetadataRaw = includesMetadataRaw;
    // The raw string and the parsed spec are replaced together, so they always describe the same
    // setting.
    this.includesMetadata = MtdDataserviceSpec.parse(includesMetadataRaw);
  }

  protected String getIncludesMetadata()
  {
    return this.includesMetadataRaw;
  }

  protected MtdDataserviceSpec getMetadata()
  {
    return this.includesMetadata;
  }

  public SchemaNode getSelection()
  {
    return this.selection;
  }

  public void setSelection(SchemaNode selection)
  {
    this.selection = selection;
  }

  /**
   * Indicates whether the export into CSV parameters have been set.
   * @see #getCSVSpec()
   */
  public boolean isExportToCSV()
  {
    // CSV mode depends only on csvSpec being non-null. Passing null to setCSVSpec switches back to
    // the other format.
    return this.csvSpec != null;
  }

  /**
   * Returns the CSV parameters of the export.
   * Returns null if not export into CSV defined.
   * @see #setCSVSpec(ExportImportCSVSpec)
   */
  public ExportImportCSVSpec getCSVSpec()
  {
    return csvSpec;
  }

  /**
   * <p>
   * Set the CSV Specifications.
   * </p>
   * <p>
   * Set a non-null spec to indicate that the export is a CSV export.
   * </p>
   * <p>
   * The CSV specification is kept directly, not as a copy.
   * <p>
   *
   * @see ExportSpec#getCSVSpec()
   */
  public void setCSVSpec(ExportImportCSVSpec csvSpec)
  {
    // The spec is shared, so later changes to it affect this export.
    this.csvSpec = csvSpec;
  }

  /**
   * If true the fields exported to the xml document will be indented otherwise
   * the whole document will be serialized on just one line
   * <p>
   * By default, this parameter equals <code>true</code>.
   * </p>
   */
  public boolean isContentIndented()
  {
    return indentContent;
  }

  /**
   * Sets the indent parameter. If true the fields exported to the xml document will be indented otherwise
   * the whole document will be serialized on just one line
   * <p>
   * By default, this parameter equals <code>true</code>.
   * </p>
   */
  public void setContentIndented(boolean indent)
  {
    indentContent = indent;
  }

  /**
   * Gets the request used to compute the data to be exported for this export data spec.
   * @return null if not specified.
   * @see #setRequest(Request)
   */
  public Request getRequest()
  {
    return this.request;
  }

  /**
   * Sets the request to be used to compute the data to be exported for this export data spec.
   * <p>
   * When the request is not null, the source adaptation is set to the container of the request table.
   * <br/>
   * To check the access permissions of the session, use the method {@link #setCheckAccessRules(boolean)}.
   * <p>
   *   If a view is to be used, the property {@link #setViewPublication(String)} can be used.
   * </p>
   * @param request the request that will be used to compute the data to be exported.
   */
  public void setRequest(Request request)
  {
    this.request = request;
    // A null request leaves the source adaptation unchanged. A later call to setSourceAdaptation
    // replaces the one derived here.
    if(request != null)
    {
      this.sourceAdaptation = RequestBridge.getTable(request).getContainerAdaptation();
    }
  }

  /**
   * Gets the view publication used to export data.
   * <p>
   * This view publication must exists.
   * The corresponding view must be tabular on a single table.
   * This table must be the current table of the request specified in the export spec.
   * <p>
   * Null if no view is applied to the export.
   *
   * @return the view publication used to export data.
   * @see #setViewPublication(String)
   */
  public String getViewPublication()
  {
    return this.viewPublication;
  }

  /**
   * Sets the view publication used to export data.
   * <p>
   * This view publication must exists.
   * The corresponding view must be tabular on a single table.
   * This table must be the current table of the request specified in the export spec.
   * <p>
   * Set null if no view is to be applied to the export.
   *
   * @param aPublication the view publication used to export data.
   * @see #getViewPublication()
   */
  public void setViewPublication(String aPublication)
  {
    // Nothing is checked here. ExportDataBuilder throws IllegalStateException for an unknown
    // publication, a hierarchical view or a view on another table.
    this.viewPublication = aPublication;
  }

  /**
   * Gets the list of nodes that need to be exported.
   *
   * @return the list of nodes to be exported.
   */
  public List<SchemaNode> getRequestSchemaNodes()
  {
    return this.requestSchemaNodes;
  }

  /**
   * Sets the list of nodes that need to be exported.
   *
   * @param aListOfDataModelNodes the list of nodes to be exported.
   * @see #getRequestSchemaNodes()
   * @see #isOrderedByTableNodesOrder()
   */
  public void setRequestSchemaNodes(List<SchemaNode> aListOfDataModelNodes)
  {
    // The list is stored as given, and the ordering flag is reset. Only the last of the two
    // setters decides isOrderedByTableNodesOrder.
    this.requestSchemaNodes = aListOfDataModelNodes;
    this.orderedByTableNodesOrder = false;
  }

  /**
   * Sets the list of nodes that need to be exported, already ordered by the table nodes order.
   *
   * @param aListOfDataModelNodes the list of nodes to be exported.
   * @see #getRequestSchemaNodes()
   * @see #isOrderedByTableNodesOrder()
   */
  public void setRequestSchemaNodesOrderedByTableNodesOrder(List<SchemaNode> aListOfDataModelNodes)
  {
    // This shares the same field as setRequestSchemaNodes but sets the flag to true.
    this.requestSchemaNodes = aListOfDataModelNodes;
    this.orderedByTableNodesOrder = true;
  }

  /**
   * Indicates whether the list of nodes to be exported is already ordered with the table nodes order.
   *
   * @return true if the table nodes order is to be used.
   * @see #getRequestSchemaNodes()
   * @see #setRequestSchemaNodesOrderedByTableNodesOrder(List)
   * @see #setRequestSchemaNodes(List)
   */
  public boolean isOrderedByTableNodesOrder()
  {
    return this.orderedByTableNodesOrder;
  }

  /**
   * Indicates whether the access permissions of the session must be checked or not.
   * @return true (default) if the access permissions of the session must be checked, false otherwise.
   * @see #setCheckAccessRules(boolean)
   */
  public boolean isCheckAccessRules()
  {
    return this.checkAccessRules;
  }

  /**
   * Indicates whether the export must check the session access rules.
   *
   * @param checkAccessRules set false in order to perform an export as all privilege user,
   * default value is true.
   * @see #isCheckAccessRules()
   */
  public void setCheckAccessRules(boolean checkAccessRules)
  {
    // ExportDataBuilder attaches the session only when this is true and the procedure context
    // lacks all privileges.
    this.checkAccessRules = checkAccessRules;
  }

  /**
   * Indicates whether the export is aimed to be displayed for the session of the current user.
   *
   * @param sessionDependingDisplay set to true in order to export the information for the current user,
   * default value is false.
   */
  public void setSessionDependingDisplay(boolean sessionDependingDisplay)
  {
    this.sessionDependingDisplay = sessionDependingDisplay;
  }

  /**
   * Indicates whether the information is exported for the current user.
   * @return true if the export is for the current user.
   * @see #setSessionDependingDisplay(boolean)
   */
  public boolean isSessionDependingDisplay()
  {
    return this.sessionDependingDisplay;
  }

  /**
   * Describes the source, the destination and the stream closing of this export specification.
   */
  public String toStringInfo()
  {
    // With nothing set, this yields "source undefined, destination undefined, close stream when
    // finished = true".
    String info = "source";

    if (getSourceAdaptation() == null) {
      info += " undefined";
    } else {
      info += "=" + getSourceAdaptation().toPublicReference();
    }

    info += ", destination";

    // The file is checked before the stream. The writer is not reported.
    if (getDestinationFile() != null)
    {
      info += " file=" + FileUtils.getPreferredAbsolutePath(getDestinationFile());
    }
    else
    if (getDestinationStream() != null)
    {
      info += " stream=" + getDestinationStream();
    }
    else
    {
      info += " undefined";
    }

    info += ", close stream when finished = " + this.closeStreamWhenFinished;

    return info;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(toStringInfo()).finishWithHashCode();
  }

}
