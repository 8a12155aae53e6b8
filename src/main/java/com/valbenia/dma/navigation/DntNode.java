package com.valbenia.dma.navigation;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;

/**
 * This interface describes a node of the navigation tree.
 * 
 * 
 */
@EBXInternalAPI
public interface DntNode
{
    /**
     * Returns an unmodifiable list containing all the children nodes of this node.
     * 
     * @return	the list of the children nodes
     */
    public List<DntNode> getChildren();

    /**
     * Returns an unmodifiable list containing all the descendants of this node.
     * 
     * @return	the list of the descendant nodes
     */
    public List<DntNode> getAllDescendants();

    /**
     * Checks if the current node is a type entity or an element.
     * 
     * @return	<code>true</code> if the current node is an type entity or an element, otherwise return <code>false</code>
     */
    public boolean isEntity();

    /**
     * Checks if the current node is a DntElement
     * 
     * @return <code>true</code> if the current node is a DntElement
     */
    public boolean isElement();

    /**
     * Tells if the current node is a type node.
     * 
     * @return	<code>true</code> if the current node is a type node, otherwise <code>false</code>
     */
    public boolean isNamedType();

    /**
     * Checks if the current node is a SchemaNode or not.
     * @return	<code>true</code> is the current node is a DntTNode
     */
    public boolean isTNode();

    /**
     * Checks if the current node is a TypeCategory node.
     * @return <code>true</code> is the current node is a Named Type Category
     */
    public boolean isNamedTypeCategory();

    /**
     * Determines if the current node is a navigation tree section.<br/>
     * A navigation tree section is not directly a node in the DMO, but an
     * object added to the navigation tree to separate complex definitions
     * from the main data model.<br/>
     * These sections are constant, and define particular trees, such as
     * the part storing the definition of types, the part containing the
     * definition of adaptation tables, etc.
     * 
     * @return	<code>true</code> if this node is a navigation tree section
     * 			in the DMA tree, otherwise <code>false</code> if this node
     * 			is a regular element / tnode / type
     */
    public boolean isNavigationTreeSection();

    /**
     * Returns the label of the node to display in the UI.
     * 
     * @param	aBuilder
     * 			the builder for the current request
     * @return	the display string
     * 			contained in the node
     */
    public String getLabel(UIBuilder aBuilder);

    /**
     * Returns the CSS class to associate to the current line.
     * 
     * @param	aBuilder
     * 			the current builder instance
     * @return	the CSS classes separated by a space to apply on the current line
     */
    public String getCSS(UIBuilder aBuilder);

    /**
     * Gets the key of the current node in the tree.
     * The key makes the node unique in the tree.
     * 
     * @return	the key of this node in the tree
     */
    public String getNodeKey();

    /**
     * Retrieves the node with the specified key, from the current tree.
     * 
     * @param	aNodeKey
     * 			the key to use to retrieve the node
     * @return	the node with the specified node key
     * @see		#getNodeKey()
     */
    public DntNode getNodeForKey(String aNodeKey);

    /**
     * Returns the parent of this node. This value allows to navigate through the tree.
     * 
     * @return  the parent node of the current node
     */
    public DntNode getParent();

    /**
     * Determines if the current node is the root node of the tree.
     * 
     * @return	<code>true</code> if this node is the root node, otherwise <code>false</code>
     */
    public boolean isRoot();

    /**
     * Returns the root node.
     *
     * @return	the root node
     */
    public DntNode getRootNode();

    /**
     * Tells if the node corresponds to an external definition.
     * 
     * @return  <code>true</code> if the node corresponds to an external definition
     */
    public boolean isExternal();

    /**
     * Checks if the current node is an adaptation type extension.
     * @return  true if the current node is an adaptation type extension
     */
    public boolean isExtension();

    /**
     * Checks if the current node is an adaptation type extension fake node.
     * @return <code>true</code> if the current node is an adaptation type extension fake node.
     */
    public boolean isExtensionNode();
}
