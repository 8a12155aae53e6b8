/*
 * Turns each row of the table-registration table, joined with its schema, into a table header in
 * the cache. The select controller is changed so the row carries the schema location instead of
 * its fourth column. readFromDb then resolves the schema, its compiled root node and the table
 * node at the stored path. A header is built only if the stored primary key version still matches
 * the compiled schema. The three lookup failures log a warning and yield null, while a version
 * mismatch yields null without any log.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblHeaderOnRootNode;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.schema.Path;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads TLR rows joined with their schema location and loads the table headers.
 */
@SuppressWarnings("restriction")
final class GrsPreloadTlr extends GrsTableTLR
{
	private static final String UNKNOWN_SHEMA = "Unknown schema.";
	private static final String SCHEMA_NOT_COMPILED = "Cannot find the schema root node (the schema is not compiled).";
	private static final String MISSING_TABLE = "The schema doesn't declare such table.";

	GrsPreloadTlr(GrsDatabaseAccess aDatabaseMapper)
	{
		super(aDatabaseMapper);
	}

	@Override
	protected DbrPreparedStatementController newControllerForSelect(
		String aOptionalClause,
		String... aColumns)
	{
		// Default select: the fourth column is replaced by the schema location read from the joined schema table
		if (null == aOptionalClause && aColumns.length > 1)
		{
			// Cloning leaves the caller's column array unchanged. Only this call sees the
			// substituted column.
			aColumns = aColumns.clone();
			aColumns[3] = "schloc";
			// The aliases tlr and sch join each row to its schema row through sch_id, so schloc is
			// read from the schema table. A call that passes its own clause, or a single column,
			// goes straight to the superclass.
			aOptionalClause =
				" tlr INNER JOIN " + getDbAccess().getSchTableName() + " sch ON tlr.sch_id = sch.sch_id";
		}
		return super.newControllerForSelect(aOptionalClause, aColumns);
	}

	@Override
	protected TblHeader readFromDb(
		ResultSet aRst,
		TblHeader aNotPersistent)
			throws SQLException
	{
		long tlrId = aRst.getLong("tlr_id");
		String pathStr = aRst.getString("xs_pth");
		SchemaName schemaName = GrsTableSCH.parseSchemaName(aRst);
		String ctString = aRst.getString("cnt_tp");
		// The log text is built before any parsing, so each warning below names the offending row.
		final CharSequence rowForLog = rowForLog(tlrId, pathStr, ctString, schemaName);

		final CfCache cache = getCache();
		final Path path = Path.parse(pathStr);
		final CfContentType ct = CfContentType.parseFlag(ctString);
		// The persistent schema location is fetched here only to be handed to the new header.
		SchPersistentLocation sch = cache.getSchCache().getPersistentSchema(schemaName);
		final Schema schema = ct.getSchema(cache.getRepository(), schemaName, false);
		if (null == schema)
			return unableToLoad(rowForLog, UNKNOWN_SHEMA);
		final TNodeRootForInstance dstRootNode = schema.getRootTNode();
		if (null == dstRootNode)
			return unableToLoad(rowForLog, SCHEMA_NOT_COMPILED);
		final TNode tn = dstRootNode.getTNode(path, true, false);
		if (null == tn)
			return unableToLoad(rowForLog, MISSING_TABLE);
		// If table is the root, we want the root node, else we want the node
		// that defines the occurrence
		final TNodeRoot tableRootNode = Path.ROOT == path ? tn.getTNodeRootForInstance() : tn.getOccurrenceRootNode();

		// A difference means the stored key layout no longer matches the compiled schema. Such a
		// row is skipped quietly rather than loaded.
		int pkVersionFromTNode = tableRootNode.getPkVersionNumber();
		int pkVersionFromRst = aRst.getInt("pk_vsn");
		if (pkVersionFromTNode != pkVersionFromRst)
			/*
			 * The primary key versions do not match: the header is not
			 * preloaded.
			 */
			return null;

		final TblHeader h = new TblHeaderOnRootNode(sch, tableRootNode, ct);
		// The table cache, keyed by tlrId, decides which header comes back. The caller receives
		// that result, not necessarily h.
		return cache.getTblCache().loadHeaderIfAbsent(tlrId, h);
	}

	/**
	 * Logs a persistence warning and always returns null, so readFromDb can return its result
	 * directly.
	 */
	private TblHeader unableToLoad(
		CharSequence aRowForLog,
		String aReason)
	{
		// 50 characters are reserved for the fixed text around the row description and the reason.
		StringBuilder sb = new StringBuilder(50 + aRowForLog.length() + aReason.length());
		sb.append("Unable to load ").append(aRowForLog).append(": ").append(aReason).append(" Tables will be ignored.");
		VM.log.persistenceWarn(sb.toString());
		return null;
	}

	/**
	 * Returns the builder itself as a CharSequence, so no intermediate String is made. For id 7
	 * and path /root/items the text starts "TLR row with id=7, table path=/root/items with content
	 * type ".
	 */
	private final CharSequence rowForLog(
		long aTlrId,
		String aTablePath,
		String aContentType,
		SchemaName aSchemaName)
	{
		String schemaCanonicalUniqueName = aSchemaName.getCanonicalUniqueName();
		// 60 covers the fixed wording and the id. The content type text is not counted, and the
		// builder grows if needed.
		StringBuilder sb = new StringBuilder(60 + aTablePath.length() + schemaCanonicalUniqueName.length());
		return sb
			.append("TLR row with id=")
			.append(aTlrId)
			.append(", table path=")
			.append(aTablePath)
			.append(" with content type ")
			.append(aContentType)
			.append(" in schema ")
			.append(schemaCanonicalUniqueName);
	}
}
