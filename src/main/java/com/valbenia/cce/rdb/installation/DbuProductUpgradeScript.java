/*
 * Base for product upgrade scripts: a DdlScript built from the environment's database policy, full
 * prefix, naming policy and services. Subclasses supply the patch id, the first product version
 * and the logic that checks and installs their patch. The environment is kept so that REL writes
 * can check whether the REL table is installed.
 */
package com.valbenia.cce.rdb.installation;

import com.valbenia.cce.rdb.ddl.DdlScript;

import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * The base class for all versions of database structure.<br>
 * See {@link DbuDatabaseTableREL}.
 */
public abstract class DbuProductUpgradeScript extends DdlScript
    {
    
    private final DbuScriptEnvironment scriptEnvironment;
    
    protected DbuProductUpgradeScript ( DbuScriptEnvironment aScriptEnvironment )
        {
        // All DDL settings come from the shared environment, so every patch in one run uses the
        // same prefix and naming policy.
        super ( aScriptEnvironment.getDatabasePolicy(), aScriptEnvironment.getFullPrefix(), aScriptEnvironment.getNamingPolicyV5(),aScriptEnvironment.getDbServices(),null);
        this.scriptEnvironment=aScriptEnvironment;
        }



    protected abstract String getFirstProductVersionAvailability();
    

    protected final DbuScriptEnvironment getScriptEnvironment(){		return scriptEnvironment;	}
        
    /**
     * Verifies in the database if the repository patch has already been installed,
     * and installs it otherwise.
     */
    protected abstract void ensurePatchInstallation(DbuDatabaseAccess aDatabaseAccess) throws Exception;
    



    @Override
    public final int getMappedTableId()
        {
        // Final and fixed at -1 for every product upgrade script.
        return -1;
        }

    /**
     * feedAllOperations runs first so that the writer receives the complete statement list.
     */
    protected final void generateDDLScriptForEBXBuild(PrintWriter aWriter) throws FileNotFoundException
        {
        feedAllOperations();
        writeAllStatementsToFile(aWriter);
        }

    @Override
    protected final void toStringHeader(StringBuilder aStringBuilder)
        {
        // The header carries the patch id, for example "Product upgrade scripts DBU.1".
        aStringBuilder.append("Product upgrade scripts "+getRepositoryPatchId());
        }
    
    }
