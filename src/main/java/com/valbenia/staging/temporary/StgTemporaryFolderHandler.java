package com.valbenia.staging.temporary;

import com.valbenia.build.EBXInternalAPI;

import java.util.Optional;

/**
 * This handler creates temporary folders for on demand usage.
 * <ul>
 *   <li>They are only meant to have a <b>temporary usage</b> </li>
 *   <li>A child folder within the temporary one can be provided </li>
 *   <li>A specific name representing a temporary folder for a specific use case can be provided other wise a generated one is used </li>
 * </ul>
 * The temporary folder will be deleted after it has expired.
 * A given estimation of the size of data you need can be provided.
 */
@EBXInternalAPI
public interface StgTemporaryFolderHandler
{
  /**
   * Creates a temporary folder which is supposed to be used at most for anExpirationMinutesDelay minutes
   * The temporary folder will be automatically deleted after its expiration.
   *
   * @param aSubFolder a child folder name to associate to the temporary folder
   * @param anUniqueNameWithinSubFolder the name to be given to the new temporary folder
   * @param anExpirationMinutesDelay the amount of minutes after which the temporary file should be erased automatically
   * @param aGrantedMaxSize an indication of the size of data expected to be stored in the folder.
   * If you exceed this limit exceptions might be thrown to protect the server space.
   *
   * @return the temporary folder corresponding to the given expiration delay
   */
  TemporaryFolder newFolder(String aSubFolder,
                            String anUniqueNameWithinSubFolder,
                            long anExpirationMinutesDelay,
                            FileSize aGrantedMaxSize);

  /**
   * Creates a temporary folder which is supposed to be used at most for anExpirationMinutesDelay minutes
   * The temporary folder will be automatically deleted after its expiration.
   *
   * @param aSubFolder a child folder name to contain the temporary folder
   * @param anExpirationMinutesDelay the amount of minutes after which the temporary file should be erased automatically
   * @param aGrantedMaxSize an indication of the size of data expected to be stored in the folder.
   * If you exceed this limit exceptions might be thrown to protect the server space.
   *
   * @return the temporary folder corresponding to the given expiration delay
   */
  TemporaryFolder newFolder(String aSubFolder,
                            long anExpirationMinutesDelay,
                            FileSize aGrantedMaxSize);

  /**
   * Creates a temporary folder which is supposed to be used at most for anExpirationMinutesDelay minutes
   * The temporary folder will be automatically deleted after its expiration.
   *
   * @param anExpirationMinutesDelay the amount of minutes after which the temporary file should be erased automatically
   * @param aGrantedMaxSize an indication of the size of data expected to be stored in the folder.
   * If you exceed this limit exceptions might be thrown to protect the server space.
   *
   * @return the temporary folder corresponding to the given expiration delay
   */
  TemporaryFolder newFolder(long anExpirationMinutesDelay, FileSize aGrantedMaxSize);

  /**
   * Search an existing temporary folder depending of the subfolder and the name of the temporary folder
   * @param aSubFolder the name of the subfolder that should contain the temporary folder
   * @param anUniqueNameWithinSubFolder the name of the temporary folder to find.
   * @return an empty optional if no temporary folder is found otherwise an optional containing the given temporary folder.
   */
  Optional<TemporaryFolder> findTemporaryFolder(String aSubFolder, String anUniqueNameWithinSubFolder);

  /**
   * Marks the temporary folder for deletion at the next cleanup
   * @param aTemporaryFolder the temporary folder to release
   */
  void release(final TemporaryFolder aTemporaryFolder);

  /**
   * Delete expired folders
   */
  void close();
}
