package com.valbenia.cce.rdb.installation;

/**
 * Base class for product DDL scripts that decide by themselves whether an upgrade is required.<br>
 * See {@link DbuDatabaseTableREL}.
 */
public abstract class DbuProductUpgradeScript_nonStandard extends DbuProductUpgradeScript
    {
    
    protected DbuProductUpgradeScript_nonStandard(DbuScriptEnvironment aScriptEnvironment)
        {
        super(aScriptEnvironment);
        }
    
    
    protected abstract boolean isUpgradeRequired(DbuDatabaseAccess aDatabaseAccess) throws Exception;
    



    /**
     * Runs the DDL only when isUpgradeRequired returns true, and always as a fresh run (isReplay
     * false). REL is not read here to make that decision.
     */
    @Override
    protected final void ensurePatchInstallation(DbuDatabaseAccess aDatabaseAccess) throws Exception
        {
        boolean upgradeRequired=isUpgradeRequired(aDatabaseAccess);
        
        if (upgradeRequired)
            {
            aDatabaseAccess.upgradeToPatchLevel(this,false);
            }
        }
    

    
    }
