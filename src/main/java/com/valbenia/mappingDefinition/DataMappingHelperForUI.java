package com.valbenia.mappingDefinition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.dms.DmsUpdateMode;
import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplications;
import com.valbenia.i18n.manager.AdminMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.form.UIFormGroup;

import java.sql.Connection;
import java.util.Iterator;

/**
 * Helper class for UI
 */
@EBXInternalAPI
public final class DataMappingHelperForUI
{
    /**
     * Add column data mapping information to the given UI component writer, if any.
     * If the column retrieved from the Cxs is not paired to a Tsd column, no information will be returned.
     * @param cxsRow the Cxs record matching the column for which data mapping information should be added.
     * @param w an UI component writer to add the information on
     * @param aRepository The underlying repository
     */
    public static void addColumnInformation( Adaptation cxsRow, UIComponentWriter w, Repository aRepository )
    {
        // The table id is stored as a string in the Cxs row, so it is parsed here. A non-numeric
        // value throws NumberFormatException before anything is written to w.
        int txsId = Integer.parseInt( cxsRow.getString( DmsMappingDefinition_1_0._MappingDefinition_Cxs._TxsId ) );
        TsdTable tsdTable = TsaBridge.loadTable( true, txsId, aRepository );
        if( tsdTable == null )
        {
            // table has been deleted => no column data mapping to show
            return;
        }
        // The schema name is resolved before any form group is started. If the lookup fails,
        // nothing is left half-written in w.
        String schema = getSchemaName( tsdTable, aRepository );
        // The table group is written before the column group, so the table information appears
        // above the column information.
        addColumnInformation_table( tsdTable, schema, w );
        addColumnInformation_column( cxsRow, w, aRepository );
    }

    /**
     * Add table data mapping information to the given UI component writer.
     * This can be used to display table information only when a data mapping exists for this table
     * (i.e. if the table is not being created - deployed - in this update session)
     * @param aTxsRow the Txs record matching the table for which data mapping information should be added
     * @param anUpdateMode the update mode will decide which information has to be displayed (current table name or temporary table name)
     * @param w an UI component writer to add the information on
     * @param aRepository The underlying repository
     */
    public static void addTableInformation(
        Adaptation aTxsRow,
        DmsUpdateMode anUpdateMode,
        UIComponentWriter w,
        Repository aRepository )
    {
        int txsId = aTxsRow.get_int( DmsMappingDefinition_1_0._MappingDefinition_Txs._TxsId );
        TsdTable tsdTable = TsaBridge.loadTable( true, txsId, aRepository );
        // The value -1 means there is no master table. Any other value is the master's Txs id,
        // which is loaded below to show its path.
        int masterTable = TsaBridge.getMasterTableIfAny( txsId, RepositoryBridge.getDatabase( aRepository ) );
        // The auxiliary flag picks the label for both the table path row and the DB name row.
        boolean isAuxiliary = masterTable != -1;

        // If the table model is gone, only the DB name row below is written, because that value
        // comes from the Txs row itself.
        if( tsdTable != null )
        {
            String schemaPath = getSchemaName( tsdTable, aRepository );
            // When no schema name is found, the data model row is left out instead of showing an
            // empty value.
            if( schemaPath != null )
            {
                addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Table_DataModel(), schemaPath, w );
            }

            if( isAuxiliary )
            {
                TsdTable master = TsaBridge.loadTable( true, masterTable, aRepository );
                // If the master table can no longer be loaded, the master path row is simply
                // omitted.
                if( master != null )
                {
                    addFormRow(
                        AdminMessages.get_Admin_MappingDefinition_Summary_AuxTable_MasterTablepath(),
                        master.getTablePath().format(),
                        w );
                }
            }

            UserMessage tablePathMsg;
            if( isAuxiliary )
            {
                tablePathMsg = AdminMessages.get_Admin_MappingDefinition_Summary_AuxTable_AuxTablePath();
            }
            else
            {
                tablePathMsg = AdminMessages.get_Admin_MappingDefinition_Summary_AuxTable_TablePath();
            }
            addFormRow( tablePathMsg, tsdTable.getTablePath().format(), w );
        }

        // The rename-history and purge-history modes show the history table name. Every other mode
        // shows the current table name.
        Path param;
        if( anUpdateMode.isRenameHistoryTable() || anUpdateMode.isPurgeHGTable() )
        {
            param = DmsMappingDefinition_1_0._MappingDefinition_Txs._TableNameInDBForHV;
        }
        else
        {
            param = DmsMappingDefinition_1_0._MappingDefinition_Txs._TableNameInDB;
        }
        String tableNameInDB = aTxsRow.getString( param );
        UserMessage tableNameInDbMsg;
        if( isAuxiliary )
        {
            tableNameInDbMsg = AdminMessages.get_Admin_MappingDefinition_Summary_AuxTable_TableNameInDB();
        }
        else
        {
            tableNameInDbMsg = AdminMessages.get_Admin_MappingDefinition_Summary_Table_TableNameInDB();
        }

        // This row is written even when tsdTable is null.
        addFormRow( tableNameInDbMsg, tableNameInDB, w );
    }

    /**
     * Check whether we can load a Table Model from the given Tsd id
     * @param txsId the id of the table
     * @param aRepository The underlying repository
     * @return <ul>
     *     <li>true if a table of this id has been read (the table has not been deleted)</li>
     *     <li>false if no table is still available</li>
     * </ul>
     */
    public static boolean canLoadTable( int txsId, Repository aRepository )
    {
        return null != TsaBridge.loadTable( true, txsId, aRepository );
    }

    /**
     * Convert the case of table or column name to comply to the RDBMS identifier letter case.
     * E.g.:
     * <ul>
     *     <li>If external mode is upper case and user provides: mytable => return: MYTABLE</li>
     *     <li>If external mode is upper case and user provides: myTable => return: MYTABLE</li>
     * </ul>
     * @param aName the table/column name provided by the user
     * @param aRepository The underlying repository
     * @return the case converted table name
     */
    public static String convertCaseForIdentifier( String aName, Repository aRepository )
    {
        DbmDatabase database = RepositoryBridge.getDatabase( aRepository );
        // The case rule comes from the database's externalized-mode policy, not from the input
        // name.
        RdpDatabasePolicy dbPolicy = database.getDatabasePolicy_externalizedMode();
        return dbPolicy.convertCase( aName );
    }

    /**
     * Display table information i.e. information on the table mapped to some Tem table
     * @param table Table from which information are displayed
     * @param aSchema the data model containing the table
     * @param w The UI component writer in which information are displayed
     */
    private static void addColumnInformation_table( TsdTable table, String aSchema, UIComponentWriter w )
    {
        UIFormGroup tableInfoFormGroup =
            w.newFormGroup( new UIFormLabelSpec( AdminMessages.get_Admin_MappingDefinition_Summary_Table_Info() ) );
        // The group is expanded by default, so its rows are visible without a click.
        tableInfoFormGroup.setDisplayMode( UIFormGroup.DisplayMode.EXPANDED );
        w.startFormGroup( tableInfoFormGroup );

        // data model
        addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Table_DataModel(), aSchema, w );

        // path
        addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Table_Path(), table.getTablePath().format(), w );

        // table name in DB
        if( table.getTableNameInDB() != null )
        {
           // Each DB name row is written only when that name is non-null. A table can have either
           // name, both, or neither.
           addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Table_NameInDB(), table.getTableNameInDB(), w );
        }
        if( table.getTableNameInDBforHV() != null ){
           addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Table_NameInDBForHv(), table.getTableNameInDBforHV(), w );
        }

        // state meta data model
        addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Table_State(), table.getStateRM().getLabel().formatMessage( w.getLocale() ), w );

        // state history
        addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Table_StateForHv(), table.getStateHV().getLabel().formatMessage( w.getLocale() ), w );

        // replication
        TsdTableReplications tableReplications = table.getTableReplications();
        Iterator<TsdTableReplication> replicationsIterator = tableReplications.getReplicationsIterator();
        // Only replicas that have a DB table name get a row. If there are no replications, no
        // replica rows are written.
        while( replicationsIterator.hasNext() )
        {
            TsdTableReplication replication = replicationsIterator.next();
            String replicationName = replication.getReplicationName();
            String replicaNameInDB = replication.getTableNameInDB();
            if( replicaNameInDB != null )
            {
                addFormRow(
                    AdminMessages.get_Admin_MappingDefinition_Summary_Table_Replica( replicationName ),
                    replicaNameInDB,
                    w );
            }
        }

        // This closes the group opened above and must stay paired with startFormGroup.
        w.endFormGroup();
    }

    /**
     * Display column database mapping
     * @param cxsRow Record from Cxs table
     * @param w The UI component writer in which information are displayed
     * @param aRepository The underlying repository
     */
    private static void addColumnInformation_column( Adaptation cxsRow, UIComponentWriter w, Repository aRepository )
    {
        String nameInDB = cxsRow.getString( DmsMappingDefinition_1_0._MappingDefinition_Cxs._ColumnNameInDB );
        String path = cxsRow.getString( DmsMappingDefinition_1_0._MappingDefinition_Cxs._ColumnPath );
        String typeId = cxsRow.getString( DmsMappingDefinition_1_0._MappingDefinition_Cxs._CtpId );
        // The type id is also stored as a string. A non-numeric value throws NumberFormatException
        // before the group is started.
        String type = TsaBridge.getColumnType( Integer.parseInt( typeId ), aRepository );

        int stateId = cxsRow.get_int( DmsMappingDefinition_1_0._MappingDefinition_Cxs._State );
        String state = TsdObjectState.parseId( stateId ).getLabel().formatMessage( w.getLocale() );

        // All values are read before the group is started, so a failed lookup never leaves the
        // column group open.
        UIFormGroup columnInfoFormGroup =
            w.newFormGroup( new UIFormLabelSpec( AdminMessages.get_Admin_MappingDefinition_Summary_Column_Info() ) );
        columnInfoFormGroup.setDisplayMode( UIFormGroup.DisplayMode.EXPANDED );
        w.startFormGroup( columnInfoFormGroup );

        // Rows appear in the order path, type, state, DB name.
        addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Column_Path(), path, w );
        addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Column_Type(), type, w );
        addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Column_State(), state, w );
        addFormRow( AdminMessages.get_Admin_MappingDefinition_Summary_Column_NameInDB(), nameInDB, w );

        w.endFormGroup();
    }

    /**
     * Find a schema canonical name
     * @param aTsdTable Table from the given schema
     * @param aRepository The underlying repository
     * @return the schema canonical name
     */
    private static String getSchemaName( TsdTable aTsdTable, Repository aRepository )
    {
        DbmDatabase db = RepositoryBridge.getDatabase( aRepository );
        Connection cx = null;
        try
        {
            // cx stays null if getConnection throws, and the finally block then passes null to
            // closeConnection.
            cx = db.getConnection();
            return DataMappingHelper.findSchema( aTsdTable.getXsId(), aRepository ).getCanonicalUniqueName();
        }
        catch( CfpConnectionException | DataMappingOperationCheckerException ex )
        {
            // The checked exceptions are rethrown through ExceptionUtils, so this method and its
            // callers declare none.
            throw ExceptionUtils.rethrowException( ex );
        }
        finally
        {
            // The connection is released on every path, including when findSchema throws.
            db.closeConnection( cx );
        }
    }

    /**
     * Add a row to the given component writer
     * @param aKey The displayed label for the row
     * @param aValue The displayed value for the row
     * @param aWriter The component writer on which the row is added
     */
    private static void addFormRow( UserMessage aKey, String aValue, UIComponentWriter aWriter )
    {
        aWriter.startFormRow( new UIFormLabelSpec( aKey ) );
        aWriter.add( aValue );
        aWriter.endFormRow();
    }
}
