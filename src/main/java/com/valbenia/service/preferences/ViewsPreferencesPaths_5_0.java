/*
 * Holds the Path constants that name the nodes of the views preferences data model, so other code
 * refers to schema nodes without repeating string literals. Each nested class covers one table
 * under /preferences. Its getPathInSchema gives the absolute table path built from _Preferences,
 * and its fields give paths relative to a record of that table, written from the record root with
 * a leading "./". ViewsSchemaExtensions appends field paths to table paths to set access rules,
 * ViewsHomeSpec checks table paths when deciding on record creation, and the trigger reads and
 * writes table views preferences fields. All constants are static final and are built when the
 * class is initialised.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
/**
 * Shortcuts for paths in schema
 */
public interface ViewsPreferencesPaths_5_0 {

  /**
   * Absolute root group of the data model; each table path below is built by appending one step to
   * it, so changing this node moves every table path at once.
   */
  public static final Path _Preferences = Path.parse( "/preferences" );

  /**
   * Shortcuts for paths in schema for container 'Table views'
   */
  @EBXInternalAPI
  final class _Preferences_TableViews
  {
    /**
     * Evaluates to the table path under /preferences for tableViews; it is private, so callers go
     * through getPathInSchema.
     */
    private static final Path _Preferences_TableViews = _Preferences.add( "tableViews" );
    
    public static Path getPathInSchema() {
      return _Preferences_TableViews;
    }

    /**
     * Field paths are relative to a table views record, not absolute; to reach the schema node,
     * append them to getPathInSchema(), as ViewsSchemaExtensions does when it sets read-only
     * rules.
     */
    public static final Path _Id = Path.parse( "./id" );

    public static final Path _PublicationName = Path.parse( "./publicationName" );

    /**
     * Schema key, activity, table path and presentation mode are each made always read-only by
     * ViewsSchemaExtensions, one node at a time rather than with descendants.
     */
    public static final Path _SchemaKey = Path.parse( "./schemaKey" );

    public static final Path _Activity = Path.parse( "./activity" );

    public static final Path _Documentation = Path.parse( "./documentation" );

    /**
     * Nested fields repeat the full path from the record root, for example
     * ./documentation/localizedDocumentations/locale, rather than a step relative to their parent
     * constant, so each can be appended straight to the table path.
     */
    public static final Path _Documentation_LocalizedDocumentations = Path.parse( "./documentation/localizedDocumentations" );

    public static final Path _Documentation_LocalizedDocumentations_Locale = Path.parse( "./documentation/localizedDocumentations/locale" );

    public static final Path _Documentation_LocalizedDocumentations_Label = Path.parse( "./documentation/localizedDocumentations/label" );

    public static final Path _Documentation_LocalizedDocumentations_Description = Path.parse( "./documentation/localizedDocumentations/description" );

    public static final Path _Owner = Path.parse( "./owner" );

    public static final Path _TablePath = Path.parse( "./tablePath" );

    public static final Path _ViewGroup = Path.parse( "./viewGroup" );

    public static final Path _Readers = Path.parse( "./readers" );

    public static final Path _PresentationMode = Path.parse( "./presentationMode" );

    /**
     * Root of the tabular view group; ViewsSchemaExtensions makes it and every node below it, down
     * to order/isAscending, always read-only in a single call, so the descendant constants are not
     * named in that rule.
     */
    public static final Path _TabularViewOnSingleTable = Path.parse( "./tabularViewOnSingleTable" );

    public static final Path _TabularViewOnSingleTable_Columns = Path.parse( "./tabularViewOnSingleTable/columns" );

    public static final Path _TabularViewOnSingleTable_UsingDataModelOrdering = Path.parse( "./tabularViewOnSingleTable/usingDataModelOrdering" );

    public static final Path _TabularViewOnSingleTable_FixedColumns = Path.parse( "./tabularViewOnSingleTable/fixedColumns" );

    public static final Path _TabularViewOnSingleTable_InitialQueryEnabled = Path.parse( "./tabularViewOnSingleTable/initialQueryEnabled" );

    public static final Path _TabularViewOnSingleTable_PaginationLimit = Path.parse( "./tabularViewOnSingleTable/paginationLimit" );

    public static final Path _TabularViewOnSingleTable_AllowGridEditing = Path.parse( "./tabularViewOnSingleTable/allowGridEditing" );

    public static final Path _TabularViewOnSingleTable_DisableCreateAndDuplicateInGridEditing = Path.parse( "./tabularViewOnSingleTable/disableCreateAndDuplicateInGridEditing" );

    public static final Path _TabularViewOnSingleTable_ToolbarTableTop = Path.parse( "./tabularViewOnSingleTable/toolbarTableTop" );

    public static final Path _TabularViewOnSingleTable_ToolbarTableRow = Path.parse( "./tabularViewOnSingleTable/toolbarTableRow" );

    public static final Path _TabularViewOnSingleTable_Predicate = Path.parse( "./tabularViewOnSingleTable/predicate" );

    public static final Path _TabularViewOnSingleTable_Predicate_FilterExpression = Path.parse( "./tabularViewOnSingleTable/predicate/filterExpression" );

    /**
     * Order holds a node path and an ascending flag; the same pair of children appears again under
     * the tile view at _TileView_Order.
     */
    public static final Path _TabularViewOnSingleTable_Order = Path.parse( "./tabularViewOnSingleTable/order" );

    public static final Path _TabularViewOnSingleTable_Order_NodePath = Path.parse( "./tabularViewOnSingleTable/order/nodePath" );

    public static final Path _TabularViewOnSingleTable_Order_IsAscending = Path.parse( "./tabularViewOnSingleTable/order/isAscending" );

    /**
     * Tile view subtree root, also made always read-only together with all its descendants, so the
     * title, subtitle, image, description, toolbar, predicate and order nodes below fall under
     * that same rule.
     */
    public static final Path _TileView = Path.parse( "./tileView" );

    /**
     * Localized titles, subtitles and descriptions are each a group with a locale child and a
     * pattern child; descriptions add line number and wrap lines children.
     */
    public static final Path _TileView_LocalizedTitles = Path.parse( "./tileView/localizedTitles" );

    public static final Path _TileView_LocalizedTitles_Locale = Path.parse( "./tileView/localizedTitles/locale" );

    public static final Path _TileView_LocalizedTitles_Pattern = Path.parse( "./tileView/localizedTitles/pattern" );

    public static final Path _TileView_LocalizedSubtitles = Path.parse( "./tileView/localizedSubtitles" );

    public static final Path _TileView_LocalizedSubtitles_Locale = Path.parse( "./tileView/localizedSubtitles/locale" );

    public static final Path _TileView_LocalizedSubtitles_Pattern = Path.parse( "./tileView/localizedSubtitles/pattern" );

    public static final Path _TileView_Image = Path.parse( "./tileView/image" );

    public static final Path _TileView_Image_FallbackUrlPattern = Path.parse( "./tileView/image/fallbackUrlPattern" );

    public static final Path _TileView_Image_UrlPattern = Path.parse( "./tileView/image/urlPattern" );

    public static final Path _TileView_Image_Height = Path.parse( "./tileView/image/height" );

    public static final Path _TileView_Image_Cropped = Path.parse( "./tileView/image/cropped" );

    public static final Path _TileView_LocalizedDescriptions = Path.parse( "./tileView/localizedDescriptions" );

    public static final Path _TileView_LocalizedDescriptions_Locale = Path.parse( "./tileView/localizedDescriptions/locale" );

    public static final Path _TileView_LocalizedDescriptions_LineNumber = Path.parse( "./tileView/localizedDescriptions/lineNumber" );

    public static final Path _TileView_LocalizedDescriptions_WrapLines = Path.parse( "./tileView/localizedDescriptions/wrapLines" );

    public static final Path _TileView_LocalizedDescriptions_Pattern = Path.parse( "./tileView/localizedDescriptions/pattern" );

    public static final Path _TileView_ToolbarTableTop = Path.parse( "./tileView/toolbarTableTop" );

    public static final Path _TileView_ToolbarTileRow = Path.parse( "./tileView/toolbarTileRow" );

    public static final Path _TileView_TilePredicate = Path.parse( "./tileView/tilePredicate" );

    public static final Path _TileView_TilePredicate_FilterExpression = Path.parse( "./tileView/tilePredicate/filterExpression" );

    public static final Path _TileView_Order = Path.parse( "./tileView/order" );

    public static final Path _TileView_Order_NodePath = Path.parse( "./tileView/order/nodePath" );

    public static final Path _TileView_Order_IsAscending = Path.parse( "./tileView/order/isAscending" );

    /**
     * Hierarchical view subtree root; this is the third subtree that ViewsSchemaExtensions sets
     * read-only with all descendants, including the root configuration and its localized root node
     * label.
     */
    public static final Path _HierarchicalView = Path.parse( "./hierarchicalView" );

    public static final Path _HierarchicalView_Configuration = Path.parse( "./hierarchicalView/configuration" );

    public static final Path _HierarchicalView_Configuration_HierarchyExpression = Path.parse( "./hierarchicalView/configuration/hierarchyExpression" );

    public static final Path _HierarchicalView_PopupMode = Path.parse( "./hierarchicalView/popupMode" );

    public static final Path _HierarchicalView_Pruned = Path.parse( "./hierarchicalView/pruned" );

    public static final Path _HierarchicalView_DisplayOrphans = Path.parse( "./hierarchicalView/displayOrphans" );

    public static final Path _HierarchicalView_TimeDimension = Path.parse( "./hierarchicalView/timeDimension" );

    public static final Path _HierarchicalView_ToolbarHierarchyTop = Path.parse( "./hierarchicalView/toolbarHierarchyTop" );

    public static final Path _HierarchicalView_DetectCycle = Path.parse( "./hierarchicalView/detectCycle" );

    public static final Path _HierarchicalView_AllowSkippingLevel = Path.parse( "./hierarchicalView/allowSkippingLevel" );

    public static final Path _HierarchicalView_DetectLeaf = Path.parse( "./hierarchicalView/detectLeaf" );

    public static final Path _HierarchicalView_ChildrenCountDetection = Path.parse( "./hierarchicalView/childrenCountDetection" );

    public static final Path _HierarchicalView_PruneRecursiveOrphanLeaves = Path.parse( "./hierarchicalView/pruneRecursiveOrphanLeaves" );

    public static final Path _HierarchicalView_DisplayChildrenOfFilteredNodes = Path.parse( "./hierarchicalView/displayChildrenOfFilteredNodes" );

    public static final Path _HierarchicalView_IncompleteTernaryJointLink = Path.parse( "./hierarchicalView/incompleteTernaryJointLink" );

    public static final Path _HierarchicalView_RootConfiguration = Path.parse( "./hierarchicalView/rootConfiguration" );

    public static final Path _HierarchicalView_RootConfiguration_DisplayRootNode = Path.parse( "./hierarchicalView/rootConfiguration/displayRootNode" );

    public static final Path _HierarchicalView_RootConfiguration_RootNodeLabel = Path.parse( "./hierarchicalView/rootConfiguration/rootNodeLabel" );

    /**
     * Even these deepest paths, several steps below the record, start from the record root with
     * ./, following the same rule as the shallower fields.
     */
    public static final Path _HierarchicalView_RootConfiguration_RootNodeLabel_LocalizedDocumentations = Path.parse( "./hierarchicalView/rootConfiguration/rootNodeLabel/localizedDocumentations" );

    public static final Path _HierarchicalView_RootConfiguration_RootNodeLabel_LocalizedDocumentations_Locale = Path.parse( "./hierarchicalView/rootConfiguration/rootNodeLabel/localizedDocumentations/locale" );

    public static final Path _HierarchicalView_RootConfiguration_RootNodeLabel_LocalizedDocumentations_Label = Path.parse( "./hierarchicalView/rootConfiguration/rootNodeLabel/localizedDocumentations/label" );

  }

/**
   * Shortcuts for paths in schema for container 'Table views group'
   */
  @EBXInternalAPI
  final class _Preferences_TableViewsGroup
  {
    /**
     * Evaluates to the tableViewsGroup path under /preferences; ViewsHomeSpec puts
     * getPathInSchema() in its allow list, so records in this table may be created even in the
     * views dataset.
     */
    private static final Path _Preferences_TableViewsGroup = _Preferences.add( "tableViewsGroup" );
    
    public static Path getPathInSchema() {
      return _Preferences_TableViewsGroup;
    }

    /**
     * ViewsSchemaExtensions sets no access rule on any field of this table.
     */
    public static final Path _Name = Path.parse( "./name" );

    public static final Path _SchemaKey = Path.parse( "./schemaKey" );

    public static final Path _Label = Path.parse( "./label" );

    public static final Path _Label_LocalizedDocumentations = Path.parse( "./label/localizedDocumentations" );

    public static final Path _Label_LocalizedDocumentations_Locale = Path.parse( "./label/localizedDocumentations/locale" );

    public static final Path _Label_LocalizedDocumentations_Label = Path.parse( "./label/localizedDocumentations/label" );

  }

/**
   * Shortcuts for paths in schema for container 'TableFilters'
   */
  @EBXInternalAPI
  final class _Preferences_TableFilters
  {
    /**
     * Table filters path; ViewsSchemaExtensions gives the whole table a rule that makes every node
     * read-only when evaluated on an existing record, and ViewsHomeSpec blocks creating records in
     * this table inside the views dataset.
     */
    private static final Path _Preferences_TableFilters = _Preferences.add( "tableFilters" );
    
    public static Path getPathInSchema() {
      return _Preferences_TableFilters;
    }

    public static final Path _Id = Path.parse( "./id" );

    public static final Path _SchemaKey = Path.parse( "./schemaKey" );

    public static final Path _DataSetReference = Path.parse( "./dataSetReference" );

    public static final Path _Label = Path.parse( "./label" );

    public static final Path _Label_LocalizedDocumentations = Path.parse( "./label/localizedDocumentations" );

    public static final Path _Label_LocalizedDocumentations_Locale = Path.parse( "./label/localizedDocumentations/locale" );

    public static final Path _Label_LocalizedDocumentations_Label = Path.parse( "./label/localizedDocumentations/label" );

    public static final Path _Owner = Path.parse( "./owner" );

    public static final Path _TablePath = Path.parse( "./tablePath" );

    public static final Path _QuickSearch = Path.parse( "./quickSearch" );

    public static final Path _Predicate = Path.parse( "./predicate" );

    public static final Path _Predicate_FilterExpression = Path.parse( "./predicate/filterExpression" );

    public static final Path _SimpleFilterMode = Path.parse( "./simpleFilterMode" );

  }

/**
   * Shortcuts for paths in schema for container 'TableViewsPreferences'
   */
  @EBXInternalAPI
  final class _Preferences_TableViewsPreferences
  {
    /**
     * Table views preferences path; this table shares the read-only-on-records rule with table
     * filters, and its records are normalized by ViewsPreferencesTableTrigger before create and
     * modify.
     */
    private static final Path _Preferences_TableViewsPreferences = _Preferences.add( "tableViewsPreferences" );
    
    public static Path getPathInSchema() {
      return _Preferences_TableViewsPreferences;
    }

    /**
     * Spelled ./Id with a capital letter, unlike the ./id fields of table views and table filters;
     * the trigger returns this constant from getPathToIdNode.
     */
    public static final Path _Id = Path.parse( "./Id" );

    public static final Path _SchemaKey = Path.parse( "./schemaKey" );

    public static final Path _TablePath = Path.parse( "./tablePath" );

    public static final Path _Activity = Path.parse( "./activity" );

    public static final Path _Order = Path.parse( "./order" );

    /**
     * The trigger reads and rewrites this value: a parsed custom view key becomes its bare name,
     * or null when the key is model driven.
     */
    public static final Path _ViewId = Path.parse( "./viewId" );

    /**
     * The trigger also handles this list: a missing or empty list is replaced by a one-entry list
     * holding the everyone profile.
     */
    public static final Path _ProfileList = Path.parse( "./profileList" );

    public static final Path _DataSetReference = Path.parse( "./dataSetReference" );

  }

/**
   * Shortcuts for paths in schema for container 'ViewsPermissions'
   */
  @EBXInternalAPI
  final class _Preferences_ViewsPermissions
  {
    /**
     * The container step is ViewsPermissions with an upper-case first letter, unlike its sibling
     * tables; ViewsHomeSpec allows creating records in this table in any dataset.
     */
    private static final Path _Preferences_ViewsPermissions = _Preferences.add( "ViewsPermissions" );
    
    public static Path getPathInSchema() {
      return _Preferences_ViewsPermissions;
    }

    public static final Path _Schema = Path.parse( "./schema" );

    public static final Path _Profile = Path.parse( "./profile" );

    public static final Path _RestrictionPolicy = Path.parse( "./restrictionPolicy" );

    public static final Path _ManageRecommendedViews = Path.parse( "./manageRecommendedViews" );

    public static final Path _ManageViews = Path.parse( "./manageViews" );

    public static final Path _ShareViews = Path.parse( "./shareViews" );

    public static final Path _PublishViews = Path.parse( "./publishViews" );

  }

}
