package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/**
 *  A HiDimensionLevel represents a level in a dimension. 
 *  Such a level corresponds to a table on an {@link Adaptation}.
 */
public interface HiDimensionLevel {
	
	/**
	 * Returns the next level in a dimension.

	 * @return the next level in a dimension.
	 */
	public HiDimensionLevel getNextLevel();

	/**
	 * Returns the previous level in a dimension.

	 * @return the previous level in a dimension.
	 */
	public HiDimensionLevel getPreviousLevel();

	/**
	 * Returns the {@link AdaptationTable} associated to this level.

	 * @return the {@link AdaptationTable} associated to this level.
	 */
	public AdaptationTable getTable();
  
	/**
	 * Returns the {@link AdaptationTable} corresponding to the join table associated 
  * to this level, if any.
	 * @return the {@link AdaptationTable} corresponding to the join table.
	 */
  public AdaptationTable getJoinTableIfAny();
  
	/**
	 * Returns the {@link Adaptation} pointed out by this dimension level.

	 * @return the {@link Adaptation} pointed out by this dimension level.
	 */
	public Adaptation getInstance();

	/**
	 * Returns the {@link Path} in schema pointed out by this dimension level in the table.
	 * 
	 * @return the {@link Path} pointed out by this hierarchy level in the table.
	 */
	public Path getTablePathInSchema();

	/**
	 * Indicates if this level is a target level in the dimension model.

	 * @return true if this level is a target level in the dimension model, false else.
	 */
	public boolean isTarget();

	/**
	 * Returns the target level, if this level is not the target.

	 * @return the target level.
	 */
	public HiDimensionLevel getTargetLevel();

	/**
	 * Returns a reference to this level.
	 * @return a reference to this level.
	 */
	public String getReference();

	/**
	 * Indicates if this level is the total level.

	 * @return true if this level is the total level, false else.
	 */
	public boolean isAllLevel();

	/**
	 * Indicates if this level is the last level of the dimension.
	 * @return true if this level is the last level of the dimension.
	 */
	public boolean isLast();

	/**
	 * Return the table schema node
	 * 
	 * @return SchemaNode
	 */
	public SchemaNode getTableSchemaNode();

	/**
	 * Indicates if this level is recursive.

	 * @return true if this level is recursive, false else.
	 */
	public boolean isRecursive();

	/**
	 * Returns the current {@link AdaptationFilter} to use for requests.

	 * @return the current {@link AdaptationFilter} to use for requests
	 */
	public AdaptationFilter getRequestFilter();

	/**
	 * Returns the last dimension level.

	 * @return the last dimension level.
	 */
	public HiDimensionLevel getLastLevel();

	/**
	 * Return the depth
	 * 
	 * @return int
	 */
	public int getDepth();
}
