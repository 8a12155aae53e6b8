/*
 * Keeps the LxiIndex of each table revision for a repository and holds the Lucene version tracker,
 * executor and reference manager those indexes use. A main repository picks its directory factory,
 * either memory or a folder per repository on disk, and creates its own executor and reference
 * manager. A secondary repository is memory-only, borrows the main one's executor and manager, and
 * never shuts them down. The index map is guarded by locking on itself. Purging a revision closes
 * its index and deletes every tracker version in that revision's id bucket.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.util.IOUtils;
import com.daldador.test.TestEnvironment;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.cache.store.rdb.Mig56PostMigrateGrs;
import com.valbenia.cce.cache.transactions.IndexSearcherRetain;
import com.valbenia.cce.cache.trie.CompressedPositionTree;
import com.valbenia.cce.lucene.versions.DirectoryFactory;
import com.valbenia.cce.lucene.versions.LvnLuceneVersionBridge;
import com.valbenia.cce.lucene.versions.LvnTracker;
import com.valbenia.cce.lucene.versions.LvnVersion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

/**
 * Defines and manages the lifecycle of the local storage for Searcher-Read-Only and Writable Indexes
 */
public final class LxiRepository implements AutoCloseable {

  /**
   * in memory for test-internal, unless full integrity check or force disk index is enabled
   */
  final private static boolean IS_INTERNAL_TEST_IN_MEMORY = VM.getMode().isServerless_TestInternal()
      && !TestEnvironment.isWithFullIntegrityCheck() && !TestEnvironment.isForceDiskIndex();

  /** Whether we are running the add-on tests: no need to persist, ram only */
  final private static boolean IS_ADDON_TEST_IN_MEMORY =
      VM.getMode().isServerless_TestAddonInMemory();

  /**
   * True in the in-memory test modes, in which case every repository gets a RAM directory whatever
   * the caller asks for.
   */
  final private static boolean FORCE_RAM_DIRECTORY =
      IS_INTERNAL_TEST_IN_MEMORY || IS_ADDON_TEST_IN_MEMORY;

  public final static boolean STORE_FIELDS = false;

  private final LvnTracker tracker;

  private final LxiExecutor executor;

  /**
   * Index Cache for Searcher-Read-Only and Writable Indexes
   */
  private final CompressedPositionTree<LxiIndex> indexes = CompressedPositionTree.newCache();

  /**
   * Reference manager for IndexSearchers
   */
  private final LxiReferenceManager referenceManager;

  private final CfCache cache;

  /**
   * True only for a repository that created its executor and reference manager, so shared ones are
   * shut down once, by the main repository.
   */
  private final boolean closeExecutors;

  public interface DirectoryFactoryCreator {
    DirectoryFactory createInstance(boolean aUseRam, CfRepository aRepo, CfpStore aStore);
  }

  private static final DirectoryFactoryCreator defaultDirectoryFactoryCreator =
      new DirectoryFactoryCreator() {
        @Override
        public DirectoryFactory createInstance(
            final boolean aUseRam, final CfRepository aRepo, final CfpStore aStore) {
          if (aUseRam)
            return DirectoryFactory.newforRAM();
          // On disk the index sits in a subfolder named by the codec version under the
          // repository's indexes folder, so indexes written with another codec version stay in a
          // separate folder.
          final Path indexPath =
              getNameForIndexesDirectory(aRepo).resolve(LvnLuceneVersionBridge.getCodecVersion());
          // Runs before the factory is built on the path, so a leftover index from a failed
          // migration is removed first.
          deleteIndexIfExistsAfterFailedMigrationTov6(indexPath, aStore);
          return DirectoryFactory.newForFileSystem(indexPath);
        }
      };

  /**
   * Static, so it is shared by every repository in the JVM; the test setter replaces it, and
   * passing null restores the default.
   */
  private static DirectoryFactoryCreator directoryFactoryCreator =
      defaultDirectoryFactoryCreator;

  static void setDirectoryFactoryCreatorForTest(final DirectoryFactoryCreator aCreator) {
    if (aCreator != null) {
      directoryFactoryCreator = aCreator;
    } else {
      directoryFactoryCreator = defaultDirectoryFactoryCreator;
    }
  }

  static boolean useRamDir(final CfRepository aRepo) {
    // RAM is chosen when forced for tests, for virtual or archive-source repositories, or when the
    // store factory is not the relational one.
    return FORCE_RAM_DIRECTORY || aRepo.isVirtual() || aRepo.isArchiveSource()
        || !(aRepo.getFactory() instanceof CfpRdbStoreFactory);
  }

  public static LxiRepository newRepository(
      final CfCache aCache, final CfpStore aStore, final boolean aUseRam) {
    final CfRepository repo = aCache.getRepository();
    // The forced flag is applied again here, so test modes get RAM even when the caller passed
    // false.
    final DirectoryFactory dirFactory = directoryFactoryCreator
        .createInstance(aUseRam || FORCE_RAM_DIRECTORY, repo, aStore);
    return new LxiRepository(dirFactory, aCache, new LxiExecutor(),
        new LxiReferenceManager(aCache), true);
  }

  /**
   * Directory where the indexes of the repository are stored.
   */
  public static Path getNameForIndexesDirectory(final CfRepository repository) {
    final String repositoryID =
        repository.getDeclaration().getRepositoryId().formatToHexString();
    return repository.getRootDirectory().toPath().resolve("indexes-" + repositoryID);
  }

  public static LxiRepository newRepository(
      final CfCache aCache, final LxiRepository aMainRepository) {
    // Passes false for closing, so closing this repository leaves the borrowed executor and
    // reference manager running.
    final DirectoryFactory dirFactory = DirectoryFactory.newforRAM();
    return new LxiRepository(dirFactory, aCache, aMainRepository.executor,
        aMainRepository.referenceManager, false);
  }

  LxiRepository(
      final DirectoryFactory aDirFactory,
      final CfCache aCache,
      final LxiExecutor aExecutor,
      final LxiReferenceManager aReferenceManager,
      final boolean aCloseExecutors) {
    tracker = aDirFactory.createTracker();
    executor = aExecutor;
    referenceManager = aReferenceManager;
    cache = aCache;
    closeExecutors = aCloseExecutors;

    // setMaxClauseCount is static in Lucene, so this limit applies to every searcher in the JVM
    // and is set again each time a repository is built.
    IndexSearcher.setMaxClauseCount(1 << 12); // allowing a query of 4096 clauses
  }

  private static void deleteIndexIfExistsAfterFailedMigrationTov6(final Path indexPath,
      final CfpStore aStore) {
    // Deletion only happens for a relational store that still has legacy tables and an existing
    // folder at the path.
    if (!(aStore instanceof CfpRdbStore)) return;
    if (!Mig56PostMigrateGrs.hasLegacyTables((CfpRdbStore) aStore)) return;
    if (Files.exists(indexPath)) {
      FileUtils.deleteDirectoryRecursively(indexPath);
    }
  }

  LvnTracker getTracker() {
    return tracker;
  }

  public LxiIndex getOrCreateIndex(final long aRevisionId) {
    // Lookup and insert happen under one lock, so concurrent callers for the same revision share
    // one instance; after a purge the entry holds null, so the next call builds a fresh index.
    synchronized (indexes) {
      LxiIndex ix = indexes.get(aRevisionId);
      if (null != ix) return ix;
      ix = new LxiIndex(this);
      indexes.put(aRevisionId, ix);
      return ix;
    }
  }

  private LxiIndex getIndexOrNull(final long aRevisionId) {
    synchronized (indexes) {
      return indexes.get(aRevisionId);
    }
  }

  LvnVersion getVersionByInternalRepresentation(final long aRevisionIdInternal) {
    return tracker.getVersion(aRevisionIdInternal);
  }

  void deleteVersion(final LvnVersion aVersion) {
    try {
      tracker.deleteVersion(aVersion, false);
    } catch (final Exception ex) {
      // Failures are logged and not thrown, so callers such as the purge loop carry on.
      VM.log.persistenceError(tracker.formatMessage(aVersion, "Error deleting version"), ex);
    }
  }

  void disableSlotOnError(final long slotId) {
    final LvnVersion version = tracker.getVersion(slotId);
    // Nothing is done when the tracker has no version for the slot.
    if (version == null)
      return;
    deleteVersion(version);
  }

  public void purgeIndexesForTableRevision(final long aTrvId) {
    // The revision id maps to the first id of its bucket; with a bucket start of 200 and a bucket
    // size of 100, for example, versions 200 through 299 are looked up and deleted.
    final long versionRangeStart = LxiUtils.convertVersionIdToBucketId(aTrvId);
    final LxiIndex ix;
    long vid;
    synchronized (indexes) {
      // getIndexOrNull takes the same monitor again, which works because Java locks are reentrant.
      ix = getIndexOrNull(aTrvId);
      indexes.put(aTrvId, null);
      vid = versionRangeStart;
    }
    if (null != ix) {
      // The entry is set to null rather than removed. The index is then closed outside the lock.
      ix.close();
    }
    // The version loop runs outside the lock, and because deleteVersion only logs failures, every
    // id in the bucket is tried.
    for (; vid < versionRangeStart + LxiUtils.BUCKET_SIZE_FOR_VERSION_ID; ++vid) {
      final LvnVersion version = tracker.getVersion(vid);
      if (null != version) {
        deleteVersion(version);
      }
    }
  }

  LxiExecutor getExecutor() {
    return executor;
  }

  LvnVersion createEmptyVersion(final long aVersionId, final Set<UUID> aUuids, final String aTag) {
    return tracker.newVersion(aVersionId, aUuids, aTag);
  }

  LvnVersion createVersionFrom(
      final LxiCandidate aTargetIndex, final long aBaseId, final String aTag) {
    return tracker.newVersion(aBaseId, aTargetIndex.getSlotId(), aTag);
  }

  @Override
  public void close() {
    try {
      closeCatchingExceptionForDebug();
    } catch (final Exception e) {
      // The closing is registered first in closeCatchingExceptionForDebug, so the registry already
      // knows this repository when a failure reaches here; the exception is then rethrown.
      LxiClosedRepositoryRegistryForDebug.INSTANCE.retrieveClosingStack(this);
      throw e;
    }
  }

  private void closeCatchingExceptionForDebug() {
    LxiClosedRepositoryRegistryForDebug.INSTANCE.registerClosedRepository(this);
    synchronized (indexes) {
      // Every index is closed under the lock before the map is emptied and before the reference
      // manager and executor stop.
      indexes.visitRange(0, Long.MAX_VALUE, LxiIndex::close);
      indexes.clear();
    }
    if (closeExecutors) {
      referenceManager.close();
      executor.shutdown();
    }
    // The tracker is closed last, and any exception it throws is suppressed by Lucene's IOUtils.
    IOUtils.closeWhileHandlingException(tracker);
  }

  public IndexSearcherRetain newSearcherRetain(final Object aRetain) {
    // Retains share the reference manager's queue and closing thread with the soft and weak
    // references.
    return referenceManager.newSearcherRetain(cache, aRetain);
  }

  void sync() {
    tracker.sync();
  }

  LxiReferenceManager getReferenceManager() {
    return referenceManager;
  }

  CfCache getCache() {
    return cache;
  }

  @Override
  public String toString() {
    final OToString oString = new OToString(this);
    return oString.finishWithHashCode();
  }
}
