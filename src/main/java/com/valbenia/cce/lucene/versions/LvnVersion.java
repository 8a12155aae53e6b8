package com.valbenia.cce.lucene.versions;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.IndexWriterConfig;
import com.daldador.org.apache.lucene.index.SegmentCommitInfo;
import com.daldador.org.apache.lucene.store.AlreadyClosedException;
import com.daldador.org.apache.lucene.store.Directory;
import com.daldador.org.apache.lucene.store.IOContext;
import com.daldador.org.apache.lucene.store.IndexInput;
import com.daldador.org.apache.lucene.store.IndexOutput;
import com.daldador.org.apache.lucene.util.IOUtils;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A restricted version of {@link Directory} that supports versioning. The implementation provides
 * methods to hide or to alter the behavior of some calls. This class validates usage, so
 * {@link FileAlreadyExistsException} are thrown in multiple cases.
 * 
 * Files created with this class can be linked to different directories. If that's the case, then
 * the files are shared between directories.
 * 
 * This class is thread safe.
 */
public final class LvnVersion extends Directory {

    static final char VERSION_SEPARATOR = '#';

    /**
     * Return the physical filename for the versionized files.
     * 
     * @param aName the logical file name
     * @param aVersion the file version
     * @return the physical file name
     */
    private static String physicalFileName(String aName, long aVersion) {
        // Version 0 (temporary files) and version 1 both map to the bare logical name; only later
        // versions get a suffix. For example, "_0.cfs" at version 3 is stored as "_0.cfs#3". This
        // lets a recreated file avoid colliding with an older physical file that may still be
        // linked elsewhere.
        if (aVersion > 1) {
            return aName + VERSION_SEPARATOR + aVersion;
        }
        return aName;
    }

    /**
     * Return the physical filename for the versionized file.
     * 
     * @param aLnk the link of the file
     * @return the physical file name
     */
    private static String physicalFileName(LvnLink aLnk) {
        return physicalFileName(aLnk.fileName(), aLnk.fileVersion());
    }

    static LvnLinkTable newLinkTable() {
        return new LvnLinkTwoStageMap();
    }

    /**
     * Guards the state of this directory. Some operations are delegated to the wrapped directory
     * without being synchronized.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * The id of this directory.
     */
    private final long id;
    /**
     * The id of the base directory.
     */
    private final long baseId;
    /**
     * An integer used to globally order versions.
     */
    private final long serial;
    /**
     * The tracker of the directory.
     */
    private final LvnTracker tracker;
    /**
     * All the uuids owned by this version.
     */
    Set<UUID> uuids;
    /**
     * If set to true, the version is valid in a snapshot. It is set to false when the directory is
     * deleted.
     */
    boolean valid;
    /**
     * If set to true, the directory can be used.
     */
    boolean open;
    /**
     * The internal directory being wrapped.
     */
    Directory wrappedDirectory;
    final LvnLinkTable links;

    /**
     * Cached result of {@link #listAll()}, cleared whenever files are created, renamed or deleted.
     */
    private SoftReference<String[]> listAllCache = null;

    Map<String, Long> nextVersionForFile;
    private List<LvnLink> pendingDeletion;
    long nextDeletionFileNumber;
    /**
     * This field is used to know if the directory can be deleted safely.
     */
    long childCount = 0L;
    private final String tag;
    private boolean deletionRequested;

    LvnVersion(LvnTracker aTracker, long aId) {
        // A closed, invalid placeholder with no wrapped directory and no link table. Its base id
        // is -1.
        this(aTracker, null, aId, -1, null, "invalid", null, false);
    }

    LvnVersion(LvnTracker aTracker, Directory aWrapped, long aId, long aBaseId, Set<UUID> aUuids,
            String aTag, LvnLinkTable aLinks) {
        this(aTracker, aWrapped, aId, aBaseId, aUuids, aTag,
                aLinks != null ? aLinks : newLinkTable(), true);
    }

    private LvnVersion(LvnTracker aTracker, Directory aWrapped, long aId, long aBaseId,
            Set<UUID> aUuids, String aTag, LvnLinkTable aLinks, boolean aValid) {
        id = aId;
        baseId = aBaseId;
        uuids = aUuids;
        tag = aTag;
        // Stored as the negation of the tracker serial.
        serial = -aTracker.getSerial();
        tracker = aTracker;
        wrappedDirectory = aWrapped;
        valid = aValid;
        open = false;
        nextVersionForFile = null;
        links = aLinks;
        nextDeletionFileNumber = 1L;
        childCount = 0L;
        deletionRequested = false;
    }

    /**
     * Return the id of the directory.
     * 
     * @return the directory id
     */
    public long getVersionID() {
        return id;
    }

    /**
     * Return an integer that provides a total ordering of the directories.
     * 
     * @return the serial number
     */
    long getSerial() {
        return serial;
    }

    /**
     * Return the base id of the directory.
     * 
     * @return the base id
     */
    long getBaseVersionID() {
        return baseId;
    }

    /**
     * Return the list of stored UUID.
     * 
     * @return a list of UUID
     */
    public Set<UUID> getUUIDs() {
        return uuids;
    }

    /**
     * Return a user defined tag, may be null.
     * 
     * @return the snapshot tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * Request for deletion and return the previous state of deletionRequested.
     * 
     * @return true if deletion was already requested
     */
    boolean setDeletionRequested() {
        lock.writeLock().lock();
        try {
            boolean previous = deletionRequested;
            deletionRequested = true;
            return previous;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Return true if deletion is requested.
     * 
     * @return true if deletion is requested
     */
    public boolean isDeletionRequested() {
        lock.readLock().lock();
        try {
            return deletionRequested;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Wrap this directory for NRT.
     * 
     * @return the wrapping directory
     */
    public Directory wrapForNrtCaching() {
        return new LvnNRTCachingDirectory(this);
    }

    /**
     * Configure an index writer. Some parameters are forced to control what tools will do: commit
     * on close is disabled, and the codec, merge scheduler and merge policy are the ones of this
     * package.
     * 
     * @param config the configuration to update
     */
    public void configureWriter(IndexWriterConfig config) {
        // Commit on close is disabled, so changes become visible only through explicit commits.
        config.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
        config.setRAMBufferSizeMB(64);
        config.setCommitOnClose(false);
        config.setUseCompoundFile(true);
        config.setCodec(LvnCodec.INSTANCE);
        config.setMergeScheduler(tracker.dirFactory.createMergeScheduler(this));
        config.setMergePolicy(new LvnMergePolicy(this));
    }

    /**
     * A link may point to a file owned by another directory. The owner is resolved through the
     * tracker and must still exist.
     */
    private Directory wrappedDirectory(LvnLink aLnk) throws NoSuchFileException {
        if (aLnk.directory() == id) {
            return wrappedDirectory;
        } else {
            LvnVersion parent = tracker.getDirectoryImplementation(aLnk.directory());
            if (parent != null) {
                return parent.wrappedDirectory;
            } else {
                throw new NoSuchFileException(
                        formatMessage("the parent directory " + aLnk.directory()
                                + " does not exist for file '" + aLnk.fileName() + "'"));
            }
        }
    }

    String formatMessage(String aMessage) {
        return tracker.formatMessage(id, baseId, aMessage);
    }

    /**
     * Write the metadata of the directory.
     * 
     * @throws IOException if an IO error occurs
     */
    void writeMetadata() throws IOException {
        try (IndexOutput out = LvnVersionMetadata.writeHeader(this, "metadata.ebx")) {
            out.writeLong(getBaseVersionID());
            // UUIDs are stored only for a root directory (baseId <= 0). Children write null for
            // them.
            LvnVersionMetadata.writeUUID(out, baseId <= 0L ? uuids : null);
            LvnVersionMetadata.writeTag(out, tag);
            LvnVersionMetadata.writeFooter(out);
        }
        wrappedDirectory.sync(LvnTracker.METADATA_FILE_AS_LIST);
        // metadata is synced, open the directory
        open = true;
    }

    /**
     * Write the delete file.
     * 
     * @return the name of the file
     * @throws IOException if an IO error occurs
     */
    private String writeDeletedFiles() throws IOException {
        // The counter advances before writing, so each deletion file gets a distinct name. The
        // caller must ensure pendingDeletion is non-null.
        String filename = "deleted_files_" + nextDeletionFileNumber + ".ebx";
        List<LvnLink> toDelete = pendingDeletion;
        pendingDeletion = null;
        nextDeletionFileNumber += 1L;
        try (IndexOutput out = LvnVersionMetadata.writeHeader(this, filename)) {
            LvnVersionMetadata.writeLinks(out, toDelete.size(), toDelete);
            LvnVersionMetadata.writeFooter(out);
        }
        return filename;
    }

    /**
     * Write a deletion file listing the given links.
     * 
     * @param aLinks the links to record
     * @return the name of the file
     * @throws IOException if an IO error occurs
     */
    String writeDeletedFile(LvnLinkTable aLinks) throws IOException {
        // This shares the counter with writeDeletedFiles, so the two never produce the same file
        // name.
        String filename = "deleted_files_" + nextDeletionFileNumber + ".ebx";
        nextDeletionFileNumber += 1;
        try (IndexOutput out = LvnVersionMetadata.writeHeader(this, filename)) {
            LvnVersionMetadata.writeLinks(out, aLinks);
            LvnVersionMetadata.writeFooter(out);
        }
        return filename;
    }

    /**
     * Throw if the directory is not open. This method does not acquire the lock.
     */
    private void ensureOpenInternal() throws AlreadyClosedException {
        if (!open) {
            throw new AlreadyClosedException(valid ? "directory is closed" : "directory is deleted");
        }
    }

    @Override
    public void ensureOpen() throws AlreadyClosedException {
        lock.readLock().lock();
        try {
            ensureOpenInternal();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Close this directory and make it invalid.
     */
    void setDeleted() throws IOException {
        lock.writeLock().lock();
        try {
            open = false;
            // make the directory invalid and record it on disk
            if (valid) {
                valid = false;
                try (IndexOutput out =
                        LvnVersionMetadata.writeHeader(this, "deleted_directory.ebx")) {
                    LvnVersionMetadata.writeFooter(out);
                }
                wrappedDirectory.sync(LvnTracker.DELETED_DIRECTORY_AS_LIST);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Return true if the directory is valid.
     * 
     * @return true if it is valid
     */
    public boolean isValid() {
        lock.readLock().lock();
        try {
            return valid;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Return true if the directory can be cleaned.
     * 
     * @return true if the directory can be cleaned
     */
    boolean canClean() {
        lock.readLock().lock();
        try {
            // Only a deleted directory with no live children may be cleaned.
            if (valid) {
                return false;
            }
            return childCount == 0L;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * On FileAlreadyExistsException, the stale file is deleted and the write is retried exactly
     * once. A second collision is rethrown.
     */
    private void writeChildSnapshot(long aChildId, LvnLinkTable aLinks) throws IOException {
        String filename = LvnTracker.childLinksFileName(aChildId);
        boolean again = false;
        do {
            try (IndexOutput out = LvnVersionMetadata.writeHeader(this, filename)) {
                List<LvnLink> lst = new ArrayList<>(aLinks.size());
                aLinks.forEach(lst::add);
                LvnVersionMetadata.writeLinks(out, lst.size(), lst);
                LvnVersionMetadata.writeFooter(out);
                again = false;
            } catch (FileAlreadyExistsException ex) {
                if (again) {
                    throw ex;
                } else {
                    wrappedDirectory.deleteFile(filename);
                    // try to do it the second time
                    again = true;
                }
            }
        } while (again);
        // save
        wrappedDirectory.sync(Collections.singletonList(filename));
    }

    /**
     * Create a child snapshot from this directory. This method also writes file in the current
     * directory describing the file linked in the new snapshot.
     * 
     * @param aChildId the id of the child
     * @param aDir the directory wrapped by the child
     * @param aTag the tag of the child
     * @return the child version
     */
    LvnVersion createChild(long aChildId, Directory aDir, String aTag) {
        LvnLinkTable snapshot = null;
        lock.writeLock().lock();
        try {
            ensureOpenInternal();
            snapshot = newLinkTable();
            for (String file : tracker.filesForChildSnapshot(this)) {
                LvnLink link = links.needLink(file);
                // Only versioned links go into the child snapshot. Temporary files (version 0) are
                // skipped, so the child never shares them.
                if (link.fileVersion() > 0) {
                    snapshot.addLink(link);
                } else {
                    VM.log.kernelWarn(formatMessage("temporary file found in file snapshot"));
                }
            }
            // The snapshot is written and synced before childCount grows, so a failed write leaves
            // the count unchanged. In that case the table is cleared in the catch block.
            writeChildSnapshot(aChildId, snapshot);

            LvnVersion child =
                    new LvnVersion(tracker, aDir, aChildId, id, uuids, aTag, snapshot);
            // canClean refuses cleanup while this is non-zero. trackerClose of the child is the
            // only shown place that decrements it.
            childCount += 1L;
            return child;
        } catch (Exception ex) {
            if (snapshot != null) {
                snapshot.clear();
            }
            throw ExceptionUtils.rethrowException(ex);
        } finally {
            lock.writeLock().unlock();
        }
    }

    boolean isLocal(String aName) {
        lock.readLock().lock();
        try {
            ensureOpenInternal();
            LvnLink lnk = links.getLink(aName);
            return lnk != null && lnk.directory() == id;
        } catch (AlreadyClosedException ex) {
            throw ExceptionUtils.rethrowException(ex);
        } finally {
            lock.readLock().unlock();
        }
    }

    boolean isLinkedSegment(SegmentCommitInfo info) {
        lock.readLock().lock();
        try {
            ensureOpenInternal();
            for (String f : info.info.files()) {
                LvnLink lnk = links.getLink(f);
                // True as soon as any file of the segment is owned by another directory.
                if (lnk != null && lnk.directory() != id) {
                    return true;
                }
            }
            return false;
        } catch (AlreadyClosedException ex) {
            throw ExceptionUtils.rethrowException(ex);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public String[] listAll() throws IOException {
        // A write lock is needed because the cache field is replaced. The same sorted array is
        // returned to all callers until the cache is dropped.
        lock.writeLock().lock();
        try {
            ensureOpenInternal();
            String[] files = null;
            if (listAllCache != null) {
                files = listAllCache.get();
            }
            if (files == null) {
                ArrayList<String> lst = new ArrayList<>(links.size());
                links.forEach(l -> lst.add(l.fileName()));
                files = lst.toArray(new String[links.size()]);
                Arrays.sort(files);
                listAllCache = new SoftReference<>(files);
            }
            return files;
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public Set<String> getPendingDeletions() throws IOException {
        // Not guarded by the lock. It is delegated directly to the wrapped directory.
        return wrappedDirectory.getPendingDeletions();
    }

    private void registerDeletion(String aFilename, LvnLink aLnk) {
        // remember the highest deleted version so a recreated file gets a new physical name
        if (pendingDeletion == null) {
            pendingDeletion = new ArrayList<>();
        }
        pendingDeletion.add(aLnk);
        if (null == nextVersionForFile) {
            nextVersionForFile = new HashMap<>();
        }
        // Only the maximum is kept, so deleting an older link after a newer one never lowers the
        // next version handed out.
        long previous_version = nextVersionForFile.getOrDefault(aFilename, 0L);
        if (aLnk.fileVersion() > previous_version) {
            nextVersionForFile.put(aFilename, aLnk.fileVersion());
        }
    }

    @Override
    public void deleteFile(String aFilename) throws IOException {
        lock.writeLock().lock();
        try {
            validateOutput(null);
            LvnLink lnk = links.needLink(aFilename);
            // The link is removed before any physical deletion. A failure below therefore still
            // leaves the name gone from this directory.
            links.removeLink(aFilename);
            // Version 0 marks a temporary file. It is physically removed only when it is local and
            // unreferenced, and it is never recorded in a deletion file.
            if (lnk.fileVersion() == 0L) {
                if (lnk.directory() == id) {
                    if (lnk.getRef() == 0L) {
                        // temporary file, shared links are not acceptable
                        tracker.getDeleter().deleteFile(this, physicalFileName(lnk));
                    } else {
                        VM.log.persistenceWarn(formatMessage("try to delete shared temporary file "
                                + aFilename + ", temporary files should not be shared"));
                    }
                } else {
                    VM.log.persistenceWarn(
                            formatMessage("try to delete non local temporary file " + aFilename));
                }
                // no need of a record in the deleted file
                return;
            }

            // A versioned file still referenced elsewhere keeps its physical data, but the
            // deletion is always registered.
            if (lnk.getRef() == 0) {
                LvnVersion version = tracker.getDirectoryImplementation(lnk.directory());
                tracker.getDeleter().deleteFile(version, physicalFileName(lnk));
            }
            registerDeletion(aFilename, lnk);
        } finally {
            lock.writeLock().unlock();
        }
    }

    boolean deleteFileInWrappedDirectory(String aFile) throws IOException {
        lock.writeLock().lock();
        try {
            // Null after trackerClose. In that case the call reports no pending work instead of
            // failing.
            if (wrappedDirectory == null) {
                // closed by the tracker
                return false;
            }
            if (aFile != null) {
                wrappedDirectory.deleteFile(aFile);
            }
            Set<String> lst = wrappedDirectory.getPendingDeletions();
            if (lst == null) {
                return false;
            }
            return !lst.isEmpty();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Called by the tracker only if it is managed by the tracker.
     * 
     * @throws IOException if an IO error occurs
     */
    void trackerClose() throws IOException {
        Lock thisWriteLock = lock.writeLock();
        thisWriteLock.lock();
        try {
            open = false;
            if (null != links) {
                links.clear();
            }
            LvnVersion parent = tracker.getDirectoryImplementation(baseId);
            if (parent != null) {
                // Locks are taken child first, then parent. Any code that locks a parent and then
                // a child risks deadlock with this path.
                Lock parentWriteLock = parent.lock.writeLock();
                parentWriteLock.lock();
                try {
                    parent.childCount -= 1L;
                } finally {
                    parentWriteLock.unlock();
                }
            }
            // Must run before the wrapped directory is closed and set to null, because the
            // deletion record is written through it.
            if (null != pendingDeletion) {
                // save the pending deletions before closing the wrapped directory
                syncMetaDataInternal();
            }
            IOUtils.closeWhileHandlingException(wrappedDirectory);
            wrappedDirectory = null;
        } finally {
            thisWriteLock.unlock();
        }
    }

    @Override
    public void close() throws IOException {
        // Only pending deletions are flushed here. The wrapped directory stays open until
        // trackerClose.
        lock.writeLock().lock();
        try {
            if (null != pendingDeletion) {
                syncMetaDataInternal();
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public long fileLength(String aName) throws IOException {
        lock.readLock().lock();
        try {
            ensureOpenInternal();
            LvnLink lnk = links.needLink(aName);
            return wrappedDirectory(lnk).fileLength(physicalFileName(lnk));
        } finally {
            lock.readLock().unlock();
        }
    }

    private void validateOutput(String aName) throws IOException {
        ensureOpenInternal();
        // Every caller changes the set of links, so the cached listing is dropped first.
        listAllCache = null;
        if (null != aName) {
            // The ".ebx" extension is reserved for this class's own metadata files (metadata,
            // deleted_files_N, deleted_directory), so Lucene files cannot overwrite them.
            if (aName.endsWith(".ebx"))
                throw new IOException(
                        formatMessage("invalid file extension for '" + aName + "'"));
            LvnLink l = links.getLink(aName);
            if (null != l) {
                throw new FileAlreadyExistsException(
                        formatMessage("file '" + aName + "' already exists"));
            }
        }
    }

    @Override
    public IndexOutput createOutput(String aName, IOContext aContext) throws IOException {
        lock.writeLock().lock();
        try {
            validateOutput(aName);
            // The new version is one past the highest deleted version recorded for this name. For
            // example, after "_1.si" at version 2 is deleted, it is recreated as version 3, stored
            // as "_1.si#3". A name with no recorded deletion gets version 1, which is the plain
            // name.
            long version = nextVersionForFile != null
                    ? nextVersionForFile.getOrDefault(aName, 0L).longValue() + 1
                    : 1;
            String physicalName = physicalFileName(aName, version);
            IndexOutput out = wrappedDirectory.createOutput(physicalName, aContext);
            links.addLink(id, aName, version);
            return out;
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public IndexOutput createTempOutput(String aPrefix, String aSuffix, IOContext aContext)
            throws IOException {
        lock.writeLock().lock();
        try {
            validateOutput(null);
            IndexOutput out = wrappedDirectory.createTempOutput(aPrefix, aSuffix, aContext);
            // The wrapped directory picks the temporary name. That name is used as the logical
            // name with version 0, and the output is closed if the name is already linked.
            LvnLink l = links.getLink(out.getName());
            if (null != l) {
                IOUtils.closeWhileHandlingException(out);
                throw new FileAlreadyExistsException(out.getName());
            }
            links.addLink(id, out.getName(), 0L);
            return out;
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void sync(Collection<String> names) throws IOException {
        lock.writeLock().lock();
        try {
            ensureOpenInternal();
            // create a new list in which files are renamed to their physical representation
            ArrayList<String> localFilesToSync = new ArrayList<>(names.size());
            for (String f : names) {
                LvnLink lnk = links.getLink(f);
                // Names without a link, such as metadata files, are synced under their own names.
                if (null == lnk) {
                    // no link, pass the name unchanged
                    localFilesToSync.add(f);
                } else {
                    if (lnk.directory() == id) {
                        // file is local, rename it
                        localFilesToSync.add(physicalFileName(lnk));
                    }
                    // files of other directories are not synced here
                }
            }
            // Pending deletions are flushed into a new deletion file, which is synced in the same
            // call.
            if (null != pendingDeletion) {
                // save pending deletion
                localFilesToSync.add(writeDeletedFiles());
            }
            wrappedDirectory.sync(localFilesToSync);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Save modified metadata files.
     */
    private void syncMetaDataInternal() throws IOException {
        // pending deletions are written to a new deleted_files_*.ebx file
        if (null != pendingDeletion) {
            String filename = writeDeletedFiles();
            wrappedDirectory.sync(Collections.singletonList(filename));
        }
        wrappedDirectory.syncMetaData();
    }

    @Override
    public void syncMetaData() throws IOException {
        lock.writeLock().lock();
        try {
            ensureOpenInternal();
            syncMetaDataInternal();
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void rename(String aSource, String aDest) throws IOException {
        lock.writeLock().lock();
        try {
            validateOutput(aDest);
            // create the file with version number and physical name
            long version = nextVersionForFile != null
                    ? nextVersionForFile.getOrDefault(aDest, 0L).longValue() + 1
                    : 1;
            String DestPhysicalName = physicalFileName(aDest, version);
            LvnLink srcLink = links.needLink(aSource);
            links.removeLink(aSource);
            // The destination always becomes a local link with a fresh version, whichever branch
            // moves the data.
            links.addLink(id, aDest, version);
            // A local, unshared temporary file has a physical name equal to its logical name, so
            // the wrapped directory can rename it in place.
            if (srcLink.directory() == id && srcLink.fileVersion() == 0 && srcLink.getRef() == 0) {
                // a local, unshared temporary file is renamed by the wrapped directory
                wrappedDirectory.rename(aSource, DestPhysicalName);
                VM.log.persistenceDebug(
                        () -> formatMessage("renaming temporary file " + aSource + " to " + aDest));
            } else {
                boolean copy = false;
                boolean delete = true;
                LvnVersion srcDir = tracker.getDirectoryImplementation(srcLink.directory());
                String srcName = physicalFileName(srcLink);
                // The source link is recorded as deleted in every non-temporary case, which also
                // bumps its next version.
                registerDeletion(aSource, srcLink);
                if (srcLink.getRef() > 0) {
                    VM.log.persistenceWarn(
                            formatMessage("renaming shared link is unexpected"));
                    // shared files are copied and the source is kept
                    copy = true;
                    delete = false;
                }
                if (srcLink.directory() != id) {
                    // files of a parent directory are copied
                    copy = true;
                    VM.log.persistenceWarn(
                            formatMessage("renaming file from a parent is unexpected"));
                }
                if (copy) {
                    VM.log.persistenceDebug(
                            () -> formatMessage("copying file " + aSource + " to " + aDest));
                    wrappedDirectory.copyFrom(wrappedDirectory(srcLink), srcName, DestPhysicalName,
                            IOContext.DEFAULT);
                    if (delete) {
                        tracker.getDeleter().deleteFile(srcDir, srcName);
                    }
                } else {
                    VM.log.persistenceDebug(
                            () -> formatMessage("renaming file " + aSource + " to " + aDest));
                    wrappedDirectory.rename(srcName, DestPhysicalName);
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public IndexInput openInput(String aName, IOContext aContext) throws IOException {
        lock.readLock().lock();
        try {
            ensureOpenInternal();
            LvnLink lnk = links.needLink(aName);
            return wrappedDirectory(lnk).openInput(physicalFileName(lnk), aContext);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public com.daldador.org.apache.lucene.store.Lock obtainLock(String name) throws IOException {
        // locks are taken by the wrapped directory
        return wrappedDirectory.obtainLock(name);
    }

    LvnLink getLink(String aName) {
        lock.readLock().lock();
        try {
            return links.getLink(aName);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public String toString() {
        lock.readLock().lock();
        try {
            StringBuilder b = new StringBuilder();
            b.append(DirectoryFactory.directoryIdToString(id));
            if (baseId != 0L) {
                b.append(",parent=");
                b.append(DirectoryFactory.directoryIdToString(baseId));
            }
            if (!open) {
                b.append(",closed");
            }
            if (!valid) {
                b.append(",invalid");
            }
            return b.toString();
        } finally {
            lock.readLock().unlock();
        }
    }
}
