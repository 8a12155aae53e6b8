package com.valbenia.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 * A node of a hierarchy: a root, an intermediate node, a target node,
 * an enumeration node or an orphans parent node.
 */
@EBXPublicAPI
public interface HierarchyNode
{
	/**
	 * @return the parent node of the current node if it exists, null if there is no parent node.
	 */
	public HierarchyNode getParentHierarchyNode();
	
	/**
	 * Returns the record attached to the current hierarchy node.
	 * 
	 * @return a record corresponding to the current node; otherwise null.
	 */
	public Adaptation getOccurrence();
	
	/**
	 * Returns the joined record attached to the current hierarchy node.
	 * 
	 * @return a joined record corresponding to the current node; otherwise null.
	 */
	public Adaptation getJoinOccurrence();
	
	/**
	 * Returns the enumeration value attached to the current node.
	 * 
	 * @return an enumeration value object; Otherwise returns null.
	 */
	public Object getEnumerationValue();
	
	/**
	 * Indicates whether this node corresponds to an enumeration node.
	 * 
	 * @return <code>true</code> if the node is an enumeration node, <code>false</code> if it is not.
	 */
	public boolean isEnumerationNode();
	
	/**
	 * Indicates whether the current node was built from a record occurrence.
	 * 
	 * @return <code>true</code> if the node is an occurrence node, <code>false</code> if it is not.
	 */
	public boolean isOccurrenceNode();
	
	/**
	 * Indicates whether the current node is an orphans parent node.
	 * 
	 * @return <code>true</code> if the current node is an orphans parent node; <code>false</code> if it is not.
	 */
	public boolean isOrphansParent();
	
	/**
	 * Indicates whether the current node is the root.
	 * 
	 * @return <code>true</code> if the current node is the root; <code>false</code> if it is not.
	 */
	public boolean isRoot();

	/**
	 * Indicates whether the current node is a target node.
	 * 
	 * @return <code>true</code> if the current node is a target node; <code>false</code> if it is not.
	 */
	public boolean isTarget();

	/**
	 * Indicates whether the current node is a terminal node of a hierarchy branch.
	 * 
	 * @return <code>true</code> if the current node is a terminal node of a hierarchy branch;
	 * <code>false</code> if it is not.
	 */
	public boolean isTerminal();
}
