/*
 * Static helpers for the history import: file-name constants and filters, zipping and unzipping,
 * file and folder deletion, and a publication key transform. I/O failures are logged through
 * VM.log.workflowError and then passed to ExceptionUtils.rethrowException.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.userservice.UserServiceEventOutcome;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utility class that provides method to import data
 *
 */
final class WfiHistoryImportUtils {

  static final String TEMP_FOLDER = "TEMP";

  static final String PREFIX_FOR_IMPORTED_PUBLICATION = "IMP_";
  
  /**
   * Used both to select publication files after extraction and, as a replaceAll pattern, to derive
   * the dataspace name from a file name.
   */
  static final String PUBLICATION_EXPORT_SUFFIX = "_ebx.wfh.exp";
  
  static final String ARCHIVES_FOLDER = "archives";
  
  static final String EXPORT_HISTORY_TEMP_FILENAME = "ExportHistory_historyFile.ebx";
  
  static final String ARCHIVE_SUFFIX = ".ebx";
  

  /**
   * Single outcome returned by the submit event and compared by identity in processEventOutcome.
   */
  enum ImportEventOutcome implements UserServiceEventOutcome {
    SUCCEED
  }

  /**
   * Get the files in a folder
   * @param directory Folder to retrieve files from
   * @param fileNameFilter that helps to filter files
   * @return an array of Files
   */
  static File[] getFilesFromDirectory(File directory, FilenameFilter fileNameFilter) {
    
    // Stays null when the argument is not an existing directory; listFiles itself also returns
    // null on an I/O error.
    File[] matches = null;
    
    if (directory.isDirectory()) {
      matches = directory.listFiles(fileNameFilter);
    }
    
    return matches;
    
  }

  /**
   * Transform the version of the publication to an imported version
   * @param originalDataspace the version to transform
   * @return the transformed version "IMP_name"
   */
  static String transformToImportedPublicationVersionKey(String originalDataspace) {
    if (originalDataspace.isEmpty()) {
      throw new IllegalArgumentException("dataspace name should not be empty");
    }

    // Drops the first character and removes every ':', '.' and '-', e.g. "Babc.1-2" → "abc.1-2" →
    // "abc12" → "IMP_abc12".
    return PREFIX_FOR_IMPORTED_PUBLICATION.concat(
        originalDataspace.toString()
        .substring(1, originalDataspace.toString().length())
        .replaceAll("[:.-]", ""));
  }
  
  static final FilenameFilter FILTER_FOR_EBX_TEMP_EXPORT_FILES =  new FilenameFilter() {  
    @Override
    public boolean accept(File dir, String name) {
      return name.endsWith(PUBLICATION_EXPORT_SUFFIX);
    }
  };
  
  static final FilenameFilter FILTER_FOR_EBX_EXPORT_FILES =  new FilenameFilter() {  
    @Override
    public boolean accept(File dir, String name) {
      return name.endsWith(ARCHIVE_SUFFIX);
    }
  };


  /**
   * Writes each file as a flat entry named by its file name alone, so two files with the same name
   * make ZipOutputStream throw a duplicate-entry ZipException; the source files are deleted only
   * after every entry has been written.
   */
  static void zipFiles(List<File>filesToZip, File outPutFile) {
    byte[] buffer = new byte[1024];
    FileOutputStream fos = null;
    ZipOutputStream zos = null;

    try {
      fos = new FileOutputStream(outPutFile);
      zos = new ZipOutputStream(fos);

      for(File fileToZip : filesToZip) {
        ZipEntry ze = new ZipEntry(fileToZip.getName());
        zos.putNextEntry(ze);
        FileInputStream in = new FileInputStream(fileToZip);
        int len;
        // Copies in 1024-byte chunks until read reports end of file.
        while ((len = in.read(buffer)) > 0) {
          zos.write(buffer, 0, len);
        }
        in.close();
        zos.closeEntry();
      }

      removeFiles(filesToZip);

    }catch(IOException e){
      VM.log.workflowError("[ Zip Files] Error while trying to zip files ", e);
      ExceptionUtils.rethrowException(e);
    } finally {    
      // The zip stream is closed first so it can write its trailing directory before the
      // underlying file stream is closed.
      if (zos != null) {
        close(zos);
      }
      if (fos != null) {
        close(fos);
      }

    }
  }

  /**
   * Null-safe; a close failure is logged with the resource's toString and then rethrown.
   */
  private static void close(Closeable c) {
    if (c == null) {
      return;
    }
    try {
      c.close();
    } catch(IOException e) {
      VM.log.workflowError("[ Closing Ressource] Error while trying to close " + c.toString(), e);
      ExceptionUtils.rethrowException(e);
    }

  }

  /**
   * Deletes only the folder's direct entries and then the folder itself; a null or non-directory
   * argument is rejected with IllegalArgumentException.
   */
  static void removeFolder(File folder) {
    if (folder == null) {
      throw new IllegalArgumentException("[ Remove Folder ] File in argument cannot be null ");
    }
    try {
      if (!folder.isDirectory()) {
        throw new IllegalArgumentException("the file " +
            folder.getAbsolutePath() + " is not a folder");
      }
      File[] files = folder.listFiles();
      removeFiles(Arrays.asList(files));
      folder.delete();
    } catch (Exception e) {
      VM.log.workflowError("[ Remove Folder] Error while trying to remove the following folder  " + folder.getName(), e);
      ExceptionUtils.rethrowException(e);
    }
  }


  static void removeFiles(List<File> files) {
    if (files == null) {
      throw new IllegalArgumentException("[ Remove Files ] List of Files in argument cannot be null ");
    }
    try {
      for(File file : files) {
        // File.delete reports failure through its boolean result rather than an exception, so the
        // catch below only sees runtime errors such as a null element.
        file.delete();
      }
    } catch (Exception e) {
      VM.log.workflowError("[ Remove Files ] Error while trying to remove the following files  " + files.toString(), e);
      ExceptionUtils.rethrowException(e);
    }

  }

  static void unzipFile(File zipFile, File outPutDirectory) {

    byte[] buffer = new byte[1024];
    ZipInputStream zis = null;
    ZipEntry ze = null; 

    try {
      if (!outPutDirectory.exists()) {
        // mkdir creates only the last level, so the parent of outPutDirectory must already exist.
        outPutDirectory.mkdir();
      }
      try {    	   
        //get the zipped file list entry
        zis = new ZipInputStream(new FileInputStream(zipFile));
        ze = zis.getNextEntry();

        while(ze != null) {	    		   
          String fileName = ze.getName();
          File newFile = new File(outPutDirectory, fileName);
          // Reject entries that would be written outside of the output directory
          if (!newFile.getCanonicalPath().startsWith(outPutDirectory.getCanonicalPath() + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + fileName);
          }

          // Creates intermediate folders for nested entries such as "sub/x.ebx".
          new File(newFile.getParent()).mkdirs();
          FileOutputStream fos = null;

          try {            
            fos = new FileOutputStream(newFile);             

            int len;
            // Reading the zip stream returns only the current entry's bytes and ends at that
            // entry's end.
            while ((len = zis.read(buffer)) > 0) {
              fos.write(buffer, 0, len);
            }
          } finally {
            close(fos);
          }
          ze = zis.getNextEntry();
        }              
      } catch (Exception e) {
        VM.log.workflowError("[ Unzip Error ] Error while trying to unzip " + zipFile.getName(), e);
        ExceptionUtils.rethrowException(e);
      }

    } finally {         
      try {
        if (zis != null) {
          // The current entry is closed before the stream so that both are released, even when
          // extraction stopped mid-entry.
          zis.closeEntry();
          close(zis);
        }
      } catch(IOException e) {
        VM.log.workflowError("[ Unzip Error ] Cannot close ZipInputStream  for " + zipFile.getName(), e);
        ExceptionUtils.rethrowException(e);
      } 
    }


  }
}
