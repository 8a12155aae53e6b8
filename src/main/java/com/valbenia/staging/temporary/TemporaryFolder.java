/*
 * Describes one tracked temporary directory by its path, creation and expiration times and granted
 * size. It counts as expired once its expiration time has passed or release has flagged it, and
 * close switches its reported size from the reservation to the measured disk usage.
 */
package com.valbenia.staging.temporary;

import com.daldador.org.apache.commons.io.FileUtils;
import com.valbenia.build.EBXAddonAPI;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.concurrent.atomic.AtomicBoolean;

@EBXAddonAPI
public final class TemporaryFolder
{
  private final Path folderPath;
  private final LocalDateTime expirationDate;
  private final LocalDateTime creationDate;
  private boolean isClosed;
  private final FileSize grantedSize;

  /**
   * Before close the granted size is reported as a reservation; after it, the folder's actual
   * content size is measured, so the handler's usage total moves from estimate to real figure.
   */
  public long getSize()
  {
    if(isClosed)
    {
      return FileUtils.sizeOf(folderPath.toFile());
    }
    return grantedSize.getSizeInBytes();
  }

  public void close()
  {
    this.isClosed = true;
  }

  /**
   * Atomic so a flag set by release on one thread is seen by the scheduled close running on
   * another.
   */
  private final AtomicBoolean toDelete = new AtomicBoolean(false);

  public TemporaryFolder(Path aFolderPath, LocalDateTime aCreationDate, LocalDateTime anExpirationDate, FileSize aGrantedSize)
  {
    folderPath = aFolderPath;
    creationDate = aCreationDate;
    expirationDate = anExpirationDate;
    grantedSize = aGrantedSize;
  }

  public Path getFolderPath()
  {
    return folderPath;
  }

  public LocalDateTime getExpirationDate()
  {
    return expirationDate;
  }

  public LocalDateTime getCreationDate()
  {
    return creationDate;
  }
  
  /**
   * The last path element, such as the generated id used as the folder name.
   */
  public String getName()
  {
    return folderPath.getFileName().toString();
  }

  void scheduleDelete()
  {
    this.toDelete.set(true);
  }

  public boolean isExpired()
  {
    // isBefore is strict, so a folder whose expiration equals the current time is not yet expired.
    return toDelete.get() || getExpirationDate().isBefore(LocalDateTime.now());
  }
}
