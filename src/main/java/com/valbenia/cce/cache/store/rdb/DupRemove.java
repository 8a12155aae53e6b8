/*
 * Finds primary-key values that map to more than one live record in a table revision's search
 * index, keeps the record with the smallest reference and deletes the others. removeDuplicates
 * loads all tables and revisions, opens one connection and visits every table with this consumer.
 * Deletions go into a new revision snapshot under a single delete transaction id shared by the
 * whole run, applied to copied blocs. They are saved by inserting those blocs, updating the
 * revision row and committing the index and the connection. A failure rolls back that table's work
 * and logs it, and the visit moves on to the next table.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.MultiBits;
import com.daldador.org.apache.lucene.index.MultiDocValues;
import com.daldador.org.apache.lucene.index.MultiTerms;
import com.daldador.org.apache.lucene.index.NumericDocValues;
import com.daldador.org.apache.lucene.index.PostingsEnum;
import com.daldador.org.apache.lucene.index.Terms;
import com.daldador.org.apache.lucene.index.TermsEnum;
import com.daldador.org.apache.lucene.util.Bits;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.table.DupIndexable;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.lucene.index.LxiChangeHandler;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.cce.lucene.index.LxiIndexable;
import com.valbenia.cce.lucene.index.LxiTransaction;
import com.valbenia.cce.rdb.resource.DbrExternalConnectionManager;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.schema.Path;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public final class DupRemove implements Consumer<TblTableInTransaction> {

	/**
	 * The connection is closed by try-with-resources after all tables are visited; an SQLException
	 * is rethrown through ExceptionUtils.
	 */
	public static void removeDuplicates(CfRepository aRepository) {
		GrsLoadTablesAndRevisions.loadAll(aRepository);
		final CfCache cache = aRepository.getCache();
		try(final Connection cx = cache.getStorage().getRdbStoreOrNull().getDbServices().getConnection();){
			// Visits tables in the range 0 to Long.MAX_VALUE, so every table in the cache reaches
			// accept.
			cache.getTblCache().visitTables(0, Long.MAX_VALUE, new DupRemove(cx));
		} catch (SQLException ex) {
			ExceptionUtils.rethrowException(ex);
		} 
	}

	private final Connection connectionForWrite;
	private final DbrExternalConnectionManager cxMgr;
	private final BlkWriter blocWriter = BlkWriter.newWriter(null);
	/**
	 * Index ids of revisions already deduplicated, so a revision shared by several tables is
	 * processed only once.
	 */
	private final BitSet processedTrv;
	/**
	 * One transaction id taken from the clock, used for every record deletion and snapshot made
	 * during this run.
	 */
	private final long deleteTx;
	/**
	 * The first bloc revision id allocated in this run; MAX_VALUE means no bloc has been copied
	 * yet.
	 */
	private long firstDeduplicatedBloc = Long.MAX_VALUE;

	/*package*/ DupRemove(Connection aCx) {
		this.processedTrv=new BitSet();
		this.deleteTx=TxmTransactionManager.CLOCK.nextId();
		this.connectionForWrite=aCx;
		// Every statement created by the manager runs on this single connection, so one commit or
		// rollback covers all batched writes.
		this.cxMgr=new DbrExternalConnectionManager(() -> this.connectionForWrite);
	}

	@Override
	public void accept(TblTableInTransaction aTable) {
		if(Path.ROOT==aTable.getTablePath()) {
			return;
		}
		final int revId=(int) aTable.getIndexId();
		// Negative index ids are skipped. The bit is set only after success, so a revision that
		// failed is tried again if another table leads to it.
		if(0<=revId && !processedTrv.get(revId)) {
			try {
				findAndRemoveDuplicates(aTable);
				processedTrv.set(revId);
			} catch (Exception ex) {
				try {
					// Undoes this table's pending SQL before logging, so a failed table leaves
					// nothing half-written in the database.
					this.connectionForWrite.rollback();
					// Closing the statements drops the batches that were added but not executed.
					this.cxMgr.closeAllStatements();
				} catch (SQLException | RuntimeException rbEx) {
					ex.addSuppressed(rbEx);
				}
				String msg="Error checking for duplicates in table "+aTable.toStringId();
				msg+=". This table will be ignored for deduplication.";
				VM.log.persistenceError(msg, ex);
			}
		}
	}

	
	private void findAndRemoveDuplicates(TblTableInTransaction aTable) throws IOException, SQLException {
		final CfCache cache = aTable.getCache();
		TblRevision tRev=aTable.getRevision();
		if(null==tRev) {
			return;
		}
		String revString=" in table revision "+tRev.getId()
				+" (table path="+tRev.getHeader().getPathInSchema().format()
				+", dataset reference="+aTable.getContainer().getReference().getStringName()
				+")";
		VM.log.persistenceInfo("Checking duplicates "+revString);
		final LxiIndex ix=tRev.getIndex();
		// The index is closed before being reopened with the duplicate-aware spec, which supplies
		// the reader used for the scan.
		ix.close();
		final DupIndexable spec=new DupIndexable(aTable);
		final IndexReader ixr=ix.getSearcher(spec).getIndexReader();
		final Terms terms=MultiTerms.getTerms(ixr, "<r>PK<r>" );
		if(null==terms) {
			return;
		}
		final TermsEnum termsEnum=terms.iterator();
		PostingsEnum postings=null;
		Bits live=MultiBits.getLiveDocs(ixr);
		// A null result means the reader has no deletions, so every document is treated as live.
		if(null==live) {
			live=new MatchAllBits();
		}
		BytesRef key;
		int duplicatedKeys=0;
		// Later deletions go into a snapshot of the revision under deleteTx, which is registered
		// in the cache and then opened for writing.
		tRev=tRev.snapshot(new LxiTransaction(deleteTx));
		cache.getTblCache().registerTableRevision(tRev,true);
		spec.setRunning(deleteTx);
		ix.forWrite(spec);
		final List<BlkBloc> blocsToFlush = new ArrayList<BlkBloc>();
		while( (key=termsEnum.next())!=null ) {
			// totalTermFreq also counts deleted documents, so a key can pass this test and still
			// have only one live record; dupCount settles that.
			long freq=termsEnum.totalTermFreq();
			if(freq>1) { //Only key with at least 2 assets to check
				postings=termsEnum.postings(postings);
				final NumericDocValues dv=MultiDocValues.getNumericValues(ixr, "<r>REF<r>" );
				int docId=0;
				long[] refs = new long[(int) freq];
				int dupCount = 0;
				while((docId=postings.nextDoc())!=PostingsEnum.NO_MORE_DOCS) {
					if(!live.get(docId)) {
						//deleted, this is thanks to the Bits live
						continue;
					}
					// Every live document carrying a key must also have a REF value; a missing one
					// aborts the table through the exception handler in accept.
					if (!dv.advanceExact(docId)) {
						throw new IllegalStateException();
					}
					refs[dupCount++]=dv.longValue();
				}
				if( dupCount>1 ) {
					duplicatedKeys++;
					VM.log.persistenceWarn("Found " + dupCount + " records with key "+ key.utf8ToString() +revString);
					//Several assets with same PK, record is multi-valued
					// We keep the first ref (lower) and we remove the others so
					// only first ref is collected and indexed.
					refs = Arrays.copyOf(refs, dupCount);
					// The smallest reference is kept. For refs [40, 12, 27], sorting gives [12,
					// 27, 40], and records 27 and 40 are removed.
					Arrays.sort(refs);
					for(int i=1;i<refs.length;i++) {
						removeDuplicate(aTable,refs[i],blocsToFlush);
					}
				}
			}
		}
		if(0<duplicatedKeys) {
			VM.log.persistenceWarn("Found " + duplicatedKeys + " keys with duplicated records" 
					+revString);
			// Write order: flush pending bloc writes, insert the copied blocs, update the revision
			// row, execute the batches, commit the index, then commit the connection.
			blocWriter.flushIfNeeded();
			final GrsDatabaseAccess grsDelegate=cache.getStorage().getRdbStoreOrNull().getGrsDelegate();
			final GrsTableTRV trv=grsDelegate.getTableTRV();
			final GrsTableBLK blk=grsDelegate.getTableBLK();
			final LxiChangeHandler ixHandler=new LxiChangeHandler(Collections.singleton(aTable.getAdaptationTable()));
			ixHandler.prepare();
			for(BlkBloc bloc:blocsToFlush) {
				blk.insert(this.cxMgr, bloc, false);
			}
			trv.update(this.cxMgr, tRev);
			this.cxMgr.executeBatches();
			ixHandler.commit();
			//validate
			this.connectionForWrite.commit();
			tRev.getIndex().close();
		}
	}

	/*package*/ void removeDuplicate(LxiIndexable aTable,long aRef,List<BlkBloc> aCollector) throws IOException {
		final TableImpl tc=aTable.unwrap();
		TblRevision tRev=aTable.getRevision();
		final CtvTableVector ctv=tRev.getTableVector();
		final CfCache cache=tc.getCache();
		BlkCache blk=cache.getBlkCache();
		// The low 8 bits of the reference give the record's slot and the remaining bits give the
		// bloc; 0x1234 gives slot 52 in bloc 18.
		final int occId=(int) (aRef & 0xFF);
		final int blocId=(int) (aRef >> 8);
		BlkBloc bloc=ctv.getBloc(blocId, blk);
		// Blocs whose id is below the first revision allocated in this run are copied before
		// editing. Ids at or above it are taken as copies already made in this run and edited in
		// place.
		if(bloc.getId()<firstDeduplicatedBloc) {
			long newBlocRev=cache.getStorage().w_allocateNewTableBlocRevisionId();
			bloc = new BlkBloc(newBlocRev,bloc.getBytes());
			blk.registerBloc(bloc);
			aCollector.add(bloc);
			if(firstDeduplicatedBloc==Long.MAX_VALUE) {
				firstDeduplicatedBloc=newBlocRev;
			}
		}
		blocWriter.deleteRecord(occId, bloc, deleteTx);
		// Points the table vector at the copied bloc so the revision reads the edited version.
		ctv.setBloc(blocId, bloc.getId(), true, true);
		tRev.getIndex().removeDuplicate(aTable,aRef);
	}

	/**
	 * Stands in for live documents when the index has no deletions, reporting every document as
	 * live.
	 */
	private static class MatchAllBits implements Bits {

		@Override
		public boolean get(int index) {
			return true;
		}

		@Override
		public int length() {
			return Integer.MAX_VALUE;
		}
	}
}
