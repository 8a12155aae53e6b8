/*
 * Exports a data model's toolbar table to an XML string as a read-only procedure. execute builds
 * an export specification for the toolbar table, with indentation on, technical data off and
 * access rules unchecked, and runs it through the procedure context. The resulting UTF-8 text is
 * appended to a buffer that callers read through getXmlContent after the procedure has run.
 */
package com.valbenia.dma.schema;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ExportSpecBridge;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ReadOnlyProcedure;

import java.io.ByteArrayOutputStream;

/**
 * This class marshalls the toolbars of a data model into an XML structure.
 *
 */
final class DataModelToolbarsSerializer implements ReadOnlyProcedure
{

  private final DmpModel    model;
  private final String         header;
  /**
   * Accumulates the exported XML; it stays empty until execute has run, and each run appends to
   * it.
   */
  private final StringBuilder  xmlContent = new StringBuilder();
  
  /**
   * Returns the live buffer rather than a copy, so callers see any later appends.
   */
  protected StringBuilder getXmlContent()
  {
    return xmlContent;
  }
  
  protected DataModelToolbarsSerializer(
    DmpModel aModel,
    String anHeader)
  {
    this.model = aModel;
    this.header = anHeader;
  }
  
  /**
   * Performs serialization into XML.
   */
  @Override
  public void execute(ProcedureContext aContext) throws Exception 
  {
    // The table is looked up at the toolbar node path in the meta model, within the model's
    // adapter.
    AdaptationTable toolBarsTable = model.mdpAdapter().getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    ExportSpec exportSpec = new ExportSpec();
    exportSpec.setDestinationStream(output);
    // The stream is in memory, so closing it when the export finishes does not prevent toString
    // from reading it afterwards.
    exportSpec.setCloseStreamWhenFinished(true);
    exportSpec.setIncludesTechnicalData(false);
    exportSpec.setContentIndented(true);
    exportSpec.setSourceAdaptation(model.getAdaptation());
    exportSpec.setSelection(toolBarsTable.getTableNode());
    // Access rules are not checked, so the export covers the whole toolbar table regardless of the
    // current user's rights.
    exportSpec.setCheckAccessRules(false);
    ExportSpecBridge.setXMLHeaderComment(header, exportSpec);
    aContext.doExport(exportSpec);
    // The bytes are decoded as UTF-8 to match the export encoding.
    xmlContent.append(output.toString("UTF-8")); // XML export use UTF-8.
  }

}
