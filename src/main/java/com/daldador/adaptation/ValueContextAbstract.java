package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.instance.ValueContextInternal;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

/**
 * Abstract implementation of {@link ValueContextInternal}.
 * 
 */
@EBXInternalAPI
public abstract class ValueContextAbstract implements ValueContextInternal, IccContent
{

  protected ValueContextAbstract()
  {
    
  }
  
  public abstract Schema getSchema();
  
  /**
   * 
   * @param aNode
   *          not null, the specified node
   * @return true if the node belongs to a {@link Schema} other than the {@link Schema} of this context
   */
  public final boolean isNodeInAnotherSchema(SchemaNode aNode) 
  {
    // Schemas are compared by reference. A node that is not a TNode fails here with a
    // ClassCastException.
    return(this.getSchema() != ((TNode)aNode).getSchema());
  }
  
  @Override
  public final Object getValue(SchemaNode aNode)
  {
    // The checks run in this order: null, node from another schema, record node asked of a
    // non-record context, and record node from a different table.
    if(aNode == null)
    {
      throw new IllegalArgumentException("Specified node is null.");
    }
    if( isNodeInAnotherSchema( aNode ) )
    {
      throw new IllegalArgumentException("Specified node ["+ aNode.getPathInSchema().format()+"] must belong to the same schema as the one of the current content.");
    }
    
    if( ! this.getNode().isTableOccurrenceNode() )
    {
      if( aNode.isTableOccurrenceNode() )
      {
        throw new IllegalArgumentException("Specified node cannot be a table record node since this content is not a record.");
      }      
    }
    if( this.getNode().isTableOccurrenceNode() && aNode.isTableOccurrenceNode() )
    {
      if( ! this.getAdaptationTable().getTableNode().equals( aNode.getTableNode() ) )
      {
        throw new IllegalArgumentException("Specified node must be in the same table as the one of the current record.");
      }
    }
    
    // The cast cannot fail here, because isNodeInAnotherSchema has already cast the same node.
    return getValueForTerminalNodeInThisOrContainerContent((TNode)aNode);
  }
  
  /**
   * 
   * @param anIsInternalValue
   *          whether the internal value is requested
   * @param aNode
   *          value leaf node
   * @return the value corresponding to the node
   */
  public final Object getValueForNodeWithFullResolution( boolean anIsInternalValue, TNode aNode )
  {
    // None of the checks done in getValue are applied here.
    return getValueForTerminalNode( anIsInternalValue, aNode );
  }
  
  /**
   * 
   * @param aNode
   *          value leaf node
   * @return the value corresponding to the node
   */
  public abstract Object getValueForTerminalNodeInThisOrContainerContent( TNode aNode ) throws PathAccessException;
  
  public abstract TNode getTNode( Path aPath ) ;
  public TNode getTNodeOrNull( Path aPath )
  {
    try
    {
      // Only PathAccessException is turned into null; any other exception still propagates.
      return getTNode( aPath );     
    }
    catch( PathAccessException e )
    {
      return null;
    }
  }
  
  protected abstract Path getCurrentPath();
  protected abstract void setCurrentNode( TNode aNode );
  
  // Protected 
  
  protected final IllegalStateException createExceptionForNotPersistentContext()
  {
    return new IllegalStateException( "This context is not on an entity that is persisted in "+_ProductInfo.getProductName(For.LOG)+" repository." );
  }
  
}
