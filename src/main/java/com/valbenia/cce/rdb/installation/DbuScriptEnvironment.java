package com.valbenia.cce.rdb.installation;

import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

/**
 * Shared context passed to every upgrade script: the database policy, the object prefix, the V5
 * naming policy and, at runtime only, the database services.
 */
public final class DbuScriptEnvironment
{
  // Ensure that all scripts can access these variables.
  
  private final RdpDatabasePolicy databasePolicy;
  private final String fullPrefix;
  private final DbmNamingPolicyV5 namingPolicyV5;
  private final DbrCommonServices db;
  /**
   * Starts false. The DDL generator sets it once the installation script for table REL has been
   * written, so later scripts in the same run see it.
   */
  private boolean isTableRELInstalled;

  
  public DbuScriptEnvironment(CfpRdbStore aStore)
  {
    this.databasePolicy = aStore.getDatabasePolicy();
    this.fullPrefix = aStore.getDatabaseObjectsPrefix();
    this.db = aStore.getDbServices();
    this.namingPolicyV5 = aStore.getDatabase().getNamingPolicyV5();
  }
  
  
  /**
   * Constructor for the static script generation
   */
  DbuScriptEnvironment(RdpDatabasePolicy aDatabasePolicy, DbmNamingPolicyV5 aNamingPolicyV5)
  {
    this.databasePolicy = aDatabasePolicy;
    // Static generation has no store, so the scripts are generated with the fixed "EBX_" prefix.
    this.fullPrefix = "EBX_";
    // There is no database in this mode. getDbServices returns null and hasLegacyV5Tables always
    // returns true.
    this.db = null;
    this.namingPolicyV5 = aNamingPolicyV5;
  }


  protected RdpDatabasePolicy getDatabasePolicy()
  {
    return this.databasePolicy;
  }

  
  /**
   * Used to prefix all tables 
   */
  protected String getFullPrefix()
  {
    return this.fullPrefix;
  }
  
  
  /**
   * Allows access to database schema objects (tables and column definition) used by EBX version 5.
   */
  public DbmNamingPolicyV5 getNamingPolicyV5()
  {
    return this.namingPolicyV5;
  }

  
  /**
   * Allows access to the database for retrieving the data to migrate
   */
  protected DbrCommonServices getDbServices()
  {
    return this.db;
  }
  

  /** 
   * Some upgrade scripts are part of the migration of legacy V5 schemas. However, these upgrade scripts have to be filtered out
   * from scripts that upgrade V6 to the latest V6 schema version
   */
  public boolean hasLegacyV5Tables()
  {
    // No way to detect legacy V5 tables if the script environment has no access to the database.
    // Assume that the database has legacy tables
    if (this.db == null)
    {
      return true;
    }
    
    return this.db.getStore().mig_hasLegacyV5Tables();
  }

  
  /**
   * Has the creation of the RDB schema already happened ?
   */
  protected boolean isTableRELInstalled()
  {
    return this.isTableRELInstalled;
  }


  protected void setTableRELInstalled(boolean isTableRELInstalled)
  {
    this.isTableRELInstalled = isTableRELInstalled;
  }
  
  

}
