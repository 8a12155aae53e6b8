package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.index.IndexWriterConfig;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.store.Directory;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.cce.lucene.versions.DirectoryFactory;
import com.valbenia.cce.lucene.versions.LvnVersion;

import java.io.IOException;

/**
 * A stored index that can be opened for the given table.
 */
@SuppressWarnings("synthetic-access")
abstract class LxiCandidate implements Comparable<LxiCandidate> {

  /**
   * Rethrow error, suppressing exception on writer
   *
   * @param aWriter IndexWriter (can be null)
   * @param aCause error to throw
   * @return never

   */
  static RuntimeException closeWriterAfterExceptionAnRethrow(IndexWriter aWriter, Throwable aCause) {
    // A null writer is allowed. A failure while closing is attached to aCause as suppressed, so
    // the original error is the one thrown.
    if (null != aWriter) {
      try {
        aWriter.close();
      } catch (Exception ex) {
        aCause.addSuppressed(ex);
      }
    }
    // This always throws. The return type lets callers write "throw
    // closeWriterAfterExceptionAnRethrow(...)".
    throw ExceptionUtils.rethrowException(aCause);
  }

  /**
   * Return a candidate loaded from the specified slot, or null.
   *
   * @param aOpener
   * @param aVersionId
   * @param aFreeOnly
   * @return the slot candidate loaded or free
   */
  static LxiCandidate newCandidateOrNull(LxiOpener aOpener, long aVersionId, boolean aFreeOnly) {
    LxiRepository repo = aOpener.getRepository();
    LvnVersion version = repo.getVersionByInternalRepresentation(aVersionId);
    // A slot id with no stored version is a free slot.
    if (null == version) {
      // This is a free slot
      return new LxiCandidateFreeSlot(aOpener.getIndex(), aVersionId);
    }

    try {
      // When only free slots are wanted, an existing version in the slot is deleted and the slot
      // is skipped.
      if (aFreeOnly) {
        logWarn(repo, aVersionId, "free slot expected, deletion requested");
        repo.deleteVersion(version);
        return null;
      }
      if (!version.isValid()) {
        // Deletion is requested only once, so a version already marked for deletion is just
        // skipped.
        if (!version.isDeletionRequested()) {
          logWarn(repo, aVersionId, "candidate slot is not valid, deletion requested");

          repo.deleteVersion(version);
        }
        return null;
      }

      LxiIndexable spec = aOpener.getIndexable();
      long dbTx = spec.getLastCommittedTransaction();
      LxiIndexCommit ixCommit = LxiIndexCommit.findCommit(version, dbTx);
      if (null == ixCommit) {
        logWarn(repo, aVersionId, "no commit found in existing candidate slot, deletion requested");
        repo.deleteVersion(version);

        return null;
      }

      // Number of transactions the index lags behind the database. For example, dbTx 120 and a
      // commit at 100 give a gap of 20. A smaller gap sorts first.
      long txGap = dbTx - ixCommit.getTransactionId();
      LxdIndexDescriptor_Model model = spec.getDescriptor();
      LxdIndexDescriptor_Effective effective = model.effectiveDescriptor(version.getUUIDs());
      if (effective.hasDisabledFields()) {
        logWarn(repo, aVersionId, "candidate have disabled field");
        // Setting the sign bit puts the score above every unflagged score under unsigned
        // comparison. For example, gap 5 becomes 0x8000000000000005, which sorts after any
        // unflagged existing slot.
        txGap |= Long.MIN_VALUE;
      }
      return new LxiCandidateExisting(version, ixCommit, effective, txGap);
    } catch (Exception ex) {
      // Any failure deletes the version and drops the candidate. The error is only logged.
      repo.deleteVersion(version);
      logError("Unable to create candidate for existing slot " + DirectoryFactory.directoryIdToString(aVersionId), ex);
    }
    return null;
  }

  private static void logWarn(LxiRepository aRepo, long aVersionId, String aMessage) {
    String msg = aRepo.getTracker().formatMessage(aVersionId, aMessage);
    VM.log.persistenceWarn(msg);
  }

  /**
   * Log on current errors
   *
   * @param aMessage
   * @param ex
   */
  static void logError(String aMessage, Exception ex) {
    String msg = aMessage + " .This error will be ignored and recovered by trying another slot or rebuilding the index.\n";
    VM.log.persistenceError(msg, ex);
  }

  static IndexWriter newWriter(LvnVersion aVersion, LxdIndexDescriptor aDescriptor, LxiIndexCommit aCommit) throws IOException {
    Directory target = aVersion.wrapForNrtCaching();
    IndexWriterConfig config = new IndexWriterConfig(aDescriptor.getAnalyzer());
    aVersion.configureWriter(config);
    // Without a commit, the writer opens the directory as is. With one, the matching commit is
    // looked up again in the wrapped directory, so the writer starts from that directory's own
    // commit point.
    if (null != aCommit) {

      LxiIndexCommit realCommit = LxiIndexCommit.findCommit(target, aCommit.getTransactionId());
      config.setIndexCommit(realCommit.getLuceneCommit());
    }

    return new IndexWriter(target, config);
  }

  private final long score;

  LxiCandidate(long aScore) {
    score = aScore;
  }

  /**
   * Test if the slot is free.
   *
   * @return true if the slot is free
   */
  abstract boolean isFreeSlot();

  @Override
  public final int compareTo(LxiCandidate another) {
    // start first with existing slot, even if they have lower score
    if (isFreeSlot() == another.isFreeSlot()) {
      // Unsigned comparison keeps scores flagged at 255 after all unflagged ones.
      return Long.compareUnsigned(score, another.score);
    }

    // Existing slots always sort before free slots, whatever their scores.
    return isFreeSlot() ? 1 : -1;
  }

  /**
   * Delete the store content of this slot.
   */
  abstract void delete(LxiRepository aRepository);

  /**
   * Try to initialize the index state using the provided opener
   *
   * @param aOpener
   * @return a searcher or null if candidate is rejected.
   * @throws IOException on lucene recoverable errors
   */
  abstract IndexSearcher tryOpen(LxiOpener aOpener) throws IOException;

  /**
   * Return the slot id
   *
   * @return long store id
   */
  abstract long getSlotId();

  /**
   * Return the slot id as a string
   *
   * @return store id string
   */
  final String getSlotIdString() {
    return DirectoryFactory.directoryIdToString(getSlotId());
  }

  /**
   * Handle error during opening
   *
   * @param aException
   */
  abstract void handleOpeningException(Exception aException);

  @Override
  public final String toString() {
    OToString oString = new OToString(this);
    long slotId = getSlotId();
    // Shows the slot id's upper 32 bits in hex, then its lowest 3 bits. For example,
    // 0x0000000500000003 prints as "0x5,3".
    oString.appendKeyValue("version", "0x" + Long.toHexString(slotId >> 32) + "," + (slotId & 0x07L));
    oString.appendKeyValue("score", score);
    oString.appendKeyValue("free", isFreeSlot());
    return oString.finishWithHashCode();
  }

}
