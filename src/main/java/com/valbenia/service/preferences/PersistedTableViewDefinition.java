package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;
import com.valbenia.ui.view.UIView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * The abstraction of a persisted {@link com.valbenia.ui.view.UIView view}.
 * A persisted view is stored as an occurrence of the table views preferences.
 * </p>
 */
@EBXInternalAPI
public abstract class PersistedTableViewDefinition extends MdpEntityOnOccurrence implements UIView
{

  /**
   * Every accessor reads or writes a field of one occurrence of the table views preferences table,
   * so this path fixes the layout all getters and setters rely on.
   */
  public PersistedTableViewDefinition()
  {
    super(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema());
  }

  ////////////////////////////////////// OVERRIDDEN ///////////////////////////////////////////////////////////////////

  // ACCESSORS //

  /**
   * <p>
   * See {@link com.valbenia.ui.view.UIView#getLabel()}.
   * Uses {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Documentation} to retrieve value.
   * </p>
   */
  @Override
  public UserMessage getLabel()
  {
    // The label comes from the documentation field; there is no separate label field.
    return this.getDocumentation().getLabelAsUserMessage();
  }

  /**
   * <p>
   * See {@link com.valbenia.ui.view.UIView#getPublicationName()}.
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_PublicationName} to retrieve value.
   * </p>
   */
  @Override
  public final String getPublicationName()
  {
    return this.mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._PublicationName);
  }

  // OBJECT //

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    // Shows the view type, then the publication name or id, then the hash code.
    final OToString oto = new OToString(this);
    oto.appendItem(this.toStringType());
    oto.appendItem(this.toPublicReference());
    return oto.finishWithHashCode();
  }

  ////////////////////////////////////// GETTERS //////////////////////////////////////////////////////////////////////

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Documentation} to retrieve value.
   * </p>
   */
  public final LabelDescription getDocumentation()
  {
    return (LabelDescription) this.mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._Documentation);
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_HierarchicalView} to retrieve value.
   * </p>
   * @return A {@link HierarchicalView}. Can be null.
   */
  protected final HierarchicalView getHierarchicalView()
  {
    return (HierarchicalView) this.mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Id} to retrieve value.
   * </p>
   */
  public final String getId()
  {
    return this.mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Id);
  }

    /**
     * {@inheritDoc}
     */
  @Override
  public abstract CustomViewKey getViewKey();

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Owner} to retrieve value.
   * </p>
   */
  public final String getOwner()
  {
    return this.mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
  }

  /**
   * <p>
   * See {@link com.valbenia.ui.view.UIView#getOwnerProfile()}.
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Owner} to retrieve value. A {@link Profile} is parsed.
   * </p>
   */
  @Override
  public final Profile getOwnerProfile()
  {
    // The owner is stored as a formatted profile string and parsed again on every call.
    return Profile.parse(this.getOwner());
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Readers} to retrieve values. List of {@link Profile}s are parsed. 
   * </p>
   */
  public final List<Profile> getReaders()
  {
    // Always returns a new mutable list, never null, and it is empty when the field is unset or
    // empty. Each call builds a fresh list, so changes to it are not persisted.
    final List<Profile> readersAsProfile = new ArrayList<Profile>();
    final List<String> readers = this.mdpAdapter().getList(
      ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
    if (readers == null || readers.isEmpty())
    {
      return readersAsProfile;
    }
    for (final String aReader : readers)
    {
      readersAsProfile.add(Profile.parse(aReader));
    }
    return readersAsProfile;
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_SchemaKey} to retrieve value.
   * </p>
   */
  public final String getSchemaKey()
  {
    return this.mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Activity} to retrieve value. 
   * If value is null or empty, {@link Activity#getDefault()} is called. Otherwise an {@link Activity} is parsed.
   * </p>
   */
  public final Activity getActivity()
  {
    // A null or empty stored value means the default activity, which is what setActivity stores
    // for the default.
    final String activity = this.mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Activity);
    if (StringUtils.isEmpty(activity))
    {
      return Activity.getDefault();
    }
    return Activity.parse(activity);
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_TablePath} to retrieve value.
   * </p>
   */
  public final String getTablePathAsString()
  {
    return this.mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_TablePath} to retrieve value. 
   * If value is null, null is also returned. Otherwise a {@link Path} is parsed.
   * </p>
   */
  public final Path getTablePath()
  {
    // Only null is mapped to null; any other string, empty included, is passed to Path.parse.
    final String path = this.getTablePathAsString();
    if (path == null)
    {
      return null;
    }
    return Path.parse(path);
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_ViewGroup} to retrieve value.
   * </p>
   */
  public final String getViewGroup()
  {
    return this.mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._ViewGroup);
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_TabularViewOnSingleTable} to retrieve
   * value.
   * </p>
   * 
   * @return A {@link TabularViewOnSingleTable}. Can be null.
   */
  protected final TabularViewOnSingleTable getTabularViewOnSingleTable()
  {
    return (TabularViewOnSingleTable) this.mdpAdapter().get(
      ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable);
  }

  /**
   * <p>
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_TileView} to retrieve
   * value.
   * </p>
   * 
   * @return A {@link TileView}. Can be null.
   */
  protected final TileView getTileView()
  {
    return (TileView) this.mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._TileView);
  }

  /**
   * In-memory override that is never written to the occurrence. While it is set, it takes
   * precedence over the stored mode.
   */
  private ViewPresentationMode presentationMode;

  /**
   * <p>
   * Returns the mode set by {@link #switchPresentationMode(ViewPresentationMode)} if any, otherwise
   * uses {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_PresentationMode} to retrieve
   * value.
   * </p>
   */
  public final ViewPresentationMode getPresentationMode()
  {
    // Lookup order is the override, then the stored value, then HIERARCHY when the stored value is
    // null or empty.
    if (this.presentationMode != null)
    {
      return this.presentationMode;
    }
    final String mode = this.mdpAdapter().getString(
      ViewsPreferencesPaths_5_0._Preferences_TableViews._PresentationMode);
    if (StringUtils.isEmpty(mode))
    {
      return ViewPresentationMode.HIERARCHY;
    }
    return ViewPresentationMode.parse(mode);
  }

  /**
   * Changes only this instance. Passing null falls back to the stored mode again.
   */
  public final void switchPresentationMode(final ViewPresentationMode newMode)
  {
    this.presentationMode = newMode;
  }
  
  ////////////////////////////////////// SETTERS //////////////////////////////////////////////////////////////////////

  public final void setPresentationMode(final ViewPresentationMode presentationMode)
  {
    // Persists the mode without clearing the override from switchPresentationMode, so
    // getPresentationMode keeps returning the switched mode. The argument must be non-null because
    // format() is called on it.
    this.mdpAdapter().setValue(
      presentationMode.format(),
      ViewsPreferencesPaths_5_0._Preferences_TableViews._PresentationMode);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Documentation} to set value.
   */
  public final void setDocumentation(final LabelDescription labelDescription)
  {
    this.mdpAdapter().setValue(labelDescription, ViewsPreferencesPaths_5_0._Preferences_TableViews._Documentation);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_HierarchicalView} to set value.
   */
  protected final void setHierarchicalView(final HierarchicalView hierarchicalView)
  {
    this.mdpAdapter().setValue(
      hierarchicalView,
      ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Id} to set value.
   */
  public final void setId(final String id)
  {
    this.mdpAdapter().setValue(id, ViewsPreferencesPaths_5_0._Preferences_TableViews._Id);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_PublicationName} to set value.
   */
  public final void setPublicationName(final String publicationName)
  {
    this.mdpAdapter().setValue(publicationName, ViewsPreferencesPaths_5_0._Preferences_TableViews._PublicationName);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Owner} to set value. A {@link Profile}
   * is formated.
   */
  public final void setOwner(final Profile owner)
  {
    // The owner must be non-null; use the String overload to store a raw value.
    this.mdpAdapter().setValue(owner.format(), ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Owner} to set value.
   */
  public final void setOwner(final String owner)
  {
    this.mdpAdapter().setValue(owner, ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Readers} to set values. A List of
   * {@link Profile}s is formated.
   */
  public final void setReaders(final List<Profile> readers)
  {
    // A null list clears the field, while an empty list stores an empty list. Order is kept.
    List<String> readersAsString = null;
    if (readers != null)
    {
      readersAsString  = new ArrayList<String>();
      for (final Profile aReader : readers)
      {
        readersAsString.add(aReader.format());
      }
    }
    this.mdpAdapter().setValue(readersAsString, ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_SchemaKey} to set value.
   */
  public final void setSchemaKey(final String schemaKey)
  {
    this.mdpAdapter().setValue(schemaKey, ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_Activity} to set value.
   */
  public final void setActivity(final Activity activity)
  {
    // The default activity is stored as null, and getActivity maps null back to
    // Activity.getDefault(). The argument must be non-null.
    if (activity.isDefault())
    {
      this.mdpAdapter().setValue(
          null,
          ViewsPreferencesPaths_5_0._Preferences_TableViews._Activity);      
    }
    else
    {
      this.mdpAdapter().setValue(
          activity.format(),
          ViewsPreferencesPaths_5_0._Preferences_TableViews._Activity);
    }
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_TablePath} to set value. A {@link Path}
   * is formated.
   */
  public final void setTablePath(final Path tablePath)
  {
    // The path must be non-null because format() is called on it.
    this.mdpAdapter().setValue(tablePath.format(), ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
  }

  /**
   * Using {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_ViewGroup} to set value.
   */
  public final void setViewGroup(final String groupName)
  {
    this.mdpAdapter().setValue(groupName, ViewsPreferencesPaths_5_0._Preferences_TableViews._ViewGroup);
  }

  /**
   * Uses {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_TabularViewOnSingleTable} to set value.
   */
  protected final void setTabularViewOnSingleTable(final TabularViewOnSingleTable tabularViewOnSingleTable)
  {
    this.mdpAdapter().setValue(
      tabularViewOnSingleTable,
      ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable);
  }

  /**
   * Uses {@link ViewsPreferencesPaths_5_0._Preferences_TableViews#_TileView} to set value.
   */
  protected final void setTileView(final TileView tileView)
  {
    this.mdpAdapter().setValue(tileView, ViewsPreferencesPaths_5_0._Preferences_TableViews._TileView);
  }

  ////////////////////////////////////// PUBLIC METHODS ///////////////////////////////////////////////////////////////

  /**
   * <p>
   * Check if the passed table belongs to this view.
   * </p>
   * 
   * @return true, if there's a match with schema key and table path.
   */
  public final boolean isViewAcceptedForTable(final AdaptationTable aTable)
  {
    // The view matches only when the table has a container with a schema, its canonical name
    // equals the stored schema key, and its table path equals the stored one. Anything missing
    // gives false.
    final CfContent head = AdaptationTableBridge.getContainer(aTable);
    if (head == null)
    {
      return false;
    }
    final Schema schema = head.getSchema();
    if (schema == null)
    {
      return false;
    }
    final String canonicalUniqueName = schema.getCanonicalUniqueName();
    final String schemaKey = this.getSchemaKey();
    // A null stored schema key never equals the name, so the result is false.
    if (!canonicalUniqueName.equals(schemaKey))
    {
      return false;
    }
    // When getTablePath returns null, the equals call is false.
    if (!aTable.getTablePath().equals(this.getTablePath()))
    {
      return false;
    }
    return true;
  }

  /**
   * <p>
   * Check if the passed session belongs to this view. Using the methods {@link #isViewOwner(Session)} and {@link #isViewReader(Session)}.
   * </p>
   * 
   * @return true, if the session user is part of {@link #getOwnerProfile()} or {@link #getReaders()}.
   */
  public final boolean isViewAllowedForUser(final Session session)
  {
    // The owner is checked first; readers are only looked at when the session is not the owner.
    return this.isViewOwner(session) || this.isViewReader(session);
  }

  /**
   * <p>
   * Check if the session belongs to this view. Using the method {@link #isViewForUser(Session, Profile)}.
   * </p>
   * 
   * @return true, if the session user is part of {@link #getOwnerProfile()}.
   */
  public final boolean isViewOwner(final Session session)
  {
    return this.isViewForUser(session, this.getOwnerProfile());
  }

  /**
   * <p>
   * Check if the session belongs to this view. Using the method {@link #isViewForUser(Session, Profile)}.
   * </p>
   * 
   * @return true, if the session user is part of {@link #getReaders()}.
   */
  private boolean isViewReader(final Session session)
  {
    if (this.getReaders() == null)
    {
      return false;
    }
    // Each getReaders call parses the stored list again. The first reader profile matching the
    // session's roles grants access.
    for (final Profile reader : this.getReaders())
    {
      if (this.isViewForUser(session, reader))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * <p>
   * Check if the passed session belongs to this view. If the passed profile is null, we return false.
   * </p>
   * 
   * @return true, if the session user is part of the passed profile.
   */
  private boolean isViewForUser(final Session session, final Profile anAuthorizedProfile)
  {
    // No profile grants no access, whatever roles the session has.
    if (anAuthorizedProfile == null)
    {
      return false;
    }
    return session.isUserInRole(anAuthorizedProfile);
  }

  /**
   * <p>
   * Check if the view is published. Using {@link #getPublicationName()}.
   * </p>
   * 
   * @return true, publication name not empty.
   */
  public final boolean isPublished()
  {
    // A null or empty publication name means the view is unpublished.
    return !StringUtils.isEmpty(this.getPublicationName());
  }

  public abstract boolean isMultiTableTabular();
  public abstract boolean isValid(DstDatasetWithContentType aDataset);
  public abstract boolean hasObsoleteNode(TNode aNode);

  /**
   * By default every field is displayable; subclasses may narrow this.
   */
  public boolean isDisplayableField(SchemaNode foundNode)
  {
    return true;
  }

  /**
   * Delegates to {@link #isValid(DstDatasetWithContentType)} with the dataset of the passed instance.
   */
  public boolean isValid(Adaptation instance)
  {
    return isValid(DstDatasetWithContentType.forAdaptation(instance));
  }

  // GETTERS //

    /**
     * Returns the publication name if the view is published, otherwise its id.
     */
  public final String toPublicReference()
  {
    // The publication name wins over the id, so a published view is referred to by its published
    // name.
    if (this.isPublished())
    {
      return this.getPublicationName();
    }
    return this.getId();
  }

  /**
   * Returns the type of the view, as displayed by {@link #toString()}.
   */
  abstract String toStringType();

  // COMMANDS //

  public void getCopy(PersistedTableViewDefinition aView, PersistedTableViewDefinition aNewTarget)
  {
    // Copies only the common persisted fields from aView to aNewTarget; view group and the
    // hierarchical, tabular and tile subtrees are not copied. The presentation mode copied is the
    // source's override if one is set.
    aNewTarget.setId(aView.getId());
    aNewTarget.setPublicationName(aView.getPublicationName());
    aNewTarget.setSchemaKey(aView.getSchemaKey());
    aNewTarget.mdpAdapter().setValue(aView.getTablePathAsString(), ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
    aNewTarget.setActivity(aView.getActivity());

    aNewTarget.setDocumentation(aView.getDocumentation());
    aNewTarget.setOwner(aView.getOwner());
    aNewTarget.setPresentationMode(aView.getPresentationMode());
    aNewTarget.setReaders(aView.getReaders());
  }
}
