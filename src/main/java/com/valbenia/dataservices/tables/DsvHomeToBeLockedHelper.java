/*
 * Gathers into a caller-supplied set the HomeKey references held by the association fields of a
 * table schema tree. collectAccessedHomes starts at the root's children and recurses through every
 * non-terminal node.
 */
package com.valbenia.dataservices.tables;

import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.instance.HomeKey;

import java.util.Set;

final class DsvHomeToBeLockedHelper
{
    private DsvHomeToBeLockedHelper()
    {
    }

    public static void collectAccessedHomes(
        TNodeRoot aTableRootNode,
        Set<HomeKey> aCollector)
    {
        collectAccessedHomes_recursive(
            aTableRootNode.getChildren(),
            aCollector);
    }

    private static void collectAccessedHomes_recursive(
        TNodeChild[] children,
        Set<HomeKey> aCollector)
    {
        // Terminal nodes that are not associations add nothing, and non-terminal nodes are only
        // descended into, so keys come solely from association leaves at any depth.
        for(int i=0;i<children.length;i++)
        {
            final TNodeChild tnode=children[i];
            if(tnode.isTerminalValue())
            {
                if(tnode.isAssociationNode())
                {
                    final HomeKey homeKey=tnode.getAssociationLink().getDataSpaceReference();
                    // Null references are skipped; adding a key equal to one already present
                    // leaves the set unchanged, per the Set contract.
                    if(homeKey!=null)
                    {
                        aCollector.add(homeKey);
                    }
                }
            }
            else
            {
                collectAccessedHomes_recursive(
                    tnode.getChildren(),
                    aCollector);
            }
        }
    }
}
