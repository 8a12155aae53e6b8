/*
 * Migrates dataset headers. The query keeps header-type content rows that have a matching row in
 * the hti table whose home is a dataspace, so every revision selected belongs to at least one
 * dataspace. For each revision group, processAll reads the header record and resolves the
 * dataset's schema from it. It then creates two root table-revision rows, one holding the header
 * and one with no values bloc, and passes them to Mig56MigrateTableRevisions to attach to
 * dataspaces. Manager batches are flushed after each dataset. UUIDs are read from each header's
 * uuid field.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.SchemaBuilder_Header;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.schema.Path;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Map;

final class Mig56MigrateDatasetHeaders extends Mig56MigrateDataset<Mig56MigrateStructures>
{
	
	/**
	 * Header root node from the repository's schema compilation; used both to deserialize content
	 * and to find the schema node.
	 */
	private final TNodeRootForInstance rootNodeForHeader;
	
	Mig56MigrateDatasetHeaders(Mig56MigrateStructures aMigration)
	{
		super(aMigration);
		SchemaBuilder_Header header = aMigration.getGrsAccess().getStore().getRepository().getSchemaCompilation().getSchemaBuilderHeader();
		this.rootNodeForHeader = header.getTNodeRootInstance();
	}
	
	@Override
	DbrPreparedStatementController getStatement()
	{
		Mig56GrsAccess migFacade = getMig56Access();
		String irv = migFacade.getIrvTableName();
		String ilr = migFacade.getIlrTableName();
		String hti = migFacade.getHtiTableName();
		String dsp = migFacade.getGrsAccess().getTableDSP().getTableName();
		// The header content flag is concatenated into the SQL. Ordering by record_id inside each
		// revision fixes which row readRootRecord sees first.
		String sql = 
				"SELECT irv.instance_id, irv.revision_id, ilr.reference, irv.parent_reference, irv.revision_date, irv.content "
				+"FROM "+irv+" irv INNER JOIN "+ilr+" ilr ON irv.instance_id= ilr.instance_id "
				+"WHERE irv.content_type='"+CfContentType.HEADER.getFlag()+"' AND "
				+" EXISTS (SELECT 1 FROM "+hti+" hti INNER JOIN "+dsp+" dsp ON hti.home_id=dsp.dsp_id WHERE hti.instance_id=irv.instance_id AND hti.revision_id=irv.revision_id) "
				+"ORDER BY irv.instance_id, irv.revision_id, irv.record_id";
		return new DbrPreparedStatementController(sql);
	}
	
	@Override
	Void processAll() throws Exception
	{
		Mig56MigrateStructures mig = this.getMigration();
		// Both table descriptors are installed before any row is read; only the header descriptor
		// is reused in the loop.
		TblHeader tlrRootHeader = mig.installTlrForHeaders();
		mig.installTlrForRights();
		ResultSet rst = this.getResult();
		// The -1 sentinels make the first advanceNext stop on the first row. They also feed the
		// error message, so a failure reports the last revision whose ids were read.
		int instanceId = -1;
		int revisionId = -1;
		try (Mig56MigrateTableRevisions migTrv = new Mig56MigrateTableRevisions(this.getMigration()))
		{
			while (this.advanceNext(instanceId, revisionId))
			{
				instanceId = rst.getInt("instance_id");
				revisionId = rst.getInt("revision_id");
				String refString = rst.getString("reference");
				if (null==refString)
					throw new IllegalStateException("Unreadable dataset reference (null) for IRV rows with id="+revisionId);
				
				DstReference ref = this.readReference(refString);
				// An empty or null parent_reference gives a null parent through readReference.
				DstReference parent = this.readReference(rst.getString("parent_reference"));
				long lastDateOfModification = rst.getLong("revision_date");
				CfrOccurrence irv = this.readRootRecord(rst, this.rootNodeForHeader, lastDateOfModification);
				
				TNode schemaNode = this.rootNodeForHeader.getTNode(HeaderSchemaDefinition._schemaPath);
				// The schema field of the header record names the schema, and that schema's
				// persistent location selects the root values table.
				SchemaBean sbean = (SchemaBean)irv.getValueForTerminalNode(false, schemaNode);
				SchemaName sn = sbean.loadSchemaName();
				SchPersistentLocation sch = mig.getPersistent(sn);
				TblHeader tlrRootValues = mig.getPersistentTlr(sch,Path.ROOT,CfContentType.VALUES);
				
				Mig56GrsDtrTrvRow revHead = this.createRootTrv(ref, parent, tlrRootHeader, irv);
				// A null record makes serializeRecordToSingleBlocCtv return null, so the values
				// revision is inserted with no bloc location.
				Mig56GrsDtrTrvRow revValues = this.createRootTrv(ref,parent, tlrRootValues, null);
				int dspCount = migTrv.processIrv(instanceId, revisionId, revHead, revValues);
				// The query only returns revisions that have a dataspace row, so a count of zero
				// means the revision rows failed to attach and is treated as an error.
				if (0==dspCount)
					throw new IllegalStateException("Dataset "+refString+" with revision"+Mig56MigrateTableRevisions.irvLogString(instanceId, revisionId)+"has not been installed to any dataspace whereas it exists in at least one.");
				mig.executeManagerBatches(false);
				VM.log.persistenceInfo("Dataset "+refString+"(id="+ref.getId()+") installed in "+dspCount+" dataspace(s) from IRV rows with id="+revisionId);
				Mig56ProbeForTests.DST_MIGRATION.throwExceptionIfSpecifiedForTest();
			}
		}
		catch(RuntimeException ex)
		{
			// Only runtime exceptions are wrapped with the ids; checked IO, SQL and XML exceptions
			// propagate as they are.
			String msg =new StringBuilder("Error installing Dataset with instanceId : ")
													.append(instanceId)
													.append(" and revisionId : ")
													.append(revisionId)
													.toString();
			ExceptionUtils.rethrowException(new RuntimeException(msg, ex));
		}
		return null;
	}
	
	@Override
	UUID getUuidToSet(Map<Path, Object> contentMap)
	{
		String uuidStr = (String)contentMap.get(HeaderSchemaDefinition._uuidPath);
		return UUID.parseString(uuidStr);
	}
	
	/**
	 * Serializes the record, if any, and inserts the table-revision row. Runtime failures are
	 * rethrown with the table path and schema location added.
	 */
	private Mig56GrsDtrTrvRow createRootTrv(DstReference aRef, DstReference aParent, TblHeader aHeader,CfrOccurrence aRecord) throws IOException
	{
		try
		{
			byte[] loc = this.serializeRecordToSingleBlocCtv(aRecord);
			return this.getMigration().insertTrv(aRef, aParent, aHeader, loc);
		}
		catch(RuntimeException ex)
		{
			String tablePath = aHeader.getPathInSchema().format();
			String schName = aHeader.getSchemaLocation().getSchemaLocation().format();
			String msg =new StringBuilder("Error migrating bloc for table ")
													.append(tablePath)
													.append(" in schema ")
													.append(schName)
													.toString();
			throw new RuntimeException(msg, ex);
		}
		
	}
	
	/**
	 * Null or empty text maps to null; otherwise the persistent name is resolved through the
	 * migration's dataset mapping.
	 */
	private DstReference readReference(String aRefStr)
	{
		if ((null==aRefStr) || aRefStr.isEmpty())
			return null;
		AdaptationReference ref = AdaptationReference.forPersistentName(aRefStr);
		return this.getMigration().getPersistent(ref);
	}
}
