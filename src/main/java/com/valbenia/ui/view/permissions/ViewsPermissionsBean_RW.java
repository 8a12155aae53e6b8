package com.valbenia.ui.view.permissions;

import com.valbenia.bean.Bean_RW;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.Profile;

/**
 * Write side of the record. Each setter stores its value under the field path that the matching
 * getter reads.
 */
public interface ViewsPermissionsBean_RW extends ViewsPermissionsBean_R, Bean_RW
{
  /**
   * Set the Schema path in the list hierarchy.
   *
   * @param aSchema the path of the schema parent node.
   */
  public void setSchema(final String aSchema);
  
  /**
   * Stores the formatted location, and a null location clears the field.
   */
  public void setSchemaBean(final SchemaLocation aSchema);
  
  /**
   * Set the Profile path in the list hierarchy.
   *
   * @param aProfile the path of the profile.
   */
  public void setProfile(final String aProfile);
  
  /**
   * Stores the formatted profile, and a null profile clears the field.
   */
  public void setProfileBean(final Profile aProfile);
  
  /**
   * Indicates if the sub-hierarchies' permissions are taken into account or not.
   * 
   * @param aRestrictionPolicy Whether or not child directory nodes are skipped when computing permissions
   */
  public void setRestrictionPolicy(final boolean aRestrictionPolicy);
  
  /**
   * Indicates if the permission applies to recommended views management.
   * 
   * @param canManageRecommendedViews Whether or not recommended views can be managed
   */
  public void setManageRecommendedViews(final boolean canManageRecommendedViews);
  
  /**
   * Indicates the views which can be shared with the node present in the selected field.
   * 
   * @param shareViews The visibility of the views which can be shared in short form
   */
  public void setShareViews(String shareViews);
  
  /**
   * Stores shareViews.format(). ViewsPermissionsBean calls format() on the argument directly, so
   * null is not accepted.
   */
  public void setShareViewsBean(ViewPermissionValue shareViews);
  
  /**
   * Indicates the views which can be managed (rename, update the view...) through the selected node.
   * 
   * @param manageViews The visibility of the views which can be managed in short form
   */
  public void setManageViews(String manageViews);
  
  /**
   * Stores the short code. setManageViews does not check the code; getManageViewsBean rejects an
   * unknown one when it is read back.
   */
  public void setManageViewsBean(ViewPermissionValue manageViews);
  
  /**
   * Indicates if the permission applies to view publication or not.
   * 
   * @param canPublishView Whether or not views can be published
   */
  public void setPublishViews(final boolean canPublishView);
}
