/*
 * Declares the "TSA.4" upgrade step, first shipped in product version 5.4.0, which creates the RPU
 * and TXR tables through the inherited table-declaration helpers. feedSpecsContent builds RPU
 * before TXR, whose foreign key refers to RPU's two-column key. Each table name comes from
 * getNamingPolicyV5(). The columns, primary key and foreign key are then accumulated on the
 * DdlTable returned by addTable.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintForeignKey;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

/**
 * All the additions done on the tool "TSA", with a delta of version is "4".
 */
final class TsaInstallationScript_v4 extends DbuProductUpgradeScript_standard
{
    /**
     * Public constructor.
     * 
     * @param aScriptEnvironment Contains all useful items for composing the script.
     */
    public TsaInstallationScript_v4(DbuScriptEnvironment aScriptEnvironment)
    {
        super(aScriptEnvironment);
    }
    
    @Override
    public String getRepositoryPatchId()
    {
        return "TSA.4";
    }
    
    /**
     * Indicates the first product version that includes this script.
     */
    @Override
    protected String getFirstProductVersionAvailability()
    {
        return "5.4.0";
    }
    
    @Override
    protected void feedSpecsContent()
    {
        // RPU is declared first so that the table TXR's foreign key refers to already exists in
        // the script.
        createTableRPU();
        createTableTXR();
        
    }

    /**
     * Creates the TXR table, which references the RPU table.
     */
    private void createTableTXR()
    {
        String tableName = getNamingPolicyV5().getTableTXR();
        DdlTable table = addTable(tableName);
        // TXR's primary key is the triple (xs_id, rpu_name, txs_id), so one RPU entry identified
        // by (xs_id, rpu_name) can own several TXR rows, one per txs_id.
        table.addColumn("xs_id", DbmType.getInt(), NOT_NULL);
        table.addColumn("rpu_name", DbmType.getString(64), NOT_NULL);
        table.addColumn("txs_id", DbmType.getInt(), NOT_NULL);
        table.addColumn("table_name_in_db", DbmType.getString(512), NOT_NULL);
        table.addColumn("state", DbmType.getInt(2), NOT_NULL);
        table.addColumn("created_time", DbmType.getDateTime(), NOT_NULL);
        // Only this column is declared without NOT_NULL, so a TXR row can be stored without a
        // refresh time.
        table.addColumn("last_refreshed_time", DbmType.getDateTime());

        DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
        pk.addColumn("xs_id");
        pk.addColumn("rpu_name");
        pk.addColumn("txs_id");

        // Foreign constraint to the RPU table
        DdlTableConstraintForeignKey fk;
        // The two column pairs added below match RPU's primary key (xs_id, name), with TXR's
        // rpu_name mapped onto RPU's name column.
        fk = table.addFKConstraint(tableName, "RPU");
        fk.addColumnsToForeignKey("xs_id", "xs_id");
        fk.addColumnsToForeignKey("rpu_name", "name");
    }
    
    /**
     * Creates the RPU table.
     */
    private void createTableRPU()
    {
        String tableName = getNamingPolicyV5().getTableRPU();
        DdlTable table = addTable(tableName);
        table.addColumn("xs_id", DbmType.getInt(), NOT_NULL);
        table.addColumn("name", DbmType.getString(64), NOT_NULL);
        table.addColumn("dataspace", DbmType.getString(512), NOT_NULL);
        table.addColumn("dataset", DbmType.getString(512), NOT_NULL);
        table.addColumn("refresh", DbmType.getString(32), NOT_NULL);

        // With the key (xs_id, name), the same name may appear again under a different xs_id.
        DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
        pk.addColumn("xs_id");
        pk.addColumn("name");
    }


}
