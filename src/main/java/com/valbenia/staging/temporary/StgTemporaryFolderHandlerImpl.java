/*
 * Creates, tracks and deletes temporary folders under a root directory that is wiped and recreated
 * at construction. Each newFolder call checks the folder's granted size against an optional space
 * threshold, creates the directory and records a TemporaryFolder in a copy-on-write list. close is
 * run by the task registered through registerScheduledDeletingTask. It removes the entries that
 * are expired or released, deleting their directories. Creation and deletion are synchronized on
 * the handler, while lookups read the list without locking.
 */
package com.valbenia.staging.temporary;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.FileUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.ScheduledTask;
import com.valbenia.scheduler.TaskSchedulerHelper;
import com.valbenia.service.OperationException;
import com.valbenia.staging.element.StgConfiguration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

@EBXInternalAPI
public final class StgTemporaryFolderHandlerImpl implements StgTemporaryFolderHandler
{
  /**
   * Expiration delays passed to newFolder are counted in minutes.
   */
  private static final ChronoUnit CHRONO_UNIT = ChronoUnit.MINUTES;
  /**
   * Cron expression with a leading seconds field, firing at second 0 of every fifth minute.
   */
  private static final String DEFAULT_CRON_PATTERN = "0 */5 * * * ?";

  public static final String DEFAULT_CRON_NAME = "Every 5 minutes";

  /** all folders */
  private final CopyOnWriteArrayList<TemporaryFolder> temporaryFolders;

  /** Root path of the temporary folders */
  private final Path temporaryFoldersRoot;

  /** Do not need to check without a space threshold. */
  private final long spaceThreshold;

  /**
   * A zero-byte threshold disables both the space check in newFolder_internal and the usage
   * logging.
   */
  public StgTemporaryFolderHandlerImpl(Path aTemporaryFoldersRoot)
  {
    this(aTemporaryFoldersRoot, new FileSize(0, FileSize.Unit.BYTE));
  }

  public StgTemporaryFolderHandlerImpl(Path aTemporaryFoldersRoot,
                                        FileSize aSpaceThreshold)
  {
    this.temporaryFolders = new CopyOnWriteArrayList<>();
    // Kept in bytes; 0 means no limit, as the checks in newFolder_internal and logUsedSize test
    // for it.
    this.spaceThreshold = aSpaceThreshold.getSizeInBytes();
    this.temporaryFoldersRoot = aTemporaryFoldersRoot;

    try
    {
      // if we are facing this an already existing folder it might be problematic at the beginning with possibly expired
      // folders, we decide to delete the whole structure and recreate it
      FileUtils.deleteDirectory(temporaryFoldersRoot.toFile());
      // Any failure of the wipe or of creating the root is only logged, so the handler is still
      // built; newFolder later uses createDirectories, which also creates missing parents.
      Files.createDirectory(aTemporaryFoldersRoot);
    }
    catch (IOException anEx)
    {
       VM.log.kernelError("Error when cleaning the temporary folders system", anEx);
    }
  }

  @Override
  public synchronized void close()
  {
    VM.log.kernelDebug("Deleting expired folders ...");

    // The copy-on-write list iterates over a snapshot, so removals made by doDeletePhysically do
    // not disturb the loop; a folder whose deletion throws keeps its entry and is retried on the
    // next run.
    for (TemporaryFolder tempFolder : temporaryFolders)
    {
      if (tempFolder.isExpired())
      {
        try
        {
          doDeletePhysically(tempFolder);
        }
        catch (IOException anIoException)
        {
          VM.log.kernelError("Error when deleting the folder [" + tempFolder.getFolderPath().toString() + "]", anIoException);
        }
      }
    }
  }

  private Optional<TemporaryFolder> findTemporaryFolder(final Path aFolder)
  {
    // Matches by exact path equality; computePath returns absolute paths, so both sides compare in
    // the same form.
    return temporaryFolders.stream().filter(folderPath -> folderPath.getFolderPath().equals(aFolder)).findFirst();
  }

  @Override
  public Optional<TemporaryFolder> findTemporaryFolder(final String aSubFolder, final String anUniqueNameWithinSubFolder)
  {
    return findTemporaryFolder(computePath(aSubFolder, anUniqueNameWithinSubFolder));
  }

  @Override
  public void release(final TemporaryFolder aTemporaryFolder)
  {
    // Only flags the folder; isExpired then reports true and the next close deletes it.
    aTemporaryFolder.scheduleDelete();
  }

  public void registerScheduledDeletingTask(final Repository aRepository,
                                            final String aTaskName,
                                            final Class<? extends ScheduledTask> aClass) throws OperationException
  {
    // Stores the task with the five-minute cron and the staging delete label and description,
    // running the given task class.
    TaskSchedulerHelper.saveScheduledTask(aRepository,
                                          aTaskName,
                                          null,
                                          StagingMessages.get_Staging_ScheduledTask_Delete_Label(),
                                          StagingMessages.get_Staging_ScheduledTask_Delete_Description(),
                                          DEFAULT_CRON_NAME,
                                          DEFAULT_CRON_PATTERN,
                                          null,
                                          aClass);

  }

  /**
   * Deletes a temporary folder
   *
   * @param aFolder the folder to delete
   *
   * @throws IOException the delete has failed for some reasons
   */
  private synchronized void doDeletePhysically(TemporaryFolder aFolder) throws IOException
  {
    // A directory still tracked by another entry is kept; the last entry for it deletes it.
    boolean shared = temporaryFolders.stream()
                                     .anyMatch(other -> other != aFolder && other.getFolderPath().equals(aFolder.getFolderPath()));
    if (!shared)
    {
      FileUtils.deleteDirectory(aFolder.getFolderPath().toFile());
    }
    // The entry is removed even when the directory is kept, so the last remaining entry for that
    // path finds no sharer and deletes it.
    temporaryFolders.remove(aFolder);
    VM.log.kernelDebug("[Tmp folder] Deleted temporary folder [" + aFolder.getFolderPath() + "] since it has expired on [" + aFolder.getExpirationDate() + "]");

    // Usage is recomputed after the removal, so the log shows the space left in use.
    logUsedSize(getUsedSize());
  }

  @Override
  public TemporaryFolder newFolder(String aSubFolder,
                                   String anUniqueNameWithinSubFolder,
                                   long anExpirationMinutesDelay,
                                   final FileSize aGrantedMaxSize)
  {
    return newFolder_internal(aSubFolder,
                              anUniqueNameWithinSubFolder,
                              anExpirationMinutesDelay,
                              aGrantedMaxSize);
  }

  @Override
  public TemporaryFolder newFolder(String aSubFolder,
                                   long anExpirationMinutesDelay,
                                   final FileSize aGrantedMaxSize)
  {
    // Same as the named variant but with a freshly generated folder name inside the subfolder.
    return newFolder_internal(aSubFolder,
                              StgConfiguration.IdGenerator.newId(),
                              anExpirationMinutesDelay,
                              aGrantedMaxSize);
  }

  @Override
  public TemporaryFolder newFolder(long anExpirationMinutesDelay,
                                   final FileSize aGrantedMaxSize)
  {
    // A null subfolder places the generated folder directly under the root.
    return newFolder_internal(null,
                              StgConfiguration.IdGenerator.newId(),
                              anExpirationMinutesDelay,
                              aGrantedMaxSize);
  }

  private synchronized TemporaryFolder newFolder_internal(final String aSubFolder,
                                                          final String anUniqueNameWithinSubFolder,
                                                          final long anExpirationMinutesDelay,
                                                          final FileSize aGrantedMaxSize)
  {
    // Usage is the sum of each tracked folder's getSize: the granted size while a folder is open,
    // its real disk size once closed. With a 10MB threshold and 9MB in use, a 1MB request gives
    // 10MB, which is not below the limit and is rejected.
    long temporaryFoldersSize = getUsedSize();

    if ((spaceThreshold != 0) && (temporaryFoldersSize + aGrantedMaxSize.getSizeInBytes()) >= spaceThreshold)
    {
      throw new IllegalStateException("The size "
                                          + "The temporary folder [" + temporaryFoldersRoot
                                          + "] may exceed the space threshold [" + spaceThreshold + "Bytes ]");
    }

    LocalDateTime creationDate = LocalDateTime.now();
    // Expiration is now plus the delay in minutes; a delay of 0 makes the folder expired at the
    // first close after its creation instant.
    LocalDateTime expirationDate = creationDate.plus(anExpirationMinutesDelay, CHRONO_UNIT);

    try
    {
      Path dir = computePath(aSubFolder, anUniqueNameWithinSubFolder);
      // createDirectories succeeds on an existing directory, so asking twice for the same names
      // yields two entries for one path, which doDeletePhysically handles.
      Path path = Files.createDirectories(dir);

      TemporaryFolder tempFolder = new TemporaryFolder(path,
                                                       creationDate,
                                                       expirationDate,
                                                       aGrantedMaxSize);

      temporaryFolders.add(tempFolder);
      VM.log.kernelDebug("[Tmp folder] Created temporary folder [" + path + "] with the size "
                             + aGrantedMaxSize.getSizeInBytes()
                             + " bytes for " + anExpirationMinutesDelay + " minutes");

      // Logs the usage measured before this folder was added.
      logUsedSize(temporaryFoldersSize);
      return tempFolder;
    }
    catch (IOException anEx)
    {
      // On an I/O failure no entry is recorded and the caller gets an unchecked exception wrapping
      // the cause.
      throw new RuntimeException(anEx);
    }
  }

  private Path computePath(final String aSubFolder, final String anUniqueNameWithinSubFolder)
  {
    Path dir = temporaryFoldersRoot;
    // An empty or null subfolder skips that level: root /tmp/stg, subfolder "exports" and name
    // "abc" give /tmp/stg/exports/abc as an absolute path.
    dir = StringUtils.isNotEmpty(aSubFolder) ? dir.resolve(aSubFolder) : dir;
    return dir.resolve(anUniqueNameWithinSubFolder).toAbsolutePath();
  }

  private void logUsedSize(final long anUsedSpace)
  {
    // Written at warn level on every creation and deletion, but only when a threshold is set.
    if (spaceThreshold != 0)
    {
      VM.log.kernelWarn("[Tmp folder] used space " + anUsedSpace + " bytes/" + spaceThreshold + " bytes");
    }
  }

  /**
   * @return the total size of the temporary folders under {@link #temporaryFoldersRoot}
   */
  private long getUsedSize()
  {
    // Closed folders are measured on disk, so this can walk their contents on each call.
    return temporaryFolders.stream().mapToLong(TemporaryFolder::getSize).sum();
  }
}
