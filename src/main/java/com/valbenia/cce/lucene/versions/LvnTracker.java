package com.valbenia.cce.lucene.versions;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.index.SegmentInfos;
import com.daldador.org.apache.lucene.store.Directory;
import com.daldador.org.apache.lucene.util.IOUtils;
import com.valbenia.cce.cache.trie.CompressedPositionTree;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * The directory tracker.
 *
 */
public final class LvnTracker implements Closeable {
  final static String EBX_EXTENSION = ".ebx";

  static final String METADATA_FILE = "metadata" + EBX_EXTENSION;
  /**
   * Same single name as METADATA_FILE.
   */
  static final List<String> METADATA_FILE_AS_LIST =
      Collections.singletonList("metadata" + EBX_EXTENSION);

  static final String METADATA_CODEC = "ebx_metadata";
  static final int METADATA_VERSION = 2;

  static final String DELETED_DIRECTORY = "deleted_directory" + EBX_EXTENSION;
  static final List<String> DELETED_DIRECTORY_AS_LIST =
      Collections.singletonList(DELETED_DIRECTORY);
  static final String DELETED_FILE_LIST = "deleted_files_";
  static final String CHILD_LINKS = "child_links_";
  static final int DELETED_FILE_LIST_MERGE_THRESHOLD = 10;

  /**
   * Each parent holds one such file per child, named by the child ID. deleteVersion removes it
   * from the parent.
   */
  static String childLinksFileName(long childId) {
    return CHILD_LINKS + DirectoryFactory.directoryIdToString(childId) + EBX_EXTENSION;
  }

  final DirectoryFactory dirFactory;
  /**
   * Catches Throwable so that close() keeps going through the remaining directories when one
   * fails. The ID is read first so it can still be logged.
   */
  static void closeDirectory(LvnVersion dir) {
    long dirId = dir.getVersionID();
    try {
      dir.trackerClose();
    } catch (Throwable ex) {
      VM.log.persistenceError("unable to close directory " + dirId, ex);
    }
  }

  /**
   * Every read and write of this map is done while holding its own monitor.
   */
  final CompressedPositionTree<LvnVersion> idToDirectory = CompressedPositionTree.newCache();

  private final LvnTrackerDeleter deleter;
  private final AtomicLong serial = new AtomicLong(0);

  LvnTracker(DirectoryFactory aDirFactory, Function<LvnTracker, LvnTrackerDeleter> aDeleterFactory) {
    dirFactory = aDirFactory;
    deleter = aDeleterFactory.apply(this);
  }

  long getSerial() {
    // Returns the current value and then increments it, so the first call yields 0.
    return serial.getAndIncrement();
  }

  LvnTrackerDeleter getDeleter() {
    return deleter;
  }

  /**
   * Formats a message related to a given version.
   */
  public String formatMessage(LvnVersion aVersion, String aMessage) {
    return formatMessage(aVersion.getVersionID(), aVersion.getBaseVersionID(), aMessage);
  }

  public String formatMessage(long aVersionId, String aMessage) {
    return formatMessage(aVersionId, 0, aMessage);
  }

  /**
   * DO NOT USE UNLESS YOU KNOW WHAT YOU ARE DOING!
   */
  String formatMessage(long aChildId, long aParentId, String aMessage) {
    // A parent ID of 0 means no base version. Example outputs are "[child] msg" and
    // "[child(parent)] msg".
    if (aParentId == 0) {
      return "[" + DirectoryFactory.directoryIdToString(aChildId) + "] " + aMessage;
    }
    return "[" + DirectoryFactory.directoryIdToString(aChildId) + "("
        + DirectoryFactory.directoryIdToString(aParentId) + ")] " + aMessage;
  }

  /**
   * Loads the index from disk.
   */
  void loadAll() {
    boolean log = dirFactory.logBootstrap();
    long start = System.currentTimeMillis();
    if (log) {
      VM.log.persistenceInfo("Starting bootstrap of index.");
    }
    LvnTrackerStandaloneBootContext bootContext = new LvnTrackerStandaloneBootContext(this);
    bootContext.loadAll(log);
    long stop = System.currentTimeMillis();
    if (log) {
      VM.log.persistenceInfo("Index bootstrap done in " + (stop - start) + " ms.");
    }
  }

  /**
   * A directory has been deleted. Free its memory slot.
   */
  void versionDeleted(long aVersionId) {
    synchronized (idToDirectory) {
      LvnVersion dir = idToDirectory.get(aVersionId);
      if (dir != null) {
        // The slot is freed only once the version is no longer valid. Otherwise it only logs a
        // warning.
        if (dir.isValid()) {
          VM.log.persistenceWarn(formatMessage(aVersionId, "versionDeleted() called for valid directory"));
        } else {
          idToDirectory.put(aVersionId, null);
          VM.log.persistenceDebug(() -> formatMessage(aVersionId, "slot is now reusable"));
        }
      } else {
        VM.log.persistenceWarn(formatMessage(aVersionId, "versionDeleted() called for non existent directory"));
      }
    }
  }

  /**
   * Returns the version having the given ID, or null.
   */
  public LvnVersion getVersion(long aVersionId) {
    synchronized (idToDirectory) {
      // May return the placeholder reserved by newVersion while that creation is still running.
      return idToDirectory.get(aVersionId);
    }
  }

  LvnVersion getDirectoryImplementation(long aVersionId) {
    synchronized (idToDirectory) {
      return idToDirectory.get(aVersionId);
    }
  }

  public void deleteVersion(LvnVersion lv, boolean aSync) throws IOException {
    Deque<Long> toClean = new ArrayDeque<>();
    List<LvnVersion> dirToDelete = null;
    synchronized (idToDirectory) {
      long id = lv.getVersionID();
      LvnVersion dir = idToDirectory.get(id);
      // An absent or already invalid version is ignored with a warning.
      if (dir == null || ! dir.isValid()) {
        VM.log.persistenceWarn(formatMessage(id, "request deletion for invalid directory"));
        return;
      }
      toClean.offer(id);
      try {
        // A failure to mark the version deleted is only logged, and the cleanup below still runs.
        dir.setDeleted();
      } catch (Exception ex) {
        VM.log.persistenceError(formatMessage(id, "cannot mark directory as deleted"), ex);
      }
      // After a child is cleaned, its parent is queued again, because the parent's own deletion
      // may have been waiting for it.
      while ( ! toClean.isEmpty()) {
        id = toClean.remove();
        dir = idToDirectory.get(id);
        if (null != dir && dir.canClean()) {
          long dirId = dir.getVersionID();
          LvnVersion parent = idToDirectory.get(dir.getBaseVersionID());
          if (parent != null) {
            // Parent holds a link entry having directory ID as name, for easier retrieval
            getDeleter().deleteFile(parent, childLinksFileName(dirId));
            toClean.offer(parent.getVersionID());
          }
          try {
            dir.trackerClose();
          } catch (Exception ex) {
            // Ignored: the directory is deleted anyway
          }
          if (dirToDelete == null) {
            dirToDelete  = new ArrayList<>();
          }
          dirToDelete.add(dir);
        }
      }
    }
    // File deletion and sync run outside the lock, so other threads can use the map meanwhile.
    if (dirToDelete != null) {
      for (LvnVersion vers: dirToDelete) {
        getDeleter().deleteVersion(vers);
      }
      if (aSync) {
        // This puts current thread in standby and can cause a lock, so call it outside the
        // main codeblock
        getDeleter().sync();
      }
    }
  }

  /**
   * Creates a new version.
   *
   * @param aId the new version ID
   * @param uuids UUIDs given to the new version
   * @param aTag an optional label for identifying the files that will be added to the new version
   * @return the new version
   */
  public LvnVersion newVersion(long aId, Set<UUID> uuids, String aTag) {
    Directory wrapped = null;
    LvnVersion newDir = null;
    boolean reserved = false;
    try {

      synchronized (idToDirectory) {
        // Check whether ID is already taken, then reserve the slot
        if (null != idToDirectory.get(aId)) {
          throw new IllegalArgumentException(formatMessage(aId, "directory already exists in tracker"));
        }
        idToDirectory.put(aId, new LvnVersion(this, aId));
        reserved = true;
      }
      wrapped = dirFactory.createDirectory(aId, aTag);

      // Base ID 0 marks a root version.
      newDir = new LvnVersion(this, wrapped, aId, 0L, uuids, aTag, null);

      // Metadata is written before the real version replaces the placeholder.
      newDir.writeMetadata();
      synchronized(idToDirectory) {
        idToDirectory.put(aId, newDir);
      }

      return newDir;

    } catch (Exception ex) {
      // Once the version exists, the deleter disposes of it. Before that, the wrapped directory is
      // closed and the reserved slot is freed.
      if (newDir != null) {
        getDeleter().deleteVersion(newDir);
      } else {
        IOUtils.closeWhileHandlingException(wrapped);
        if (reserved) {
          synchronized (idToDirectory) {
            idToDirectory.put(aId, null);
          }
        }
      }
      throw ExceptionUtils.rethrowException(ex);
    }

  }

  /**
   * Creates a new child version from an existing version.
   *
   * @param aBaseId the ID of the base version
   * @param aChildId the ID of the new child version
   * @param aTag an optional label for identifying the files that will be added to the new version
   * @return the new child version
   */
  public LvnVersion newVersion(long aBaseId, long aChildId, String aTag) {
    Directory wrapped = null;
    LvnVersion newChild = null;
    boolean reserved = false;
    try {

      LvnVersion parent;
      synchronized (idToDirectory) {
        // Check whether ID is already taken, then reserve the slot
        if (null != idToDirectory.get(aChildId)) {
          throw new IllegalArgumentException(formatMessage(aChildId, "directory already exists in tracker"));
        }
        parent = idToDirectory.get(aBaseId);
        // The base must be present and still valid when the child's slot is reserved.
        if (parent == null || ! parent.isValid()) {
          throw new IllegalArgumentException(formatMessage(aChildId, aBaseId, "base directory not found or invalid"));
        }
        idToDirectory.put(aChildId, new LvnVersion(this, aChildId));
        reserved = true;
      }

      wrapped = dirFactory.createDirectory(aChildId, aTag);
      newChild = parent.createChild(aChildId, wrapped, aTag);
      newChild.writeMetadata();
      synchronized(idToDirectory) {
        idToDirectory.put(aChildId, newChild);
      }

      return newChild;

    } catch (Exception ex) {
      if (newChild != null) {
        getDeleter().deleteVersion(newChild);
      } else {
        IOUtils.closeWhileHandlingException(wrapped);
        if (reserved) {
          synchronized (idToDirectory) {
            idToDirectory.put(aChildId, null);
          }
        }
      }
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  /**
   * Returns the files of a directory that should be considered for child snapshot.
   *
   * @throws IOException if the directory cannot be read
   */
  Iterable<String> filesForChildSnapshot(Directory aDir) throws IOException {
    if (dirFactory.isSnapshotAllFiles()) {
      return Arrays.asList(aDir.listAll());
    }
    // No commit yields no files. Otherwise only the files of the latest commit are listed.
    if ( ! DirectoryReader.indexExists(aDir)) {
      return Collections.emptySet();
    }
    SegmentInfos info = SegmentInfos.readLatestCommit(aDir);
    return info.files(true);
  }

  /**
   * Closes all tracked directories, then shuts down the deleter.
   */
  @Override
  public void close() throws IOException {
    synchronized (idToDirectory) {
      // Directories are closed before the deleter is shut down.
      idToDirectory.visitRange(0, Long.MAX_VALUE, dir -> closeDirectory(dir));
    }
    getDeleter().shutdown();
  }

  public void sync() {
    deleter.sync();
  }

}
