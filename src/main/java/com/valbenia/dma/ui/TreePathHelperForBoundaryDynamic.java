package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;

/** The <code>TreePathHelper</code> used to select the simple node of a dynamic boundary value. */
public final class TreePathHelperForBoundaryDynamic extends TreePathHelperOnAbsolutePath {
		
	/**
	 * Private; instances come only from createHelper.
	 */
	private TreePathHelperForBoundaryDynamic(DntEntity anEntity){
		super(anEntity);
	}
	
	/**
	 * Build an instance of a <code>TreePathHelper</code> for a dynamic boundary value.
	 * @param anEntity the start DMA entity, may be <code>null</code>.
	 * @return The <code>TreePathHelperForBoundaryDynamic</code> corresponding to this entity,
	 * or a helper with void content if the entity is <code>null</code>.
	 */
	public static TreePathHelper createHelper(DntEntity anEntity) {
		// A null entity gives a helper with void content, never an instance of this class.
		if (anEntity == null) {
			return new TreePathHelperForVoidContent();
		}
		return new TreePathHelperForBoundaryDynamic(anEntity);
	}

	/**
	 * The node must not be null, since it is dereferenced without a check.
	 */
	@Override
	public boolean displayNode(DntElement node) {
		//No list
		if (node.isList()){
			return false;
		}
		// No selection node
		if (node.isSelectionNode()){
			return false;
		}

		// No assoction node
		if (node.isAssociationNode()){
			return false;
		}

		//Non-simple nodes are displayed
		if (!node.isSimple()){
			// Every node past this point is simple.
			return true;
		}
		
		// A simple table node is shown only when its container table is the same as the start
		// entity's container table. It is hidden if either container is null.
		if (node.isTable()){
			DntEntity tableContainerNode = node.getContainerTable();
			if (tableContainerNode == null){
				return false;
			}
			DntEntity rootOrElementContainerNode = entity.getContainerTable();
			if ( rootOrElementContainerNode == null){
				return false;
			}
			return tableContainerNode.isSameAs(rootOrElementContainerNode);
		}
		
		//Not the start node
		if (node.isSameAs(entity)){
			return false;
		}
		
		//Check if the node compatible with the data model element
		if (node.isCompatibleWith(entity.getDataModelEntity())){
			return true;
		}
		return false;
	}

	@Override
	public boolean displayOrphan(DntElement node) {
		//Orphan only Simple Nodes
		if (node == null){
			return false;
		}
		// Only simple nodes may appear as orphans.
		return node.isSimple(); 
	}
	
	@Override
	public final Path getNodePath(DntElement element) {		
		if (element == null){
			return null;
		}
		// Only simple nodes get a path, so only simple nodes can be selected.
		if (!element.isSimple()){
			return null;
		}
		return Path.parse(DntHelper.getPathInTree(element));
	}	
}
