/*
 * Declares the schema node keys and paths of the repository descriptor. Absolute paths to its
 * tables (homes, permissions, sequences, history and deleted homes) are built by appending keys to
 * the root path. Relative paths, built with toSelfPath, address a field inside one record of those
 * tables. A few absolute field paths join a table path with a relative one, so they can be
 * compared with a node's schema path. As interface fields, all of them are implicitly public,
 * static and final whatever modifiers are written, and they initialize in textual order, so each
 * derived path refers only to fields declared above it.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.valbenia.schema.Path;

/**
 * Declare the different schema paths specific to the structure
 * of the Repository Adaptation descriptor of an Adaptation Home.
 */
public interface RtaRepositoryAdaptationPaths
{
  /** The root path. */
  static final AspectKey _repositoryKey=AspectKey.forName("repository");
  /**
   * The root path followed by the repository key. Every absolute table path below extends it, so
   * changing this key moves all of them.
   */
  public static final Path _repositoryPath=AspectPath.ROOT.add(_repositoryKey);

  /** Path to homes subtable. */  
  static final AspectKey _homesKey=AspectKey.forName("homes");
  /**
   * The homes table sits directly under the repository node.
   */
  public static final Path _homesPath=_repositoryPath.add(_homesKey);
  
  /** Path of a home key as subpath starting in the table _homesPath. */
  static final AspectKey _homeKeyKey = AspectKey.forName("homeKey");
  static final AspectKey _ownerKey = AspectKey.forName("owner");
  static final AspectKey _creatorKey = AspectKey.forName("creator");
  static final AspectKey _documentationKey = AspectKey.forName("documentation");
  static final AspectKey _changeOwnerKey = AspectKey.forName("changeOwner");
  static final AspectKey _changePermissionsKey = AspectKey.forName("changePermissions");

  /** Other path */  
  static final AspectKey _loadingStrategyKey=AspectKey.forName("loadingStrategy");
  static final AspectKey _relationalModeKey=AspectKey.forName("relationalMode");
  static final AspectKey _childMergePolicyKey=AspectKey.forName("childMergePolicy");
  static final AspectKey _forSafeMergeKey=AspectKey.forName("forSafeMerge");

  /**
   * This is relative to a homes record. It is also reused as the permissions branch key path, so
   * permission records name their home in a field with the same name, homeKey.
   */
  static final Path _homes_homeKeyPath = _homeKeyKey.toSelfPath();
  public static final Path _homes_ownerPath = _ownerKey.toSelfPath();
  static final Path _homes_creatorPath = _creatorKey.toSelfPath();
  static final Path _homes_documentationPath = _documentationKey.toSelfPath();
  static final Path _homes_changeOwnerPath = _changeOwnerKey.toSelfPath();
  static final Path _homes_changePermissionsPath = _changePermissionsKey.toSelfPath();
  static final Path _homes_loadingStrategyPath = _loadingStrategyKey.toSelfPath();
  public static final Path _homes_relationalModePath = _relationalModeKey.toSelfPath();
  public static final Path _homes_childMergePolicyPath = _childMergePolicyKey.toSelfPath();
  public static final Path _homes_forSafeMergePath = _forSafeMergeKey.toSelfPath();
  
  static final AspectKey _childSortPolicyKey=AspectKey.forName("childSortPolicy");
  static final Path _homes_childSortPolicyPath = _childSortPolicyKey.toSelfPath();

  /** Status of an Adaptation Home */
  static final AspectKey _homesStatusKey=AspectKey.forName("status");
  /**
   * Key names repeat across nesting levels: timestamp and profile are each declared for the home
   * and again for its lock, and they are told apart only by the path they are appended to.
   */
  static final AspectKey _homesTimestampKey=AspectKey.forName("timestamp");
  static final AspectKey _homesStatusChildBranchCreationAllowedKey=AspectKey.forName("childBranchCreationAllowed");
  static final AspectKey _homesProfileKey=AspectKey.forName("profile");
  static final AspectKey _homesStatusLockKey=AspectKey.forName("lock");
  static final AspectKey _homesStatusLockDescriptionKey=AspectKey.forName("description");
  static final AspectKey _homesStatusLockTimestampKey=AspectKey.forName("timestamp");
  static final AspectKey _homesStatusLockProfileKey=AspectKey.forName("profile");
  static final AspectKey _homesStatusLockId=AspectKey.forName("lockId");
  static final AspectKey _homesStatusPurgeKey=AspectKey.forName("purge");
  static final AspectKey _homesStatusPurgeRequestKey=AspectKey.forName("purgeRequest");

  static final AspectKey _homesHistoryPurgeKey=AspectKey.forName("historyPurge");
  /**
   * Of the history purge keys, only historyPurge gets a path in this interface, and that path is
   * in the deleted homes section.
   */
  static final AspectKey _homesHistoryPurgeRequestKey=AspectKey.forName("historyPurgeRequest");
  static final AspectKey _homesHistoryPurgeRequestFromKey=AspectKey.forName("historyPurgeRequestFrom");
  static final AspectKey _homesHistoryPurgeRequestToKey=AspectKey.forName("historyPurgeRequestTo");
  
  /**
   * The status child keys above have no prebuilt paths here, so a status field path must be built
   * by appending one of them to this path.
   */
  static final Path _homes_StatusPath = _homesStatusKey.toSelfPath();
  
  static final AspectKey _closedKey=AspectKey.forName("closed");
  static final AspectKey _closeDateKey=AspectKey.forName("closeDate");
  static final AspectKey _lockedKey=AspectKey.forName("locked");
  public static final AspectKey _parentKey=AspectKey.forName("parent");
  public static final AspectKey _administrationKey=AspectKey.forName("administration");
  
  /**
   * These public relative paths address flags and links of one homes record.
   */
  public static final Path _homes_closedPath = _closedKey.toSelfPath();
  public static final Path _homes_closeDatePath = _closeDateKey.toSelfPath();
  public static final Path _homes_lockedPath = _lockedKey.toSelfPath();
  public static final Path _homes_parentPath = _parentKey.toSelfPath();
  public static final Path _homes_administrationPath = _administrationKey.toSelfPath();

  /** Path to permissions subtable. */ 
  static final AspectKey _permissionsKey=AspectKey.forName("permissions");
  /**
   * The permissions table is a sibling of homes under the repository node.
   */
  public static final Path _permissionsPath=_repositoryPath.add(_permissionsKey);

  /** Paths of the permissions */
  static final AspectKey _isRestrictionPolicyKey=AspectKey.forName("isRestrictionPolicy");
  /**
   * This profile key, separate from the homes and lock profile keys, is the one used for
   * permission records.
   */
  public static final AspectKey _profileKey=AspectKey.forName("profile");
  static final AspectKey _branchAccessKey=AspectKey.forName("branchAccess");
  static final AspectKey _instanceCreationKey=AspectKey.forName("rootInstanceCreation");
  static final AspectKey _childBranchCreationKey=AspectKey.forName("childBranchCreation");
  static final AspectKey _childVersionCreationKey=AspectKey.forName("childVersionCreation");
  static final AspectKey _closeBranchKey=AspectKey.forName("closeBranch");
  static final AspectKey _closeVersionKey=AspectKey.forName("closeVersion");
  static final AspectKey _initiateMergeBranchKey=AspectKey.forName("initiateMergeBranch");
  static final AspectKey _ownerPermissionsOnChildKey=AspectKey.forName("ownerPermissionsOnChild");  
  
  /**
   * The Java names drop the Branch suffix that appears in the node names exportBranch and
   * importBranch.
   */
  static final AspectKey _exportKey=AspectKey.forName("exportBranch");
  static final AspectKey _importKey=AspectKey.forName("importBranch");
  
  // Paths relative to a record of the permissions table
  public static final Path _permissions_branchKeyPath = _homes_homeKeyPath;
  static final Path _permissions_profilePath = _profileKey.toSelfPath();
  static final Path _permissions_isRestrictionPolicyPath = _isRestrictionPolicyKey.toSelfPath();
  static final Path _permissions_branchAccessPath = _branchAccessKey.toSelfPath();
  static final Path _permissions_instanceCreationPath = _instanceCreationKey.toSelfPath();
  /**
   * Permission records reuse the home keys changeOwner and changePermissions, so these paths match
   * _homes_changeOwnerPath and _homes_changePermissionsPath.
   */
  static final Path _permissions_changeOwnerPath = _changeOwnerKey.toSelfPath();
  static final Path _permissions_changePermissionsPath = _changePermissionsKey.toSelfPath();
  static final Path _permissions_childBranchCreationPath = _childBranchCreationKey.toSelfPath();
  static final Path _permissions_childVersionCreationPath = _childVersionCreationKey.toSelfPath();
  static final Path _permissions_closeBranchPath = _closeBranchKey.toSelfPath();
  static final Path _permissions_closeVersionPath = _closeVersionKey.toSelfPath();
  static final Path _permissions_initiateMergeBranchPath = _initiateMergeBranchKey.toSelfPath();
  static final Path _permissions_ownerPermissionsOnChildPath = _ownerPermissionsOnChildKey.toSelfPath();
  static final Path _permissions_export=_exportKey.toSelfPath();
  static final Path _permissions_import=_importKey.toSelfPath();

  /** Complete paths in the schema */
  public static final Path _homes_homeKeyPathInSchema = _homesPath.add(_homes_homeKeyPath);
  /**
   * The permissions table path followed by homeKey. RtaRepositoryAdaptationBridge compares it with
   * equals against TNode.getPathInSchema, so it must keep exactly the form that method returns.
   */
  public static final Path _permissions_branchKeyPathInSchema = _permissionsPath.add(_permissions_branchKeyPath);
  /**
   * Built and matched the same way as the branch key path, but ending at the profile field.
   */
  public static final Path _permissions_profilePathInSchema = _permissionsPath.add(_permissions_profilePath);

  /** Path to sequences subtable. */ 
  static final AspectKey _sequencesKey=AspectKey.forName("sequences");
  /**
   * The sequences table under the repository, with schema, path and currentValue as relative
   * record fields below.
   */
  static final Path _sequencesPath=_repositoryPath.add(_sequencesKey);
  static final AspectKey _sequences_schemaKey=AspectKey.forName("schema");
  static final AspectKey _sequences_pathKey=AspectKey.forName("path");
  static final AspectKey _sequences_currentValueKey=AspectKey.forName("currentValue");
  static final Path _sequences_schemaPath=_sequences_schemaKey.toSelfPath();
  static final Path _sequences_pathPath=_sequences_pathKey.toSelfPath();
  static final Path _sequences_currentValuePath=_sequences_currentValueKey.toSelfPath();
  
  /** Path to list services access subtable. */ 
  static final AspectKey _listServicesAccessKey=AspectKey.forName("listServicesAccess");
  /**
   * Unlike the other tables, list services access gets only a relative path from its key, not one
   * appended to the repository path.
   */
  static final Path _listServiceAccessPath=_listServicesAccessKey.toSelfPath();
  
  /** Path to history subtable. */
  public static final AspectKey _historyKey=AspectKey.forName("history");
  /**
   * The history group sits under the repository node and holds deleted homes one level deeper.
   */
  public static final Path _historyPath=_repositoryPath.add(_historyKey);
  public static final AspectKey _deletedHomesKey=AspectKey.forName("deletedHomes");
  /**
   * The path is repository, then history, then deletedHomes.
   */
  public static final Path _deletedHomesPath=_historyPath.add(_deletedHomesKey);

  /**
   * Deleted home records reuse keys declared for homes (timestamp, profile, documentation and
   * historyPurge), so their fields carry the same names as those keys.
   */
  public static final Path _deletedHomes_timestampPath = _homesTimestampKey.toSelfPath();
  public static final Path _deletedHomes_profilePath = _homesProfileKey.toSelfPath();
  public static final Path _deletedHomes_DocumentationPath = _documentationKey.toSelfPath();
  public static final Path _deletedHomes_HistoryPurgePath = _homesHistoryPurgeKey.toSelfPath();
}
