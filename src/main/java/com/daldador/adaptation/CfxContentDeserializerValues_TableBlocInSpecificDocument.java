package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.daldador.core.xml.stax.XmlReader;

import javax.xml.stream.XMLStreamException;

/**
 * Xml deserializer for a table bloc read from its specific document.
 */
final class CfxContentDeserializerValues_TableBlocInSpecificDocument
extends CfxContentDeserializerValues {

  private final CfxReaderHelper register;

  /**
   * @param aRegister provides the root TNode of the table bloc document
   * @param aParser
   */
  public CfxContentDeserializerValues_TableBlocInSpecificDocument( final CfxReaderHelper aRegister, final XmlReader aParser ) {
    super( aParser );
    this.register= aRegister;
  }

  @Override
  public void startElement( final ElementContext anElementContext )
  throws XMLStreamException {
    // Both table root forms, "CfTableBlocRoot40" and "x:table", are skipped. The first element
    // below them starts the table content handler.
    if( CfxConstants.isTableOrTableBlocRoot( anElementContext.qName() ) ) {
      return;
    }
    final ContentHandler handler= new CfxCD_Node_TableContent( register, this );
    switchHandler( handler );
    // It is a complex node (root is complex type).
    handler.startElement( anElementContext );
  }

  @Override
  protected boolean registerObsoleteData() {
    return false;
  }


  @Override
  protected boolean isIgnoringTable( final TNode aTableNode ) {
    // check aTableNode is the root TNode of the table bloc.
    return ( aTableNode != register.getRootTNode() );
  }


} // endclass
