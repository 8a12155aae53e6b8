package com.valbenia.hierarchy;

import com.daldador.adaptation.Request;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.List;

/**
 * Represents a dimension that is to be modeled in the hierarchy: defines the levels,
 * description, the components and their members
 *
 */

@EBXAddonAPI
public interface Dimension {

	/**
	 * Return the target level of the dimension
	 * @return the target level
	 */
	public DimensionLevel getTargetLevel();

	/**
	 * Access to a level by its name.
	 *
	 * @param levelName: the name (identifier) of the level
	 * @return the level identified by the specified name. If no level matches, null is returned
	 */
	public DimensionLevel getLevel( String levelName );

	/**
	 * Access the level specified by its index
	 *
	 * @param levelIndex
	 *            the 0 based index identifying the level
	 * @return the level
	 * @throws IndexOutOfBoundsException
	 *             if the given index does not point a valid level
	 */
	public DimensionLevel getLevel( int levelIndex );

	/**
	 * Returns the level associated to the occurrence in the dimension.
	 * @param o the occurrence.
	 * @return the level to which the occurrence is directly associated
	 */
	public DimensionLevel getLevel( CfOccurrence o);

	/**
	 * Builds the hierarchical requests the including the leaves.
	 *
	 * @return the hierarchical request at root leve
	 */
	public Request getLeavesRequest();

	/**
	 * Format the object
	 *
	 * @return the list of levels separated by comma
	 */
	public String format();

    /**
     * Returns the XML expression of the dimension levels.
     */
    public String getDimensionLevelXMLExpression();

    /**
     * @return The list of levels
     */
    public List<DimensionLevel> getLevels();

    /**
     * Specifies if a dimension is semi-ragged (aka skipped level) or not.
     * This is appliable for "levels dimension"
     * @return true if a target member of this dimension can have a child target member skipping looking a child member of a level.
     */
    public boolean isRagged();

}
