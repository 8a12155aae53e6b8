/*
 * File-system helpers. They list a directory as module resource paths, create uniquely named
 * temporary directories, delete and list trees recursively, and strip the characters in
 * WIN32_NAMESPACE_INVALID_CHARACTERS from file names. They also read or write a whole file as a
 * string in a named encoding. Several turn IOException into unchecked exceptions.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@EBXInternalAPI
public final class FileUtils {

  /**
   * Subfolder of the configured temp dir used outside tests.
   */
  private static final String EBX_PLATFORM_DIR = "ebx.platform";
  /**
   * Subfolder of the temp dir that holds one folder per module.
   */
  private static final String EBX_PLATFORM_DIR_FOR_MODULES = "ebx.platform.modules";

  private static final String WIN32_NAMESPACE_INVALID_CHARACTERS = "/\\:*?\"<>|";

  public static long getLastModifiedTime(File aFile) {
    try {
      return Files.getLastModifiedTime(aFile.toPath()).toMillis();
    } catch (IOException e) {
      throw ExceptionUtils.rethrowException(e);
    }
  }

  /**
   * Returns null when fileDir is not a directory. Each name is joined to the module path with one
   * '/', and directories get a trailing '/'. For example, 'res' with subfolder 'img' gives
   * 'res/img/', and 'res/' with 'a.txt' gives 'res/a.txt'.
   */
  public static Set<String> getResourcePaths(File fileDir, String aDirectoryPathInModule) {
    if (!fileDir.isDirectory()) {
      return null;
    }

    boolean addUrlSeparator = true;
    if (aDirectoryPathInModule.endsWith("/")) {
      addUrlSeparator = false;
    }

    File[] files = fileDir.listFiles();
    String[] paths = new String[files.length];
    for (int i = 0; i < files.length; ++i) {
      File f = files[i];
      if (addUrlSeparator) {
        paths[i] = aDirectoryPathInModule + "/" + f.getName();
      } else {
        paths[i] = aDirectoryPathInModule + f.getName();
      }
      if (f.isDirectory()) {
        paths[i] += "/";
      }
    }
    return new HashSet<>(Arrays.asList(paths));
  }

  public static File createTempDirectory(String prefix, boolean isTest)
      throws CouldNotCreateDirectoryException {
    return createNewVirginDirectory(prefix, "", getTemporaryRoot(isTest));
  }

  /**
   * Tests get the temp dir itself; otherwise the ebx.platform subfolder is returned, created if it
   * is absent.
   */
  public static File getTemporaryRoot(boolean isTest) {
    File tmpRoot = VM.properties.getTmpDir();

    if (isTest) {
      return tmpRoot;
    }
    File baseDir = new File(tmpRoot, EBX_PLATFORM_DIR);
    if (!baseDir.exists()) {
      baseDir.mkdirs();
    }
    return baseDir;
  }

  /**
   * Returns the temp dir's ebx.platform.modules/<module> folder, creating it if it is absent.
   */
  public static File getTemporaryRootForModule(String aModuleName) {
    File baseDir = VM.properties.getTmpDir();
    baseDir = new File(baseDir, EBX_PLATFORM_DIR_FOR_MODULES);
    baseDir = new File(baseDir, aModuleName);

    if (!baseDir.exists()) {
      baseDir.mkdirs();
    }
    return baseDir;
  }

  /**
   * Tries ids 0, 1, 2 and so on in upper-case base 36 between prefix and suffix, and returns the
   * first directory it manages to create. For example, prefix 'job' with 'job0' and 'job1' present
   * gives 'job2', and id 10 gives 'jobA'.
   */
  public static File createNewVirginDirectory(
      String aPrefix, String aSuffix, File aDirectory)
      throws CouldNotCreateDirectoryException {
    for (int id = 0; ; id++) {
      File file = new File(aDirectory, aPrefix + Integer.toString(id, 36).toUpperCase() + aSuffix);
      boolean actuallyCreated = createDirectoryIfNotExists(file);
      if (actuallyCreated) {
        return file;
      }
    }
  }

  /**
   * Synchronized so that the exists check and mkdirs cannot interleave between threads of this
   * JVM. Returns false if the path exists, true if it was created, and throws if mkdirs fails.
   */
  public static synchronized boolean createDirectoryIfNotExists(File aDirectory)
      throws CouldNotCreateDirectoryException {
    if (aDirectory.exists()) {
      return false;
    }
    boolean created = aDirectory.mkdirs();
    if (!created) {
      throw new CouldNotCreateDirectoryException(
          "Could not create directory [" + aDirectory + "].");
    }
    return true;
  }

  public static boolean deleteDirectoryRecursively(Path aDirectory) {

    return deleteDirRecursively(aDirectory.toFile());
  }

  /**
   * Deletes each child directly and recurses only when that fails on a directory, as it does for a
   * non-empty one. The result reports only whether dir itself was removed. A canonicalisation
   * failure returns false without deleting anything.
   */
  public static boolean deleteDirRecursively(File dir) {
    File candir;
    try {
      candir = dir.getCanonicalFile();
    } catch (IOException e) {
      return false;
    }

    File[] files = candir.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        File file = files[i];
        boolean deleted = file.delete();
        if (!deleted && file.isDirectory()) {
          deleteDirRecursively(file);
        }
      }
    }
    return dir.delete();
  }

  private static String fmtInvalidCharacters() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < "/\\:*?\"<>|".length(); i++) {
      if (i != 0) {
        sb.append(" ");
      }
      sb.append("/\\:*?\"<>|".charAt(i));
    }
    return sb.toString();
  }

  /**
   * True when the character is not in the invalid set.
   */
  private static boolean isValidCharactersFileName(char aChar) {
    if ("/\\:*?\"<>|".indexOf(aChar) == -1) {
      return true;
    }
    return false;
  }

  /**
   * Rejects null or empty names and any name containing an invalid character.
   */
  static boolean isValidCharactersFileName(String aFileName) {
    if (aFileName == null || aFileName.length() == 0) {
      return false;
    }
    for (int i = 0; i < "/\\:*?\"<>|".length(); i++) {
      if (aFileName.indexOf("/\\:*?\"<>|".charAt(i)) != -1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Drops invalid characters rather than replacing them, so 'a:b?.txt' becomes 'ab.txt'. An empty
   * name, or one made only of invalid characters, throws IllegalArgumentException.
   */
  public static String getValidCharactersFileName(String aFileName) {
    StringBuilder fileNameTarget = new StringBuilder();

    int len = aFileName.length();
    if (len == 0) {
      throw new IllegalArgumentException("File name must be set!");
    }
    for (int i = 0; i < len; i++) {
      char currentChar = aFileName.charAt(i);
      if (isValidCharactersFileName(currentChar)) {
        fileNameTarget.append(currentChar);
      }
    }
    if (fileNameTarget.length() == 0) {
      throw new IllegalArgumentException(
          "File name ["
              + aFileName
              + "] is not valid for "
              + "reason: contains invalid "
              + "character ["
              + fmtInvalidCharacters()
              + "]");
    }
    return fileNameTarget.toString();
  }

  /**
   * Falls back to the absolute path if canonicalisation throws.
   */
  public static String getPreferredAbsolutePath(File aFile) {
    try {
      return aFile.getCanonicalPath();
    } catch (Exception ex) {
      return aFile.getAbsolutePath();
    }
  }

  /**
   * Resolves the path first, so a relative 'tmp' comes back absolute with a separator added. A
   * path already ending in a slash or backslash is left as is.
   */
  public static String terminateWithFileSeparator(String pathString) {
    String pathAbs = getPreferredAbsolutePath(new File(pathString));
    char endPath = pathAbs.charAt(pathAbs.length() - 1);
    if (endPath != '/' && endPath != '\\') {
      pathAbs += File.separator;
    }
    return pathAbs;
  }

  /**
   * Returns null for a missing file, and throws for a directory or an unreadable file. Reads in
   * 4096-character chunks. An unknown encoding name raises UnsupportedEncodingException, which is
   * caught as an IOException.
   */
  public static String readStringContentFromFile(File aFile, String aEncoding)
      throws EbxRuntimeException {

    if (!aFile.exists()) {
      return null;
    }
    if (aFile.isDirectory() || !aFile.canRead()) {
      throw new EbxRuntimeException("Source file is a directory: " + aFile);
    }
    StringWriter stringWriter = new StringWriter();
    try (InputStreamReader reader =
        new InputStreamReader(
            new BufferedInputStream(Files.newInputStream(aFile.toPath())), aEncoding)) {
      final char buffer[] = new char[0x1000];
      int length;
      while ((length = reader.read(buffer)) != -1) {
        stringWriter.write(buffer, 0, length);
      }
      return stringWriter.toString();
    } catch (IOException anEx) {
      throw new EbxRuntimeException("Error when reading source file: " + aFile, anEx);
    }
  }

  /**
   * Deletes the file and creates an empty one before writing. The old content is therefore gone
   * even if the write then fails.
   */
  public static void writeStringToFile(String aString, File aFile, String encoding)
      throws EbxRuntimeException {
    if (aFile.exists()) {
      if (!aFile.delete()) {
        throw new EbxRuntimeException("File [" + aFile + "] cannot be deleted.");
      }
    }
    try {
      if (!aFile.createNewFile()) {
        throw new EbxRuntimeException("File [" + aFile + "] cannot be created.");
      }
    } catch (IOException aE) {
      throw new EbxRuntimeException("File [" + aFile + "] cannot be created.", aE);
    }
    try (FileOutputStream fos = new FileOutputStream(aFile);
        Writer writer = new OutputStreamWriter(fos, encoding)) {
      writer.write(aString);
    } catch (IOException ex) {
      throw new EbxRuntimeException("Failure when writing to file [" + aFile + "].", ex);
    }
  }

  /**
   * Creates or truncates the file and ends each line with the platform separator.
   */
  public static void writeLines(Path file, List<String> lines, Charset encodingCharset) {
    try {
      Files.write(file, lines, encodingCharset);
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Absolute paths of regular files at any depth. A null or non-directory root gives an empty
   * list.
   */
  public static List<File> getAllFilesRecursively(File aRootDir) {
    List<File> result = new ArrayList<>();
    if (aRootDir != null && aRootDir.isDirectory()) {
      getAllFilesAndDirectoriesRecursively_collect(result, aRootDir.listFiles(), false, true);
    }
    return result;
  }

  /**
   * Depth first, so a directory's contents come before the directory itself when withDir is set. A
   * null from listFiles, such as for an unreadable directory, is skipped.
   */
  private static void getAllFilesAndDirectoriesRecursively_collect(
      List<File> collector, File[] listDirs, boolean withDir, boolean withFile) {
    if (listDirs == null) {
      return;
    }

    for (int i = 0; i < listDirs.length; i++) {
      File current = listDirs[i];
      if (current.isFile()) {
        if (withFile) {
          collector.add(current.getAbsoluteFile());
        }
      } else if (current.isDirectory()) {
        getAllFilesAndDirectoriesRecursively_collect(
            collector, current.listFiles(), withDir, withFile);
        if (withDir) {
          collector.add(current.getAbsoluteFile());
        }
      }
    }
  }
}
