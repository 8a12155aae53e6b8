package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_addColumns;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

import java.sql.Connection;
import java.util.Iterator;

/**
 * All the additions done on the tool "TSA", with a delta of version is "6".
 */
final class TsaInstallationScript_v6 extends DbuProductUpgradeScript_standard
{
    /**
     * Constructor.
     * 
     * @param aScriptEnvironment Contains all useful items for composing the script.
     */
    TsaInstallationScript_v6(DbuScriptEnvironment aScriptEnvironment)
    {
        super(aScriptEnvironment);
    }

    @Override
    public String getRepositoryPatchId()
    {
        return "TSA.6";
    }

    /**
     * Indicates the first product version that includes this script.
     */
    @Override
    protected String getFirstProductVersionAvailability()
    {
        return "5.7.0";
    }

    /**
     * Adds the column "T_CREATOR_ID" to every RM and replica table.
     */
    @Override
    protected void feedSpecsContent()
    {
        // Without a database service, neither the columns nor the dummy operation are added.
        final DbrCommonServices db = getDb();
        if(db == null) {
            return;
        }
        final CfpRdbStore store = db.getStore();
        final DbmDatabase database = store.getDatabase();
        
        Connection cx = null;

        try
        {
            cx = database.getConnection();
            
            final TsaAccessToDatabase facadeToTsaTables = database.getFacadeToTsaTables();
            // The RM and replica table names are read from the TSA tables at composition time.
            // Tables recorded later are not altered by this script.
            final DbmNamesCollection tableNamesForRM = facadeToTsaTables.readAllTableNamesForRM(cx);
            final DbmNamesCollection tableNamesForRP = facadeToTsaTables.readAllReplicaTableNames(cx);

            boolean hasAtLeastOneOperation = false;
            
            // Process RM tables
            for (final Iterator<String> iter=tableNamesForRM.getNamesIterator(); iter.hasNext();)
            {
                final String tableName = iter.next();
                addCreatorField(tableName);
                hasAtLeastOneOperation = true;
            }
            
            // Process RP tables
            for (final Iterator<String> iter=tableNamesForRP.getNamesIterator(); iter.hasNext();)
            {
                final String tableName = iter.next();
                addCreatorField(tableName);
                hasAtLeastOneOperation = true;
            }
            
            // With no RM or replica tables, both loops are empty and the script would contain no
            // statement.
            if(!hasAtLeastOneOperation) {
                // Force "At least one update statement" 
                addDummyOperation();
            }
        }
        catch(Exception ex)
        {
            // Any failure aborts composing the script.
            throw ExceptionUtils.rethrowException(ex);
        }
        finally
        {
            database.closeConnection(cx);
        }
    }

    /**
     * Adds an update that changes nothing, so that the script contains at least one operation.
     */
    private void addDummyOperation()
    {
        // The REL name is prefixed here by hand, in line with getOrAvoidPrefix returning null for
        // this script.
        String relTable = getFullPrefix() + "REL";
        // The self-assignment with "WHERE 0=1" matches no row, so REL is left unchanged.
        addSqlUpdate(relTable, "product_info=product_info WHERE 0=1");
    }

    /**
     * No prefix is added: the table names handled by this script are already complete.
     * 
     * @return null
     */
    @Override
    protected String getOrAvoidPrefix()
    {
        return null;
    }

    /**
     * Adds a nullable string column of length 50, so rows already in the table accept it without a
     * value.
     */
    private void addCreatorField(String aTableName)
    {
        DdlTable_Alter_addColumns alterTable = addAlterTable_addColumn(aTableName);
        alterTable.addColumn("T_CREATOR_ID", DbmType.getString(50));
    }
}
