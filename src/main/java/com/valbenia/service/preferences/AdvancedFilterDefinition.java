package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.perspective.views.ViewCriteria;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.ui.CustomViewKey;

/**
 * The descriptor of an advanced filter definition for a table.
 * 
 */
@EBXInternalAPI
public final class AdvancedFilterDefinition extends MdpEntityOnOccurrence
{

  public AdvancedFilterDefinition()
  {
    // Each instance is bound to the table filters table of the preferences schema.
    super(ViewsPreferencesPaths_5_0._Preferences_TableFilters.getPathInSchema());
  }

  /**
   * Wraps an existing filter record so its values can be read through the getters.
   */
  protected AdvancedFilterDefinition(Adaptation viewRecord)
  {
    this();
    mdpAdapter().initForRead(viewRecord);
  }

  public CustomViewKey getPerspectiveKey()
  {
    // The key is built from the id alone, so two filters with the same id get the same key.
    return CustomViewKey.forFilter(getId());
  }

  /**
   * Get the dataset reference as text
   * 
   * @return The dataset reference as text
   */

  public String getDataSetReference()
  {
    return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._DataSetReference);
  }

  /**
   * Get the filter label
   * 
   * @return The label as an {@link Label instance}.
   */
  public Label getLabel()
  {
    return (Label) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableFilters._Label);
  }

  /**
   * Get the view id.
   * 
   * @return The view identifier as a String.
   */
  public String getId()
  {
    return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._Id);
  }

  /**
   * Get the view owner.
   * 
   * @return The view owner.
   */

  public String getOwner()
  {
    return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._Owner);
  }

  public String getQuickSearch()
  {
    return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._QuickSearch);
  }

  /**
   * Get the view owner profile.
   * 
   * @return The view owner profile
   */
  public Profile getOwnerProfile()
  {
    // setOwner(Profile) stores owner.format(), and this parses that text back on every call.
    return Profile.parse(getOwner());
  }

  /**
   * Get the view predicate.
   * 
   * @return The view predicate as {@link ViewCriteria} instance. This can be null.
   */
  public ViewCriteria getPredicate()
  {
    return (ViewCriteria) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableFilters._Predicate);
  }

  public String getSimpleFilterMode()
  {
    return (String)mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableFilters._SimpleFilterMode);
  }

  /**
   * Get the view predicate as a spec, deserialized from the filter expression.
   * 
   * @param currentInstance
   *          the instance of the data model being currently processed.
   * @return the view predicate as an {@link XPsPredicateSpec} instance, or null if there is no predicate.
   */
  public XPsPredicateSpec getPredicateSpec(DstDataset currentInstance)
  {
    // Returns null when no predicate is stored, or when the stored one has no filter expression.
    ViewCriteria viewPredicate = getPredicate();
    if (viewPredicate==null)
      return null;
    String filterExpression = viewPredicate.getFilterExpression();
    if (filterExpression==null)
      return null;
    // The stored table path is resolved against the root node of the given dataset. The expression
    // is then read in the context of that table.
    TNode containerNode = (TNode)currentInstance.getRootNode().getNode(Path.parse(getTablePathAsString()));
    XPsSpecContext context = new XPsSpecContext(containerNode);
    return (XPsPredicateSpec)XPsSpec.deserialize(filterExpression, context);
  }

  /**
   * Get the schema key.
   * 
   * @return the schema key as String
   */

  public String getSchemaKey()
  {
    return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._SchemaKey);
  }

  /**
   * Get the table path reference
   * 
   * @return The table path
   */

  public Path getTablePath()
  {
    String path = getTablePathAsString();
    // No stored table path gives null instead of a parsed path.
    if (path == null)
      return null;
    return Path.parse(path);
  }

  /**
   * Get the table path reference as text
   * 
   * @return The table path as text
   *         Example: '/root/ProductFamily' for the product family table
   */

  public String getTablePathAsString()
  {
    return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._TablePath);
  }

  /**
   * Indicate if the view is allowed for the specified session profiles
   * 
   * @param session
   *          the session
   * @return true if the view is allowed for the specified session.
   */
  public boolean isViewAllowedForUser(Session session)
  {
    return isViewForUser(session, getOwnerProfile());
  }

  private boolean isViewForUser(Session session, Profile anAuthorizedProfile)
  {
    // just check if the current session has the specified role
    if (anAuthorizedProfile == null)
    {
      // A filter with no owner profile is shown to no one.
      return false;
    }
    return session.isUserInRole(anAuthorizedProfile);
  }

  /**
   * Set the dataset reference.
   * 
   * @param dataReference
   *          the dataset reference.
   */
  public void setDataSetReference(AdaptationName dataReference)
  {
    // Only the string form of the name is stored. The String overload stores its argument
    // unchanged.
    mdpAdapter().setValue(dataReference.getStringName(),ViewsPreferencesPaths_5_0._Preferences_TableFilters._DataSetReference);
  }
  
  public void setDataSetReference(String dataReference)
  {
    mdpAdapter().setValue(dataReference,ViewsPreferencesPaths_5_0._Preferences_TableFilters._DataSetReference);
  }

  /**
   * Set the View label.
   * 
   * @param label
   *          the view label.
   */
  public void setLabel(Label label)
  {
    mdpAdapter().setValue(label,ViewsPreferencesPaths_5_0._Preferences_TableFilters._Label);
  }

  /**
   * Set the View identifier.
   * 
   * @param id
   *          the view identifier.
   */
  public void setId(String id)
  {
    mdpAdapter().setValue(id,ViewsPreferencesPaths_5_0._Preferences_TableFilters._Id);
  }

  /**
   * Set the View owner.
   * 
   * @param owner
   *          the view owner.
   */
  public void setOwner(Profile owner)
  {
    // Stored as formatted text. A null owner throws a NullPointerException here, while the String
    // overload accepts null.
    mdpAdapter().setValue(owner.format(),ViewsPreferencesPaths_5_0._Preferences_TableFilters._Owner);
  }
  
  public void setOwner(String owner)
  {
    mdpAdapter().setValue(owner,ViewsPreferencesPaths_5_0._Preferences_TableFilters._Owner);
  }

  /**
   * Set the View predicate from a spec.
   * 
   * @param predicateSpec
   *          the predicate.
   */
  public void setPredicateSpec(XPsSpec predicateSpec)
  {
    String filterExpression= null;
    // A null spec still stores a ViewCriteria, with a null expression. getPredicateSpec returns
    // null for it.
    if (predicateSpec!=null)
      filterExpression = XPsSpec.serialize(predicateSpec);
    setPredicate(new ViewCriteria(filterExpression));
  }

  /**
   * Set the View predicate from an already built view predicate.
   * 
   * @param predicate
   *          the predicate.
   */
  private void setPredicate(ViewCriteria predicate)
  {
    mdpAdapter().setValue(predicate,ViewsPreferencesPaths_5_0._Preferences_TableFilters._Predicate);
  }
  
  /**
   * Set the simple filter mode.
   * 
   * @param filterMode
   *          the filter mode.
   */
  public void setSimpleFilterMode(String filterMode)
  {
    mdpAdapter().setValue(filterMode,ViewsPreferencesPaths_5_0._Preferences_TableFilters._SimpleFilterMode);
  }

  /**
   * Set the schema key.
   * 
   * @param schemaKey
   *          the schema key.
   */
  public void setSchemaKey(String schemaKey)
  {
    mdpAdapter().setValue(schemaKey,ViewsPreferencesPaths_5_0._Preferences_TableFilters._SchemaKey);
  }

  /**
   * Set the table path reference.
   * 
   * @param tablePath
   *          the table path reference.
   */
  public void setTablePath(Path tablePath)
  {
    // Stored as formatted text and parsed back by getTablePath. A null path throws a
    // NullPointerException.
    mdpAdapter().setValue(tablePath.format(),ViewsPreferencesPaths_5_0._Preferences_TableFilters._TablePath);
  }


}
