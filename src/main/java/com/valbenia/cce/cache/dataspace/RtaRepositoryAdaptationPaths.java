/*
 * Declares the constant schema keys and paths for a repository tree whose root node holds homes,
 * permissions, sequences and history, with deletedHomes below history. Each AspectKey is created
 * from a name string. Each Path is either absolute, built by adding keys onto AspectPath.ROOT, or
 * relative, built by toSelfPath on one key and meant to be added to a table path by the caller, as
 * the schema builder does with _homesPath.add(...). Interface fields are implicitly static final
 * constants, so classes read them without an instance.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
@SuppressWarnings("javadoc")
public interface RtaRepositoryAdaptationPaths {
          
      
  /**
   * The repository node is the single step under ROOT from which every absolute path here derives,
   * so renaming this key moves homes, permissions, sequences and history together.
   */
  public static final AspectKey _repositoryKey = AspectKey.forName("repository");
  public static final Path      _repositoryPath = AspectPath.ROOT.add(_repositoryKey);
  
  /**
   * Absolute path repository/homes; the _homes_ paths below are relative to it and do not address
   * a node on their own.
   */
  public static final AspectKey _homesKey = AspectKey.forName("homes");
  public static final Path      _homesPath = _repositoryPath.add(_homesKey);
  
  /**
   * Field keys of a homes record; changeOwner and changePermissions are reused under permissions
   * and documentation under deletedHomes, so one key can appear in more than one table.
   */
  public static final AspectKey _homeKeyKey = AspectKey.forName("homeKey");
  public static final AspectKey _ownerKey = AspectKey.forName("owner");
  public static final AspectKey _creatorKey = AspectKey.forName("creator");
  public static final AspectKey _documentationKey = AspectKey.forName("documentation");
  public static final AspectKey _changeOwnerKey = AspectKey.forName("changeOwner");
  public static final AspectKey _changePermissionsKey = AspectKey.forName("changePermissions");
  public static final AspectKey _loadingStrategyKey = AspectKey.forName("loadingStrategy");
  public static final AspectKey _relationalModeKey = AspectKey.forName("relationalMode");
  public static final AspectKey _usedByValidationKey = AspectKey.forName("usedByValidation");
  public static final AspectKey _childMergePolicyKey = AspectKey.forName("childMergePolicy");
  public static final AspectKey _forSafeMergeKey = AspectKey.forName("forSafeMerge");

  /**
   * Relative one-step paths for the fields above; a field is addressed as
   * _homesPath.add(_homes_ownerPath), never by the relative path alone.
   */
  public static final Path      _homes_homeKeyPath = _homeKeyKey.toSelfPath();
  public static final Path      _homes_ownerPath = _ownerKey.toSelfPath();
  public static final Path      _homes_creatorPath = _creatorKey.toSelfPath();
  public static final Path      _homes_documentationPath = _documentationKey.toSelfPath();
  public static final Path      _homes_changeOwnerPath = _changeOwnerKey.toSelfPath();
  public static final Path      _homes_changePermissionsPath = _changePermissionsKey.toSelfPath();
  public static final Path      _homes_relationalModePath = _relationalModeKey.toSelfPath();
  public static final Path      _homes_usedByValidationPath = _usedByValidationKey.toSelfPath();
  public static final Path      _homes_childMergePolicyPath = _childMergePolicyKey.toSelfPath();

  
  public static final Path      _homes_forSafeMergePath = _forSafeMergeKey.toSelfPath();
  
  public static final AspectKey _childSortPolicyKey = AspectKey.forName("childSortPolicy");
  public static final Path      _homes_childSortPolicyPath = _childSortPolicyKey.toSelfPath();

  /**
   * Keys for the nested status group and its lock and purge entries. Names repeat: homes timestamp
   * and lock timestamp are both named timestamp, and homes profile, lock profile and the
   * permissions profile key are all named profile, so the node reached depends on the parent each
   * key is added to. The builder, for example, reaches homes/status/lock/lockId by chaining
   * _homes_StatusPath, _homesStatusLockKey and _homesStatusLockIdKey.
   */
  public static final AspectKey _homesStatusKey = AspectKey.forName("status");
  public static final AspectKey _homesTimestampKey = AspectKey.forName("timestamp");
  public static final AspectKey _homesStatusChildBranchCreationAllowedKey = AspectKey.forName("childBranchCreationAllowed");
  public static final AspectKey _homesProfileKey = AspectKey.forName("profile");
  public static final AspectKey _homesStatusLockKey = AspectKey.forName("lock");
  public static final AspectKey _homesStatusLockDescriptionKey = AspectKey.forName("description");
  public static final AspectKey _homesStatusLockTimestampKey = AspectKey.forName("timestamp");
  public static final AspectKey _homesStatusLockProfileKey = AspectKey.forName("profile");
  public static final AspectKey _homesStatusLockIdKey = AspectKey.forName("lockId");
  public static final AspectKey _homesStatusPurgeKey = AspectKey.forName("purge");
  public static final AspectKey _homesStatusPurgeRequestKey = AspectKey.forName("purgeRequest");
  public static final AspectKey _homesHistoryPurgeKey = AspectKey.forName("historyPurge");
  public static final AspectKey _homesHistoryPurgeRequestKey = AspectKey.forName("historyPurgeRequest");
  public static final AspectKey _homesHistoryPurgeRequestFromKey = AspectKey.forName("historyPurgeRequestFrom");
  public static final AspectKey _homesHistoryPurgeRequestToKey = AspectKey.forName("historyPurgeRequestTo");

  /**
   * Only the status group gets a relative path; its inner keys are appended one by one with add.
   */
  public static final Path      _homes_StatusPath = _homesStatusKey.toSelfPath();

  
  
  /**
   * More homes fields, whose relative paths below are added under _homesPath like the first group.
   */
  public static final AspectKey _closedKey = AspectKey.forName("closed");
  public static final AspectKey _closeDateKey = AspectKey.forName("closeDate");
  public static final AspectKey _lockedKey = AspectKey.forName("locked");
  public static final AspectKey _parentKey = AspectKey.forName("parent");
  public static final AspectKey _administrationKey = AspectKey.forName("administration");

  public static final Path      _homes_closedPath = _closedKey.toSelfPath();
  public static final Path      _homes_closeDatePath = _closeDateKey.toSelfPath();
  public static final Path      _homes_lockedPath = _lockedKey.toSelfPath();
  public static final Path      _homes_parentPath = _parentKey.toSelfPath();
  public static final Path      _homes_administrationPath = _administrationKey.toSelfPath();
  
  /**
   * Absolute path repository/permissions, a sibling of homes under the repository node.
   */
  public static final AspectKey _permissionsKey = AspectKey.forName("permissions");
  public static final Path      _permissionsPath = _repositoryPath.add(_permissionsKey);

  public static final AspectKey _isRestrictionPolicyKey = AspectKey.forName("isRestrictionPolicy");
  
  public static final AspectKey _profileKey = AspectKey.forName("profile");
  public static final AspectKey _branchAccessKey = AspectKey.forName("branchAccess");
  /**
   * The field name and the node name differ here: _instanceCreationKey names rootInstanceCreation,
   * and _exportKey and _importKey below name exportBranch and importBranch.
   */
  public static final AspectKey _instanceCreationKey = AspectKey.forName("rootInstanceCreation");
  public static final AspectKey _childBranchCreationKey = AspectKey.forName("childBranchCreation");
  public static final AspectKey _childVersionCreationKey = AspectKey.forName("childVersionCreation");
  public static final AspectKey _closeBranchKey = AspectKey.forName("closeBranch");
  public static final AspectKey _closeVersionKey = AspectKey.forName("closeVersion");
  public static final AspectKey _initiateMergeBranchKey = AspectKey.forName("initiateMergeBranch");
  public static final AspectKey _ownerPermissionsOnChildKey = AspectKey.forName("ownerPermissionsOnChild");
  public static final AspectKey _exportKey = AspectKey.forName("exportBranch");
  public static final AspectKey _importKey = AspectKey.forName("importBranch");

  // position of the single node aspect
  public static final Path _permissions_branchKeyPath = _homes_homeKeyPath;  
  /**
   * Relative paths of permission fields; the changeOwner and changePermissions ones reuse the
   * homes keys, so they hold the same step names as their _homes_ counterparts.
   */
  public static final Path _permissions_profilePath = _profileKey.toSelfPath();
  public static final Path _permissions_isRestrictionPolicyPath = _isRestrictionPolicyKey.toSelfPath();
  public static final Path _permissions_branchAccessPath = _branchAccessKey.toSelfPath();
  public static final Path _permissions_instanceCreationPath = _instanceCreationKey.toSelfPath();
  public static final Path _permissions_changeOwnerPath = _changeOwnerKey.toSelfPath();
  public static final Path _permissions_changePermissionsPath = _changePermissionsKey.toSelfPath();
  public static final Path _permissions_childBranchCreationPath = _childBranchCreationKey.toSelfPath();
  public static final Path _permissions_childVersionCreationPath = _childVersionCreationKey.toSelfPath();
  public static final Path _permissions_closeBranchPath = _closeBranchKey.toSelfPath();
  public static final Path _permissions_closeVersionPath = _closeVersionKey.toSelfPath();
  public static final Path _permissions_initiateMergeBranchPath = _initiateMergeBranchKey.toSelfPath();
  public static final Path _permissions_ownerPermissionsOnChildPath = _ownerPermissionsOnChildKey.toSelfPath();
  public static final Path _permissions_export = _exportKey.toSelfPath();
  public static final Path _permissions_import = _importKey.toSelfPath();
  
  /**
   * Unlike the relative paths above, these two already include _permissionsPath and must not be
   * added to it again; the first resolves to repository/permissions/homeKey because the branch key
   * path is the homes homeKey path.
   */
  public static final Path      _permissions_branchKeyPathInSchema = _permissionsPath.add(_permissions_branchKeyPath);
  public static final Path      _permissions_profilePathInSchema = _permissionsPath.add(_permissions_profilePath);
  
  /**
   * Absolute path repository/sequences, with relative paths for its schema, path and currentValue
   * fields following the same table-plus-field pattern as homes.
   */
  public static final AspectKey _sequencesKey = AspectKey.forName("sequences");
  public static final Path      _sequencesPath = _repositoryPath.add(_sequencesKey);

  public static final AspectKey _sequences_schemaKey = AspectKey.forName("schema");
  public static final AspectKey _sequences_pathKey = AspectKey.forName("path");
  public static final AspectKey _sequences_currentValueKey = AspectKey.forName("currentValue");

  public static final Path      _sequences_schemaPath = _sequences_schemaKey.toSelfPath();
  public static final Path      _sequences_pathPath = _sequences_pathKey.toSelfPath();
  public static final Path      _sequences_currentValuePath = _sequences_currentValueKey.toSelfPath();
  
  /**
   * A relative path with no table prefix; the builder places listServicesAccess both directly
   * under permissions and under ownerPermissionsOnChild.
   */
  public static final AspectKey _listServicesAccessKey = AspectKey.forName("listServicesAccess");
  public static final Path      _listServiceAccessPath = _listServicesAccessKey.toSelfPath();

  public static final AspectKey _historyKey = AspectKey.forName("history");
  
  /**
   * History sits under the repository node and deletedHomes one level further, giving
   * repository/history/deletedHomes.
   */
  public static final Path      _historyPath = _repositoryPath.add(_historyKey);
  
  public static final AspectKey _deletedHomesKey = AspectKey.forName("deletedHomes");
  public static final Path      _deletedHomesPath = _historyPath.add(_deletedHomesKey);

  /**
   * Deleted-home fields reuse the keys declared for homes (timestamp, profile, documentation,
   * historyPurge), so these relative paths hold the same names and are added to _deletedHomesPath,
   * as the builder does for documentation.
   */
  public static final Path      _deletedHomes_timestampPath = _homesTimestampKey.toSelfPath();
  public static final Path      _deletedHomes_profilePath = _homesProfileKey.toSelfPath();
  public static final Path      _deletedHomes_DocumentationPath = _documentationKey.toSelfPath();  
  public static final Path      _deletedHomes_HistoryPurgePath = _homesHistoryPurgeKey.toSelfPath();
  
  
}
