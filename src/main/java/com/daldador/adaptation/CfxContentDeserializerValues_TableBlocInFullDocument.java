package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.core.xml.stax.ContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.daldador.core.xml.stax.XmlReader;

import javax.xml.stream.XMLStreamException;

/**
 * Xml deserializer for a table bloc read from a full document.
 */
final class CfxContentDeserializerValues_TableBlocInFullDocument extends CfxContentDeserializerValues {

  private final CfxReaderHelper helper;

  /**
   * @param aHelper provides the root TNode of the table bloc document
   * @param aParser
   */
  CfxContentDeserializerValues_TableBlocInFullDocument( final CfxReaderHelper aHelper,
                                                        final XmlReader aParser ) {
    super( aParser );
    this.helper= aHelper;
  }

  /** Application Internal Use. */
  CfxReaderHelper getHelper() {
    return helper;
  }

  @Override
  public void startElement( final ElementContext anElementContext )
  throws XMLStreamException {
    // The non-canonical wrapper is skipped. The first element inside it starts reading from the
    // helper's instance root.
    if( CfxConstants.CFX_NON_CANONICAL_ROOT_NAME.equals( anElementContext.qName() ) ) {
      return;
    }
    final ContentHandler handler= new CfxCD_Node_AboveTerminal( getTNodeRoot().getTNodeRootForInstance(), this );
    switchHandler( handler );
    // do not put the "if list node" here: it is up to the complex node to handle this.
    // It is a complex node (root is complex type).
    handler.startElement( anElementContext );
  }

  @Override
  protected boolean isIgnoringTable( final TNode aTableNode ) {
    // check aTableNode is the TNode of the dataset root of the table bloc.
    return ( aTableNode != ((TNodeRootForOccurrence)getTNodeRoot() ).getTNodeContainer() );
  }

  private TNodeRoot getTNodeRoot() {
    return helper.getRootTNode();
  }


  @Override
  protected boolean registerObsoleteData() {
    return false;
  }



} // endclass
