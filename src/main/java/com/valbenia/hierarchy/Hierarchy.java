package com.valbenia.hierarchy;

import com.daldador.adaptation.XPathFilter;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

import java.util.List;

/**
 * <p>
 * Represents a hierarchy of data elements as members linked in a tree-shaped structure. Each level of information in the
 * hierarchy provides in fact aggregates of the next lower level in the hierarchy. A hierarchy is validated based on
 * constraints and supports the selection of data fields. These fields are used to aggregated data in the hierarchy.
 * </p>
 * <p>
 * In weBX, an hierarchy is built on user's session from a dimension. The hierarchy represents the user perspective of
 * that dimension. The perspective expresses how the data model is used and navigated. In weBX, several hierarchies can
 * be created for the same dimension. Only one is published in the user interface.
 * </p>
 * <p>
 * Each Hierarchy is associated to a Configuration that enables you to manage it. The configuration holds the parameters
 * set to build the hierarchy:
 * <ul>
 * <li><b>Pruned</b> : whether the tree shall display all orphans nodes (set pruned to <code>false</code>) or only
 * the nodes that pass the pruning criteria - typically have children;</li>
 * <li><b>View scope</b> : defined through page size, user filters, locale used ...</li>
 * <li><b>Target nodes</b> : how the target members are displayed, nodes ordering, sorting criterion ...</li>
 * </ul>
 * </p>
 * <p>
 * By default, if not specified in the Configuration, the pruned mode is set to <code>true</code>, the active view
 * scope is the perspective <code>LOCALE </code>defined in the user's menu and page size is set to <code> 20</code>.
 * </p>
 * <p>
 * In a tree-shaped structure, a leaf is a node without any descendants. When the hierarchy is displayed, the leaves are
 * displayed only when selected by highlighting the root and by extending the tree level of the selected target node.
 * </p>
 * <p>
 * The Hierarchy object also maintains the definition of filters that are available for navigation. Several mechanisms
 * are available to filter part of the dimension depending on the user action. The hierarchy is not impacted by these
 * filters.
 * </p>
 * <p>
 * The API supports several navigation methods including queries and navigation at paging level.
 * </p>
 */
@EBXAddonAPI
public interface Hierarchy
{

    /**
     * Returns the member representing the root of the tree
     * @return the root of the hierarchy
     */
    public Member getRoot( );

    /**
     * Returns the member identified by the member path, together with the associated metadata (parent, children
     * count, member label,...)
     * @param memberPath a path giving access to a member
     * @return the member identified by the member path
     * @exception IllegalArgumentException if the given member path does not match any member currently present in
     *                this hierarchy
     */
    public Member getMember( MemberPath memberPath );

    /**
     * Accesses the configuration set for this hierarchy
     * @return the configuration set for this hierarchy
     */
    public Configuration getConfiguration();

    /**
     * Returns the session associated with the hierarchy
     * @return The session corresponding to the user interacting with this hierarchy
     */
    public Session getSession();

    /**
     * Accesses the object which manages actions performed on members
     * @return the action manager
     */
    public ActionManager getActionManager( );


    /**
     * Returns the paths of the branches matching the specified filter.
     */
    public List<MemberPath> getBranchesMatchingFilter( XPathFilter filter, int offset, int limit );


    /**
     * Access the node paths to all children of a node
     *
     * @param parentPath
     *            the parent node of the children to be listed
     * @param pageIndex
     *            the index of the page to be listed
     * @return the children paths. If the pageIndex is invalid, an empty list is returned.
     *
     */
    public List<Member> getChildren(MemberPath parentPath, int pageIndex);


    /**
     * Gets the number of children selected under a parent
     *
     * @param memberPath
     *            the parent to be considered
     * @param typeMode
     *            bit flag indicating the type of children to count TypeMode.SELECTED for selected children,
     *            TypeMode.ORPHAN for other.
     * @return An approximation of the number of children under a node matching the flag. It returns zero if the node is
     *         not yet selected in the hierarchy
     * @see TypeMode
     */
    public int getCount(MemberPath memberPath, int typeMode);


    /**
     * Returns the first page of nodes for the specified parent.
     *
     * @return a list of nodes with no path i.e. logical tree nodes.
     */
    public Page getFirstPage(MemberPath memberPath);


    /**
     * Returns the last page of nodes for the specified parent.
     *
     * @return a list of nodes with no path i.e. logical tree nodes.
     */
    public Page getLastPage(MemberPath memberPath);


    /**
     * Fetches the next page node paths starting from the member as specified by one of the path.
     * @return the found page
     */
    public Page getNextPage( MemberPath currentPath, MemberPath nextPath);


    /**
     * Fetches the previous page node paths starting from the member as specified by one of the path.
     * @return the found page
     */
    public Page getPreviousPage( MemberPath currentPath, MemberPath previousPath);


    /**
     * Fetches the a page that contains the specific member.
     * @return a page that contains the specific member..
     */
    public Page getPageContaining( MemberPath currentPath, MemberPath memberPath);


	/**
	 * @return the specific filters of the hierarchy.
	 */
	public Filters getSpecificFilters();


	/**
	 * Sets a user filter on the specified level and refreshes the hierarchy.
	 * @param levelIndex the index of the level to filter
	 * @param userFilter the filters to add. Apply only on target level.
	 */
    public void setUserFilterAndPruneMode( int levelIndex, XPathFilter userFilter);


	/**
	 * @return true if the hierarchy is set in pruned mode i.e. displays only constrained nodes or selected
	 */
	public boolean isPruned();


	/**
	 * Sets the pruned mode in the preferences of the user and refreshes the hierarchy.
	 * @param isPruned true if pruned mode activated, false otherwise
	 */
	public void setPruned( boolean isPruned );


    /**
     * Accesses the page size in the user preferences. It corresponds to the number of rows displayed per page on the screen
     */
    public int getPageSize();


    /**
     * Sets the page size custom to the hierarchy. It corresponds to the number of rows displayed per page on the screen
     * @param customPageSize The page size to be set in the hierarchy preferences
     */
    public void setPageSize( int customPageSize);


    /**
     * Accesses the maximum page size. It corresponds to the largest page size authorized to be displayed on screen. In principle, this size applies to all hierarchies
     * @return the maximum page size associated to tableView. The value is usually defined in the ebx.configuration
     */
    public int getMaximumPageSize();


    /**
     * Returns the maximum list size supported by the user's session. If the list size returned by the hierarchy is greater than this size, then the table is returned.
     * @return the max list size supported by the user's session
     */
    public int getMaximumListSize();


    /**
     * Returns the parent that is associated to an orphanLevel
     *
     * @param index
     *            , the index of the orphans level starting from index 0.
     * @return the parent member of orphans at the index corresponding hierarchy
     *         level
     */
    public Member getOrphansParentMember( int index );


    /**
     * Returns the number of orphan levels
     *
     * @return the number of defined orphan levels in the hierarchy
     */
    public int getOrphanLevelsCount();
}
