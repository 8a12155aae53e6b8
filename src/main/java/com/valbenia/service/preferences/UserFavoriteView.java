/*
 * Maps one row of the users' favorite views table in the preferences schema, linking a user
 * reference to a view id for a given table path, activity and schema key. Each accessor reads or
 * writes one field of the underlying record through the adapter, keyed by that field's path
 * constant.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.ui.base.Activity;

@EBXInternalAPI
public final class UserFavoriteView extends MdpEntityOnOccurrence {

  public UserFavoriteView() {
    super(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews.getPathInSchema());
  }

  public String getId() {
    return mdpAdapter().getString(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._Id);
  }

  public final String getViewId() {
    return mdpAdapter().getString(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._ViewId);
  }

  public String getTablePath() {
    return mdpAdapter()
        .getString(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._TablePath);
  }

  public String getActivity() {
    return mdpAdapter()
        .getString(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._Activity);
  }

  public String getUserReference() {
    return mdpAdapter()
        .getString(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._UserReference);
  }

  public void setId(String id) {
    mdpAdapter().setValue(id, UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._Id);
  }

  public final void setViewId(String viewId) {
    mdpAdapter().setValue(viewId, UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._ViewId);
  }

  public final void setTablePath(String tablePath) {
    mdpAdapter().setValue(tablePath, UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._TablePath);
  }

  /**
   * A default activity is stored as null rather than in formatted form, so an empty field means
   * the default, and getActivity then returns null. The activity must be non-null because it is
   * dereferenced.
   */
  public final void setActivity(Activity activity) {
    if (activity.isDefault()) {
      mdpAdapter().setValue(null, UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._Activity);
    } else {
      mdpAdapter().setValue(activity.format(),UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._Activity);
    }
  }

  public final void setUserReference(String userReference) {
    mdpAdapter().setValue(userReference, UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._UserReference);
  }

  public final void setSchemaKey(String schemaKey) {
    mdpAdapter().setValue(schemaKey, UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._SchemaKey);
  }

}
