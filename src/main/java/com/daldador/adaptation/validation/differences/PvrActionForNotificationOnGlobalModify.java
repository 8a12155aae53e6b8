/*
 * Lists the nodes whose diffs must be visited when a table is modified as a whole. For a table
 * node it walks that node with a visitor and gathers each node reached, except value-function
 * nodes; any other node gets the inherited list.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeHomogeneousVisitor;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Created when a table is modified (=table diff).
 * <p>
 * This class is able to lookup any sub nodes that has notification dependencies
 */
final class PvrActionForNotificationOnGlobalModify
extends PvrActionForNotification
{
    PvrActionForNotificationOnGlobalModify(final TNode aNode, final VdpDependencyLink aDependency)
    {
        super(aNode,aDependency);
    }
    
    
    @Override
    public Collection<TNode> getDiffNodesToVisit()
    {
        // Only a table node has sub nodes worth walking here, so other nodes keep the inherited
        // behavior.
        if(!super.node.isTableNode())
        {
            return super.getDiffNodesToVisit();
        }
        
        
        final List<TNode> list = new ArrayList<TNode>();
        super.node.accept(new TNodeHomogeneousVisitor(){

            @Override
            protected boolean visitNode(final SchemaNode aNode)
            {
                
                // A value-function node is not added, and the visitor is told false for it.
                if(((TNode)aNode).isValueFunction())
                {
                    return false;
                }
                list.add((TNode) aNode);
                return true;                    
            }            
        });    
        
        return list;     
    }    
}
