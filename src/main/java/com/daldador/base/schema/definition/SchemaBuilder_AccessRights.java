/*
 * Builds the access-rights schema by handing type definition to AccessRightsSchemaDefinition, then
 * registers default strategies for six paths nested under the access-right table. Each instance
 * resolves its own schema outside the repository when constructed, and getTNodeRootInstance reads
 * that schema's root node.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.schema.Path;

@EBXReflection
public final class SchemaBuilder_AccessRights
  implements SchemaBuilder, SchemaBuilderDefiningAdvancedFeatures
{ 
  /**
   * Resolved once per instance during construction, passing this builder; getSchema and
   * getTNodeRootInstance both return this same schema.
   */
  private final Schema schema= AccessRightsSchemaDefinition.getSchemaNameFor( this).resolveOutsideRepository();
  public Schema getSchema() { return schema; }

  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler) {
    AccessRightsSchemaDefinition.osdDefineType( aSchema);
  }
  
  
  
  @Override
  public void defineAdvancedFeatures( SchemaBuilderAdvancedFeaturesContext aContext)
  {
    // Each path below extends this table root with two or three keys from
    // AccessRightsSchemaDefinition or the service access-right classes.
    Path _accessRightTable= AccessRightsSchemaDefinition._accessRightTablePath;



    // Five of the six paths get CODE: the specific value access, the default value access, the
    // specifics node, the table specific-actions node and the service permission.
    aContext.setDefaultStrategy
      ( _accessRightTable.add( AccessRightsSchemaDefinition._valuesAccessKey).add
          ( AccessRightsSchemaDefinition._valuesAccessSpecificsKey).add
          ( AccessRightsSchemaDefinition._valuesAccessSpecificKey),
        LxtCoreStrategySpec.CODE
      );
  
    aContext.setDefaultStrategy
      ( _accessRightTable.add( AccessRightsSchemaDefinition._valuesAccessKey).add
          ( AccessRightsSchemaDefinition._valuesAccessDefaultKey),
        LxtCoreStrategySpec.CODE
      );

    aContext.setDefaultStrategy
      ( _accessRightTable.add( AccessRightsSchemaDefinition._valuesAccessKey).add
          ( AccessRightsSchemaDefinition._valuesAccessSpecificsKey).add
          ( AccessRightsSchemaDefinition._valuesAccessSpecificsNodeKey),
        LxtCoreStrategySpec.CODE
      );
    
    aContext.setDefaultStrategy
      ( _accessRightTable.add( AccessRightsSchemaDefinition._tableActionsKey).add
          ( AccessRightsSchemaDefinition._tableSpecificsActionsKey).add
          ( AccessRightsSchemaDefinition._tableSpecificsActionsNodeKey),
        LxtCoreStrategySpec.CODE
      );
  
    // Both service paths go through the service access entry: here the permission gets CODE, and
    // in the next call the service name gets NAME.
    aContext.setDefaultStrategy
      ( _accessRightTable.add( AccessRightsSchemaDefinition._listServicesAccessKey).add
        ( AccessRightOnAllServices._serviceAccessKey).add
        ( AccessRightOnService._permissionKey),
        LxtCoreStrategySpec.CODE
      );
    
    aContext.setDefaultStrategy
      ( _accessRightTable.add( AccessRightsSchemaDefinition._listServicesAccessKey).add
        ( AccessRightOnAllServices._serviceAccessKey).add
        ( AccessRightOnService._nameKey),
        LxtCoreStrategySpec.NAME
      );
  }
  
  public TNodeRootForInstance getTNodeRootInstance() { return schema.getRootTNode(); }

}
