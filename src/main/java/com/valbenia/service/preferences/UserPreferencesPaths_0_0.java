package com.valbenia.service.preferences;

import com.valbenia.schema.Path;

/**
 * This interface contains a set of paths that can be used to access the data
 * model defined in the schema.
 */
public interface UserPreferencesPaths_0_0 {

  /**
   * The root node.
   * <br/>
   * See the "User Preferences" data model, node "User Preferences".
   */
  static final Path _UserPreferences = Path.parse("/userPreferences");
  // Fake class for creating a nice package hierarchy in the schema
  static final class _UserPreferences_Preferences {
    /**
     * This is the root /userPreferences plus the preferences step, giving
     * /userPreferences/preferences. _UserPreferences comes from Path.parse rather than a
     * compile-time constant, so reading it first initialises the enclosing interface and the root
     * is never null here. The ./login style fields below are relative to this node.
     */
    private static final Path _UserPreferences_Preferences = UserPreferencesPaths_0_0._UserPreferences.add( "preferences" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // Always the same instance, built once when this nested class is initialised.
      return _UserPreferences_Preferences;
    }
    /**
     * The login.
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / preferences".
     *  => relative path from the previous node = "./login" (absolute path is '/userPreferences/preferences/login').
     * <br/>
     */
    static public Path _Login = Path.parse( "./login" );
    /**
     * The locale.
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / preferences".
     *  => relative path from the previous node = "./locale" (absolute path is '/userPreferences/preferences/locale').
     * <br/>
     */
    static public Path _Locale = Path.parse( "./locale" );
    /**
     * The last working branch.
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / preferences".
     *  => relative path from the previous node = "./lastWorkingBranch" (absolute path is '/userPreferences/preferences/lastWorkingBranch').
     * <br/>
     */
    static public Path _LastWorkingBranch = Path.parse( "./lastWorkingBranch" );

  } // End of nested class for hierarchical package representation in the schema
  // Fake class for creating a nice package hierarchy in the schema
  static final class _UserPreferences_Views {
    /**
     * The views node, /userPreferences/views. Every relative path in this class is taken from this
     * node, so nested fields spell out all their steps. For example,
     * ./documentation/localizedDocumentations/label gives
     * /userPreferences/views/documentation/localizedDocumentations/label.
     */
    private static final Path _UserPreferences_Views = UserPreferencesPaths_0_0._UserPreferences.add( "views" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // Combine the relative fields below with this path to reach their absolute location. On
      // their own, those constants hold only the steps after it.
      return _UserPreferences_Views;
    }
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views".
     *  => relative path from the previous node = "./user" (absolute path is '/userPreferences/views/user').
     * <br/>
     */
    static public Path _User = Path.parse( "./user" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views".
     *  => relative path from the previous node = "./schemaKey" (absolute path is '/userPreferences/views/schemaKey').
     * <br/>
     */
    static public Path _SchemaKey = Path.parse( "./schemaKey" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views".
     *  => relative path from the previous node = "./instanceRef" (absolute path is '/userPreferences/views/instanceRef').
     * <br/>
     */
    static public Path _InstanceRef = Path.parse( "./instanceRef" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views".
     *  => relative path from the previous node = "./documentation" (absolute path is '/userPreferences/views/documentation').
     * <br/>
     */
    static public Path _Documentation = Path.parse( "./documentation" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views / documentation".
     *  => relative path from the previous node = "./localizedDocumentations" (absolute path is '/userPreferences/views/documentation/localizedDocumentations').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations = Path.parse( "./documentation/localizedDocumentations" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./locale" (absolute path is '/userPreferences/views/documentation/localizedDocumentations/locale').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Locale = Path.parse( "./documentation/localizedDocumentations/locale" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./label" (absolute path is '/userPreferences/views/documentation/localizedDocumentations/label').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Label = Path.parse( "./documentation/localizedDocumentations/label" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views / documentation / localizedDocumentations".
     *  => relative path from the previous node = "./description" (absolute path is '/userPreferences/views/documentation/localizedDocumentations/description').
     * <br/>
     */
    static public Path _Documentation_LocalizedDocumentations_Description = Path.parse( "./documentation/localizedDocumentations/description" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views".
     *  => relative path from the previous node = "./tablePath" (absolute path is '/userPreferences/views/tablePath').
     * <br/>
     */
    static public Path _TablePath = Path.parse( "./tablePath" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views".
     *  => relative path from the previous node = "./tableFieldsPath" (absolute path is '/userPreferences/views/tableFieldsPath').
     * <br/>
     */
    static public Path _TableFieldsPath = Path.parse( "./tableFieldsPath" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views".
     *  => relative path from the previous node = "./criteria" (absolute path is '/userPreferences/views/criteria').
     * <br/>
     */
    static public Path _Criteria = Path.parse( "./criteria" );
    /**
     * 
     * <br/>
     * See the "User Preferences" data model, node  "User Preferences / views / criteria".
     *  => relative path from the previous node = "./filterExpression" (absolute path is '/userPreferences/views/criteria/filterExpression').
     * <br/>
     */
    static public Path _Criteria_FilterExpression = Path.parse( "./criteria/filterExpression" );

  } // End of nested class for hierarchical package representation in the schema

}
