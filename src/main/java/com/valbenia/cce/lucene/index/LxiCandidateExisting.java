/*
 * Opens an index slot that already exists on disk for a table. When enabled, it first runs an
 * integrity check, then brings the stored Lucene commit up to the database's last committed
 * transaction by replaying the missing changes. It then installs either a read-only state or a
 * writing state on the index. The commit field starts as the commit chosen by newCandidateOrNull
 * and is replaced after recovery, and any writer created during opening is closed before an error
 * propagates.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.CheckIndex;
import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.util.IOUtils;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.versions.DirectoryFactory;
import com.valbenia.cce.lucene.versions.LvnVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * A candidate witch hold an existing slot
 *
 */
@SuppressWarnings("synthetic-access")
final class LxiCandidateExisting extends LxiCandidate {


  private final LvnVersion version;
  /**
   * Not final: tryOpen replaces it with the commit found after recovery, and openIndexing and
   * openReadOnly then use that commit.
   */
  private LxiIndexCommit commit;

  private final LxdIndexDescriptor_Effective descriptor;

  /**
   * aScore is the transaction gap computed in newCandidateOrNull, with the sign bit set when the
   * descriptor has disabled fields; compareTo compares it unsigned, so a gap of 5 with disabled
   * fields sorts after a plain gap of 1000.
   */
  LxiCandidateExisting(LvnVersion aVersion, LxiIndexCommit aCommit, LxdIndexDescriptor_Effective effective, long aScore) {
    super(aScore);
    commit = aCommit;
    descriptor = effective;
    version = aVersion;
  }

  @Override
  boolean isFreeSlot() {
    return false;
  }

  @Override
  protected void delete(LxiRepository aRepository) {
    aRepository.deleteVersion(version);
  }

  /**
   * Returns null to reject the slot when the strategy refuses the stored descriptor, whereas an
   * IOException or the IllegalStateException below rejects it with an error.
   */
  @Override
  protected IndexSearcher tryOpen(LxiOpener aOpener) throws IOException {
    // Check that index is compatible
    if (!aOpener.getStrategy().acceptDescriptor(aOpener.getIndexable().getDescriptor(), descriptor)) {
      return null;
    }

    checkVersion();

    LxiIndexable spec = aOpener.getIndexable();
    long lastCommittedTransactionInDb = spec.getLastCommittedTransaction();
    // Example: the commit is at transaction 40 while the database is at 42, so recover replays the
    // changes between them and the commit is looked up again; it must then match 42 exactly or the
    // slot is refused.
    if (lastCommittedTransactionInDb != commit.getTransactionId()) {
      recover(aOpener);

      // Reopen commit, after recovering the index
      commit = LxiIndexCommit.findCommit(version, lastCommittedTransactionInDb);
      if (lastCommittedTransactionInDb != commit.getTransactionId()) {
        throw new IllegalStateException("invalid transaction id in index after recovery for" + this);
      }

    }
    // A shared index only gets a reader; otherwise this slot gets a writer and takes the indexing
    // role.
    return spec.isIndexShared() ? openReadOnly(aOpener) :
        openIndexing(aOpener);
  }

  private void checkVersion() throws IOException {
    // The check is opt-in through the technical settings, because CheckIndex reads the whole
    // index.
    if (!VM.getTechnicalSettings().getIndexCheck()) {
      return;
    }
    String indexId = DirectoryFactory.directoryIdToString(version.getVersionID());
    VM.log.persistenceInfo("Checking index " + indexId + " before opening. This may be long on a large index.");
    boolean debug = VM.log.persistenceIsDebug();
    // The CheckIndex report is buffered here so it can be appended to the exception message or
    // logged at debug level.
    final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);

    try (CheckIndex check = new CheckIndex(version);) {
      // Fail-fast and slow checks run only when persistence debug logging is on.
      check.setFailFast(debug);
      check.setDoSlowChecks(debug);
      check.setInfoStream(new PrintStream(out, false, IOUtils.UTF_8));
      check.setThreadCount(1);
      CheckIndex.Status s = check.checkIndex();
      if (!s.clean) {
        throw new IOException("Problems occurred while opening index " + indexId + "\n" + out.toString(IOUtils.UTF_8));
      }
      if (s.clean && debug) {
        VM.log.persistenceDebug(out.toString(IOUtils.UTF_8));
      }
      VM.log.persistenceInfo("Check for index " + indexId + " complete.");
    } catch (Exception ex) {
      // Any failure, including the unclean-status IOException thrown above, ends up as an
      // IOException that carries the captured report.
      throw new IOException("Problems checking while opening index " + indexId + "\n" + out.toString(IOUtils.UTF_8), ex);
    }

  }

  private void recover(LxiOpener aOpener) {
    LxiIndex index = aOpener.getIndex();
    LxiIndexable table = aOpener.getIndexable();
    long dbLastCommittedTx = table.getLastCommittedTransaction();

    long indexLastCommittedTx = commit.getTransactionId();

    IndexWriter writer = null;
    try {

      // The writer starts from the stored commit rather than the latest one in the directory, so
      // the replay begins at indexLastCommittedTx.
      writer = newWriter(version, descriptor, commit);
      LxiStateRebuilding rebuildState = new LxiStateRebuilding(index, descriptor, writer, dbLastCommittedTx, version.getVersionID());

      rebuildState.forWrite(table,null);
      rebuildState.doRecover(rebuildState, table, indexLastCommittedTx, dbLastCommittedTx);

      // The replayed changes are committed before the state is closed, which lets tryOpen find a
      // commit at dbLastCommittedTx afterwards.
      rebuildState.commitIndexToDisk();
      rebuildState.close();
      // And dispose the state
    } catch (Throwable ex) {
      // Closes the writer, attaching any close failure as suppressed, and rethrows the original
      // error.
      closeWriterAfterExceptionAnRethrow(writer, ex);
    }

  }

  private IndexSearcher openIndexing(LxiOpener aOpener) throws IOException {
    LxiIndex ix = aOpener.getIndex();
    long lastCommittedTransaction = aOpener.getIndexable().getLastCommittedTransaction();
    IndexWriter ixw = null;
    try {
      ixw = newWriter(version, descriptor, commit);
      LxiStateWithSearchers state = new LxiStateIndexing(ix, descriptor, ixw, lastCommittedTransaction, version.getVersionID());
      // The searcher is built from the live writer, and setState runs only after that succeeds, so
      // a failure leaves the index state unchanged while the writer is closed below.
      IndexSearcher searcher = state.initSearcher(lastCommittedTransaction, ixw, false);
      ix.setState(state);
      return searcher;
    } catch (Throwable err) {
      throw closeWriterAfterExceptionAnRethrow(ixw, err);
    }

  }

  private IndexSearcher openReadOnly(LxiOpener aOpener) throws IOException {
    LxiIndex ix = aOpener.getIndex();
    long tx = aOpener.getIndexable().getLastCommittedTransaction();
    // Reads exactly the selected commit with no writer, since a shared index is opened read-only.
    DirectoryReader ixReader = DirectoryReader.open(commit.getLuceneCommit());
    LxiStateWithSearchers state = new LxiStateReadOnly(ix, descriptor, version.getVersionID());

    IndexSearcher searcher = state.getSearcherQueue().initSearcher(tx, ixReader, false);
    ix.setState(state);
    return searcher;
  }

  @Override
  void handleOpeningException(Exception ex) {
    logError("Cannot open existing index on slot " + getSlotIdString(), ex);
  }

  @Override
  long getSlotId() {
    return version.getVersionID();
  }
}
