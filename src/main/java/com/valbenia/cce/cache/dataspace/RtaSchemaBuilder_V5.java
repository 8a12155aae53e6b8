/*
 * Defines a repository schema and assigns a default strategy, one of the LxtCoreStrategySpec
 * constants, to fields of that schema. buildSchema hands the schema structure over to
 * RtaSchemaDefinition_V5, while defineAdvancedFeatures walks three areas of
 * RtaRepositoryAdaptationPaths: deleted homes, homes and permissions. Each field path is composed
 * with Path.add from a root constant and then passed to the context, either directly or through
 * the LabelDescription and AccessRightOnAllServices helpers for composite fields. A public
 * constant also formats the homes paths into a hierarchy dimension string.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.schema.Path;

/**
 * Stateless; both methods work only from their arguments and static path constants, so one
 * instance can serve any number of builds.
 */
@EBXInternalAPI
public final class RtaSchemaBuilder_V5 implements SchemaBuilderDefiningAdvancedFeatures
{

  @Override
  public void buildSchema(final Schema aSchema, final SchemaCompiler aCompiler)
  {
    // All type definitions come from this single call; this class adds none of its own.
    RtaSchemaDefinition_V5.osdDefineType(aSchema);
  }

  @Override
  public void defineAdvancedFeatures(final SchemaBuilderAdvancedFeaturesContext aContext)
  {

    // Root for the first block; the paths below are all relative to the deleted-homes node.
    final Path rootPath = RtaRepositoryAdaptationPaths._deletedHomesPath;
    // LabelDescription splits the documentation field into its label and description parts, giving
    // NAME to the former and TEXT to the latter.
    LabelDescription.setDefaultStrategy(aContext,
      rootPath.add(RtaRepositoryAdaptationPaths._deletedHomes_DocumentationPath), LxtCoreStrategySpec.NAME,
      LxtCoreStrategySpec.TEXT);

    aContext.setDefaultStrategy(rootPath.add(RtaRepositoryAdaptationPaths._deletedHomes_profilePath),
      LxtCoreStrategySpec.CODE);

    // The history-purge and lock-profile keys are appended directly under the deleted-homes root
    // here, not under a status node as in the homes block.
    aContext.setDefaultStrategy(
      rootPath.add(RtaRepositoryAdaptationPaths._homesHistoryPurgeKey)
        .add(RtaRepositoryAdaptationPaths._homesStatusLockProfileKey),
      LxtCoreStrategySpec.VOID);

    // HOMES.
    {
      final Path homes = RtaRepositoryAdaptationPaths._homesPath;

      // Status fields are nested, so every status path is built in two steps, homes then status,
      // before the leaf key is added.
      final Path statusKey = homes.add(RtaRepositoryAdaptationPaths._homes_StatusPath);
      final Path statusLockKey = statusKey.add(RtaRepositoryAdaptationPaths._homesStatusLockKey);

      aContext.setDefaultStrategy(homes.add(RtaRepositoryAdaptationPaths._homes_homeKeyPath), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy(homes.add(RtaRepositoryAdaptationPaths._homes_ownerPath), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy(homes.add(RtaRepositoryAdaptationPaths._homes_creatorPath), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy(homes.add(RtaRepositoryAdaptationPaths._homes_changeOwnerPath),
        LxtCoreStrategySpec.VOID);
      aContext.setDefaultStrategy(homes.add(RtaRepositoryAdaptationPaths._homes_changePermissionsPath),
        LxtCoreStrategySpec.VOID);
      aContext.setDefaultStrategy(homes.add(RtaRepositoryAdaptationPaths._homes_childMergePolicyPath),
        LxtCoreStrategySpec.VOID);
      LabelDescription.setDefaultStrategy(aContext, homes.add(RtaRepositoryAdaptationPaths._homes_documentationPath),
        LxtCoreStrategySpec.NAME, LxtCoreStrategySpec.TEXT);
      aContext.setDefaultStrategy(homes.add(RtaRepositoryAdaptationPaths._homes_forSafeMergePath),
        LxtCoreStrategySpec.CODE);

      // The lock description receives NAME and TEXT through the helper here, and the same path
      // receives TEXT again in the last call of this block.
      LabelDescription.setDefaultStrategy(aContext,
        statusLockKey.add(RtaRepositoryAdaptationPaths._homesStatusLockDescriptionKey), LxtCoreStrategySpec.NAME,
        LxtCoreStrategySpec.TEXT);

      // This and the next call register the profile key at two distinct paths, one under
      // status/historyPurge and one directly under status.
      aContext.setDefaultStrategy(
        statusKey.add(RtaRepositoryAdaptationPaths._homesHistoryPurgeKey)
          .add(RtaRepositoryAdaptationPaths._homesProfileKey),
        LxtCoreStrategySpec.CODE);

      aContext.setDefaultStrategy(statusKey.add(RtaRepositoryAdaptationPaths._homesProfileKey),
        LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy(statusLockKey.add(RtaRepositoryAdaptationPaths._homesStatusLockIdKey),
        LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy(statusLockKey.add(RtaRepositoryAdaptationPaths._homesStatusLockProfileKey),
        LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy(statusLockKey.add(RtaRepositoryAdaptationPaths._homesStatusLockDescriptionKey),
        LxtCoreStrategySpec.TEXT);
    }

    // Permissions form a second tree; ownerPermissionsOnChildPath repeats most top-level
    // permission keys one level deeper, so a key added at one level usually needs its twin at the
    // other.
    final Path permissionsPath = RtaRepositoryAdaptationPaths._permissionsPath;
    final Path ownerPermissionsOnChildPath = permissionsPath
      .add(RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);

    // Branch access is the only permission key given NAME; the other action permissions get VOID.
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._branchAccessKey),
      LxtCoreStrategySpec.NAME);
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._childBranchCreationKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._childVersionCreationKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._closeBranchKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._closeVersionKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._exportKey), LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._initiateMergeBranchKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._instanceCreationKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._importKey), LxtCoreStrategySpec.VOID);
    // The services access right is composite, so the helper takes two strategies, both VOID here.
    AccessRightOnAllServices.setDefaultStrategy(aContext,
      permissionsPath.add(RtaRepositoryAdaptationPaths._listServiceAccessPath), LxtCoreStrategySpec.VOID,
      LxtCoreStrategySpec.VOID);

    // From here to the instance-creation call the keys mirror the top-level permission list above,
    // under the owner-on-child node.
    aContext.setDefaultStrategy(
      ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._changeOwnerKey), LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(
      ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._changePermissionsKey), LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(
      ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._childBranchCreationKey), LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(
      ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._childVersionCreationKey), LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._closeBranchKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._closeVersionKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._exportKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._importKey),
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._initiateMergeBranchKey),
      LxtCoreStrategySpec.VOID);
    AccessRightOnAllServices.setDefaultStrategy(aContext,
      ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._listServiceAccessPath), LxtCoreStrategySpec.VOID,
      LxtCoreStrategySpec.VOID);
    aContext.setDefaultStrategy(ownerPermissionsOnChildPath.add(RtaRepositoryAdaptationPaths._instanceCreationKey),
      LxtCoreStrategySpec.VOID);
    // The profile key sits at the permissions root, not under the child node, and is the only
    // permission path given CODE.
    aContext.setDefaultStrategy(permissionsPath.add(RtaRepositoryAdaptationPaths._profileKey),
      LxtCoreStrategySpec.CODE);

  }

  /**
   * Built once at class load by concatenation, giving "target:" + formatted homes path +
   * ",recursive:" + formatted homes/parent path; the recursive part names the parent field within
   * the same homes node.
   */
  public static final String DATASPACES_HIERARCHY_VIEW_DIMENSION = "target:"
    + RtaRepositoryAdaptationPaths._homesPath.format() + ",recursive:"
    + RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_parentPath).format();

}
