package com.valbenia.cce.lucene.versions;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.store.ChecksumIndexInput;
import com.daldador.org.apache.lucene.store.Directory;
import com.daldador.org.apache.lucene.store.IOContext;
import com.daldador.org.apache.lucene.store.IndexInput;
import com.daldador.org.apache.lucene.store.IndexOutput;
import com.daldador.org.apache.lucene.util.IOUtils;
import com.valbenia.cce.cache.trie.CompressedPositionTree;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class LvnTrackerStandaloneBootContext
{

  /**
   * Bootstrap information of a version directory. It only keeps track of files per
   * type in, 1) {@link #deletionFiles}, 2) {@link #localFiles} and 3) {@link #childFiles}.
   */
  private static final class BootstrapInfo
  {
    private final List<String> deletionFiles = new ArrayList<>();
    private final List<String> localFiles    = new ArrayList<>();
    private final Set<String>  childFiles    = new HashSet<>();
  }

  private final LvnTracker                                 tracker;
  // Map shared with the tracker.
  private final CompressedPositionTree<LvnVersion>         versionIdToDirectory;
  // Global link table used during boot only.
  private final CompressedPositionTree<HashMap<String, LvnLink>>
                                                           globalLinkTable;
  // Global map version id to bootstrap information, used only during initial creation of the index.
  private final Map<Long, BootstrapInfo>                   bootstrapInfoMap;

  /** Build temporary zone used during the bootstrap of the tracker. */
  LvnTrackerStandaloneBootContext(LvnTracker aTracker)
  {
    tracker = aTracker;
    versionIdToDirectory = aTracker.idToDirectory;
    globalLinkTable = CompressedPositionTree.newCache();
    bootstrapInfoMap = new HashMap<>();
  }

  private BootstrapInfo getBootstrapInfo(long id)
  {
    return bootstrapInfoMap.get(id);
  }

  /**
   * =======================================<br>
   * =========== L O A D   A L L ===========<br>
   * =======================================<br>
   * Load all valid version directories, performing the index integrity tests and keeping
   * track of failures. Returns true if the load must be restarted.
   */
  private boolean loadAllLoop(final Set<Long> aFailed, boolean aLog)
  {
    boolean needNewLoad = false;
    int failedCount = aFailed.size();
    Deque<LvnVersion> toValidate = new ArrayDeque<>();
    Set<Long> loaded = new HashSet<>();

    long start = System.currentTimeMillis();
    Iterable<Long> candidates = tracker.dirFactory.listCandidates();
    long stop = System.currentTimeMillis();
    if (aLog)
    {
      VM.log.persistenceInfo("Building list of candidates took " + (stop - start) + " ms.");
    }
    start = stop;
    long tested = 0;
    long validated = 0;
    for (Long idL : candidates)
    {
      // Skipped ids (already failed) are still counted as tested.
      ++tested;
      if (aFailed.contains(idL)) continue;
      long id = idL;
      Directory wrapped = null;
      try
      {
        wrapped = tracker.dirFactory.createDirectory(id, "created at boot");
        LvnVersion dir = loadFromMetadata(id, wrapped);
        // Root directories are validated first, since they have no parent:
        if (dir.getBaseVersionID() == 0)
        {
          // Roots are added at the front and children at the back. Roots are therefore dequeued
          // before any child that needs them.
          toValidate.addFirst(dir);
        }
        else
        {
          toValidate.addLast(dir);
        }
        loaded.add(idL);
        ++validated;
      }
      catch (Exception ex)
      {
        if (wrapped != null)
        {
          IOUtils.closeWhileHandlingException(wrapped);
        }
        VM.log.persistenceWarn(
          tracker.formatMessage(id, "cannot load directory, " + ex));
        aFailed.add(idL);
      }
    }
    // Validating all loaded indexes:
    stop = System.currentTimeMillis();
    if (aLog) VM.log.persistenceInfo("Directory creation (flat) took " + (stop - start) + " ms. "
      + tested + " candidates tested, " + validated + " candidates validated");
    start = stop;
    while (!toValidate.isEmpty())
    {
      LvnVersion child = toValidate.remove();
      long parentId = child.getBaseVersionID();
      LvnVersion parent = versionIdToDirectory.get(parentId);
      if ((parentId > 0) && (parent == null))
      {
        Long parentIdObj = parentId;
        if (loaded.contains(parentIdObj))
        {
          // The parent is loaded but not yet validated, so the child goes to the back of the queue
          // and is retried later. If the parent later fails, it is removed from loaded, and this
          // child then takes the else branch.
          toValidate.offer(child);
        }
        else
        {
          // Has a parent, but not loaded, it is invalid:
          Long childIdObj = child.getVersionID();
          loaded.remove(childIdObj);
          aFailed.add(childIdObj);
          LvnTracker.closeDirectory(child);
        }
        continue;
      }
      // Here, if we have a parent it is valid:
      try
      {
        validateWithParent(child, versionIdToDirectory.get(parentId));
        // If no exception, parent validation was successful and we can now
        // store the valid directory into the map.
        versionIdToDirectory.put(child.getVersionID(), child);
      }
      catch (Exception ex)
      {
        Long childIdObj = child.getVersionID();
        loaded.remove(childIdObj);
        aFailed.add(childIdObj);
        VM.log.persistenceError(
          tracker.formatMessage(child.getVersionID(), parentId,
                                "cannot validate or link directory with parent"),
          ex);
        LvnTracker.closeDirectory(child);
      }
    }
    stop = System.currentTimeMillis();
    if (aLog) VM.log.persistenceInfo("Reconstruction of index tree took " + (stop - start) + " ms. ");
    start = stop;
    // Final validation loop:
    List<LvnVersion> finalValidationFailure = new ArrayList<>();
    // This visit covers every id from 0 upward. Directories that fail here are closed and recorded
    // in aFailed, but they stay in the map until the removal loop below replaces them.
    versionIdToDirectory.visitRange(0, Long.MAX_VALUE, (dir) -> {
      try
      {
        endValidation(dir);
      }
      catch (Exception ex)
      {
        VM.log.persistenceError(
          tracker.formatMessage(dir.getVersionID(), "final validation failed for directory"), ex);
        aFailed.add(dir.getVersionID());
        finalValidationFailure.add(dir);
        IOUtils.closeWhileHandlingException(dir);
      }
    });
    for (LvnVersion dir : finalValidationFailure)
    {
      // If one of the failed versions has at least one child
      // then we must restart the load.
      if (dir.childCount > 0)
      {
        needNewLoad = true;
        break;
      }
    }
    if (needNewLoad)
    {
      VM.log.persistenceError(
        "final validation of a non leaf index failed, bootstrap must be restarted");
    }
    stop = System.currentTimeMillis();
    if (aLog) VM.log.persistenceInfo("Final validation of index tree took " + (stop - start) + " ms. ");
    start = stop;
    long removed = 0;
    // Remove faulty indexes
    // and ensure that unvalidated directories are not loaded.
    for (Long fail : aFailed)
    {
      ++removed;
      long failId = fail;
      LvnVersion failDir = versionIdToDirectory.get(failId);
      boolean deleted = false;
      if (failDir != null)
      {
        LvnTracker.closeDirectory(failDir);
      }
      // A placeholder is put before the deletion attempt. If the directory cannot be deleted, the
      // id keeps mapping to this placeholder rather than to a loaded directory.
      versionIdToDirectory.put(failId, new LvnVersion(tracker, failId));
      try
      {
        if (tracker.dirFactory.deleteDirectory(failId))
        {
          VM.log.persistenceWarn(
            tracker.formatMessage(fail.longValue(), "invalid directory cleaned"));
          deleted = true;
          // Only a directory that was actually deleted loses its map entry.
          versionIdToDirectory.put(failId, null);
        }
      }
      catch (Exception ex)
      {
        VM.log.persistenceError(
          tracker.formatMessage(fail.longValue(), "error during directory deletion"),
          ex);
        deleted = false;
      }
      if (!deleted)
      {
        VM.log.persistenceWarn(
          tracker.formatMessage(fail.longValue(), "cannot delete invalid directory from index root"));
      }
    }
    stop = System.currentTimeMillis();
    if (aLog) VM.log.persistenceInfo("Removal of invalid index took " + (stop - start)
      + " ms. " + removed + " index deleted.");
    start = stop;
    // Purge unused files.
    globalLinkTable.visitRange(0, Long.MAX_VALUE, (table) -> {
      table.forEach((k, lnk) -> {
        // storeOldVersionLink took one reference for each entry in the global table. A count that
        // drops to 0 here marks a file that no surviving link uses.
        if (lnk.decRef() == 0)
        {
          LvnVersion dir = versionIdToDirectory.get(lnk.directory());
          if (dir != null)
          {
            // A failed deletion is only logged.
            try
            {
              dir.deleteFileInWrappedDirectory(lnk.fileName());
              VM.log.persistenceWarn(
                tracker.formatMessage(lnk.directory(),
                                      "unused file " + lnk.fileName() + " deleted"));
            }
            catch (Exception err)
            {
              VM.log.persistenceWarn(
                "cannot delete unused file " + lnk.fileName() + " (this can be ignored) : "
                + err.getMessage());
            }
          }
        }
      });
    });
    stop = System.currentTimeMillis();
    if (aLog) VM.log.persistenceInfo("Purge of unused files took " + (stop - start) + " ms.");
    // Example: the run started with 3 failures and still has 3, yet a restart is requested.
    // Another run would see the same candidates and fail the same way, so it stops here instead of
    // looping forever.
    if ((aFailed.size() == failedCount) && needNewLoad)
    {
      // No new failure in this run but a restart is still required:
      // a new run would not make any progress.
      throw new IllegalStateException("Cannot build the index tree.");
    }
    return needNewLoad;
  }

  /**
   * =======================================<br>
   * =========== L O A D   A L L ===========<br>
   * =======================================<br>
   * <p>Load all valid version directories in the form of a tree.</p>
   */
  void loadAll(boolean aLog)
  {
    boolean again = true;
    Set<Long> failed = new HashSet<>();
    // The map is shared with the tracker. The lock is held for the whole load, including restarts,
    // so the tracker never sees a half-built tree.
    synchronized (versionIdToDirectory)
    {
      while (again)
      {
        // The failed set is kept across runs, so ids that failed before are skipped by the next
        // run (see the contains check on the candidates).
        again = loadAllLoop(failed, aLog);
        if (again)
        {
          // close all and clear for new load...
          versionIdToDirectory.visitRange(0, Long.MAX_VALUE, LvnTracker::closeDirectory);
          // All three boot structures are reset together. A stale bootstrap info or global link
          // from the previous run would corrupt the next one.
          versionIdToDirectory.clear();
          globalLinkTable.clear();
          bootstrapInfoMap.clear();
        }
      }
    }
    tracker.getDeleter().sync();
  }

  /**
   * Open the index directory from the <code>metadata.ebx</code> file. This
   * will also register the links to child index directory <code>child_links_<id>.ebx</code> for
   * later verification and removal.
   */
  private LvnVersion loadFromMetadata(long aExpectedId, Directory aWrapped)
    throws IOException
  {
    long parentId = 0;
    Set<UUID> uuids = null;
    String tag;
    // Code after this block can throw runtime exception
    // so we must open the input and read all in a try block:
    try (ChecksumIndexInput in = LvnVersionMetadata.openHeader(tracker,
                                                               aExpectedId,
                                                               aWrapped,
                                                               "metadata.ebx"))
    {
      // Parent version id
      parentId = in.readLong();
      uuids = LvnVersionMetadata.readUUID(in);
      tag = LvnVersionMetadata.readTag(in);
      // footer check of physical file read
      LvnVersionMetadata.readFooter(in);
    }
    // Corrupted data check file id and parent id:
    if ((parentId < 0) || (parentId == aExpectedId))
    {
      throw new EbxRuntimeException(
        tracker.formatMessage(aExpectedId, "Corrupted data in metadata.ebx, invalid id or parent id"));
    }

    LvnVersion dir;
    if (null != uuids)
    {
      // UUIDs may only be stored on roots. Children inherit them from their parent in
      // validateWithParent.
      if (parentId != 0)
      {
        throw new EbxRuntimeException(
          tracker.formatMessage(aExpectedId,
                                "Corrupted data in metadata.ebx, UUIDs defined for child directory"));
      }
      dir = new LvnVersion(tracker, aWrapped, aExpectedId, 0, uuids, tag, null);
    }
    else
    {
      dir = new LvnVersion(tracker, aWrapped, aExpectedId, parentId, null, tag, null);
    }

    try
    {
      BootstrapInfo ctx = new BootstrapInfo();
      // This must be registered before processLocalFiles, because processLocalFiles looks up the
      // bootstrap info by this id.
      bootstrapInfoMap.put(aExpectedId, ctx);
      // Store reference to all other files and sort them by type:
      // "deleted_directory.ebx" is a marker for invalid content.
      processLocalFiles(dir);
      return dir;
    }
    catch (Throwable ex)
    {
      IOUtils.closeWhileHandlingException(dir);
      throw new EbxRuntimeException(tracker.formatMessage(aExpectedId, "fail to load directory"),
                                    ex);
    }
  }

  private void processLocalFiles(LvnVersion aDir)
    throws IOException
  {
    String files[] = aDir.wrappedDirectory.listAll();
    BootstrapInfo bootstrap = getBootstrapInfo(aDir.getVersionID());
    for (String f : files)
    {
      if (f.endsWith(".ebx"))
      {
        // metadata.ebx has already been read by loadFromMetadata. It is neither sorted nor
        // deleted.
        if (f.equals("metadata.ebx"))
        {
          continue;
        }
        if (f.equals("deleted_directory.ebx"))
        {
          // The marker does not fail loading. endValidation later leaves such a directory closed,
          // without throwing.
          aDir.valid = false;
        }
        else if (f.startsWith("deleted_files_"))
        {
          bootstrap.deletionFiles.add(f);
        }
        else if (f.startsWith("child_links_"))
        {
          bootstrap.childFiles.add(f);
        }
        else
        {
          VM.log.persistenceWarn(
            aDir.formatMessage("invalid EBX metadata file '" + f + "'"));
          // Any other .ebx name is unknown and is handed to the deleter.
          tracker.getDeleter().deleteFile(aDir, f);
        }
      }
      else
      {
        // Local file names may carry a version suffix, e.g. "foo.txt#2";
        // it is parsed during validation.
        bootstrap.localFiles.add(f);
      }
    }
  }

  private void validateWithParent(LvnVersion aDir, LvnVersion aParent)
    throws IOException
  {
    Set<String> missingLinksInParent = null;
    if (aParent != null)
    {
      aDir.uuids = aParent.getUUIDs();
      missingLinksInParent = new HashSet<>();
      // Read the child_links file of the parent and resolve the links of this directory.
      loadParentLinks(aDir, aParent, missingLinksInParent);
    }
    // Extract filename and version:
    String filename;
    long version;
    for (String f : getBootstrapInfo(aDir.getVersionID()).localFiles)
    {
      filename = f;
      // Example: "foo.txt#2" gives file "foo.txt" and version 2. For "foo#x", or a suffix that is
      // not a valid unsigned long, the full name is kept with version 1.
      int p = f.lastIndexOf('#');
      if ((p < 0) || (p >= f.length() - 1))
      {
        version = 1;
        // no version part.
      }
      else
      {
        String versionString = f.substring(p + 1);
        if (Character.isDigit(versionString.charAt(0)))
        {
          try
          {
            version = Long.parseUnsignedLong(versionString);
            filename = f.substring(0, p);
          }
          catch (NumberFormatException ignored)
          {
            version = 1;
          }
        }
        else
        {
          version = 1;
        }
      }
      try
      {
        LvnLink local = aDir.links.addOrGetLink(aDir.getVersionID(), filename, version);
        // Two local files map to the same name. The higher version becomes the active link and the
        // lower one goes to the global table.
        if (local.fileVersion() != version)
        {
          // A link with another version already exists for this file name.
          if (version > local.fileVersion())
          {
            LvnLink oldLink = aDir.links.removeLink(filename);
            // The replaced link is kept in the global table for the later purge of unused files.
            storeOldVersionLink(oldLink);
            aDir.links.addLink(aDir.getVersionID(), filename, version);
          }
          else
          {
            storeOldVersionLink(aDir.links.newLink(aDir.getVersionID(), filename, version));
          }
        }
      }
      catch (Exception ex)
      {
        // The file cannot be linked, it is deleted.
        aDir.deleteFileInWrappedDirectory(f);
      }
    }
    List<String> deletionFiles = getBootstrapInfo(aDir.getVersionID()).deletionFiles;
    if (!deletionFiles.isEmpty())
    {
      LvnLinkTable mergeDeleteLink;
      // Ten or more deletion files are merged into one. Fewer are left as they are.
      if (deletionFiles.size() >= 10)
      {
        mergeDeleteLink = LvnVersion.newLinkTable();
      }
      else
      {
        // Few deletion files: no merge.
        mergeDeleteLink = null;
      }
      // The map is only replaced when deletion files exist.
      aDir.nextVersionForFile = new HashMap<>();
      for (String f : deletionFiles)
      {
        loadDeletedFile(aDir, f, missingLinksInParent, mergeDeleteLink);
        // Update index number of the deleted file, file name have format deleted_files_#.ebx so retrieve
        // the file number at position after '_' and before '.'
        int start = f.lastIndexOf('_');
        int end = f.lastIndexOf('.');
        long number = Long.parseUnsignedLong(f.substring(start + 1, end));
        if (number >= aDir.nextDeletionFileNumber)
        {
          aDir.nextDeletionFileNumber = (number + 1);
        }
      }
      if (mergeDeleteLink != null)
      {
        // The merged file is written and synced together with the directory metadata before the
        // old deletion files are deleted.
        String newDeletionFile = aDir.writeDeletedFile(mergeDeleteLink);
        VM.log.persistenceDebug(
          tracker.formatMessage(aDir, "merge " + deletionFiles.size()
            + " deletion files to " + newDeletionFile));
        Directory wrapped = aDir.wrappedDirectory;
        wrapped.sync(Collections.singletonList(newDeletionFile));
        wrapped.syncMetaData();
        for (String f : deletionFiles)
        {
          aDir.deleteFileInWrappedDirectory(f);
        }
      }
    }
    // This check runs only after all deletion files are read, because loadDeletedFile removes each
    // missing entry it resolves.
    if ((missingLinksInParent != null) && !missingLinksInParent.isEmpty())
    {
      throw new EbxRuntimeException("some linked file in parent are not found");
    }
    if (aParent != null)
    {
      // Count the validated child in its parent.
      ++aParent.childCount;
    }
  }

  private void loadDeletedFile(LvnVersion aDir, String aFilename, Set<String> aMissingLinks,
                               LvnLinkTable aMergeDeleteTable)
    throws IOException
  {
    LvnLink lnk;
    LvnVersionMetadata.LinkInfo links[];
    // Code after this block can throw runtime exception
    // so we must open the input and read all in a try block:
    try (ChecksumIndexInput in = LvnVersionMetadata.openHeader(tracker, aDir, aFilename))
    {
      links = LvnVersionMetadata.readLinks(in);
      LvnVersionMetadata.readFooter(in);
    }
    for (LvnVersionMetadata.LinkInfo link : links)
    {
      long linkDirectoryId = link.directory;
      String linkFileName = link.filename;
      long linkFileVersion = link.version;
      lnk = aDir.links.getLink(linkFileName);
      if (aMissingLinks != null)
      {
        // A link missing in the parent is resolved if a deletion file references it.
        aMissingLinks.remove(linkDirectoryId + "/" + linkFileName + "/" + linkFileVersion);
      }
      // A link is dropped only if directory and version both match. A link to another version of
      // the same name stays.
      if ((lnk != null) && (lnk.directory() == linkDirectoryId) &&
          (lnk.fileVersion() == linkFileVersion))
      {
        // This link is removed and added to the global context for the
        // later purge of unused files:
        aDir.links.removeLink(linkFileName);
        storeOldVersionLink(lnk);
      }
      // Keep the highest deleted version per file name.
      long previousVersion = aDir.nextVersionForFile.getOrDefault(linkFileName, 0L);
      if (linkFileVersion > previousVersion)
      {
        aDir.nextVersionForFile.put(linkFileName, linkFileVersion);
      }
      // The merge table receives every link from every deletion file, so it can replace all of
      // them.
      if (aMergeDeleteTable != null)
      {
        aMergeDeleteTable.addOrGetLink(linkDirectoryId, linkFileName, linkFileVersion);
      }
    }
  }

  private void loadParentLinks(LvnVersion aDir, LvnVersion aParent, Set<String> missingLinks)
    throws IOException
  {
    long dirId = aDir.getVersionID();
    String filename = LvnTracker.childLinksFileName(dirId);
    // The child links file of a loaded child is not stale, so it is not removed at end of validation.
    getBootstrapInfo(aParent.getVersionID()).childFiles.remove(filename);
    BootstrapInfo bootstrap = getBootstrapInfo(dirId);
    // Code after this block can throw runtime exception
    // so we must open the input and read all in a try block:
    LvnVersionMetadata.LinkInfo links[];
    try (ChecksumIndexInput in = LvnVersionMetadata.openHeader(this.tracker, aParent, filename))
    {
      links = LvnVersionMetadata.readLinks(in);
      LvnVersionMetadata.readFooter(in);
    }
    for (LvnVersionMetadata.LinkInfo l : links)
    {
      long linkDirectoryId = l.directory;
      String linkFileName = l.filename;
      long linkFileVersion = l.version;
      // The link may point into any ancestor, not only the direct parent, so it is looked up by
      // the directory id stored in the link.
      LvnVersion parentDir = tracker.getDirectoryImplementation(linkDirectoryId);
      if (parentDir == null)
      {
        throw new EbxRuntimeException(aDir.formatMessage(
          "parent directory " + linkDirectoryId + " for link not found or invalid"));
      }
      // This is first tried as a current link, using only an exact version match.
      LvnLink lnk = parentDir.getLink(linkFileName);
      if ((lnk != null) && (lnk.fileVersion() == linkFileVersion))
      {
        // Use the link from current parent:
        aDir.links.addLink(lnk);
      }
      else
      {
        // Not linked with this version in the parent: look for an old version link
        // in the global table. If it is not found either, it may still be referenced
        // by a deletion file of this directory.
        lnk = getGlobalLink(linkDirectoryId, linkFileName, linkFileVersion);
        if (lnk == null)
        {
          // A missing link is tolerated only when this directory has deletion files that might
          // reference it. It is checked again in validateWithParent.
          if (bootstrap.deletionFiles.isEmpty())
          {
            throw new EbxRuntimeException(
              aDir.formatMessage("file " + linkFileName + "(" + linkFileVersion
                + ") not found in parent directory " + linkDirectoryId + " for link"));
          }
          missingLinks.add(linkDirectoryId + "/" + linkFileName + "/" + linkFileVersion);
        }
        else
        {
          aDir.links.addLink(lnk);
        }
      }
    }
  }

  private void endValidation(LvnVersion aDir)
  {
    long dirId = aDir.getVersionID();
    // Remove stale child links files, i.e. those of children that were not loaded.
    Iterable<String> childFiles = getBootstrapInfo(dirId).childFiles;
    for (String f : childFiles)
    {
      try
      {
        tracker.getDeleter().deleteFile(aDir, f);
      }
      catch (Throwable ignored)
      {
        VM.log.persistenceWarn("Failed to remove stale file '" + f + "' in directory " + aDir + ".");
      }
    }
    // open is set before the checks because listAll, fileLength and openInput run through aDir
    // itself.
    if (aDir.valid)
    {
      aDir.open = true;
      try
      {
        String files[] = aDir.listAll();
        for (String f : files)
        {
          LvnLink lnk = aDir.links.getLink(f);
          if (lnk == null)
          {
            throw new EbxRuntimeException(aDir.formatMessage("cannot find link for file " + f));
          }
          // Files hosted by ancestors are checked when the ancestors are validated, not here.
          if (lnk.directory() == dirId)
          {
            // Only for the file directly hosted by this index.
            long len = aDir.fileLength(f);
            try (IndexInput in = aDir.openInput(f, IOContext.READONCE))
            {
              // Reading one byte shows that a non-empty file can actually be opened and read. An
              // empty file is only opened.
              if (len > 0)
              {
                in.readByte();
                // if file does not exist, this will throw an exception
                // so the directory will be marked as invalid.
              }
            }
          }
        }
        // Test write working:
        String tempName;
        // This checks that the directory is writable. The temporary file is deleted afterwards.
        try (IndexOutput out = aDir.wrappedDirectory.createTempOutput("boostrap", "test",
                                                                      IOContext.DEFAULT))
        {
          out.writeString("ok");
          tempName = out.getName();
        }
        aDir.wrappedDirectory.deleteFile(tempName);
      }
      catch (Throwable ex)
      {
        // The directory is marked as invalid and closed.
        aDir.open = false;
        aDir.valid = false;
        // The caller closes the directory and records it as failed.
        throw ExceptionUtils.rethrowException(ex);
      }
    }
    // An invalid directory is never left open.
    aDir.open = aDir.valid;
  }

  private void storeOldVersionLink(LvnLink aLnk)
  {
    HashMap<String, LvnLink> table = globalLinkTable.get(aLnk.directory());
    if (null == table)
    {
      table = new HashMap<>();
      globalLinkTable.put(aLnk.directory(), table);
    }
    // The key is "name/version". The same file and version stored twice share one entry, but the
    // reference count is incremented twice.
    table.put(aLnk.fileName() + "/" + aLnk.fileVersion(), aLnk);
    aLnk.incRef();
  }

  private LvnLink getGlobalLink(long aDirectory, String aFilename, long aVersion)
  {
    // A directory with no stored old links has no table, so the result is null.
    HashMap<String, LvnLink> table = globalLinkTable.get(aDirectory);
    if (null != table)
    {
      return table.get(aFilename + "/" + aVersion);
    }
    return null;
  }
}
