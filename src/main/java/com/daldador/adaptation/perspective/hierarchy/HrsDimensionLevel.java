package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The base definition of a dimension's level. <br>
 * Linked to a given dataset, a level is necessarily associated with a table and a link at the same time:
 * <ul>
 * <li>the link designates the whole "input" / "criteria" of the level</li>
 * <li>the table is the "output" table of the level (since of course, a link label is about a record)</li>
 * <li>the table is also the one we "look" to in this dataset instance to know whether the link "works" in the dataset.</li> 
 * </ul>
 * It is possible to get the entire path of the level in the dataset:
 * <ul>
 * <li>At the top level, the table is a dimension or dimension root table, and the link is null: it is the point of origin.</li>
 * <li>For a non-top level, the link links the current table using the parent table.</li>
 * <li>If the link is a foreign key, then the current table is only "linked" by the link (remember the link's principle above): no other information is known about the table at this point (the level's table may be primary key or not though).</li>
 * <li>If the link is a join table, then the current table should be the target table of the join, and of course a reference of the parent table. 
 * However, there may be two join tables and the same foreign/primary key so that the target of the parent table is ambiguous!
 * In that case, the parent node's next step is a join table, which is the target of this level.</li>
 * </ul>
 *
 */
public abstract class HrsDimensionLevel {

	protected final HrsDimensionNode expander;
	protected final TNode tableNode;
	
	protected final HrsDimensionLevel parent;
	public final HrsDimensionLink link; // For the node rep
    /**
     * 0 at the root, parent depth plus 1 below it; a grandchild of the root has depth 2.
     */
    protected final int depth;
	
    private final boolean groupBy;
    
	// In the recursive case, there may be en entire set of links on a given level.
	// IMPL: It doesn't contain the filtering links that only "forward" the table, it 
	//       only contains links that continue on a recursive join, until the recursive
	//       join is interrupted by a child non-recursive foreign key or join.
	private final List<HrsDimensionLink> recursiveLinks = new ArrayList<HrsDimensionLink>();
	private final List<HrsDimensionLevel> children = new ArrayList<HrsDimensionLevel>();
	
	/**
	 * Set once by open() and never reset.
	 */
	private boolean open = false;
	
	
	HrsDimensionLevel(HrsDimensionLevel parent, HrsDimensionLink link, TNode tableNode, HrsDimensionNode expander, boolean groupBy) {
		this.expander = expander;
		this.tableNode = tableNode;
		this.link = link;
		this.parent = parent;
        this.groupBy = groupBy;

        if(this.parent == null) {
            depth = 0;
        }
        else {
            depth = this.parent.getDepth() + 1;    
        }         
	}
    	
    public boolean isGroupBy() {
        return this.groupBy;
    }
        
    public abstract boolean isDimensionRoot();
	
    public abstract boolean isEnumerationTableRef();
	
	public abstract HriDimensionStep getStep();

	/**
	 * Returns whether this level has already been opened.
	 */
	public final boolean isOpen() {
		return this.open;
	}
	
	/**
	 * Opens this level if it wasn't already opened.
	 * The levels created are dependant on it (not called recursively), or are the result of an extra step.
	 * @param instance the instance is needed by some links to compute child nodes.
	 */
	public final void open(DstDatasetWithContentType instance) {

		// No-op without an expander, when already open, or when children already exist.
		if(this.expander == null || this.isOpen() || this.children.size() != 0) {
			return;
		}
		
		// Set before expand(), so an open() reached again during expansion returns at once.
		this.open = true;
		this.expander.expand(this, instance);
	}

	
	public final HrsDimensionLink getLink() {
		return this.link;
	}

    
	final List<HrsDimensionLink> getRecursiveLinks() {
		return this.recursiveLinks;
	}
	
    
	/**
	 * Duplicates are detected by link node identity, not by link object. The first link for a node
	 * wins.
	 */
	final void addRecursiveLink(HrsDimensionLink recursiveLink) {
		// Don't add the same link twice at the same level
		for (HrsDimensionLink link : this.recursiveLinks) {
		    // Don't dupplicate if the same link node
            if(link.getLinkNode() == recursiveLink.getLinkNode()) {
                return;
            }
		}
		this.recursiveLinks.add(recursiveLink);
	}


	
	public final TNode getTableNode() {
		return this.tableNode;
	}
	
	
    final Path getTablePathInSchema() {
		if(this.tableNode == null) {
			return null;
		}
		return this.tableNode.getPathInSchema();
    }
	

	/**
	 * This is the live list; changes to it change this level's children.
	 */
	public final List<HrsDimensionLevel> getChildren() {
		return children ;
	}


	public final HrsDimensionLevel getParent() {
		return parent;
	}	
		
	public final int getDepth() {
		return this.depth;
	}
	

	/**
	 * A level not yet opened has no children, so it also reports as a leaf.
	 */
	public final boolean isLeaf() {
		return this.getChildren().size() == 0;
	}
    
    
	@Override
	public final String toString() {
		// Subclasses must return a non-null step, since toString() depends on it.
		return this.getStep().toString();
	}
	
}
