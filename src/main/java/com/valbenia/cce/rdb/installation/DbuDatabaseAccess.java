/*
 * Runs the product database patches at startup and gives access to the REL table, which records
 * installed patches. ensureInstallationOfAllPatches walks the ordered patch list with one shared
 * environment. For each patch it first asks a forbidden-patch checker whether startup must stop,
 * then lets the patch install itself, and marks REL as installed once the first installation
 * script returns. Reads of REL open and close their own connection; writes use the caller's
 * connection.
 */
package com.valbenia.cce.rdb.installation;

import com.daldador.boot.BootException;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public final class DbuDatabaseAccess 
    {
    private final DbrCommonServices db;
    private final CfpRdbStore store;
    
    /**
     * {@link DbuDatabaseTableREL} table
     */
    private final DbuDatabaseTableREL tableREL;
    final static public String OLD_PATCH_ID_FULL_5_0_0="5.0.0 full";


    
    public DbuDatabaseAccess ( CfpRdbStore aStore )
        {
        this.db=aStore.getDbServices();
        this.store=aStore;
        // One REL accessor per instance, built on the same database services as the store.
        this.tableREL=new DbuDatabaseTableREL(this.db);
        }

    public DbrCommonServices getDbServices()                                 { return db; }

    /**
     * Ensures the installation of each patch of the patch list<br>
     * (see {@link DbuDatabasePatches#getPatches(DbuScriptEnvironment)}.)
     */
    public void ensureInstallationOfAllPatches(boolean isFullInstallation)
        {
    	// A single environment is shared by all patches, so the REL-installed flag set after the
    	// v1 script is visible to every later patch.
    	DbuScriptEnvironment env=new DbuScriptEnvironment(store);
    	// Patches run in list order; a failure throws and stops the loop, so later patches are not
    	// attempted.
    	for (DbuProductUpgradeScript patch:DbuDatabasePatches.getPatches(env))
    		{
    		ensureInstallationForPatch(patch,env);
    		}
        }



///////////////////////////////
//  Patches Installation
//////////////////////////////    

    private void ensureInstallationForPatch(DbuProductUpgradeScript aPatch,DbuScriptEnvironment anEnvironment) throws BootException {
        // The forbidden check runs before installation; a non-null message aborts startup directly
        // with that message, outside the wrapping catch below.
        if (aPatch instanceof DbuForbiddenPatchesChecker) {
            DbuForbiddenPatchesChecker checker = (DbuForbiddenPatchesChecker) aPatch;
            String msg = checker.getMessageToThrowIfForbiddenPatch(new DbuForbiddenPatchesChecker.Context(this));
            if (msg != null) {
                throw new BootException(msg);
            }
        }
        try {
            aPatch.ensurePatchInstallation(this);
            // Set after a normal return whether or not v1 had to create the table, since either
            // way REL exists; from then on REL writes are no longer skipped.
            if (aPatch instanceof DbuDatabaseInstallationScript_v1)
            	{
            	anEnvironment.setTableRELInstalled(true);
            	}
        } catch (Exception ex) {
            // Every failure during installation becomes a BootException naming the patch id and
            // the store location.
            throw new BootException("Problem when installing repository patch level '" + aPatch.getRepositoryPatchId()
                    + "' at: [" + store.getLocationInfo() + "].", ex);
        }
    }

    public void insertPatch(final DbuProductUpgradeScript aScript, Connection cx) throws SQLException {
        // Uses the caller's connection and does nothing until the environment reports REL as
        // installed.
        tableREL.insertPatch(aScript, cx);
    }

    public void updateEndTimeForPatch(final DbuProductUpgradeScript aScript, Connection cx) throws SQLException {
        tableREL.updateEndTimeForPatch(aScript, cx);

    }
    /**
     * Returns null when REL has no row for the id; the connection is closed on every path and any
     * failure becomes a BootException.
     */
    protected DbuPatchLevel readPatchLevelInfo(String patchId) {
        DbuPatchLevel patchStatusInDB;
        Connection cx = null;
        try {
            cx = db.getConnection();
            patchStatusInDB = tableREL.readPatchLevelInfo(patchId, cx);
        } catch (Exception ex) {
            throw new BootException("Problem when installing cumulative patches.", ex);
        } finally {
            db.closeConnection(cx);
        }
        return patchStatusInDB;
    }

    /**
     * Returns every recorded patch id using a connection opened and closed here.
     */
    protected List<String> readAllPatches() {
        Connection cx = null;
        try {
            cx = db.getConnection();
            return tableREL.readAllPatchesId(cx);
        } catch (Exception ex) {
            throw new BootException("Problem when reading all patches from db.", ex);
        } finally {
            db.closeConnection(cx);
        }
    }
    
    /**
     * A replay resumes a pending execution; otherwise the patch's DDL scripts run from the start.
     */
    protected void upgradeToPatchLevel(final DbuProductUpgradeScript aPatch, boolean isReplay) throws Exception {
        final String patchId = aPatch.getRepositoryPatchId();
        if(isReplay){
            db.logInfo("Patch level " + patchId + " not completed. Resuming upgrade...");

            aPatch.resumePendingExecution();

        }else{
            db.logInfo("Patch level " + patchId + " not found. Upgrading...");
            aPatch.executeDDLScripts();
        }
        
    }



    
    }
