package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.persistence.RuntimeStoreException;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.DbrExternalConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.BitSet;

/**
 * This instance is used to run a complete purge:
 * - purge the orphan local blocs for each orphan TRV;
 * - purge the orphan TRV;
 * - purge the orphans CTV in the SHR table ;
 * - purge the orphan shared blocs previously pointed by the purged shared CTV
 *       
 */
@SuppressWarnings("restriction")
final class GrsPurge
{
	/**
	 * Reads and writes use separate connections, so each commit on the write connection leaves
	 * statements open on the read connection untouched.
	 */
	private final GrsDatabaseAccess grsAccess;
	private final Connection readCx;
	private final DbrExternalConnectionManager readMgr;
	private final Connection writeCx;
	private final DbrExternalConnectionManager writeMgr;
	private final CfRepositoryPurgeContext purgeContext;
	private final LxiRepository lxiRepository;
	
	private final BitSet orphanSHR;
	private final BitSet sharedBlocsToKeep;
	private final BitSet sharedBlocsCandidateForPurge;

	static void purge(
		final GrsDatabaseAccess aGrsAccess,
		final CfRepositoryPurgeContext aPurgeContext)
			throws SQLException
	{
		// Both connections are closed in the finally block, after doPurge has closed their
		// statements.
		Connection readCx = null;
		Connection writeCx = null;
		try
		{
			readCx = aGrsAccess.getConnection(aPurgeContext);
			writeCx = aGrsAccess.getConnection(aPurgeContext);
			
			new GrsPurge(readCx, writeCx, aGrsAccess, aPurgeContext).doPurge();
		}
		finally
		{
			aGrsAccess.closeConnection(readCx);
			aGrsAccess.closeConnection(writeCx);
		}
	}

	private GrsPurge(
		final Connection aReadCx,
		final Connection aWriteCx,
		final GrsDatabaseAccess aGrsAccess,
		final CfRepositoryPurgeContext aPurgeContext)
	{
		this.readCx = aReadCx;
		readMgr = new DbrExternalConnectionManager(() -> this.readCx);
		writeCx = aWriteCx;
		writeMgr = new DbrExternalConnectionManager(() -> this.writeCx);
		this.purgeContext = aPurgeContext;
		this.grsAccess = aGrsAccess;
		// The bit sets are sized beforehand from the next ids so that they do not have to grow
		int maxBloc = (int) aGrsAccess.getTableBLK().nextId() + 1;
		this.sharedBlocsToKeep = new BitSet(maxBloc);
		this.sharedBlocsCandidateForPurge = new BitSet(maxBloc);
		int maxSHR = (int) aGrsAccess.getTableSHR().nextId() + 1;
		orphanSHR = new BitSet(maxSHR);
		this.lxiRepository = aPurgeContext.getRepository().getCache().getLuceneRepository();
	}

	private void doPurge()
		throws SQLException
	{
		try
		{
			doPurgeWithResources();
		}
		finally
		{
			readMgr.closeAllStatements();
			writeMgr.closeAllStatements();
		}
	}

	/**
	 * Purge all unused record in blok, shared blocks and table revisions
	 * 
	 * @throws SQLException
	 */
	private void doPurgeWithResources()
		throws SQLException
	{
		purgeContext.logInfo("Purging table TRV and orphan local blocs", 3);
		GrsTableTRV trv = grsAccess.getTableTRV();
		// purgeOrphans is called again until it returns false.
		while (trv.purgeOrphans(this))
		{
			// Do nothing in loop
		}
		
		purgeContext.logInfo("Purging shared blocs", 3);
		GrsTableSHR shr = grsAccess.getTableSHR();
		// Every SHR row is read before any bloc is deleted. A bloc referenced by both an orphan
		// and a live SHR row lands in both sets and is kept.
		shr.readAll(readMgr, this::processShrRow);
		// Now we know all the shared blocks that are used and can purge the other:
		GrsTableBLK blk = grsAccess.getTableBLK();
		int count = 0;
		for (int blkId = sharedBlocsCandidateForPurge.nextSetBit(0); blkId > 0; blkId = sharedBlocsCandidateForPurge.nextSetBit(blkId + 1))
		{
			if (!sharedBlocsToKeep.get(blkId))
			{
				blk.delete(writeMgr, blkId);
				count++;
			}
		}
		purgeContext.logInfo(count + " shared blocs purged", 3);
		// Shared blocs are committed before the SHR rows that referenced them are deleted.
		executeBatchesAndcommitConnection();
		// Now we know all the SHR that are orphans and can purge them:
		purgeContext.logInfo("Purging table SHR", 3);
		count = 0;
		for (int shrId = orphanSHR.nextSetBit(0); shrId > 0; shrId = orphanSHR.nextSetBit(shrId + 1))
		{
			++count;
			shr.delete(writeMgr, shrId);
		}
		purgeContext.logInfo(count + " rows purged from SHR", 3);
		executeBatchesAndcommitConnection();
	}

	private void processShrRow(
		GrsShrRow aShr)
	{
		// Orphan rows record their id and add their blocs as purge candidates; live rows add their
		// blocs to the keep set.
		final BitSet target;
		if (aShr.isOrphan())
		{
			orphanSHR.set((int) aShr.getId());
			target = sharedBlocsCandidateForPurge;
		}
		else
		{
			target = sharedBlocsToKeep;
		}
		final CtvTableVector ctv = aShr.getTableVector();
		for (int i = 0; i < ctv.getSize(); ++i)
		{
			target.set((int) ctv.getRevision(i));
		}
	}

	DbrConnectionManager getReadConnectionManager()
	{
		return readMgr;
	}

	DbrConnectionManager getWriteConnectionManager()
	{
		return writeMgr;
	}

	/**
	 * Parses TRV's TableVector. If it references a shared block, leave it
	 * untouched. If it references a local block then it is an orphan,
	 * delete it from BLK.
	 * Then purge the table revision and its index.
	 * 
	 * @param aTrvId
	 *            TRV id
	 * @param aCtv
	 * @throws SQLException
	 */
	void purgeOrphanTrv(
		long aTrvId,
		CtvTableVector aCtv)
			throws SQLException
	{
		// Only local blocs are deleted here; shared ones are left to the SHR step in
		// doPurgeWithResources.
		GrsTableBLK blk = grsAccess.getTableBLK();
		int count = 0;
		for (int i = 0; i < aCtv.getSize(); i++)
		{
			if (!aCtv.isShared(i))
			{
				++count;
				blk.delete(writeMgr, aCtv.getRevision(i));
			}
		}
		purgeContext.logInfo("Attempting to delete table revision " + aTrvId + " along with " + count + " local blocs", 3);
		grsAccess.getTableTRV().delete(writeMgr, aTrvId);
		// An index failure is thrown before the commit below, so this method then commits none of
		// this revision's deletions. Otherwise each revision is committed on its own.
		purgeOrphanIndex(aTrvId);
		executeBatchesAndcommitConnection();
	}

	private void executeBatchesAndcommitConnection()
		throws SQLException
	{
		writeMgr.executeBatches();
		writeCx.commit();
		purgeContext.logConnectionCommitted(readCx);
	}

	private void purgeOrphanIndex(
		long aTrvId)
	{
		try
		{
			lxiRepository.purgeIndexesForTableRevision(aTrvId);
		}
		catch (Exception ex)
		{
			throw new RuntimeStoreException("Error deleting index: " + aTrvId, ex);
		}
	}
}
