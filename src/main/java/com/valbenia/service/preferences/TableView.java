/*
 * Wraps one stored table-view preference record. The constructor binds the entity to the
 * table-views node of the preferences schema, and each accessor reads or writes a single field of
 * that record through mdpAdapter(). Nothing is cached in this class, so every read goes back to
 * the adapter. The nested hierarchical, tile and single-table tabular views are stored as objects
 * in their own fields. getViewKey turns whichever of them is present, together with the stored id,
 * into a CustomViewKey.
 */
package com.valbenia.service.preferences;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.ui.CustomViewKey;

import java.util.List;

@EBXInternalAPI
public final class TableView extends MdpEntityOnOccurrence {

	public TableView()
	{
		// Every field constant used by the accessors below hangs off this same node, so the path
		// passed here must stay in step with them.
		super(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema());
	}

	public LabelDescription getDocumentation() {
		// The stored object is cast, not converted: a value of another type in this field throws
		// ClassCastException here, and the same holds for the other typed getters below.
		return (LabelDescription) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._Documentation);
	}

	public TileView getTileView() {
		return (TileView) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._TileView);
	}

	public HierarchicalView getHierachicalView() {
		return (HierarchicalView) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
	}

	public String getId() {
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Id);
	}

	public String getOwner() {
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
	}

	public List<String> getReaders() {
		// The element type is unchecked. A stored list whose elements are not strings only fails later,
		// when a caller reads an element.
		return mdpAdapter().getList(ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
	}

	public String getSchemaKey() {
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
	}

	public String getTablePath() {
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
	}

	public String getViewGroup() {
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._ViewGroup);
	}

	public TabularViewOnSingleTable getTabularViewOnSingleTable() {
		return (TabularViewOnSingleTable) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable);
	}

	public void setDocumentation(LabelDescription labelDescription) {
		mdpAdapter().setValue(labelDescription, ViewsPreferencesPaths_5_0._Preferences_TableViews._Documentation);
	}

	public void setHierarchicalView(HierarchicalView hierarchicalView) {
		mdpAdapter().setValue(hierarchicalView, ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
	}

	public void setId(String id) {
		mdpAdapter().setValue(id, ViewsPreferencesPaths_5_0._Preferences_TableViews._Id);
	}

	public void setOwner(String owner) {
		mdpAdapter().setValue(owner, ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
	}

	public void setReaders(List<String> readers) {
		mdpAdapter().setValue(readers, ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
	}

	public void setSchemaKey(String schemaKey) {
		mdpAdapter().setValue(schemaKey, ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
	}

	public void setTablePath(String tablePath) {
		mdpAdapter().setValue(tablePath, ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
	}

	public void setViewGroup(String viewGroup) {
		mdpAdapter().setValue(viewGroup, ViewsPreferencesPaths_5_0._Preferences_TableViews._ViewGroup);
	}

	public void setTabularViewOnSingleTable(TabularViewOnSingleTable tabularViewOnSingleTable) {
		mdpAdapter().setValue(tabularViewOnSingleTable, ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable);
	}

	public void setTileView(TileView tileView) {
		mdpAdapter().setValue(tileView, ViewsPreferencesPaths_5_0._Preferences_TableViews._TileView);
	}

	/**
	 * The checks are ordered, so a record holding both a hierarchical and a tile view yields a
	 * hierarchy key. A record holding neither falls through to a tabular key even when no tabular
	 * view is stored. In every branch the id is passed as read, so a null id reaches the factory
	 * as null.
	 */
	public CustomViewKey getViewKey()
	{
		if(getHierachicalView()!=null)
		{
			return CustomViewKey.forCustomizedHierarchy(getId());
		}
		else if (getTileView()!=null) {
			return CustomViewKey.forTileView(getId());
		}
		else
		{
			return CustomViewKey.forTabularView(getId());
		}
	}
}
