package com.valbenia.hierarchy;

import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.XPathFilter;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.hierarchy.configuration.extensions.ExtensionName;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimension;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;
import java.util.Map;

/**
 * The object gives access to all parameters to be specified in order to build a
 * hierarchy. The object is created and initialized by an invocation to the
 * HConfigurator class.
 * You only need to access the Configuration to set specific behaviours
 * of the hierarchy (configuration) and components (description, members, members filtering).
 * <p>
 * Some methods of Configuration exposes the levels by index:
 * <ul>
 *  <li> <b>level 0:</b> is the root of a recursive dimension.
 *  <li> <b>level 0:</b> is the leftmost level of a classic dimension.
 *  <li> <b>last level:</b> is the target level or the most right level of a classic dimension.
 * </ul>
 * </p>
 *
 */
@EBXAddonAPI
public interface Configuration
{
    /** Returns a unique tag to identify this configuration */
    String getTag();

    /** Returns the dimension (dimension) to be displayed in the screen */
    Dimension getDimension();

    /**
     * Returns the page size used by the built hierarchy. The page size is
     * limiting the number of nodes displayed per page. Possible paging sizes
     * are: 10, 20, 50 or 100. The default size is 20.
     */
    int getPageSize();

    /**
     * Returns the user's locale linked to the current hierarchy
     */
    Locale getLocale();

    /**
     * The method returns true if the pruned mode is set in user's preferences.
     * If false, the orphans levels configured in the dimension's configuration are
     * displayed in the hierarchy as children of the root node. Otherwise only
     * the root children at root's levels appear.
     */
    boolean isPrunedModeSet();

    /**
     * If true, do not display the children orphans of the orphans.
     * If false, orphans of orphans are displayed.
     */
    boolean isPruneRecursiveOrphanLeaves();

    /**
     * Indicates if the automatic creation of links at create of a child is authorized.
     */
    boolean isDoNotCreateLinkAutomatically();

    /**
     * Indicates if incomplete ternary joint links are cleaned (deleted) when member is selected.
     */
    boolean isAllowIncompleteTernaryJointLink();

    /**
     * Indicates if cycles are detected in the hierarchy.
     */
    boolean isDetectingCycle();

    /**
     * Indicate if level skipping is allowed for target creation and attaching member.
     */
    boolean isAllowSkippingLevel();

    /**
     * Access the ordering field path defined for the specified level of the hierarchy. The method
     * also identifies if the ordering field path is set specifically for this hierarchy or inherited
     * from the dimension configuration.
     *
     * @param levelIndex
     *            the level position in the hierarchy to access the ordering
     *            field
     * @return the ordering field defined for the given level.
     */
    Path getLevelOrderingField( int levelIndex );


    /**
     * Access the link ordering field path defined for the specified level of the hierarchy. The method
     * also identifies if the ordering field path is set specifically for this hierarchy or inherited
     * from the dimension configuration.
     *
     * @param levelIndex
     *            the level position in the hierarchy to access the ordering
     *            field
     * @return the ordering field defined for the given level.
     */
    Path getLevelLinkOrderingField( int levelIndex );


    /**
     * Returns the sort criteria to be used for the list of members displayed at
     * the level. The expecting criteria in parameter is the sort specific to
     * the level in the perspective of the dimension. The method
     * {@link ##setLevelSortCriteria} can be used to override the dimension
     * sort and get a specific sort for the level in the perspective of the
     * hierarchy.
     * <dl>
     * <li>If a <b>level sort</b> is defined at hierarchy level, this level sort
     * is always returned.</li>
     * <li>If a <b>level sort</b> is defined in the dimension space at the
     * leftmost level, this level sort is always returned.
     * <li>Else, the default sort is returned dependently on the relation type:
     * <ul>
     * <li><b>Type 0-1 - N:</b> The levels Ln (n==last level) displays records
     * of {tableLn}. The list of records of the table is sorted on the field
     * used by its foreign key with {tableLn-1}. The criteria is applied
     * whatever if the link is sorted or not.
     * <li><b>Type Ternary Joint:</b> The records of {tableLn} (n==last level)
     * are displayed sorted on the primary key {tableLn}.
     * <li><b>N-M:</b> The records of the {tableLn} (n==last level) are displayed
     * sorted on the primary key of {tableLn}.
     * <li><b>Free Type:</b> The displayed records of level {tableLn} (n==last
     * level) are displayed sorted on the primary key of {tableLn}.
     * </ul>
     * </dl>
     *
     * @param levelIndex
     *            the position of the level in the hierarchy to access the sort
     *            order criteria
     * @return the sort criteria
     */
    RequestSortCriteria getLevelLinkSortCriteria( int levelIndex );


    /**
     * Returns the sort criteria to be used for the list of members displayed at
     * the level. The expecting criteria in parameter is the sort specific to
     * the level in the perspective of the dimension. The method
     * {@link ##setLevelSortCriteria} can be used to override the dimension
     * sort and get a specific sort for the level in the perspective of the
     * hierarchy.
     * <dl>
     * <li>If a <b>level sort</b> is defined at hierarchy level, this level sort
     * is always returned.</li>
     * <li>If a <b>level sort</b> is defined in the dimension space at the
     * leftmost level, the level sort is always returned.
     * <li>Else, the default sort is returned dependently on the relation type:
     * <ul>
     * <li><b>Type 0-1 - N:</b> The levels Ln (n==last level) displays records
     * of {tableLn}. The list of records of the table is sorted on the field
     * used by its foreign key with {tableLn-1}. The criteria is applied
     * whatever if the link is sorted or not.
     * <li><b>Type Ternary Joint:</b> The records of {tableLn} (n==last level)
     * are displayed sorted on the primary key {tableLn}.
     * <li><b>N-M:</b> The records of {tableLn} (n==last level) are displayed
     * sorted on the primary key of {tableLn}.
     * <li><b>Free Type:</b> The records of {tableLn} (n==last level) are
     * displayed sorted on the primary key of {tableLn}.
     * </ul>
     * </dl>
     *
     * @param levelIndex
     *            the position of the level in the hierarchy to access the sort
     *            order criteria
     * @return the sort criteria
     */
    RequestSortCriteria getLevelSortCriteria( int levelIndex );

    /**
     * The method returns the expression used to render the label of members at the specified level.
     * The expression is specified in the configuration {@link LabelRendererId}.
     * @param levelIndex the position of the level in the hierarchy to access the label renderer
     * @return null if no expression is required.
     * @deprecated Use {@link Configuration#getLevelLabelRenderer(int)} instead.
     */
    String getLevelLabelRendererExpression( int levelIndex );

    /**
     * The method returns the renderer used to display nodes when target level.
     * The expression is specified in the configuration {@link LabelRendererId}.
     * @return the renderer to use for the specified level
     */
    LevelLabelRenderer getLevelLabelRenderer( int levelIndex );

    /**
     * The method returns the filter applied to members at the specified level in relation the table
     * on which the level of the hierarchy is built. The filter is set with a {@link HConfiguration2#addLevelFilter(LevelFilter) at initial building of the hierarchy}.
     * @param levelIndex the position of the level in the hierarchy to access the label renderer
     * @return the filter to apply to the member to the level countainer.getTargetLevel();
     */
    LevelFilter getLevelFilter( int levelIndex );

    /**
     * The method returns the member extensions applied to members at the specified level, by locale. The extensions are set at dimension level with
     * {@link DimensionConstants#EXT_MEMBER_NON_LOCALIZED}.
     *
     * A copy of the map is returned by the method at each call of this method. Thus, any modification of the map does not affect the internal implementation.
     * However, if the map is modified, it needs to be set again on the configurator by calling {@link HConfiguration2#setLevelMemberExtensions(int, Map)}.
     * @param levelIndex the position of the level in the hierarchy to access the label renderer
     * @return a map of all extension identified by their names for the specified level.
     */
    Map<ExtensionName,MemberExtension> getLevelMemberExtensions( int levelIndex);

    /**
     * Access the predicate that is to be applied on the table displayed at level Ln, n=levelIndex + 1.
     *
     * @return The predicate defined in the dimension. It is possible that some
     *         part of the predicate is already resolved or will be applied on
     *         server side (depending of the data-source of the hierarchy)
     */
    XPathFilter getLevelPredicate( final int levelIndex);

    /**
     * Access the predicate that is to be applied on the link displayed at level Ln, n=levelIndex + 1.
     *
     * @return The predicate defined in the dimension. It is possible that some
     *         part of the predicate is already resolved or will be applied on
     *         server side (depending of the data-source of the hierarchy)
     */
    XPathFilter getLevelLinkPredicate( final int levelIndex);

    /**
     * Tests if the hierarchy is set to detect and display leaf nodes
     *
     * @return true if the hierarchy is set to detect if a node is a leaf or
     *         not.
     */
    boolean isLeafDetection();

    /**
     * Tests if the hierarchy is set to issue search action with 'contains'
     * behaviour instantly
     *
     * @return boolean true if the hierarchy is set with the 'contains' search
     *         behaviour
     */
    boolean isFindContainsBehavior();

    /**
     * Tests if the hierarchy is set to display the number of leaf children a
     * node has.
     *
     * @return true if the hierarchy is set to determine and display children
     *         count.
     */
    boolean isChildrenCountDetection();

    /**
     * Access the label of the root to be used in the hierarchy
     *
     * @return the specific root label
     */
    String getRootNodeLabel();

    /**
     * Returns the index of a level given by a path.
     * @param levelPath the level path
     * @return the index of the level in the context of the hierarchy configuration
     */
    int getLevelIndex(DimensionPath levelPath);

    /**
     * Return the time dimension expression gets from a node.
     * @return the time dimension expression gets from a node
     */
    String getTimeDimensionExpression();

    /**
     * @return the time dimension
     */
    TimeDimension getTimeDimension(SchemaNode node);
}
