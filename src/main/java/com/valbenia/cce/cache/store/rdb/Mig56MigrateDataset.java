/*
 * Base for migration readers that walk a result set ordered by instance, revision and record, turn
 * the zipped "content" column into one root record and store that record as a single-bloc table
 * vector. Subclasses supply the query and the UUID each record receives. A caller loops on
 * advanceNext to land on the first row of each instance and revision group, calls readRootRecord
 * on that row, then serializeRecordToSingleBlocCtv to insert the bloc and get the encoded bytes.
 * The reader holder comes from the thread cache and is released after every read.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfxContentDeserializer;
import com.daldador.adaptation.CfxReaderHolder;
import com.daldador.adaptation.OcRDefined;
import com.daldador.base.misc.ResultSetBinaryStreamSequence;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.core.thread.ThreadCacheManager;
import com.valbenia.cce.cache.ctv.CtvEncoder;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

abstract class Mig56MigrateDataset<T extends Mig56MigrateAbstract> extends Mig56ResultSetReader<T, Void>
{
	
	Mig56MigrateDataset(T aMigration)
	{
		super(aMigration);
	}
	
	abstract UUID getUuidToSet(Map<Path, Object> contentMap);
	
	/**
	 * Deserializes the current row's content against the given root node and builds a record from
	 * the resulting header map. The creator and last user come from header fields, the reference
	 * is fixed at (0, 0, null), and the row's modification timestamp is converted by the
	 * transaction clock into an update id.
	 */
	final CfrOccurrence readRootRecord(ResultSet aResultSetOnIRV,TNodeRootForInstance aRootNode,long aLastModification) throws IOException, SQLException, XMLStreamException
	{
		CfxReaderHolder reader = ThreadCacheManager.getThreadCache().getReaderHolder();
		CfxContentDeserializer deserializer = reader.setHandlerForInstance(aRootNode);
		// The finally block releases the reader even when reading the stream fails, so the
		// thread-cached holder is not left bound to this root node.
		try (InputStream s = new ResultSetBinaryStreamSequence(aResultSetOnIRV, "content"))
		{
			reader.readZippedStreamAndClose(s);
		}
		finally
		{
			reader.releaseReader();
		}
		Map<Path, Object> contentMap = deserializer.getHeaderFromContent();
		CfrOccurrence occ = CfrOccurrence.newOccurrence(
				this.getUuidToSet(contentMap), 
				readUserReferenceOrNull(contentMap, HeaderSchemaDefinition._creatorPath), 
				OcRDefined.createReference(0, 0, null), 
				contentMap, 
				aRootNode);
		occ.tx_setLastUpdateInfos(
				TxmTransactionManager.getClock().timestampToId(aLastModification), 
				readUserReferenceOrNull(contentMap, HeaderSchemaDefinition._lastUserPath));
		return occ;
	}
	
	/**
	 * Returns null when the header value is absent, is not a String, or is empty; otherwise the
	 * parsed profile is cast to UserReference.
	 */
	private static UserReference readUserReferenceOrNull(Map<Path, Object> aContentMap, Path aPath)
	{
		Object rawUser = aContentMap.get(aPath);
		if (!(rawUser instanceof String))
			return null;
		String strUser = (String)rawUser;
		if (StringUtils.isEmpty(strUser))
			return null;
		return (UserReference)Profile.parse(strUser);
	}
	
	/**
	 * Moves past the remaining rows of the revision just handled and leaves the cursor on the
	 * first row of the next group, or returns false at the end. With rows (1,1), (1,1), (2,1), a
	 * call with (1,1) after the first row skips the second and stops on (2,1). A first call with
	 * (-1,-1) stops on row one. This depends on the query ordering by instance_id, then
	 * revision_id.
	 */
	final boolean advanceNext(int anInstanceId,int aRevisionId) throws SQLException
	{
		ResultSet rst = this.getResult();
		boolean hasNext = false;
		while ((hasNext = rst.next()) && rst.getInt("instance_id")==anInstanceId && rst.getInt("revision_id")==aRevisionId)
			;
		return hasNext;
	}
	
	/**
	 * A null record yields null bytes and inserts no bloc. Otherwise the record gets its own bloc,
	 * and slot 0 of a new vector points to it.
	 */
	final byte[] serializeRecordToSingleBlocCtv(CfrOccurrence aRecord) throws IOException
	{
		if (null==aRecord)
			return null;
		long blocId = this.getMigration().insertBlocWithSingleRecord(aRecord);
		CtvTableVector ctv = CtvTableVector.newTableVector();
		ctv.setBloc(0, blocId, true, true);
		return new CtvEncoder().encodeAndCompress(ctv, true);
	}
	
}
