package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.Repository;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.TabularViewOnSingleTableDefinition;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.view.TabularHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>
 * A universal model for the table view definition that wraps the {@link PersistedTableViewDefinition EBX model}.
 * </p>
 * <p>
 * This class is useful to abstract the complex models
 * </p>
 */
@EBXInternalAPI
public final class TableViewDefinition {

  /**
   * Kind of view, each paired with the identifier used in its serialized form.
   */
  @EBXInternalAPI
  public enum ViewType
  {
    HIERARCHICAL("Hierarchy"),
    TABULAR("SimpleTabular"),
    TILE("Tile");

    /**
     * Matches the identifier exactly and case-sensitively. Unknown or null input returns null
     * instead of throwing, so callers must check the result.
     */
    public static ViewType parse( final String aViewType )
    {
      for ( final ViewType viewType : ViewType.values() ) {
        if ( viewType.type.equals( aViewType ) ) {
          return viewType;
        }
      }
      return null;
    }

    private final String type;

    private ViewType( final String anIdentifier )
    {
      this.type = Objects.requireNonNull( anIdentifier );
    }

    public String format()
    {
      return type;
    }
  }

  /**
   * How a view is addressed: by publication name or by internal view id. The segment is written by
   * appendForHierarchy and read back by lookupViewOrNull.
   */
  @EBXInternalAPI
  public enum ViewKeyType
  {
    PUBLICATION_NAME("Vpns"),
    VIEW_ID("Vids");

    /**
     * Exact, case-sensitive match on the segment. Returns null for unknown or null input.
     */
    public static ViewKeyType parse( final String aViewKeyType )
    {
      for ( final ViewKeyType viewKeyType : ViewKeyType.values() ) {
        if ( viewKeyType.segment.equals( aViewKeyType ) ) {
          return viewKeyType;
        }
      }
      return null;
    }

    private final String segment;

    private ViewKeyType( final String aSegment )
    {
      this.segment = Objects.requireNonNull( aSegment );
    }

    String getSegment()
    {
      return this.segment;
    }
  }


  // --------------------------------------------------------------------------
  // -- Factory
  // --------------------------------------------------------------------------

  /**
   * Wraps the complex object {@link PersistedTableViewDefinition} into a
   * table view definition adapted to the simple REST context.
   *
   * @param aTableViewDefinition
   *          the wrapped table view definition.
   * @return the table view definition.
   */
  public static TableViewDefinition createFrom( final PersistedTableViewDefinition aTableViewDefinition )
  {
    return new TableViewDefinition( aTableViewDefinition );
  }

  /**
   *
   * Looks up by the table view definition by its identifier or null if unexisting.
   *
   * @param aRepository
   *          the repository of the dataspace.
   * @param aSchema
   *          the schema associated to the view.
   * @param anActivity
   *          the operation node access.
   * @param aDataSet
   *          a dataset adaptation.
   * @param aSession
   *          a session on the table.
   * @param isHierarchy
   *          true for a hierarchy, false for a simple tabular.
   * @param aViewKeyType
   *          the type of key to lookup for the view.
   * @param aViewKey
   *          the view key can be either a publication name or a view id depending on the type.
   * @return the wrapped view definition or null if unexisting.
   *
   */
  public static TableViewDefinition lookupViewOrNull( final Repository aRepository,
                                                      final Schema aSchema,
                                                      final Activity anActivity,
                                                      final Adaptation aDataSet,
                                                      final SessionImpl aSession,
                                                      final boolean isHierarchy,
                                                      final String aViewKeyType,
                                                      final String aViewKey )
  {
    // A missing repository, key type or key means no view was requested, so null is returned
    // instead of an error.
    if ( ( aRepository == null ) || ( aViewKeyType == null ) || ( aViewKey == null ) ) {
      return null;
    }

    final ViewKeyType viewKeyType = ViewKeyType.parse( aViewKeyType );
    // An unrecognized key type is a client error (400). A view that simply does not exist returns
    // null instead.
    if ( viewKeyType == null ) {
      throw new LocalizedException(  400,
                                     RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_CustomViewKeyType( aViewKeyType ) );
    }

    // Publication names are looked up from the repository alone. Schema, activity, dataset,
    // session and isHierarchy are ignored on this path.
    if ( viewKeyType == ViewKeyType.PUBLICATION_NAME ) {
      return lookupViewPublicationNameOrNull( ViewPublicationName.forName( aViewKey ),
                                              aRepository );
    }

    final CustomViewKey customViewKey;
    // The view id does not say which kind of view it is, so isHierarchy decides which key is
    // built.
    if ( isHierarchy ) {
      customViewKey = CustomViewKey.forCustomizedHierarchy( aViewKey );
    }
    else {
      customViewKey = CustomViewKey.forTabularView( aViewKey );
    }

    return lookupViewIdOrNull( customViewKey,
                               aRepository,
                               aSchema,
                               anActivity,
                               aDataSet,
                               aSession );
  }


  /**
   *
   * Looks up by the table view definition by its identifier or null if unexisting.
   *
   * @param aViewId
   *          the technical view identifier.
   * @param aRepository
   *          the repository of the dataspace.
   * @param aSchema
   *          the schema associated to the view.
   * @param anActivity
   *          the operation node access.
   * @param aDataSet
   *          a dataset adaptation.
   * @param aSession
   *          a session on the table.
   * @return the wrapped view definition or null if unexisting.
   *
   */
  public static TableViewDefinition lookupViewIdOrNull( final CustomViewKey aViewId,
                                                        final Repository aRepository,
                                                        final Schema aSchema,
                                                        final Activity anActivity,
                                                        final Adaptation aDataSet,
                                                        final SessionImpl aSession )
  {
    if ( ( aRepository == null ) || ( aViewId == null ) ) {
      return null;
    }

    // Views are searched within the scope given by the repository, schema, activity, dataset and
    // session.
    final TabularHelper allViews = new TabularHelper( aRepository, aSchema, anActivity, aDataSet, aSession );

    final PersistedTableViewDefinition tvd = allViews.findView( aViewId );

    if ( tvd == null ) {
      return null;
    }
    return new TableViewDefinition( tvd );
  }

  /**
   *
   * Looks up by the table view definition by its publication name or null if unexisting.
   *
   * @param aName
   *          the name of the view.
   * @param aRepository
   *          the repository of the dataspace.
   * @return the wrapped view definition or null if unexisting.
   *
   */
  public static TableViewDefinition lookupViewPublicationNameOrNull( final ViewPublicationName aName,
                                                                    final Repository aRepository )
  {
    if ( ( aRepository == null ) || ( aName == null ) ) {
      return null;
    }

    final TableViewFactory tableViewFactory = new TableViewFactory( aRepository );

    final PersistedTableViewDefinition tvd = tableViewFactory.findCustomViewFromPublicationName( aName );

    if ( tvd == null ) {
      return null;
    }
    return new TableViewDefinition( tvd );
  }

  // --------------------------------------------------------------------------
  // -- Constructor
  // --------------------------------------------------------------------------

  private TableViewDefinition( final PersistedTableViewDefinition aTableViewDefinition )
  {
    // Fails fast on null so that every accessor can delegate without its own null checks.
    this.tableViewDefinition = Objects.requireNonNull( aTableViewDefinition );
    // viewPublicationName stays null for views without a publication name.
    this.viewPublication = this.tableViewDefinition.getPublicationName();
    if ( this.viewPublication != null ) {
      this.viewPublicationName = ViewPublicationName.forName( this.viewPublication );
    }
    else {
      this.viewPublicationName = null;
    }
    // The view type below is decided in the order hierarchy, tile, tabular. A definition reporting
    // several kinds gets the first match.
    this.isPublished = this.tableViewDefinition.isPublished();

    // Records the view type
    if ( aTableViewDefinition.isHierarchical() ) {
      this.viewType = ViewType.HIERARCHICAL;
    }
    else if ( aTableViewDefinition.isTile() ) {
      this.viewType = ViewType.TILE;
    }
    else if ( aTableViewDefinition.isTabular() ) {
      this.viewType = ViewType.TABULAR;
    }
    else if ( aTableViewDefinition.isMultiTableTabular() ) {
      // Multi-table views are rejected, so every constructed instance has one of the three
      // ViewType values.
      throw new IllegalArgumentException( "Multi table tabular is no longer supported." );
    }
    else {
      throw new IllegalArgumentException( "Not supported." );
    }
  }

  // --------------------------------------------------------------------------
  // -- Attributes
  // --------------------------------------------------------------------------

  private final boolean isPublished;

  private final PersistedTableViewDefinition tableViewDefinition;

  private final String viewPublication;

  private final ViewPublicationName viewPublicationName;

  private final ViewType viewType;

  // --------------------------------------------------------------------------
  // -- PUBLIC : Methods
  // --------------------------------------------------------------------------

  /**
   * Appends the view key type and the view key as path segments when this view is a hierarchy.
   *
   * @param aBuilder
   *          the URI builder to complete.
   */
  public void appendForHierarchy( final UriBuilderExtended aBuilder )
  {
    // Views of other kinds leave the builder untouched. Their identity goes into query parameters
    // instead (see createParametersForSimpleTabular and createParametersForTile).
    if ( !this.tableViewDefinition.isHierarchical() ) {
      return;
    }
    if ( this.isPublished ) {
      // Two segments are appended in order: the key type, then the key. lookupViewOrNull expects
      // the same pair.
      aBuilder.segment( ViewKeyType.PUBLICATION_NAME.getSegment() );
      aBuilder.segment( this.viewPublication );
    }
    else {
      aBuilder.segment( ViewKeyType.VIEW_ID.getSegment() );
      aBuilder.segment( this.tableViewDefinition.getId() );
    }
  }

  /**
   * Creates the query parameters identifying this view when it is a simple tabular view.
   *
   * @return the parameters, empty if the view is not tabular.
   */
  public Map<String, String> createParametersForSimpleTabular()
  {
    // The empty map is immutable, while the filled one is a new HashMap. Callers must not add to
    // the result without checking which one they got.
    if ( !this.tableViewDefinition.isTabular() ) {
      return Collections.emptyMap();
    }
    final Map<String, String> parameters = new HashMap<>();
    // A published view is referenced by its publication name, a private one by its internal id,
    // never both.
    if ( this.isPublished ) {
      parameters.put( "viewPublication", this.viewPublication );
    }
    else {
      parameters.put( "viewId", this.tableViewDefinition.getId() );
    }
    return parameters;
  }

  /**
   * Creates the query parameters identifying this view when it is a tile view.
   *
   * @return the parameters, empty if the view is not a tile view.
   */
  public Map<String, String> createParametersForTile()
  {
    // Same parameter names as the tabular case; only the view kind check differs.
    if ( !this.tableViewDefinition.isTile() ) {
      return Collections.emptyMap();
    }
    final Map<String, String> parameters = new HashMap<>();
    if ( this.isPublished ) {
      parameters.put( "viewPublication", this.viewPublication );
    }
    else {
      parameters.put( "viewId", this.tableViewDefinition.getId() );
    }
    return parameters;
  }

  /**
   * Returns the predicate associated to this custom view in the context of the dataset.
   *
   * @param containerAdaptation
   *          the dataset used to resolve environment variables.
   * @return the predicate expressed as XPath expression, or null if the view is not tabular.
   */
  public XPsPredicateSpec getPredicateSpec( final DstDataset containerAdaptation )
  {
    if ( !this.tableViewDefinition.isTabular() ) {
      return null;
    }
    // The cast assumes every tabular definition is a TabularViewOnSingleTableDefinition.
    final TabularViewOnSingleTableDefinition tableView = (TabularViewOnSingleTableDefinition) this.tableViewDefinition;
    return tableView.getPredicateSpec( containerAdaptation );
  }

  /**
   * Null for views without a publication name.
   */
  public ViewPublicationName getPublicationName() {
    return this.viewPublicationName;
  }

  /**
   * Returns the user sort criteria applied to this view as defined in the UI.
   *
   * @return the sort criteria applied, or null if the view is not tabular.
   */
  public RequestSortCriteria getRequestSortCriteria()
  {
    if ( !tableViewDefinition.isTabular() ) {
      return null;
    }
    // Same cast assumption as getPredicateSpec.
    final TabularViewOnSingleTableDefinition tableView = (TabularViewOnSingleTableDefinition) this.tableViewDefinition;
    return tableView.getRequestSortCriteria();
  }

  /**
   * Returns the table path associated to this view.
   * @return the table path.
   */
  public Path getTablePath()
  {
    return tableViewDefinition.getTablePath();
  }

  /**
   * Returns the type of view (hierarchy, tabular or tile).
   */
  public ViewType getViewType() {
    return this.viewType;
  }

  //
  // -- Delegation
  //

  /**
   * Returns the internal view identifier of the view.
   *
   * @return the view identifier.
   */
  public String getViewId()
  {
    return tableViewDefinition.getId();
  }

  /**
   * Indicates if the field is visible or not.
   *
   * @param aNode
   *          the schema node of the field.
   * @return TRUE if visible, FALSE if not.
   */
  boolean isDisplayableField( final TNode aNode )
  {
    return tableViewDefinition.isDisplayableField( aNode );
  }

  /**
   * Indicates if this view is related to a hierarchy.
   *
   * @return true if it's a hierarchical view.
   */
  public boolean isHierarchical()
  {
    return tableViewDefinition.isHierarchical();
  }

  /**
   * Indicates if this view is a tabular view.
   *
   * @return true if it's a tabular view.
   */
  public boolean isTabular()
  {
    return tableViewDefinition.isTabular();
  }

  public boolean isTile()
  {
    return tableViewDefinition.isTile();
  }

  /**
   * Indicates if this view is related to the table of the target record.
   *
   * @param aTable
   *          the table to verify.
   * @return true if this view is based on this table.
   */
  public boolean isViewAcceptedForTable( final AdaptationTable aTable )
  {
    return tableViewDefinition.isViewAcceptedForTable( aTable );
  }


  /**
   * Indicates if the current user has access to this view.
   *
   * @param aSession
   *          the current session to verify the access rights.
   * @return TRUE if the view is accessible, FALSE if not.
   */
   public boolean isViewAllowedForUser( final Session aSession )
  {
    return tableViewDefinition.isViewAllowedForUser( aSession );
  }

   /**
    * Returns the complete identifier of a view:
    * <ul>
    * <li>For published view, the publication name.</li>
    * <li>For private view, the view internal identifier.</li>
    * </ul>
    *
    * @return the view reference string (either a publication name or an internal view identifier).
    */
  public String toPublicReference()
  {
    return tableViewDefinition.toPublicReference();
  }

  @Override
  public String toString()
  {
    return tableViewDefinition.toString();
  }

}
