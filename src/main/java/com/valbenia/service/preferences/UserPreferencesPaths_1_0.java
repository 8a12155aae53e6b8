package com.valbenia.service.preferences;

import com.valbenia.schema.Path;

/**
 * This interface contains a set of paths that can be used to access the data
 * model defined in the schema.
 */
public interface UserPreferencesPaths_1_0 {

  /**
   * 
   * <br/>
   * See the "EBX platform" data model, node "Preferences".
   */
  static final Path _Preferences = Path.parse("/preferences");
  // Fake class for creating a nice package hierarchy in the schema
  static final class _Preferences_UserPreferences {
    /**
     * The root here is /preferences, not /userPreferences as in UserPreferencesPaths_0_0, so this
     * node is /preferences/userPreferences and the two interfaces are not interchangeable.
     * _Preferences comes from Path.parse, so reading it initialises the parent interface before
     * this field is built. The fields below are relative steps from this node.
     */
    private static final Path _Preferences_UserPreferences = UserPreferencesPaths_1_0._Preferences.add( "userPreferences" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // Returns the same instance on every call, fixed at class initialisation. For example, this
      // path followed by ./tableMaxDisplay gives /preferences/userPreferences/tableMaxDisplay.
      return _Preferences_UserPreferences;
    }
    /**
     * The profile reference.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./profile" (absolute path is '/preferences/userPreferences/profile').
     * <br/>
     */
    static public Path _Profile = Path.parse( "./profile" );
    /**
     * The locale.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./locale" (absolute path is '/preferences/userPreferences/locale').
     * <br/>
     */
    static public Path _Locale = Path.parse( "./locale" );
    /**
     * The path of the last working home used.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./lastWorkingHome" (absolute path is '/preferences/userPreferences/lastWorkingHome').
     * <br/>
     */
    static final public Path _LastWorkingHome = Path.parse( "./lastWorkingHome" );
    /**
     * The maximum number of lines to display.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./tableMaxDisplay" (absolute path is '/preferences/userPreferences/tableMaxDisplay').
     * <br/>
     */
    static public Path _TableMaxDisplay = Path.parse( "./tableMaxDisplay" );

  } // End of nested class for hierarchical package representation in the schema
  // Fake class for creating a nice package hierarchy in the schema
  static final class _Preferences_TableViews {
    /**
     * The node /preferences/tableViews. The nested fields keep every step from this node, such as
     * ./sortCriteria/isAscending rather than ./isAscending. They therefore resolve to
     * /preferences/tableViews/sortCriteria/isAscending, not to a path under the parent group.
     */
    private static final Path _Preferences_TableViews = UserPreferencesPaths_1_0._Preferences.add( "tableViews" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // Combine this path with the relative fields below to get absolute paths. The fields alone
      // hold only the steps after this node.
      return _Preferences_TableViews;
    }
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./id" (absolute path is '/preferences/tableViews/id').
     * <br/>
     */
    static public Path _Id = Path.parse( "./id" );
    /**
     * Conceptual schema
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./schemaKey" (absolute path is '/preferences/tableViews/schemaKey').
     * <br/>
     */
    static final public Path _SchemaKey = Path.parse( "./schemaKey" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./adaptationReference" (absolute path is '/preferences/tableViews/adaptationReference').
     * <br/>
     */
    static public Path _AdaptationReference = Path.parse( "./adaptationReference" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./documentation" (absolute path is '/preferences/tableViews/documentation').
     * <br/>
     */
    static final public Path _Documentation = Path.parse( "./documentation" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews / documentation".
     *  => relative path from the previous node = "./localizedDocumentations" (absolute path is '/preferences/tableViews/documentation/localizedDocumentations').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations = Path.parse( "./documentation/localizedDocumentations" );
    /**
     * The locale.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./locale" (absolute path is '/preferences/tableViews/documentation/localizedDocumentations/locale').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Locale = Path.parse( "./documentation/localizedDocumentations/locale" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./label" (absolute path is '/preferences/tableViews/documentation/localizedDocumentations/label').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Label = Path.parse( "./documentation/localizedDocumentations/label" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./description" (absolute path is '/preferences/tableViews/documentation/localizedDocumentations/description').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Description = Path.parse( "./documentation/localizedDocumentations/description" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./owner" (absolute path is '/preferences/tableViews/owner').
     * <br/>
     */
    static final public Path _Owner = Path.parse( "./owner" );
    /**
     * The node which the view can be applied to.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./tablePath" (absolute path is '/preferences/tableViews/tablePath').
     * <br/>
     */
    static final public Path _TablePath = Path.parse( "./tablePath" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./tableFieldsPath" (absolute path is '/preferences/tableViews/tableFieldsPath').
     * <br/>
     */
    static final public Path _TableFieldsPath = Path.parse( "./tableFieldsPath" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./criteria" (absolute path is '/preferences/tableViews/criteria').
     * <br/>
     */
    static final public Path _Criteria = Path.parse( "./criteria" );
    /**
     * The filter applied to the view.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews / criteria".
     *  => relative path from the previous node = "./filterExpression" (absolute path is '/preferences/tableViews/criteria/filterExpression').
     * <br/>
     */
    static public Path _Criteria_FilterExpression = Path.parse( "./criteria/filterExpression" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./readers" (absolute path is '/preferences/tableViews/readers').
     * <br/>
     */
    static final public Path _Readers = Path.parse( "./readers" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews".
     *  => relative path from the previous node = "./sortCriteria" (absolute path is '/preferences/tableViews/sortCriteria').
     * <br/>
     */
    static final public Path _SortCriteria = Path.parse( "./sortCriteria" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews / sortCriteria".
     *  => relative path from the previous node = "./nodePath" (absolute path is '/preferences/tableViews/sortCriteria/nodePath').
     * <br/>
     */
    static public Path _SortCriteria_NodePath = Path.parse( "./sortCriteria/nodePath" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableViews / sortCriteria".
     *  => relative path from the previous node = "./isAscending" (absolute path is '/preferences/tableViews/sortCriteria/isAscending').
     * <br/>
     */
    static public Path _SortCriteria_IsAscending = Path.parse( "./sortCriteria/isAscending" );

  } // End of nested class for hierarchical package representation in the schema
  // Fake class for creating a nice package hierarchy in the schema
  static final class _Preferences_TableHierarchies {
    /**
     * The node /preferences/tableHierarchies. Its id, owner, readers and documentation steps are
     * spelled as in tableViews but sit under a different node. Pair each field with this class's
     * own getPathInSchema, not with another group's.
     */
    private static final Path _Preferences_TableHierarchies = UserPreferencesPaths_1_0._Preferences.add( "tableHierarchies" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // A fixed instance. Followed by ./configuration/hierarchyExpression, it gives
      // /preferences/tableHierarchies/configuration/hierarchyExpression.
      return _Preferences_TableHierarchies;
    }
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./id" (absolute path is '/preferences/tableHierarchies/id').
     * <br/>
     */
    static public Path _Id = Path.parse( "./id" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./schemaKey" (absolute path is '/preferences/tableHierarchies/schemaKey').
     * <br/>
     */
    static public Path _SchemaKey = Path.parse( "./schemaKey" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./adaptationReference" (absolute path is '/preferences/tableHierarchies/adaptationReference').
     * <br/>
     */
    static public Path _AdaptationReference = Path.parse( "./adaptationReference" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./documentation" (absolute path is '/preferences/tableHierarchies/documentation').
     * <br/>
     */
    static public Path _Documentation = Path.parse( "./documentation" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies / documentation".
     *  => relative path from the previous node = "./localizedDocumentations" (absolute path is '/preferences/tableHierarchies/documentation/localizedDocumentations').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations = Path.parse( "./documentation/localizedDocumentations" );
    /**
     * The locale.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./locale" (absolute path is '/preferences/tableHierarchies/documentation/localizedDocumentations/locale').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Locale = Path.parse( "./documentation/localizedDocumentations/locale" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./label" (absolute path is '/preferences/tableHierarchies/documentation/localizedDocumentations/label').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Label = Path.parse( "./documentation/localizedDocumentations/label" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./description" (absolute path is '/preferences/tableHierarchies/documentation/localizedDocumentations/description').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Description = Path.parse( "./documentation/localizedDocumentations/description" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./owner" (absolute path is '/preferences/tableHierarchies/owner').
     * <br/>
     */
    static public Path _Owner = Path.parse( "./owner" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./tablePath" (absolute path is '/preferences/tableHierarchies/tablePath').
     * <br/>
     */
    static public Path _TablePath = Path.parse( "./tablePath" );
    /**
     * The hierarchy configuration.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./configuration" (absolute path is '/preferences/tableHierarchies/configuration').
     * <br/>
     */
    static final public Path _Configuration = Path.parse( "./configuration" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies / configuration".
     *  => relative path from the previous node = "./hierarchyExpression" (absolute path is '/preferences/tableHierarchies/configuration/hierarchyExpression').
     * <br/>
     */
    static public Path _Configuration_HierarchyExpression = Path.parse( "./configuration/hierarchyExpression" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./readers" (absolute path is '/preferences/tableHierarchies/readers').
     * <br/>
     */
    static public Path _Readers = Path.parse( "./readers" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./isPopupMode" (absolute path is '/preferences/tableHierarchies/isPopupMode').
     * <br/>
     */
    static final public Path _IsPopupMode = Path.parse( "./isPopupMode" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tableHierarchies".
     *  => relative path from the previous node = "./isPruned" (absolute path is '/preferences/tableHierarchies/isPruned').
     * <br/>
     */
    static final public Path _IsPruned = Path.parse( "./isPruned" );

  } // End of nested class for hierarchical package representation in the schema
  // Fake class for creating a nice package hierarchy in the schema
  static final class _Preferences_TablePerspectives {
    /**
     * The node /preferences/tablePerspectives. Its key step is spelled ./Id with a capital I,
     * while tableViews and tableHierarchies use ./id. Use the constant instead of retyping the
     * step.
     */
    private static final Path _Preferences_TablePerspectives = UserPreferencesPaths_1_0._Preferences.add( "tablePerspectives" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // Returns the same instance on every call. This group has only the five steps below, with no
      // documentation, owner or readers nodes.
      return _Preferences_TablePerspectives;
    }
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tablePerspectives".
     *  => relative path from the previous node = "./Id" (absolute path is '/preferences/tablePerspectives/Id').
     * <br/>
     */
    static public Path _Id = Path.parse( "./Id" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tablePerspectives".
     *  => relative path from the previous node = "./schemaKey" (absolute path is '/preferences/tablePerspectives/schemaKey').
     * <br/>
     */
    static public Path _SchemaKey = Path.parse( "./schemaKey" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tablePerspectives".
     *  => relative path from the previous node = "./adaptationReference" (absolute path is '/preferences/tablePerspectives/adaptationReference').
     * <br/>
     */
    static final public Path _AdaptationReference = Path.parse( "./adaptationReference" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tablePerspectives".
     *  => relative path from the previous node = "./tablePath" (absolute path is '/preferences/tablePerspectives/tablePath').
     * <br/>
     */
    static final public Path _TablePath = Path.parse( "./tablePath" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / tablePerspectives".
     *  => relative path from the previous node = "./perspectiveId" (absolute path is '/preferences/tablePerspectives/perspectiveId').
     * <br/>
     */
    static final public Path _PerspectiveId = Path.parse( "./perspectiveId" );

  } // End of nested class for hierarchical package representation in the schema
  // Fake class for creating a nice package hierarchy in the schema
  static final class _Preferences_PreferredLocalesForSchemas {
    /**
     * The node /preferences/preferredLocalesForSchemas, with profile, schemaKey and locale steps.
     * Profile and locale also appear under userPreferences, so resolve them against this node to
     * reach this group's values.
     */
    private static final Path _Preferences_PreferredLocalesForSchemas = UserPreferencesPaths_1_0._Preferences.add( "preferredLocalesForSchemas" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // Built once at class initialisation from _Preferences. Followed by ./locale, it gives
      // /preferences/preferredLocalesForSchemas/locale.
      return _Preferences_PreferredLocalesForSchemas;
    }
    /**
     * The reference to the profile.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / preferredLocalesForSchemas".
     *  => relative path from the previous node = "./profile" (absolute path is '/preferences/preferredLocalesForSchemas/profile').
     * <br/>
     */
    static public Path _Profile = Path.parse( "./profile" );
    /**
     * The schema key.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / preferredLocalesForSchemas".
     *  => relative path from the previous node = "./schemaKey" (absolute path is '/preferences/preferredLocalesForSchemas/schemaKey').
     * <br/>
     */
    static public Path _SchemaKey = Path.parse( "./schemaKey" );
    /**
     * The locale.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / preferredLocalesForSchemas".
     *  => relative path from the previous node = "./locale" (absolute path is '/preferences/preferredLocalesForSchemas/locale').
     * <br/>
     */
    static public Path _Locale = Path.parse( "./locale" );

  } // End of nested class for hierarchical package representation in the schema

}
