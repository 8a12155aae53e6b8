package com.valbenia.service.preferences;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * This interface contains a set of paths that can be used to access the data
 * model defined in the schema.
 */
@EBXInternalAPI
public interface UserPreferencesPaths_5_0 {

  /**
   * 
   * <br/>
   * See the "EBX platform" data model, node "Preferences".
   */
  static final Path _Preferences = Path.parse("/preferences");
  // Fake class for creating a nice package hierarchy in the schema
  @EBXInternalAPI
  static final class _Preferences_UserPreferences {
    /**
     * The node /preferences/userPreferences, the same node as in UserPreferencesPaths_1_0, but
     * every field is final here. The eight navigationPaneSize steps match the eight sizes of
     * UserPreferencesNavigationPaneSize one for one. A new perspective therefore needs a step
     * here, plus a field and equals and hashCode entries there.
     */
    private static final Path _Preferences_UserPreferences = UserPreferencesPaths_5_0._Preferences.add( "userPreferences" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // Returns the same instance on every call. Followed by
      // ./navigationPaneSize/adminNavigationPaneSize, it gives
      // /preferences/userPreferences/navigationPaneSize/adminNavigationPaneSize.
      return _Preferences_UserPreferences;
    }
    /**
     * The profile reference.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./profile" (absolute path is '/preferences/userPreferences/profile').
     * <br/>
     */
    static final public Path _Profile = Path.parse( "./profile" );
    /**
     * The locale.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./locale" (absolute path is '/preferences/userPreferences/locale').
     * <br/>
     */
    static final public Path _Locale = Path.parse( "./locale" );
    /**
     * General parent node containing the <i>UI settings</i>
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./configuration" (absolute path is '/preferences/userPreferences/configuration').
     * <br/>
     */
    static final public Path _Configuration = Path.parse( "./configuration" );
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
    static final public Path _TableMaxDisplay = Path.parse( "./tableMaxDisplay" );
    /**
     * Indicates if the accessibility mode is activated.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./accessibilityModeActive" (absolute path is '/preferences/userPreferences/accessibilityModeActive').
     * <br/>
     */
    static final public Path _AccessibilityModeActive = Path.parse( "./accessibilityModeActive" );
    /**
     * The display density
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./displayDensity" (absolute path is '/preferences/userPreferences/displayDensity').
     * <br/>
     */
    static final public Path _DisplayDensity = Path.parse( "./displayDensity" );
    /**
     * The navigation pane size preferences
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences".
     *  => relative path from the previous node = "./navigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize = Path.parse( "./navigationPaneSize" );
    /**
     * Data perspective
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences / navigationPaneSize".
     *  => relative path from the previous node = "./dataNavigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize/dataNavigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize_DataNavigationPaneSize = Path.parse( "./navigationPaneSize/dataNavigationPaneSize" );
    /**
     * Data space perspective
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences / navigationPaneSize".
     *  => relative path from the previous node = "./dataSpaceNavigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize/dataSpaceNavigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize_DataSpaceNavigationPaneSize = Path.parse( "./navigationPaneSize/dataSpaceNavigationPaneSize" );
    /**
     * Data model perspective
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences / navigationPaneSize".
     *  => relative path from the previous node = "./dataModelNavigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize/dataModelNavigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize_DataModelNavigationPaneSize = Path.parse( "./navigationPaneSize/dataModelNavigationPaneSize" );
    /**
     * Workflow model perspective
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences / navigationPaneSize".
     *  => relative path from the previous node = "./workflowModelNavigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize/workflowModelNavigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize_WorkflowModelNavigationPaneSize = Path.parse( "./navigationPaneSize/workflowModelNavigationPaneSize" );
    /**
     * Workflow perspective
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences / navigationPaneSize".
     *  => relative path from the previous node = "./workflowNavigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize/workflowNavigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize_WorkflowNavigationPaneSize = Path.parse( "./navigationPaneSize/workflowNavigationPaneSize" );
    /**
     * DataServices perspective
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences / navigationPaneSize".
     *  => relative path from the previous node = "./dataServicesNavigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize/dataServicesNavigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize_DataServicesNavigationPaneSize = Path.parse( "./navigationPaneSize/dataServicesNavigationPaneSize" );
    /**
     * Admin perspective
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences / navigationPaneSize".
     *  => relative path from the previous node = "./adminNavigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize/adminNavigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize_AdminNavigationPaneSize = Path.parse( "./navigationPaneSize/adminNavigationPaneSize" );
    /**
     * Custom perspective
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / userPreferences / navigationPaneSize".
     *  => relative path from the previous node = "./customPerspectiveNavigationPaneSize" (absolute path is '/preferences/userPreferences/navigationPaneSize/customPerspectiveNavigationPaneSize').
     * <br/>
     */
    static final public Path _NavigationPaneSize_CustomPerspectiveNavigationPaneSize = Path.parse( "./navigationPaneSize/customPerspectiveNavigationPaneSize" );

  } // End of nested class for hierarchical package representation in the schema
  // Fake class for creating a nice package hierarchy in the schema
  @EBXInternalAPI
  static final class _Preferences_UsersFavoriteViews {
    private static final Path _Preferences_UsersFavoriteViews = UserPreferencesPaths_5_0._Preferences.add( "usersFavoriteViews" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // A fixed instance built from _Preferences at class initialisation. The fields below are
      // steps relative to it.
      return _Preferences_UsersFavoriteViews;
    }
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoriteViews".
     *  => relative path from the previous node = "./Id" (absolute path is '/preferences/usersFavoriteViews/Id').
     * <br/>
     */
    static final public Path _Id = Path.parse( "./Id" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoriteViews".
     *  => relative path from the previous node = "./schemaKey" (absolute path is '/preferences/usersFavoriteViews/schemaKey').
     * <br/>
     */
    static final public Path _SchemaKey = Path.parse( "./schemaKey" );
    /**
     * The node on which the view can be applied.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoriteViews".
     *  => relative path from the previous node = "./tablePath" (absolute path is '/preferences/usersFavoriteViews/tablePath').
     * <br/>
     */
    static final public Path _TablePath = Path.parse( "./tablePath" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoriteViews".
     *  => relative path from the previous node = "./activity" (absolute path is '/preferences/usersFavoriteViews/activity').
     * <br/>
     */
    static final public Path _Activity = Path.parse( "./activity" );
    /**
     * The user to whom this view will be shown.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoriteViews".
     *  => relative path from the previous node = "./userReference" (absolute path is '/preferences/usersFavoriteViews/userReference').
     * <br/>
     */
    static final public Path _UserReference = Path.parse( "./userReference" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoriteViews".
     *  => relative path from the previous node = "./viewId" (absolute path is '/preferences/usersFavoriteViews/viewId').
     * <br/>
     */
    static final public Path _ViewId = Path.parse( "./viewId" );

  } // End of nested class for hierarchical package representation in the schema
  // Fake class for creating a nice package hierarchy in the schema
  @EBXInternalAPI
  static final class _Preferences_UsersFavoritePerspectives {
    /**
     * The node /preferences/usersFavoritePerspectives, with userReference, perspective,
     * lastPerspective and mode steps. Unlike usersFavoriteViews, it defines no id step.
     */
    private static final Path _Preferences_UsersFavoritePerspectives = UserPreferencesPaths_5_0._Preferences.add( "usersFavoritePerspectives" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // Returns the same instance on every call. Followed by ./lastPerspective, it gives
      // /preferences/usersFavoritePerspectives/lastPerspective.
      return _Preferences_UsersFavoritePerspectives;
    }
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoritePerspectives".
     *  => relative path from the previous node = "./userReference" (absolute path is '/preferences/usersFavoritePerspectives/userReference').
     * <br/>
     */
    static final public Path _UserReference = Path.parse( "./userReference" );
    /**
     * The last perspective and mode of selected perspective change action.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoritePerspectives".
     *  => relative path from the previous node = "./perspective" (absolute path is '/preferences/usersFavoritePerspectives/perspective').
     * <br/>
     */
    static final public Path _Perspective = Path.parse( "./perspective" );
    /**
     * Represents whether this favorite is associated with the last perspective, or a previously used perspective, off the overall perspective list.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoritePerspectives".
     *  => relative path from the previous node = "./lastPerspective" (absolute path is '/preferences/usersFavoritePerspectives/lastPerspective').
     * <br/>
     */
    static final public Path _LastPerspective = Path.parse( "./lastPerspective" );
    /**
     * 
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / usersFavoritePerspectives".
     *  => relative path from the previous node = "./mode" (absolute path is '/preferences/usersFavoritePerspectives/mode').
     * <br/>
     */
    static final public Path _Mode = Path.parse( "./mode" );

  } // End of nested class for hierarchical package representation in the schema
  // Fake class for creating a nice package hierarchy in the schema
  @EBXInternalAPI
  static final class _Preferences_PreferredLocalesForSchemas {
    private static final Path _Preferences_PreferredLocalesForSchemas = UserPreferencesPaths_5_0._Preferences.add( "preferredLocalesForSchemas" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      return _Preferences_PreferredLocalesForSchemas;
    }
    /**
     * The reference to the profile.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / preferredLocalesForSchemas".
     *  => relative path from the previous node = "./profile" (absolute path is '/preferences/preferredLocalesForSchemas/profile').
     * <br/>
     */
    static final public Path _Profile = Path.parse( "./profile" );
    /**
     * The schema key.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / preferredLocalesForSchemas".
     *  => relative path from the previous node = "./schemaKey" (absolute path is '/preferences/preferredLocalesForSchemas/schemaKey').
     * <br/>
     */
    static final public Path _SchemaKey = Path.parse( "./schemaKey" );
    /**
     * The locale.
     * <br/>
     * See the "EBX platform" data model, node  "Preferences / preferredLocalesForSchemas".
     *  => relative path from the previous node = "./locale" (absolute path is '/preferences/preferredLocalesForSchemas/locale').
     * <br/>
     */
    static final public Path _Locale = Path.parse( "./locale" );

  } // End of nested class for hierarchical package representation in the schema

}
