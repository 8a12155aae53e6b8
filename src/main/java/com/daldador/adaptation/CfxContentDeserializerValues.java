package com.daldador.adaptation;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.boot.VM;
import com.daldador.core.xml.stax.ContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.daldador.core.xml.stax.XmlReader;
import com.valbenia.schema.Path;

import java.util.IdentityHashMap;

/**
 * deserialize XML nodes (element/attribute)
 */
abstract class CfxContentDeserializerValues extends CfxContentDeserializer {

  private final XmlReader reader;
  /**
   * Starts at -1, so the first incrementDepth gives depth 0.
   */
  private int currentDepth= -1;
  /**
   * One simple-value handler is shared by every simple node. Each init re-targets it, so a
   * returned reference is only valid until the next simple node is created.
   */
  private final CfxCD_Node_Value_Simple cacheValueSimple= new CfxCD_Node_Value_Simple( this );
  /**
   * Identity-keyed: values can only be found again with the same Path instances.
   */
  private final IdentityHashMap< Path, Object > keyedMap;
  private long instanceLastTimeModification;


  protected CfxContentDeserializerValues( final XmlReader parser ) {
    this.reader= parser;
    keyedMap= new IdentityHashMap< Path, Object >();
  }

  /**
   * Replaces the current content handler with another.
   *
   * @param aChildHandler The child content handler to associate.
   */
  protected final void switchHandler( final ContentHandler aChildHandler ) {
    reader.replaceContentHandler( aChildHandler );
  }

  protected final int getCurrentDepth() {
    return currentDepth;
  }

  protected final void incrementDepth() {
    ++ currentDepth;
  }

  protected final void decrementDepth() {
    -- currentDepth;
  }

  /** create the handler for the new node element.
   * the new node is a ListNode or another type.
   *
   * @param aNewNode the new node: it may be a list node, or a standard node.
   * @return the handler for the new node element. It is initialized.
   */
  protected final CfxCD_Node createObjectOrListReader( final TNode aNewNode, final ElementContext anElementContext, final CfxCD_Node reader ) {
    // List nodes get their own reader, already started on this element. Every other node goes
    // through createObjectReader.
    if( aNewNode.isList() ) {
      return new CfxCD_Node_List( aNewNode, reader ).startChildElement( anElementContext );
    } else {
      return createObjectReader( aNewNode, reader, anElementContext );
    }
  }

  /**
   * create node reader for a node in persistence format, when it is not a list.
   *
   * @param newNode new node to handle
   * @param parentReader the handler of parent node.
   * @param anElementContext nodes may have attributes attached: "x:emptyList", "x:nullList", "xsi:nil".
   * @return the reader for the new node
   */
  protected final CfxCD_Node createObjectReader( final TNode newNode, final CfxCD_Node parentReader, final ElementContext anElementContext ) {
  	// node value may be nil in xml: "xsi:nil" (simple nodes).
    // in this case, no content ("like for list nodes").
    if( anElementContext.attributes().hasNext() ) { // expensive if no attribute
      {
      // Checks run in order: emptyList first, then nullList, then xsi:nil. The first attribute
      // that parses as true decides. Attributes that parse as false fall through to normal
      // handling.
      final String emptyList= anElementContext.attributeValue( CfxConstants.CFX_NAMESPACE.getURI(), CfxConstants.CFX_EMPTY_LIST );
      if( emptyList != null && XsFormats.SINGLETON.parseBoolean( emptyList ) ) {
        return new CfxCD_Node_Value_List_Empty( newNode, parentReader );
      }
      }
      {
      final String nullList= anElementContext.attributeValue( CfxConstants.CFX_NAMESPACE.getURI(), CfxConstants.CFX_NULL_LIST );
      if( nullList != null && XsFormats.SINGLETON.parseBoolean( nullList ) ) {
        return new CfxCD_Node_Value_List_Null( newNode, parentReader  );
      }
      }
      {
      final String xsiNilValue= anElementContext.attributeValue( "http://www.w3.org/2001/XMLSchema-instance", "nil" );
      if( xsiNilValue != null && XsFormats.SINGLETON.parseBoolean( xsiNilValue ) ) {
        return new CfxCD_Node_Value_Null( newNode, parentReader  );
      }
      }
    }
    // Simple types reuse the cached handler. Complex types get a new handler each time.
    if( newNode.getType().isSimpleType() ) {
      cacheValueSimple.init( newNode, parentReader  );
      return cacheValueSimple;
    }
    return new CfxCD_Node_Value_Complex( newNode, parentReader  );
  }


  /** the map containing nodes values.
   *
   * @return the map containing nodes values.
   */
  @Override
  protected final IdentityHashMap< Path, Object > getContentMap()  {
    return keyedMap;
  }


  /** whether the values of the given table node are ignored.
   */
  protected abstract boolean isIgnoringTable( final TNode aTableNode );
  protected abstract boolean registerObsoleteData();

  /** logs a deserialization error with its causes.
   */
  public static void logDeserializationError( final String aMessage, final Exception anEx) {
    // The exception and its causes go into one log entry together with the message.
    final String msg= aMessage + " Error: "+ ExceptionUtils.toStringForLogWithCauses( anEx );
    VM.log.persistenceError( msg );
  }

  /** logs a deserialization warning. */
  public static void logDeserializationWarning( final String aMessage ) {
    VM.log.persistenceWarn( aMessage );
  }


  // DEBUG
  @Override
  public final String toString() {
    return new OToString( this )
      .appendKeyValue("depth", currentDepth)
      .finishWithHashCode();
  }


  /**
   * Returns the value from setInstanceLastTimeModification, which is 0 until set.
   */
  @Override
  public final long getInstanceLastTimeModification() {
    return instanceLastTimeModification;
  }


  public final void setInstanceLastTimeModification( final long aTime ) {
    this.instanceLastTimeModification= aTime;
  }



} // endclass
