package com.daldador.base.schema.definition;

import com.daldador.base.misc.Logger;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

/** 
 * Specification for schema compilation reset.
 */
@EBXInternalAPI
public final class SchemaCompilationResetSpec 
{

  /**
   * Defaults: validation reports are reset, no full or MXML refresh is done, and core schemas are
   * not forced.
   */
  private final SchemaName schema;
  private final Repository repository;
  private Logger logger;
  private boolean resetValidationReports=true;
  private boolean isFullRefresh=false;
  private boolean isMxmlRefresh=false;
  private boolean forceRefreshForCoreSchemas=false;
  
  /**
   * Neither argument is checked for null.
   */
  public SchemaCompilationResetSpec(SchemaName aSchema,Repository aRepository) 
  {
	  this.schema=aSchema;
    this.repository=aRepository;
    // This default logger is replaced whenever setLogger is called.
    String loggerMessage="Executed schema refresh: ";
    this.logger=new Logger(loggerMessage);
  }

  protected Logger getLogger() 
  {
	  return this.logger;
  }
  
  /**
   * Sets the logger.
   *
   * @param logger the logger to use.
   */
  public void setLogger(Logger logger) 
  {
	  this.logger=logger;
  }
  
  protected SchemaName getSchema() 
  {
    return this.schema;
  }
  
  protected Repository getRepository() 
  {
    return this.repository;
  }  

  protected boolean resetValidationReports() 
  {
    return this.resetValidationReports;
  }  

  /**
   * Sets whether the validation reports are reset.
   * <p>
   * Default value is <code>true</code>.
   *
   * @param resetValidationReports Indicates whether the validation reports will be reset.
   */
  public void setResetValidationReports(boolean resetValidationReports) 
  {
    this.resetValidationReports=resetValidationReports;
  }
  
  protected boolean isFullRefresh() 
  {
    return this.isFullRefresh;
  }
  
  protected boolean isMxmlRefresh() 
  {
    return this.isMxmlRefresh;
  }
  
  protected boolean forceRefreshForCoreSchemas() 
  {
    return this.forceRefreshForCoreSchemas;
  }
  
  /**
   * Sets whether the schema is fully refreshed.
   *
   * @param isFullRefresh Indicates whether the schema should be fully refreshed.
   */
  protected void setFullRefresh(boolean isFullRefresh) 
  {
    // The class is final, so this protected setter, like the two below, is reachable only from
    // this package.
    this.isFullRefresh=isFullRefresh;
  } 

  /**
   * Sets whether the MXML schemas are refreshed.
   *
   * @param isMxmlRefresh Indicates whether the MXML schemas should be refreshed.
   */
  protected void setMxmlRefresh(boolean isMxmlRefresh) 
  {
    this.isMxmlRefresh=isMxmlRefresh;
  } 
  
  /**
   * Sets whether schemas having the core extension are refreshed.
   * <p>
   * Default value is <code>false</code>.
   *
   * @param forceRefreshForCoreSchemas Indicates whether core schemas should be in refreshed list
   */
  protected void setForceRefreshForCoreSchemas(boolean forceRefreshForCoreSchemas) 
  {
    this.forceRefreshForCoreSchemas=forceRefreshForCoreSchemas;
  }
  
}
