/*
 * Callbacks through which an import receiver gets its expected checksum, starts its thread, hands
 * over the verified archive and reports any failure.
 */
package com.valbenia.d3.archive;

import com.valbenia.service.Archive;

public interface ArchiveImportListener
{
  // call when the archive has to be import
  void performArchiveImport(Archive archive); 
  // Call when an error occurs during the import
  void handleArchiveImportError(String message, Exception anException); 
  // Md5 used to verify the archive integrity
  String getExpectedMd5Sum(); 
  // thread activator responsible of the import
  void createAndStartArchiveImportThread(ArchiveImportAbstract archiveImportThread, String aThreadName); 
}
