/*
 * Collects once, by a depth-first walk from a content's root node, each terminal value node that
 * is not INA and is adaptation-writable. feed then reads each collected node's value from a given
 * context and writes it back into that same context, in collection order.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.schema.definition.TNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ValueContextFeeder
{
  private final TNode[] nodesToRewrite;
  
  ValueContextFeeder( CfContentHolder contentToApply )
  {
    List<TNode>    nodes = new ArrayList<TNode>();
    collectRewriteNodes( nodes, contentToApply, contentToApply.getTNode() );
    // Fixed once in the constructor; each call to feed reuses it.
    this.nodesToRewrite = new TNode[ nodes.size() ];
    nodes.toArray( this.nodesToRewrite );
  }
  
  private static void collectRewriteNodes( Collection<TNode> aCollector, CfContentHolder aContext, TNode aNode )
  {
    // Terminal node with content 
    if( aNode.isTerminalValue()  &&  ( ! aNode.isINA() ) ) 
    { 
      // A terminal node that is not writable ends the walk on that branch without being collected;
      // a terminal node that is INA is not stopped here, and the walk goes on into its children.
      if( aNode.isAdaptationWrite() )  { aCollector.add( aNode ); }
      return; 
    }
    // Test children 
    TNode[] children = aNode.getChildren( true );
    for( int i = 0; i<children.length; i++ ) { TNode child = children[ i ];  collectRewriteNodes( aCollector, aContext, child ); }
  }
  
  void feed( CfContentHolder aValueContext )
  {
    for( int i = 0; i<this.nodesToRewrite.length; i++ )
    {
      TNode currentNode = this.nodesToRewrite[ i ];
      Object newValue        = aValueContext.getValueForTerminalNode( currentNode );
      aValueContext.setValueForTerminalNode( newValue , currentNode );
    }
  }
  
}
