/*
 * Serializes the data model's entity mappings into an XML document. parse writes the document
 * start, a header comment, an entityMappings root holding one table element per mapping, and the
 * document end, in that order. Any failure along the way is rethrown as an EbxRuntimeException.
 */
package com.valbenia.dma.schema;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.dma.persistence.DmpEntityMapping;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.service.Session;

import java.io.IOException;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * This class owns a serializer writing an XML file 
 * definition containing the entity mappings defined in the data model.
 *
 */
public final class DataModelEntityMappingSerializer extends AbstractDataModelSerializer
{

  protected DataModelEntityMappingSerializer(
    DmpModel aModel,
    Session aSession)
  {
    super(aModel,aSession);
  }
    
  /**
   * Every exception from the writing steps, checked or not, is wrapped in EbxRuntimeException, so
   * callers see the declared IOException or XMLStreamException only if the wrapper is unpacked.
   */
  @Override
  public void parse() throws IOException, XMLStreamException 
  {
    try 
    {
      writeStartDocument();
      writeHeaderComment();
      writeEntityMappings();
      writeEndDocument();
    } 
    catch (Exception ex) 
    {
      throw new EbxRuntimeException(ex);
    }
  }
  
  /**
   * Write the entity mappings.
   * @throws Exception
   */
  private void writeEntityMappings() throws Exception
  {
    List<DmpEntityMapping> mappings = getDataModel().getEntityMappings();
    // With no mappings no root element is written, and the document holds only the header comment.
    if (mappings.isEmpty()) 
    {
      return;
    }

    // The namespace and schemaLocation attributes are added just before the root element starts;
    // the location pairs the entityMappings namespace with its XSD under the configured schema
    // location root.
    addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    addAttribute("xsi:" + SchemaConstants.XSD_ATTR_SCHEMALOCATION.getName(), 
      "urn:ebx-schemas:entityMappings_1.0 "+VM.properties.getSchemaLocationRoot()+"entityMappings_1.0.xsd");
    writeStart("entityMappings", "urn:ebx-schemas:entityMappings_1.0");
    for (DmpEntityMapping entity:mappings)
    {
      writeMapping(entity);
    }
    writeEnd("entityMappings", "urn:ebx-schemas:entityMappings_1.0");
    
  }
  
  /**
   * Write an entity mapping definition.
   */
  private void writeMapping(DmpEntityMapping aMapping) throws Exception
  {
    // A null mapping raises IllegalArgumentException, which parse then wraps like any other
    // failure.
    if (aMapping == null) throw new IllegalArgumentException("An entity mapping must me defined.");
    
    // Each mapping becomes a table element with path and entityName children written in that
    // order, all in the empty namespace.
    writeStart("table", "");
    // set path
    String path = aMapping.getPath();
    writeStartEndWithValue("path", path, "");
    // set entity name
    String name = aMapping.getEntityName();
    writeStartEndWithValue("entityName", name, "");
    writeEnd("table", "");
  }
  
  // HEADER COMMENT
  // ==============
  
  /**
   * Write header comment.
   * @throws XMLStreamException
   */
  private void writeHeaderComment() throws XMLStreamException
  {
    // The header text combines the product label with the data model name, so the output can be
    // traced back to its source model.
    String adaptationReference = getDataModel().getDataModelName().getStringName();
    String infos = "XML for entity mappings generated from " + _ProductInfo.getProductName(For.LABEL) + " DMA instance [reference="+adaptationReference+"]";
    writeHeaderComment(infos);
  }

  /**
   * XML indentation.
   */
  @Override
  public boolean isContentIndented() 
  {
    // The XML file is indented.
    return true;
  }

}
