package com.valbenia.hierarchy;

import com.daldador.base.text.DisplayPolicy;

/**
 * Element of a dimension tree.
 *
 */

public interface DimensionTreeElement {

    /**
     * Indicates if the elements corresponds to a fake root node that is not tested to extract the children.
     * The name of the fake root table (to be resolved using getTableName()) equals the name of the table containing the first element of the joint tree.
     */
    public boolean isMetadata();

    /**
     * If the node represents a target table
     * @return true if the node corresponds to the target table of the joint tree
     */
    public boolean isTarget();


    /**
     * If the node represents the root of the tree.
     * @return true if the node is the root table
     */
    public boolean isRoot();

    /**
     * If nodes are checkable in the UI
     * @return true if nodes can be checked.
     */
    public boolean isSelectable();


    /**
     * If leaf nodes
     * @return true if the table node is a leaf
     */
    public boolean isLeaf();


    /**
     * If the node is expanded and children links are calculated
     * @return true if children are looked up and display
     */
    public boolean isExpanded();


    /**
     * If the link is using a foreign key
     * @return true is the link is a foreign key
     */
    public boolean isForeignKeyLink();

    /**
     * If the link is using a join table
     * @return true is the link is a join table
     */
    public boolean isJoinTableLink();

    /**
     * If the link is using a group by
     * @return true is the link is a group by
     */
    public boolean isGroupByLink();


    /**
     * If the link node is a recursive link.
     * @return true if the table node is a recursive link node
     */
    public boolean isRecursive();


    /**
     * Indicates the table name to the node.
     * For node corresponding to links the table name is left empty. The link name should be used to access information of a node.
     * @param locale the locale
     * @return the table name corresponding to the node
     */
    public String getTableName(DisplayPolicy locale);

    /**
     * Indicates the link name to the node.
     * For node corresponding to tables the link name is left empty. The table name should be used to access information of a node.
     * @param locale the locale
     * @return the link path corresponding to the node
     */
    public String getLinkName(DisplayPolicy locale);


    /**
     * Label to be displayed for the joint node
     * @param locale the locale
     * @return the label to be displayed by the node
     */
    public String getLabel(DisplayPolicy locale);


    /**
     * Indicates the reference of the tree node
     * @return the reference of the node
     */
    public String getReference();

    /**
     * Indicates if the specified level belongs to the dimension.
     */
    public boolean isLevelInDimension(String levelName);


    /**
     * the parent deImension element in the explorer
     */
    public DimensionTreeElement getParent();


}
