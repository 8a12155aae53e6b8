/*
 * Maps one user's or group's table-view preference record onto the table-views-preferences node of
 * the preferences schema. Each accessor reads or writes one field of that record through
 * mdpAdapter(), and the activity field is left empty for the default activity.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.ui.base.Activity;

import java.util.List;

/**
 * Stores the preference for Table Views of a specific user or group (profile).
 */
@EBXInternalAPI
public final class TableViewPreference extends MdpEntityOnOccurrence {
	
	public TableViewPreference(){
		super(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences.getPathInSchema());	
	}
	
	public String getDataSetReference() {
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._DataSetReference);
	}

	public final String getId() {
		
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Id);
		
	}

	public final Integer getOrder() {
		// The value fetched by get_int is returned as an Integer, matching setOrder, which takes
		// an Integer.
		return (Integer) mdpAdapter().get_int(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Order);
	}

	public final String getPerspectiveId() {
		// The perspective id is kept in the _ViewId field, so this getter and setPerspectiveId
		// share the field named for the view id.
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
	}

	public String getTablePath() {
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._TablePath);
	}

	public String getActivity() {
		// Returns the raw stored text. It is null whenever setActivity was given the default
		// activity, so callers must map a null or empty value back to the default themselves.
		return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Activity);
	}

	@SuppressWarnings("unchecked")
	public final List<String> getProfilesList() {
		// Unchecked: elements are not verified to be strings, so a wrong element type fails only
		// when a caller reads that element.
		return mdpAdapter().getList(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ProfileList);
	}

	public final void setDataSetReference(String dataReference) {
		mdpAdapter().setValue(dataReference, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._DataSetReference);
	}

	public final void setId(String id) {
		mdpAdapter().setValue(id, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Id);
	}

	public final void setOrder(Integer order) {
		mdpAdapter().setValue(order, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Order);
	}

	public final void setPerspectiveId(String perspectiveId) {
		mdpAdapter().setValue(perspectiveId, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
	}

	public final void setTablePath(String tablePath) {
		mdpAdapter().setValue(tablePath, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._TablePath);
	}

	public final void setActivity(Activity activity)
    {
    	// The default activity is stored as null rather than formatted; a null activity argument
    	// fails here with NullPointerException.
    	if(activity.isDefault()) {
	    	mdpAdapter().setValue(null, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Activity);
    	} else {
    		mdpAdapter().setValue(activity.format(), ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Activity);
    	}
    }

	public final void setProfilesList(List<String> rolesList) {
		mdpAdapter().setValue(rolesList, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ProfileList);
	}

	public final void setSchemaKey(String schemaKey) {
		mdpAdapter().setValue(schemaKey, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._SchemaKey);
	}
	
}
