package com.valbenia.dma.navigation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.beans.UniquenessBean;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DataModelEntity;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.schema.Path;

import java.util.Iterator;
import java.util.List;

/**
 * This class contains methods that can be used from various locations within the server.
 * 
 */
@EBXInternalAPI
public final class DntHelper
{

    /**
     * Determines if the given element node is nested under a table node.
     * 
     * @param	element
     * 			the Element node to verify
     * @return	<code>true</code> if the node is under a table, <code>false</code> if not
     */
    public static boolean isUnderTable(DntEntity element)
    {
        // Only ancestors are checked, so a table node with no table above it gives false. The
        // climb stops at the first parent that is not an entity, such as a section or the root.
        if (element == null)
        {
            return false;
        }

        DntNode parentNode = element.getParent();
        if (parentNode == null)
        {
            return false;
        }

        if (!parentNode.isEntity())
        {
            return false;
        }

        // The cast is sound because isEntity() was checked just above.
        if (((DntEntity) parentNode).isTable())
        {
            return true;
        }

        return isUnderTable((DntEntity) parentNode);
    }

    /**
     * Verifies if the current element is part of a primary key or not.
     * 
     * @param	node
     * 			the element to verify
     * @return	<code>true</code> if the node is the primary key of a table
     */
    public static boolean isPrimaryKey(DntEntity node)
    {
        if (node == null)
        {
            return false;
        }

        // A named type is never reported as a key, even when it is reached through a table.
        if (node.isNamedType())
        {
            return false;
        }

        DntEntity tableContainerNode = node.getContainerTable();
        if (tableContainerNode == null)
        {
            return false;
        }

        // The key definition is matched by exact string comparison. A "street" field inside a
        // complex "address" under the table must therefore appear as "/address/street".
        String pathFromTable = getPathFromTable(node);
        if (StringUtils.isEmpty(pathFromTable))
        {
            return false;
        }

        DataModelEntity dataModelEntity = tableContainerNode.getDataModelEntity();
        if (dataModelEntity == null)
        {
            return false;
        }

        List<String> pks = dataModelEntity.getPrimaryKeyDefinition();
        if (pks == null)
        {
            return false;
        }

        return pks.contains(pathFromTable);
    }

    /**
     * Returns the path from the container table
     *
     * @param	aNode
     * 			starting point
     */
    public static String getPathFromTable(DntEntity aNode)
    {
        if (aNode == null)
        {
            return null;
        }

        DntEntity tableContainer = aNode.getContainerTable();
        if (tableContainer == null)
        {
            return null;
        }

        return getPathFromContainerNode(aNode, tableContainer);
    }

    /**
     * Gives the path of the given node from the given container node
     *
     * @param	node
     * 			the node to target
     * @param	containerNode
     * 			the container node
     */
    public static String getPathFromContainerNode(DntEntity node, DntEntity containerNode)
    {
        if (node == null)
        {
            return null;
        }

        // Each level adds one "/name" segment. For example, table > address > street gives
        // "/address/street".
        String pathFromContainer = "/" + node.getName();

        return getPathFromContainer(node, containerNode, pathFromContainer);
    }

    /**
     * Walks upward and prepends one segment per complex parent, stopping before the container's
     * own name.
     */
    private static String getPathFromContainer(DntEntity node, DntEntity containerNode, String pathFromContainer)
    {
        if (node == null)
        {
            return null;
        }

        DntNode parentNode = node.getParent();
        // If no parent remains, or the parent is not an entity, the container was never met. The
        // path built so far is returned as it stands.
        if (parentNode == null)
        {
            return pathFromContainer;
        }

        if (!parentNode.isEntity())
        {
            return pathFromContainer;
        }

        DntEntity parentEntity = (DntEntity) parentNode;
        if (parentEntity.isSameAs(containerNode))
        {
            return pathFromContainer;
        }

        // Only complex parents add a segment. The first non-complex entity parent ends the walk
        // with a partial path.
        if (parentEntity.isComplex())
        {
            String containerName = "/" + parentEntity.getName();
            return getPathFromContainer(parentEntity, containerNode, containerName + pathFromContainer);
        }

        return pathFromContainer;
    }

    /**
     * Determines if the specified node is defined as a unique node in the schema.
     * 
     * @param	aNode
     * 			current node
     * @return	<code>true</code> if the node is unique at this point
     */
    public static boolean isUnique(DntEntity aNode)
    {
        // aNode must not be null. Uniqueness is read from persisted records, so both the node and
        // its table must be internal.
        if (!aNode.isInternal())
        {
            return false;
        }

        if (aNode.isNamedType())
        {
            return false;
        }

        DntEntity tableContainer = aNode.getContainerTable();
        if (tableContainer == null)
        {
            return false;
        }

        if (!tableContainer.isInternal())
        {
            return false;
        }

        // For a list node, any uniqueness constraint on the table is enough, whatever fields it
        // names.
        if (aNode.isList())
        {
            return (getNodeUniquenessProperties((DntEntityInternal) tableContainer)) != null
                    && !((getNodeUniquenessProperties((DntEntityInternal) tableContainer)).isEmpty());
        }

        List<UniquenessBean> uniquenessConstraints = getNodeUniquenessProperties((DntEntityInternal) tableContainer);
        if (uniquenessConstraints == null || uniquenessConstraints.isEmpty())
        {
            return false;
        }

        String rawPathFromTable = getPathFromContainerNode(aNode, tableContainer);
        if (StringUtils.isEmpty(rawPathFromTable))
        {
            return false;
        }

        // Both sides are parsed into Path values here, unlike the raw string match in
        // isPrimaryKey.
        Path pathFromTable = Path.parse(rawPathFromTable);

        // In the uniquenessConstraints we're at the beginning of xs:unique

        for (UniquenessBean uniquenessConstraint : uniquenessConstraints)
        {
            List<String> uniqueFields = uniquenessConstraint.getField();
            if (uniqueFields == null || uniqueFields.isEmpty())
            {
                continue;
            }

            // A match in any field of any constraint counts, including constraints with several
            // fields.
            for (String field : uniqueFields)
            {
                if (pathFromTable.equals(Path.parse(field)))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /*
     * Returns the node uniqueness properties
     */
    private static List<UniquenessBean> getNodeUniquenessProperties(DntEntityInternal aNode)
    {
        // The table's own xs:unique wins. The type's constraints are used only when the table
        // gives null, not when it gives an empty list.
        DmpEntity nodeContainer = DmpFactory.newEntityForRead(aNode.getRecord());

        List<UniquenessBean> uniquenessConstraint = nodeContainer.getXsUnique();
        if (uniquenessConstraint != null)
        {
            return uniquenessConstraint;
        }

        if (nodeContainer.isElement())
        {
            DataModelType type = nodeContainer.toElement().getType();
            // An external type yields null, so the node then has no constraints.
            if (type != null && type.isInternal())
            {
                return ((DmpType) type).getXsUnique();
            }

            return null;
        }

        return null;
    }

    /**
     * Retrieves elements referencing the given element in the tree node. 
     * The result is stored in aCollector
     * 
     * @param	aNode
     * 			root node
     * @param	anElement
     * 			the current reference element
     * @param	aCollector
     * 			collection of all nodes referencing the given element
     */
    public static void getNodesReferencingElement(DntNode aNode, DmpElement anElement, List<DntNode> aCollector)
    {
        // aNode and anElement must not be null.
        if (aNode.isEntity())
        {
            DntEntity entity = (DntEntity) aNode;
            if (entity.isInternal())
            {
                Adaptation record = anElement.getRecord();
                Adaptation otherRecord = ((DntEntityInternal) aNode).getRecord();

                // With no record, the element's primary key is compared with the occurrence key of
                // the node's record.
                if (record == null)
                {
                    // No record: compare by primary key instead
                    PrimaryKey primaryKey = anElement.mdpAdapter().getPrimaryKey();
                    if (primaryKey != null && otherRecord != null && primaryKey.equals(otherRecord.getOccurrencePrimaryKey()))
                    {
                        aCollector.add(aNode);
                        // After a match the subtree is not searched, so a match nested under
                        // another match is never collected.
                        return;
                    }
                }
                else
                {
                    if (record.equals(otherRecord))
                    {
                        aCollector.add(aNode);
                        return;
                    }
                }
            }
        }

        List<DntNode> children = aNode.getChildren();
        for (DntNode child : children)
        {
            getNodesReferencingElement(child, anElement, aCollector);
        }
    }

    /**
     * Returns the path of the given node in the tree
     * 
     * @param	anElement
     * 			the node to target
     */
    public static String getPathInTree(DntEntity anElement)
    {
        if (anElement == null)
        {
            return "";
        }

        // Section and root nodes are not entities, so their names never appear. Root > section > a
        // > b gives "/a/b".
        String path = "/" + anElement.getName();

        DntNode parent = anElement.getParent();
        if (parent == null)
        {
            return path;
        }

        if (!parent.isEntity())
        {
            return path;
        }

        return getPathInTree((DntEntity) parent) + path;
    }

    /**
     * Retrieves the node from the container which path is equal to the specified parameter
     * 
     * @param	aContainer
     * 			the container node
     * @param	absolutePathInTree
     * 			the absolute path to target in the tree
     */
    public static DntElement getNodeFromContainer(DntNode aContainer, Path absolutePathInTree)
    {
        if (aContainer == null)
        {
            return null;
        }

        // The search is depth-first and returns the first element whose tree path equals the
        // formatted target.
        if (aContainer.isElement() && absolutePathInTree.format().equals(getPathInTree((DntElement) aContainer)))
        {
            // We found the node corresponding to the target element in the container node
            return (DntElement) aContainer;
        }

        List<DntNode> members = aContainer.getChildren();

        for (DntNode child : members)
        {
            DntElement element = getNodeFromContainer(child, absolutePathInTree);
            if (element != null)
            {
                return element;
            }
        }

        return null;
    }

    /**
     * Retrieves the node from the container which target element is equals to the specified parameter
     * 
     * @param	aNode
     * 			the container node
     * @param	element
     * 			target element
     */
    public static DntElement getElementNodeFromContainer(DntNode aNode, DataModelElement element)
    {
        if (aNode == null)
        {
            return null;
        }

        if (aNode.isElement())
        {
            // Element nodes are expected to carry a non-null element.
            if (((DntElement) aNode).getElement().isSameAs(element))
            {
                // We found the node corresponding to the target element
                return (DntElement) aNode;
            }
        }

        List<DntNode> members = aNode.getChildren();

        for (DntNode child : members)
        {
            DntElement dn = getElementNodeFromContainer(child, element);
            if (dn != null)
            {
                return dn;
            }
        }

        return null;
    }

    /**
     * Retrieves the root node of the given element
     * 
     * @param	aNode
     * 			an existing node
     */
    public static DntNode getRootNode(DntNode aNode)
    {
        if (aNode == null)
        {
            return null;
        }

        if (aNode.getParent() == null)
        {
            return aNode;
        }

        return getRootNode(aNode.getParent());
    }

    /**
     * Retrieves the navigation node corresponding to the given named type
     *
     * @param	entity
     * 			a named type
     * @return	the navigation node of the type
     */
    public static DntNamedTypeInternal getNamedTypeNode(DmpType entity)
    {
        // A new builder is created on every call.
        DataModelNavigationTreeBuilder builder = new DataModelNavigationTreeBuilder(entity.getDataModel());
        return builder.createTypeNode(entity);
    }

    public static DntEntity getRecordEntity(Adaptation aRecord)
    {
        if (aRecord == null)
        {
            return null;
        }

        DmpEntity currentEntity = DmpFactory.newEntityForRead(aRecord);
        // A type is resolved directly. An element needs a whole tree, which is rebuilt on every
        // call and then searched.
        if (currentEntity.isType())
        {
            return getNamedTypeNode(currentEntity.toType());
        }
        DataModelNavigationTreeBuilder dmaBuilder = new DataModelNavigationTreeBuilder(currentEntity.getDataModel());

        DmpElement element = currentEntity.toElement();

        DntNode tree;
        // Elements defined inside a named type live only in the data types tree. Searching the
        // model tree instead would return null.
        if (element.isUnderNamedType())
        {
            tree = dmaBuilder.createDataTypesTree();
        }
        else
        {
            tree = dmaBuilder.createDataModelTreeStructure();
        }

        return getElementNodeFromContainer(tree, element);
    }

    public static DntEntity getElementEntity(DataModelElement anElement)
    {
        // Internal elements go through their record so the named-type case is handled. External
        // elements are searched only in the model tree.
        if (anElement.isInternal())
        {
            return getRecordEntity(((DmpElement) anElement).getRecord());
        }

        DataModelNavigationTreeBuilder dmaBuilder = new DataModelNavigationTreeBuilder(anElement.getDataModel());
        DntNode tree = dmaBuilder.createDataModelTreeStructure();
        return getElementNodeFromContainer(tree, anElement);

    }

    /**
     * Returns the element corresponding to the given path
     *
     * @param	aModel
     * 			a data model
     * @param	absolutePath
     * 			the target path in this data model
     */
    public static DntElement getElementInModel(DmpModel aModel, Path absolutePath)
    {
        // Relative and indexed paths are rejected before any tree is built.
        if (absolutePath.isRelative())
        {
            throw new IllegalArgumentException("Target path should be absolute.");
        }

        if (absolutePath.isIndexed())
        {
            throw new IllegalArgumentException("Target path should not be indexed.");
        }

        DataModelNavigationTreeBuilder dmaBuilder = new DataModelNavigationTreeBuilder(aModel);

        DntNode tree = dmaBuilder.createDataModelTreeStructure();
        return getNodeFromContainer(tree, absolutePath);
    }

    /**
     * Determines if the given node is nested under a named type definition, therefore it is part of a
     * the definition of a type.
     * 
     * @param	entity
     * 			the node to verify
     * @return	<code>true</code> if the node is under the definition of a type
     */
    public static boolean isUnderNamedType(DntEntity entity)
    {
        // entity must not be null. A named type counts as under itself.
        if (entity.isNamedType())
        {
            return true;
        }

        DntNode parent = entity.getParent();
        if (parent == null)
        {
            return false;
        }

        if (!parent.isEntity())
        {
            return false;
        }

        return isUnderNamedType((DntEntity) parent);
    }

    /**
     * Returns the first Element node having the specified type.
     *
     * @param aNode
     *					current node
     * @param aType
     *					current searched type
     * @return the first element node using the given type
     */
    public static DntElement getFirstElementUsingType(DntNode aNode, DmpType aType)
    {
        if (aNode.isElement())
        {
            DntElement entity = (DntElement) aNode;

            DataModelEntity dataModelEntity = entity.getDataModelEntity();

            // Hitting an external element ends this branch with null, so its descendants are never
            // visited. Siblings are still searched.
            if (!dataModelEntity.isInternal())
            {
                return null;
            }

            DmpElement element = (DmpElement) dataModelEntity;

            if (element.getType() != null && element.getType().isSameAs(aType))
            {
                return entity;
            }
        }

        for (DntNode childNode : aNode.getChildren())
        {
            DntElement element = getFirstElementUsingType(childNode, aType);
            if (element != null)
            {
                return element;
            }
        }

        return null;
    }
}
