package com.daldador.base.schema.definition;

import java.io.File;

/**
 * Utility methods to manage Schema URI.
 *
 */
public final class SchemaUriUtils
{

  /**
   * Replaces the last ".xsd" (case-sensitive) with the suffix: /m/a.xsd with "_services.xml" gives
   * /m/a_services.xml, while /m/a.XSD gives /m/a.XSD_services.xml. A null file gives null.
   */
  public final static File getExtensionDocumentFile( File anXsd, String aDocumentSuffix)
  {
    if( anXsd == null) return null;
    
    String xsdPath = anXsd.getAbsolutePath();
    int lastIndexOf = xsdPath.lastIndexOf( ".xsd");
    String entityMappingsPath;
    if( lastIndexOf != -1) {
      entityMappingsPath = xsdPath.substring( 0, lastIndexOf) + aDocumentSuffix;
    } else {
      // append to the name of the file
      entityMappingsPath = xsdPath + aDocumentSuffix;
    }
    return new File( entityMappingsPath);
  }

}
