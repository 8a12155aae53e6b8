package com.valbenia.ui.view.permissions;

import com.valbenia.bean.Bean_R;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.Profile;

/**
 * Read side of a views-permissions record. String getters return stored short forms, and the
 * matching Bean getters return the parsed object.
 */
public interface ViewsPermissionsBean_R extends Bean_R
{
  /**
   * Return the Schema path in the list hierarchy.
   *
   * @return the schema parent node path.
   */
  public String getSchema();
  
  /**
   * Parsed from getSchema, or null when no schema is set.
   */
  public SchemaLocation getSchemaBean();
  
  /**
   * Returns the Profile path in the list hierarchy.
   *
   * @return The profile path in the list hierarchy.
   */
  public String getProfile();
  
  /**
   * Parsed from getProfile, or null when no profile is set.
   */
  public Profile getProfileBean();
  
  /**
   * Indicates if the sub-hierarchies' permissions are taken into account or not.
   * 
   * @return Whether or not child directory nodes are skipped when computing permissions
   */
  public boolean isRestrictionPolicy();
  
  /**
   * Indicates if the permission applies to recommended views management.
   * 
   * @return Whether or not recommended views can be managed
   */
  public boolean isManageRecommendedViews();
  
  /**
   * Indicates the views which can be shared with the node present in the selected field.
   * 
   * @return The visibility of the views which can be shared
   */
  public String getShareViews();
  
  /**
   * Parses getShareViews with ViewPermissionValue.parse, so an unknown code throws
   * IllegalArgumentException.
   */
  public ViewPermissionValue getShareViewsBean();
  
  /**
   * Indicates the views which can be managed (rename, update the view...) through the selected node.
   * 
   * @return The visibility of the views which can be managed
   */
  public String getManageViews();
  
  public ViewPermissionValue getManageViewsBean();
  
  /**
   * Indicates if the permission applies to view publication or not.
   * 
   * @return Whether or not views can be published
   */
  public boolean isPublishViews();
}
