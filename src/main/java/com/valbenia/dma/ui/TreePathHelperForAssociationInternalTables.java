package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/** The <code>TreePathHelper</code> used to select the internal tables of an association.*/
public final class TreePathHelperForAssociationInternalTables extends TreePathHelperOnAbsolutePath {

	/**
	 * Private; instances come only from createHelper.
	 */
	private TreePathHelperForAssociationInternalTables(DntEntity anEntity){
		super(anEntity);
	}
	
	/**
	 * Build an instance of a <code>TreePathHelper</code> for the internal tables of an association.
	 * @param anEntity the selected DMA entity, may be <code>null</code>.
	 * @return The <code>TreePathHelperForAssociationInternalTables</code> corresponding to this entity,
	 * or a helper with void content if the entity is <code>null</code>.
	 */
	public static TreePathHelper createHelper(DntEntity anEntity) {
		// A null entity gives a helper with void content, never an instance of this class.
		if (anEntity == null) {
			return new TreePathHelperForVoidContent();
		}
		return new TreePathHelperForAssociationInternalTables (anEntity);
	}

	/**
	 * All tables are displayed.
	 */
	@Override
	public boolean displayNode(DntElement element){
		// Tables are always shown, because this test comes first. Other nodes are shown unless
		// they are simple, lists, selection nodes, association nodes, UDA catalogs or UDAs. A null
		// element is hidden.
		if (element == null){
			return false;			
		}		
		if (element.isTable()){
			return true;
		}
		if (element.isSimple()){
			return false;
		}
		if (element.isList()){
			return false;
		}
		if (element.isSelectionNode()){
			return false;
		}
		if (element.isAssociationNode()){
			return false;
		}
		if (element.isOfType(SchemaTypeName.OSD_UDA_CATALOG)){
			return false;
		}
		if (element.isOfType(SchemaTypeName.OSD_UDA)){
			return false;
		}
		return true;
	}
	
	@Override
	public boolean displayOrphan(DntElement element) {
		if (element == null){
			return false;
		}
		// Only tables may appear as orphans.
		return element.isTable();
	}

	@Override
	public final Path getNodePath(DntElement element) {
		if (element == null){
			return null;
		}
		// Only tables get a path, so only tables can be selected.
		if (!element.isTable()){
			return null;
		}
		return Path.parse(DntHelper.getPathInTree(element));
	}	
}
