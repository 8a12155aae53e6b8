/*
 * Migrates dataset values one table at a time. For a given table header, the query binds the
 * values content type and the header's id, and joins instance rows through the dataset to that
 * table's existing revision rows. It keeps only revisions whose hti home matches a dtr row for
 * that trv. The first row of each revision group is deserialized against the table's container
 * root and written as a single-record bloc. The encoded vector is then stored into the existing
 * trv row through updateTrv. All records receive the one UUID built at construction.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.schema.Path;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

final class Mig56MigrateDatasetValues extends Mig56MigrateDataset<Mig56MigrateData>
{
	
	/**
	 * One UUID, built from the current timestamp and the repository id, is shared by every record
	 * this instance migrates; content headers are not consulted.
	 */
	private final UUID uuidToSet;

	Mig56MigrateDatasetValues(Mig56MigrateData aMigration)
	{
		super(aMigration);
		CfRepository repo = aMigration.getGrsAccess().getStore().getRepository();
		RepositoryDeclaration repositoryDeclaration = repo.getCache().getRepositoryDeclaration();
		this.uuidToSet = UUID.createFromCurrentTimeStamp(repositoryDeclaration.getRepositoryId());
	}
	
	@Override
	DbrPreparedStatementController getStatement()
	{
		Mig56GrsAccess migFacade = getMig56Access();
		String irv = migFacade.getIrvTableName();
		String ilr = migFacade.getIlrTableName();
		String hti = migFacade.getHtiTableName();
		GrsDatabaseAccess grsAccess = migFacade.getGrsAccess();
		String dtr = grsAccess.getTableDTR().getTableName();
		String trv = grsAccess.getTableTRV().getTableName();
		String dst = grsAccess.getTableDST().getTableName();
		// The two placeholders are bound by setParameter: 1 with the values content type, 2 with
		// the table header id.
		String sql = 
				"SELECT irv.instance_id, irv.revision_id, irv.revision_date, irv.content, trv.trv_id "
				+"FROM "+irv+" irv INNER JOIN "+ilr+" ilr ON irv.instance_id= ilr.instance_id "
				+"INNER JOIN "+dst+" dst ON dst.dstref=ilr.reference "
				+"INNER JOIN "+trv+" trv ON trv.dstref=dst.dst_id "
				+"WHERE irv.content_type=? "
				+" AND trv.tlr_id=? "
				+" AND  EXISTS (SELECT 1 FROM "+hti+" hti INNER JOIN "+dtr+" dtr ON hti.home_id=dtr.dsp_id WHERE hti.instance_id=irv.instance_id AND hti.revision_id=irv.revision_id AND trv.trv_id=dtr.trv_id) "
				+"ORDER BY irv.instance_id, irv.revision_id, irv.record_id";
		return new DbrPreparedStatementController(sql);
	}
	
	@Override
	UUID getUuidToSet(Map<Path, Object> contentMap)
	{
		return this.uuidToSet;
	}
	
	void migrate(TblHeader aHeader) throws SQLException
	{
		ResultSet rst = this.executeWithParameters((p)->this.setParameter(p, aHeader));
		int instanceId = -1;
		int revisionId = -1;
		// Same grouping as headers: one record per instance and revision, taken from the group's
		// first row.
		while (this.advanceNext(instanceId, revisionId))
		{
			// Any exception, checked or not, is wrapped with the ids and schema location and
			// rethrown, so one bad revision ends the loop. The ids are assigned inside the try, so
			// the message names the failing revision once they are read.
			try
			{
				instanceId = rst.getInt("instance_id");
				revisionId = rst.getInt("revision_id");
				long lastModification = rst.getLong("revision_date");
				TNodeRootForInstance tNodeContainerRoot = aHeader.getRootOrNullNode().getTNodeContainerRoot();
				CfrOccurrence rec = this.readRootRecord(rst, tNodeContainerRoot, lastModification);
				byte[] loc = this.serializeRecordToSingleBlocCtv(rec);
				long trvId = rst.getLong("trv_id");
				// The holder carries the target trv_id and the encoded vector, which may be null
				// if no record was read.
				GrsCtvHolder holder = new Mig56GrsCtvHolder.ForInsertInTrv(trvId,loc);
				this.getMigration().updateTrv(holder);
			}
			catch(Exception ex)
			{
				String msg =new StringBuilder("Error migrating dataset values for")
														.append(" instanceId : ")
														.append(instanceId)
														.append(" revisionId : ")
														.append(revisionId)
														.append(" and shema : ")
														.append(aHeader.getSchemaLocation().getSchemaLocation().format())
														.toString();
				ExceptionUtils.rethrowException(new RuntimeException(msg, ex));
			}
		}
	}
	
	private void setParameter(DbrPreparedStatement aPst,TblHeader aHeader) throws SQLException
	{
		aPst.setString(1, CfContentType.VALUES.format());
		aPst.setLong(2, aHeader.getId());
	}

}
