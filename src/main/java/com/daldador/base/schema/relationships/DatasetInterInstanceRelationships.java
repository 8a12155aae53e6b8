/*
 * Combines two optional link holders, one for intra-home links and one for inter-home links, and
 * answers queries over both. A null holder is treated as a holder with no links.
 */
package com.daldador.base.schema.relationships;

import com.daldador.base.schema.definition.TNode;

import java.util.ArrayList;
import java.util.List;

public final class DatasetInterInstanceRelationships
{
    private final InterInstanceRelationships intraHomeLinks;
    private final InterInstanceRelationships interHomeLinks;
    
    public DatasetInterInstanceRelationships(
            InterInstanceRelationships intraHomeDependents,
            InterInstanceRelationships interHomeDependents)
    {
        this.intraHomeLinks = intraHomeDependents;
        this.interHomeLinks = interHomeDependents;
    }
    
    /**
    * Verifie si l'instance possede des dependances Inter-instances
    **/
    public boolean isEmpty()
    {
        // A null holder counts as empty. The result is true only when neither holder contains a
        // link.
        if (this.intraHomeLinks != null
                && this.intraHomeLinks.isEmpty() == false)
            return false;
        if (this.interHomeLinks != null
                && this.interHomeLinks.isEmpty() == false)
            return false;
        return true;
    }
    
    /**
     * Gets the list of the links with another dataset that are linked to this node,
     * both intra home and inter home.
     */
    public List<RshReverseInterDataset> getLinksOnNode(TNode sourceNode)
    {
        // Intra-home links come first, then inter-home links. No deduplication is done across the
        // two holders. Each holder returns its own copy, so changing this list never alters either
        // holder.
        List<RshReverseInterDataset> dependentsOnNode = new ArrayList<RshReverseInterDataset>();
        if (this.intraHomeLinks != null)
            dependentsOnNode.addAll(this.intraHomeLinks.getLinksOnNode(sourceNode));
        if (this.interHomeLinks != null)
            dependentsOnNode.addAll(this.interHomeLinks.getLinksOnNode(sourceNode));
        return dependentsOnNode;
    }

}
