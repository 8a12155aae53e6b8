/*
 * Supplies the repository schema and its per-field strategy defaults. buildSchema hands the Schema
 * to RtaSchemaDefinition_V4.osdDefineType. defineAdvancedFeatures assigns an LxtCoreStrategySpec
 * constant to each listed field, addressing it by a path assembled from
 * RtaRepositoryAdaptationPaths: a table path plus a relative path or key, chained further with add
 * for nested nodes.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;

/**
 * One object serves as both the schema definer and the advanced-features definer through the
 * SchemaBuilderDefiningAdvancedFeatures interface.
 */
@EBXReflection
public class RtaSchemaBuilder_V4 implements SchemaBuilderDefiningAdvancedFeatures                                           
{
  public RtaSchemaBuilder_V4()
  {
    super();
  }

  /**
   * The whole type definition is delegated to RtaSchemaDefinition_V4.osdDefineType; the method is
   * final, so subclasses cannot replace it.
   */
  public final void buildSchema(Schema aSchema, SchemaCompiler aSchemaCompiler)
  {
    RtaSchemaDefinition_V4.osdDefineType(aSchema);
  }

  /**
   * Each call registers one default strategy for one absolute path. Homes documentation and
   * deletedHomes documentation, as well as the lock description, go through the LabelDescription
   * helper, which takes two constants, NAME and TEXT, instead of one.
   */
  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
  {
    LabelDescription.setDefaultStrategy(aContext, RtaRepositoryAdaptationPaths._deletedHomesPath.add(RtaRepositoryAdaptationPaths._deletedHomes_DocumentationPath), LxtCoreStrategySpec.NAME, LxtCoreStrategySpec.TEXT);
    {
      // changeOwner and changePermissions under homes get VOID, while creator and owner below get
      // CODE.
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_changeOwnerPath), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_changePermissionsPath), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_creatorPath), LxtCoreStrategySpec.CODE);
    }
    {
      LabelDescription.setDefaultStrategy(aContext, RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_documentationPath), LxtCoreStrategySpec.NAME, LxtCoreStrategySpec.TEXT);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_ownerPath), LxtCoreStrategySpec.CODE);
    }
    {
      // Lock fields are reached by chaining status, lock and lockId onto the homes path, because
      // only status has a prebuilt relative path; lockId gets CODE and the lock description gets
      // the NAME and TEXT pair.
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_StatusPath).add(RtaRepositoryAdaptationPaths._homesStatusLockKey).add(RtaRepositoryAdaptationPaths._homesStatusLockIdKey),  LxtCoreStrategySpec.CODE);
      LabelDescription.setDefaultStrategy(aContext, RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_StatusPath).add(RtaRepositoryAdaptationPaths._homesStatusLockKey).add(RtaRepositoryAdaptationPaths._homesStatusLockDescriptionKey), LxtCoreStrategySpec.NAME, LxtCoreStrategySpec.TEXT);
    }
    {
      // _homesProfileKey added after status resolves to homes/status/profile, not to a profile
      // field of the home itself.
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._homesPath.add(RtaRepositoryAdaptationPaths._homes_StatusPath).add(RtaRepositoryAdaptationPaths._homesProfileKey), LxtCoreStrategySpec.CODE);
    }
    {
      // Permission flags directly under permissions get NAME; apart from branchAccess, these add
      // the key itself rather than the prebuilt _permissions_ relative path.
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._permissions_branchAccessPath), LxtCoreStrategySpec.NAME);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._childBranchCreationKey),  LxtCoreStrategySpec.NAME);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._childVersionCreationKey),  LxtCoreStrategySpec.NAME);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._closeBranchKey),  LxtCoreStrategySpec.NAME);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._closeVersionKey),  LxtCoreStrategySpec.NAME);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._exportKey),  LxtCoreStrategySpec.NAME);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._importKey),  LxtCoreStrategySpec.NAME);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._initiateMergeBranchKey),  LxtCoreStrategySpec.NAME);
    }
    {
      // listServicesAccess uses the AccessRightOnAllServices helper, which takes two strategy
      // constants; both are VOID here.
      AccessRightOnAllServices.setDefaultStrategy(aContext,RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._listServicesAccessKey), LxtCoreStrategySpec.VOID,LxtCoreStrategySpec.VOID);
    }
    {
      // Every entry under ownerPermissionsOnChild gets VOID, covering the same keys as the
      // top-level permission flags plus changeOwner, changePermissions and rootInstanceCreation.
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._changeOwnerKey), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._changePermissionsKey), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._childBranchCreationKey), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._childVersionCreationKey), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._closeBranchKey), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._closeVersionKey), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._exportKey), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._initiateMergeBranchKey), LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._importKey), LxtCoreStrategySpec.VOID);
    }
    {
      AccessRightOnAllServices.setDefaultStrategy(aContext,RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._listServicesAccessKey), LxtCoreStrategySpec.VOID,LxtCoreStrategySpec.VOID);
    }
    {
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).add(RtaRepositoryAdaptationPaths._instanceCreationKey), LxtCoreStrategySpec.VOID);
    }
    {
      // rootInstanceCreation directly under permissions gets CODE, unlike the other top-level
      // permission flags, which get NAME.
      aContext.setDefaultStrategy(RtaRepositoryAdaptationPaths._permissionsPath.add(RtaRepositoryAdaptationPaths._instanceCreationKey), LxtCoreStrategySpec.CODE);
    }
  }  
}
