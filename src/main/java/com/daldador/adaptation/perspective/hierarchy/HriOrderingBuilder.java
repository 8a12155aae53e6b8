/*
 * Checks an ordering field path configured for a dimension level and turns it into an HriOrdering.
 * A caller sets the path with setOrderingFieldPath and then calls build. The path is first matched
 * against candidate fields of the level's own table, then against candidate fields of the join
 * table chosen for the level. Candidate lists are recomputed on every call, and the builder keeps
 * no cache.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.ArrayList;
import java.util.List;

final class HriOrderingBuilder {

	private final HriDimensionLevel level;
	private final TNode tableNode;
	private Path orderingFieldPath;
	
	public HriOrderingBuilder(TNode tableNode, HriDimensionLevel level) {
		this.tableNode = tableNode;
		this.level = level;
	}

	public HriOrdering build() {
		
		// A null table node or a path never set yields unset without searching candidates.
		if(tableNode == null || orderingFieldPath == null) {
			return HriOrdering.buildOrderingUnset();
		}
		
		// A path that matches a field in both tables becomes a plain ordering, because the own
		// table is checked first.
		if(isOrderingFieldPathValid(orderingFieldPath)) {
			return HriOrdering.buildOrdering(level, orderingFieldPath);
		}
        
        else if(isJoinOrderingFieldPathValid(orderingFieldPath)) {
            return HriOrdering.buildJoinOrdering(level, orderingFieldPath);
        }
		
		else {
			return HriOrdering.buildOrderingUnset();
		}
	}
	
	
	public void setOrderingFieldPath(Path orderingFieldPath) {
		this.orderingFieldPath = orderingFieldPath;
	}
	
	
	public List<TNode> getOrderingFieldCandidates() {
		List<TNode> candidates = new ArrayList<TNode>();

		if(tableNode == null) {
			return candidates;
		}
		
		// Fields come from the occurrence root of the table node, and are then filtered by
		// addOrderingFieldCandidatesForTableNode.
		final List<TNode> fieldSchemaNodes = HierarchyUtils.getFieldSchemaNodes(tableNode.getOccurrenceRootNode());
		addOrderingFieldCandidatesForTableNode(candidates, fieldSchemaNodes);

		return candidates;		
	}

    public List<TNode> getJoinOrderingFieldCandidates() {
        List<TNode> candidates = new ArrayList<TNode>();

        // Returns an empty list when the chosen link is missing or is not a join-table link.
        final TNode joinTableNode = getJoinTable(level);
        
        if(joinTableNode == null) {
            return candidates;
        }
        
        final List<TNode> fieldSchemaNodes = HierarchyUtils.getFieldSchemaNodes(joinTableNode.getOccurrenceRootNode());
        addOrderingFieldCandidatesForTableNode(candidates, fieldSchemaNodes);

        return candidates;      
    }
	
	public boolean isOrderingFieldPathValid(Path orderingFieldPath) {
		
		List<TNode> candidates = getOrderingFieldCandidates();
		
		for (TNode n : candidates) {
			// Both paths are prefixed with Path.SELF the same way, so equality compares them in
			// one form.
			Path candidate = Path.SELF.add(n.getPathInAdaptation());
			Path proposed = Path.SELF.add(orderingFieldPath);
			if(candidate.equals(proposed)) {
				return true;
			}
		}
			
		return false;
	}
	
	public boolean isJoinOrderingFieldPathValid(Path orderingFieldPath) {

		// Unlike isOrderingFieldPathValid, this method guards null itself, so it can be called
		// directly with an unset path.
		if(orderingFieldPath == null) {
			return false;
		}
        
		List<TNode> candidates = getJoinOrderingFieldCandidates();
		
		for (TNode n : candidates) {
			Path candidate = Path.SELF.add(n.getPathInAdaptation());
			Path proposed = Path.SELF.add(orderingFieldPath);
			if(candidate.equals(proposed)) {
				return true;
			}
		}

		return false;
	}
	
    
    // Candidates are hidden, single-occurrence, non primary key integer fields
    private void addOrderingFieldCandidatesForTableNode(List<TNode> candidates, final List<TNode> fieldSchemaNodes) {
        for (TNode n : fieldSchemaNodes) {
            // A field under any multi-occurrenced ancestor is skipped, and so is a
            // multi-occurrenced field itself.
            if (n.isAncestorOrSelfMultiOccurrenced()) {
                continue;
            }
            else {
                // A field counts as hidden if it is hidden in the default view or its category
                // equals "Hidden".
                boolean hidden = n.isHiddenInDefaultView() || (n.getCategory() != null && n.getCategory().equals("Hidden"));
                if (hidden) {
                    // Both the xs:integer and the xs:int schema types are accepted.
                    if (n.getXsTypeName() == SchemaTypeName.XS_INTEGER || n.getXsTypeName() == SchemaTypeName.XS_INT) {
                        if (!n.isPrimaryKey()) {
                            candidates.add(n);
                        }
                    }
                }
            }
        }
    }
    
    
    // Join table schema node of the level's own link if recursive, otherwise of the next level's link
	private TNode getJoinTable(HriDimensionLevel level) {
        HrsDimensionLink link = null;
        
        // A recursive level orders along its own join link. A non-recursive level orders along the
        // link of its next level, and has no join table when there is no next level.
        if(level.isRecursive()) {
            link = level.getLink();
        }
        
        else {
            if(level.getNextLevel() != null) {
                link = level.getNextLevel().getLink();
            }
            
        }
        
        if(link != null) {
            if(link.isJoinTableLink()) {
                HrsDimensionLinkByJoinTable jlink = (HrsDimensionLinkByJoinTable)link;
                return (TNode) jlink.getJoinTableSchemaNode();
            }
        }

        return null; 
    }

}
