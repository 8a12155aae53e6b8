package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.core.xml.stax.ContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.daldador.core.xml.stax.XmlReader;

import javax.xml.stream.XMLStreamException;

/** Xml deserializer for instance occurrence.
 */
final class CfxContentDeserializerValues_Instance
extends CfxContentDeserializerValues {

  /** the start node: either an header root, or normal root. */
  private final TNodeRootForInstance startNodeForInstance;

  protected CfxContentDeserializerValues_Instance( final TNodeRootForInstance aRootNode,
                                                   final XmlReader aParser )
  {
    super( aParser );
    startNodeForInstance= aRootNode;
  }

  @Override
  public void startElement( final ElementContext anElementContext )
  throws XMLStreamException {
    // The non-canonical root wrapper is skipped without a handler switch. The next element starts
    // the real content.
    if( CfxConstants.CFX_NON_CANONICAL_ROOT_NAME.equals( anElementContext.qName() ) ) {
      return;
    }
    // all above terminal values are handled by a handler for complex value, the handler is seamless.
    final ContentHandler handler= new CfxCD_Node_AboveTerminal( startNodeForInstance, this );
    switchHandler( handler );
    // do not put the "if list node" here: it is up to the complex node to handle this.
    // It is a complex node (root is complex type).
    handler.startElement( anElementContext );
  }

  @Override
  protected boolean isIgnoringTable( final TNode aTableNode ) {
    // Table values are always ignored when reading dataset instance content.
    return true;
  }

  
  @Override
  protected boolean registerObsoleteData() {
    return false;
  }

  


} // endclass
