package com.daldador.adaptation.perspective.hierarchy;

/**
 * Design notes for the hierarchy package, kept as javadoc on methods. The methods take no
 * arguments and return nothing. Of the six link types listed, join and select links are the ones
 * that also depend on a dataset instance.
 */
public interface Icj_Hierarchy {
	
	/**
	 * The hierarchy architecture is an interpretation of how the Java API LabelTable works.
	 * From a strategy perspective, some assumptions may be wrong.
	 */
	public void assumptions();
	
	
	/** 
	 * Technical domain aspects
	 * 
	 * - DimensionNode with nested sets of DimensionLevel.
	 * - Node domain for hierarchy is accessed via TNode 
	 * - Instance Data domain is accessed via Adaptation accessors 
	 */
	public void domains();

	/**
	 * Optimization about instance links.
	 */
	public void optimization();

	/**
	 * Pagination
	 * 
	 * The principle is simply adopted by column value to paginate the rebuilt instance root hierarchy.  
	 */
	public void pagination();

	/**
	 *  There are 6 link types
	 *  - ForeignKey (assocation)
	 *  - Multi-ForeignKey (multiple association)
	 *  - Hierachical relationship (multiple association ?)
	 *  - Static (optional axis table)
	 *  - Select table (intra and extra instance)
	 *  - Join table (intra and extra instance)
	 */
	public void links();
	

	/**
	 * Copy operation
	 * ==============
	 * 
	 * Copy operation is allowed at dataset level (will copy all the target path sub-tree).
	 * 
	 * Here we discuss whether it has to be allowed for a table in a direct subnode.
	 * 
	 */
	public void linkRequest();
	
	/**
	 * Orphans in HR sense
	 * ===================
	 * 
	 * Orphan resolution
	 */
	public void orphans();

}
