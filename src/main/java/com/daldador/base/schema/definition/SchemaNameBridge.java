package com.daldador.base.schema.definition;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.models.publication.DmvPublication;

/**
 * The SchemaNameBridge is an internal API that acts as a bridge to access
 * properties from SchemaName objects in other packages.
 *
 * This bridge only gives access to part of the SchemaName functionality.
 *
 */
@EBXInternalAPI
public final class SchemaNameBridge
{
  private SchemaNameBridge()
  {
    
  } 
  
  /**
   * The schema must be non-null; no check is made here.
   */
  public static SchemaPublicationName getPublicationForSchema(SchemaLocalFile aSchema)
  {
    return aSchema.getSchemaPublication();
  }
  
  /**
   * Any exception raised while resolving the publication is only logged and turned into a null
   * return, so callers must handle null for a missing publication.
   */
  public static DmvPublication getPublication(SchemaPublicationName aSchema, Repository aRepository)
  {
    try 
    {
      return aSchema.getPublication(aRepository);
    } 
    catch (Exception ex)
    {
      VM.log.kernelError("Publication '"+aSchema.getPublicationName()+"' does not exist." );
      return null;
    }
  }

  public static SchemaWatchdog getWatchDog(SchemaName aSchemaName, Repository aRepository)
  {
    return aSchemaName.getWatchdog(aRepository);
  }
  
  public static SchemaBuilder getSchemaBuilder(SchemaName aSchemaName)
  {
    return aSchemaName.createSchemaBuilder();
  }
}
