/*
 * Upgrade patch TSA.1 creates the first set of metadata tables: XS, TXS, CXS, IDX, ICX, CTP and
 * FCT, with names taken from the V5 naming policy. feedSpecsContent declares the tables one after
 * another. Each add method declares the columns, a primary key and sometimes a unique constraint.
 * Every table with a GUID id column also gets a sequence named after it; CXS and ICX, keyed only
 * by composite ids, get none.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlColumnConstraintBoolean;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintUnique;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standardOlderThan527;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class TsaInstallationScript_v1 extends DbuProductUpgradeScript_standardOlderThan527
{

	public TsaInstallationScript_v1(
		DbuScriptEnvironment aScriptEnvironment )
	{
		super( aScriptEnvironment ) ;
	}

	
	/**
	 * The id under which this patch is recorded. The next two methods give the base class the
	 * older-than-527 label and the first product version for the same patch.
	 */
	@Override
	public String getRepositoryPatchId()
	{
		return "TSA.1" ;
	}


	@Override
	protected String getRepositoryPatchIdInVersionOlderThan527()
	{
		return "5.0.0 full" ;
	}


	@Override
	protected String getFirstProductVersionAvailability()
	{
		return "5.0.0" ;
	}


	/**
	 * None of these tables declares a foreign key, so links such as TXS.xs_id to XS.xs_id hold by
	 * value only.
	 */
	@Override
	protected void feedSpecsContent()
	{
		addTableXs() ;

		addTableTxs() ;

		addTableCxs() ;

		addTableIdx() ;

		addTableIcx() ;

		addTableCtp() ;

		addTableFct() ;
	}


	
	private void addTableXs()
	{
		String tableName = getNamingPolicyV5().getTableXS() ;
		DdlTable table = addTable( tableName ) ;

		table.addColumn(
			"xs_id",
			DbmType.getInt(),
			GUID ) ;

		// With the unique constraint below, each xs_path is registered at most once, up to 512
		// characters.
		table.addColumn(
			"xs_path",
			DbmType.getString( 512 ),
			NOT_NULL ) ;

		table.addColumn(
			"state",
			DbmType.getInt( 2 ),
			NOT_NULL ) ;
		
		// last_write is the only nullable column of XS.
		table.addColumn(
			"last_write",
			DbmType.getInt( 24 ) ) ;
		
		DdlTableConstraintPrimaryKey pk = table.addPKConstraint( tableName ) ;
		pk.addColumn( "xs_id" ) ;

		DdlTableConstraintUnique u = table.addUniqueConstraint( tableName ) ;
		u.addColumn( "xs_path" ) ;

		addSequence( getNamingPolicyV5().getSequenceName( tableName ) ) ;
	}


	private void addTableTxs()
	{
		String tableName = getNamingPolicyV5().getTableTXS() ;
		DdlTable table = addTable( tableName ) ;

		table.addColumn(
			"txs_id",
			DbmType.getInt(),
			GUID ) ;

		table.addColumn(
			"table_path",
			DbmType.getString( 512 ),
			NOT_NULL ) ;

		// Both DB names are nullable; the cleanup code reads null as "no database table for this
		// mode".
		table.addColumn( "table_name_in_db", DbmType.getString( 512 ) ) ;

		table.addColumn( "table_name_in_db_for_HV", DbmType.getString( 512 ) ) ;
		table.addColumn(
			"state",
			DbmType.getInt( 2 ),
			NOT_NULL ) ;

		table.addColumn(
			"state_hv",
			DbmType.getInt( 2 ),
			NOT_NULL ) ;
		
		table.addColumn(
			"last_write",
			DbmType.getInt( 24 ) ) ;

		table.addColumn(
			"xs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		DdlTableConstraintPrimaryKey pk = table.addPKConstraint( tableName ) ;
		pk.addColumn( "txs_id" ) ;

		// The same table_path may appear under several schemas, but only once per xs_id. For
		// example, (3, /root/A) and (4, /root/A) can coexist, while a second (3, /root/A) is
		// rejected.
		DdlTableConstraintUnique u = table.addUniqueConstraint( tableName ) ;
		u.addColumn( "xs_id" ) ;
		u.addColumn( "table_path" ) ;

		addSequence( getNamingPolicyV5().getSequenceName( tableName ) ) ;
	}


	private void addTableCxs()
	{
		String tableName = getNamingPolicyV5().getTableCXS() ;
		DdlTable table = addTable( tableName ) ;

		// CXS has no sequence. cxs_id is unique only within its txs_id, through the composite
		// primary key.
		table.addColumn(
			"txs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"cxs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"column_path",
			DbmType.getString( 512 ),
			NOT_NULL ) ;

		table.addColumn(
			"ctp_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"column_name_in_db",
			DbmType.getString( 512 ),
			NOT_NULL ) ;

		table.addColumn(
			"state",
			DbmType.getInt( 2 ),
			NOT_NULL ) ;
		
		table.addColumn(
			"last_write",
			DbmType.getInt( 24 ) ) ;

		DdlTableConstraintPrimaryKey pk = table.addPKConstraint( tableName ) ;
		pk.addColumn( "txs_id" ) ;
		pk.addColumn( "cxs_id" ) ;
	}


	private void addTableIdx()
	{
		String tableName = getNamingPolicyV5().getTableIDX() ;
		DdlTable table = addTable( tableName ) ;

		table.addColumn(
			"txs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"idx_id",
			DbmType.getInt(),
			GUID ) ;

		table.addColumn( "index_name", DbmType.getString( 512 ) ) ;

		table.addColumn( "index_name_in_db", DbmType.getString( 512 ) ) ;

		// The only boolean column, with the BOOLEAN column constraint.
		table.addColumn(
			"flag_pk",
			DbmType.getBoolean(),
			DdlColumnConstraintBoolean.BOOLEAN ) ;

		table.addColumn(
			"state",
			DbmType.getInt( 2 ),
			NOT_NULL ) ;
		
		table.addColumn(
			"last_write",
			DbmType.getInt( 24 ) ) ;

		DdlTableConstraintPrimaryKey pk = table.addPKConstraint( tableName ) ;
		pk.addColumn( "txs_id" ) ;
		pk.addColumn( "idx_id" ) ;

		addSequence( getNamingPolicyV5().getSequenceName( tableName ) ) ;
	}


	private void addTableIcx()
	{
		String tableName = getNamingPolicyV5().getTableICX() ;
		DdlTable table = addTable( tableName ) ;

		table.addColumn(
			"idx_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"txs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"cxs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"column_order",
			DbmType.getInt(),
			NOT_NULL ) ;

		// column_order is not part of the key, so a given column can appear only once in a given
		// index.
		DdlTableConstraintPrimaryKey pk = table.addPKConstraint( tableName ) ;
		pk.addColumn( "idx_id" ) ;
		pk.addColumn( "txs_id" ) ;
		pk.addColumn( "cxs_id" ) ;
	}


	private void addTableCtp()
	{
		String tableName = getNamingPolicyV5().getTableCTP() ;
		DdlTable table = addTable( tableName ) ;

		table.addColumn(
			"ctp_id",
			DbmType.getInt(),
			GUID ) ;

		table.addColumn(
			"column_type_name",
			DbmType.getString( 512 ),
			NOT_NULL ) ;

		// namespace is nullable; only the type name is required.
		table.addColumn( "namespace", DbmType.getString( 512 ) ) ;

		DdlTableConstraintPrimaryKey pk = table.addPKConstraint( tableName ) ;
		pk.addColumn( "ctp_id" ) ;

		DdlTableConstraintUnique u = table.addUniqueConstraint( tableName ) ;
		u.addColumn( "ctp_id" ) ;
		u.addColumn( "column_type_name" ) ;

		addSequence( getNamingPolicyV5().getSequenceName( tableName ) ) ;
	}


	private void addTableFct()
	{
		String tableName = getNamingPolicyV5().getTableFCT() ;
		DdlTable table = addTable( tableName ) ;

		table.addColumn(
			"fct_id",
			DbmType.getInt(),
			GUID ) ;

		table.addColumn(
			"txs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"cxs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn( "facet_name", DbmType.getString( 512 ) ) ;

		// Sized by getMaxVarcharLength instead of 512. Both value columns are nullable, so a facet
		// row can hold a string, an integer or neither.
		table.addColumn( "value_string", DbmType.getString( getMaxVarcharLength() ) ) ;

		table.addColumn( "value_int", DbmType.getInt() ) ;

		table.addColumn(
			"state",
			DbmType.getInt( 2 ),
			NOT_NULL ) ;
		
		table.addColumn(
			"last_write",
			DbmType.getInt( 24 ) ) ;

		DdlTableConstraintPrimaryKey pk = table.addPKConstraint( tableName ) ;
		pk.addColumn( "fct_id" ) ;

		DdlTableConstraintUnique u = table.addUniqueConstraint( tableName ) ;
		u.addColumn( "fct_id" ) ;
		u.addColumn( "txs_id" ) ;
		u.addColumn( "cxs_id" ) ;

		addSequence( getNamingPolicyV5().getSequenceName( tableName ) ) ;
	}

	


}
