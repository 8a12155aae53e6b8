/*
 * Stores reverse inter-dataset links grouped by the schema path of their target node, and
 * serializes every public access on one private lock. addInterInstanceLink appends a link to its
 * target path's list unless an equivalent link is already there. The read methods return copies
 * built under the lock. removeRelationshipForSchema unregisters and drops the links whose source
 * schema matches, and removes paths left with no links.
 */
package com.daldador.base.schema.relationships;

import com.daldador.base.misc.Lock;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class InterInstanceRelationships
{
    /**
     * An IdentityHashMap compares keys with ==. Lookups therefore find a node's links only if
     * getPathInSchema returns the same Path instance each time; an equal but distinct Path is a
     * different key.
     */
    private final Map <Path, List <RshReverseInterDataset>> interInstanceRelationships = new IdentityHashMap <Path, List <RshReverseInterDataset>>( 0);
    /**
     * A dedicated lock object, rather than this instance, guards the map. Code that synchronizes
     * on an InterInstanceRelationships object does not contend with these methods.
     */
    private final Object ccy_lock = new Lock( "NodeInterInstanceLinksLock");

    
    /**
     * Returns the lock used for managing the concurrency.
     */
    private Object ccy_getLowLevelLock()
    {
        return this.ccy_lock;
    }
    
    /**
     * Adds an inter instance links on this node.
     * @param aLink an link not null
     */
    public void addInterInstanceLink( RshReverseInterDataset aLink)
    {
        synchronized (ccy_getLowLevelLock())
        {
            TNode targetNode = aLink.getTargetNode();
            // The list is created lazily on the first link for a path. The put below stores it;
            // for an existing list, putting it again is harmless.
            List<RshReverseInterDataset> nodeLinks = this.interInstanceRelationships.get(targetNode.getPathInSchema());
            if (nodeLinks == null)
                nodeLinks = new ArrayList<RshReverseInterDataset>();

            // The duplicate check is a linear scan with isSameAs, which compares source node, link
            // type and link kind. Every link in this list already shares the target path.
            for (RshReverseInterDataset resolvedLink : nodeLinks)
                if (resolvedLink.isSameAs(aLink))
                    return; // a link is added only once

            nodeLinks.add(aLink);
            this.interInstanceRelationships.put(targetNode.getPathInSchema(), nodeLinks);
        }
    }
    
    /**
     * Gets the list that are linked from, or to this node.
     * @param aNode the node
     * @return a list of links. If none exists a new empty list is returned.
     */
    public List<RshReverseInterDataset> getLinksOnNode( TNode aNode)
    {
        synchronized (ccy_getLowLevelLock())
        {
            List <RshReverseInterDataset> links = this.interInstanceRelationships.get( aNode.getPathInSchema());
            if (links == null)
                return new ArrayList <RshReverseInterDataset>();

            // The copy is made under the lock, so callers can iterate or modify it without holding
            // the lock.
            return new ArrayList <RshReverseInterDataset>( links); // Defensive copy
        }
    }
    
    /**
     * Cancels all inter instance links.
     */
    protected void resetInterInstanceLinks()
    {
        synchronized (ccy_getLowLevelLock())
        {
            // Unlike removeRelationshipForSchema, clearing here does not call
            // unregisterFromReverseRelationships on the links.
            this.interInstanceRelationships.clear();
        }
    
    }
    
    /**
     * Verifie si l'instance possede des dependances Inter-instances
     **/
    public boolean isEmpty()
    {
        synchronized (this.ccy_getLowLevelLock())
        {
            return this.interInstanceRelationships.isEmpty();
        }
    }
    
    public List<RshReverseInterDataset> getReverseRelationships()
    {
        // Flattens the links of every target path into one new list. The order follows
        // IdentityHashMap iteration, which has no defined order.
        List <RshReverseInterDataset> dependencies = new ArrayList<RshReverseInterDataset>();
        synchronized (ccy_getLowLevelLock())
        {
            Iterator<Map.Entry<Path, List <RshReverseInterDataset>>> it = this.interInstanceRelationships.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<Path, List<RshReverseInterDataset>> entry = it.next();
                dependencies.addAll(entry.getValue());
            }
        }
        return dependencies;
    }
    
    public void removeRelationshipForSchema(SchemaName aSchema)
    {
        synchronized (this.ccy_getLowLevelLock())
        {
            // Paths left empty are collected and removed only after the loop, because removing map
            // entries during entrySet iteration would break the iterator. Replacing the value of
            // an existing key with put is not a structural change, so it is allowed inside the
            // loop.
            List<Path> emptyDependents = new ArrayList<Path>(); 
            Iterator<Map.Entry<Path, List<RshReverseInterDataset>>> it = this.interInstanceRelationships.entrySet().iterator();
            while (it.hasNext())
            {
                List<RshReverseInterDataset> newRelationships = new ArrayList<RshReverseInterDataset>();
                Map.Entry<Path, List<RshReverseInterDataset>> entry = it.next();
                List<RshReverseInterDataset> relationships = entry.getValue();
                if (relationships == null || relationships.isEmpty())
                    return;
                Iterator <RshReverseInterDataset> relationshipsIt = relationships.iterator();
                while (relationshipsIt.hasNext())
                {
                    RshReverseInterDataset relationship = relationshipsIt.next();
                    // Example: a path holds links from schemas A, B and A, and aSchema is A. Both
                    // A links are unregistered, and the path is given a new list holding only the
                    // B link. If all three came from A, the path is queued for removal.
                    if (aSchema.equals( relationship.getSourceSchema()))
                    {
                        relationship.unregisterFromReverseRelationships();
                    }
                    else
                    {
                        newRelationships.add( relationship);
                    }
                }
                if (newRelationships.isEmpty())
                    emptyDependents.add( entry.getKey());
                else
                    this.interInstanceRelationships.put( entry.getKey(), newRelationships);
            }
            for (Iterator<Path> iterator = emptyDependents.iterator(); iterator.hasNext();)
            {
                Path aPath = iterator.next();
                this.interInstanceRelationships.remove( aPath);
            }
        }
    }
}
