/*
 * Typed view over one record of the views permissions table, where each property reads or writes
 * the field at its Attributes path through the inherited get and set. Fields stored as strings
 * also have a Bean accessor that converts them: schema and profile through SchemaLocation and
 * Profile, and shareViews and manageViews through ViewPermissionValue short codes. Boolean fields
 * are read as a Boolean and converted with BooleanUtils.toPrimitive. Instances are built by
 * ViewsPermissionsBeanFactory, reached through factory().
 */
package com.valbenia.ui.view.permissions;

import com.daldador.base.misc.BooleanUtils;
import com.valbenia.bean.factory.AbstractBean;
import com.valbenia.bean.factory.DataContainer_R;
import com.valbenia.bean.factory.DataContainer_RW;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.Profile;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;

@EBXReflection
public final class ViewsPermissionsBean extends AbstractBean implements ViewsPermissionsBean_RW
{

  /**
   * Maps each property to its field path in the views permissions schema.
   */
  public static final class Attributes
  {
    private Attributes()
    {
      // Not instantiable
    }

    public static final Path schema = ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions._Schema;
    public static final Path profile = ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions._Profile;
    public static final Path isRestrictionPolicy = ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions._RestrictionPolicy;
    public static final Path manageRecommendedViews = ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions._ManageRecommendedViews;
    public static final Path shareViews = ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions._ShareViews;
    public static final Path manageViews = ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions._ManageViews;
    public static final Path publishViews = ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions._PublishViews;
  }

  public static ViewsPermissionsBeanFactory factory()
  {
    return ViewsPermissionsBeanFactory.getInstance();
  }

  /**
   * Package-private, so beans are built only by the factory; this one takes a read-write
   * container.
   */
  ViewsPermissionsBean(final DataContainer_RW internalRepresentation)
  {
    super(internalRepresentation);
  }

  /**
   * Matches the factory's read-only newInstance overload.
   */
  ViewsPermissionsBean(final DataContainer_R internalRepresentation)
  {
    super(internalRepresentation);
  }

  @Override
  public final String getSchema()
  {
    return (String) get(Attributes.schema);
  }

  @Override
  public SchemaLocation getSchemaBean()
  {
    final String rawValue = getSchema();
    // A null field stays null and is parsed only when present.
    return rawValue == null ? null : SchemaLocation.parse(rawValue);
  }

  @Override
  public final void setSchema(final String aSchema)
  {
    set(Attributes.schema, aSchema);
  }

  @Override
  public void setSchemaBean(final SchemaLocation aSchema)
  {
    // Passing null clears the field instead of storing a formatted value.
    final String rawValue = aSchema == null ? null : aSchema.format();
    setSchema(rawValue);
  }

  @Override
  public final String getProfile()
  {
    return (String) get(Attributes.profile);
  }

  @Override
  public Profile getProfileBean()
  {
    final String rawValue = getProfile();
    return rawValue == null ? null : Profile.parse(rawValue);
  }

  @Override
  public final void setProfile(final String aProfile)
  {
    set(Attributes.profile, aProfile);
  }

  @Override
  public void setProfileBean(final Profile aProfile)
  {
    final String rawValue = aProfile == null ? null : aProfile.format();
    setProfile(rawValue);
  }

  @Override
  public boolean isRestrictionPolicy()
  {
    // The stored value is cast to Boolean and turned into the primitive the interface returns.
    return BooleanUtils.toPrimitive((Boolean) get(Attributes.isRestrictionPolicy));
  }

  @Override
  public void setRestrictionPolicy(final boolean aRestrictionPolicy)
  {
    set(Attributes.isRestrictionPolicy, aRestrictionPolicy);
  }

  @Override
  public boolean isManageRecommendedViews()
  {
    return BooleanUtils.toPrimitive((Boolean) get(Attributes.manageRecommendedViews));
  }

  @Override
  public void setManageRecommendedViews(final boolean manageRecommendedViews)
  {
    set(Attributes.manageRecommendedViews, manageRecommendedViews);
  }

  @Override
  public final String getShareViews()
  {
    return (String) get(Attributes.shareViews);
  }

  @Override
  public ViewPermissionValue getShareViewsBean()
  {
    // No null check here: parse looks the code up in a map, so a null or unknown code throws
    // IllegalArgumentException; "S" gives SHARED.
    return ViewPermissionValue.parse(getShareViews());
  }

  @Override
  public final void setShareViews(final String shareViews)
  {
    set(Attributes.shareViews, shareViews);
  }

  @Override
  public void setShareViewsBean(final ViewPermissionValue shareViews)
  {
    // Stores the short code, so OWNED is written as "O".
    setShareViews(shareViews.format());
  }

  @Override
  public final String getManageViews()
  {
    return (String) get(Attributes.manageViews);
  }

  @Override
  public ViewPermissionValue getManageViewsBean()
  {
    // Same conversion as getShareViewsBean, with the same exception for a missing or unknown code.
    return ViewPermissionValue.parse(getManageViews());
  }

  @Override
  public final void setManageViews(final String manageSharedViews)
  {
    set(Attributes.manageViews, manageSharedViews);
  }

  @Override
  public void setManageViewsBean(final ViewPermissionValue manageSharedViews)
  {
    // Writes the short code of the given level.
    setManageViews(manageSharedViews.format());
  }

  @Override
  public boolean isPublishViews()
  {
    // Same Boolean-to-primitive conversion as the other flags.
    return BooleanUtils.toPrimitive((Boolean) get(Attributes.publishViews));
  }

  @Override
  public void setPublishViews(final boolean publishView)
  {
    set(Attributes.publishViews, publishView);
  }

}
