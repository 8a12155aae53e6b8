/*
 * Static helpers for d3 archive files: they create uniquely named temporary .ebx files, compute an
 * MD5 hex digest of an archive's content, delete the file behind a zip-file archive and log the
 * outcome, and resolve a home key to a branch key. calculateCheckSum streams the archive and
 * formats the digest through getByteArrayAsString. The import side compares that string with an
 * expected sum and calls deleteArchiveTempFile once the import succeeds. No state is kept between
 * calls.
 */
package com.valbenia.d3;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.Archive;
import com.valbenia.service.Archive_ZipFile;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utilities class to manage a d3 archive.
 */
public final class D3Utils
{
  /**
   * Private because the class holds only static members and is never instantiated.
   */
  private D3Utils()
  {
  }

  /**
   * Constants are used by name, in the temp-file prefix and in the delete log message, so renaming
   * one changes both.
   */
  public static enum ArchiveType
  {
    master, slave, restore
  }

  /**
   * Create a temporary file to store a d3 archive.
   * @param aType the type of the archive. Used in the file prefix
   * @param aPartOfFilename part of the filename used in the prefix
   * @throws IOException
   */
  public static File createArchiveTempFile(
    ArchiveType aType,
    String aPartOfFilename) throws IOException
  {
    // Example: type slave with "fromSocket" gives the prefix "d3-slave_fromSocket_". With an empty
    // or null part it gives "d3-slave__".
    StringBuilder prefix = new StringBuilder();
    prefix.append("d3-").append(aType.name()).append("_");
    if (StringUtils.isNotEmpty(aPartOfFilename))
    {
      // Every punctuation character becomes a dash, so "a.b/c" becomes "a-b-c" and the prefix
      // cannot carry path separators.
      prefix.append(aPartOfFilename.replaceAll("\\p{Punct}", "-"));
    }
    prefix.append("_"); // separator
    // createTempFile inserts a random part between the prefix and ".ebx", so repeated calls with
    // the same arguments still get distinct files. The prefix always exceeds the three characters
    // that createTempFile requires.
    return File.createTempFile(prefix.toString(), ".ebx", FileUtils.getTemporaryRoot(false));
  }

  /**
   * Compute the MD5 of a given Archive.
   * It should be used to compare two Archives to verify they are the same.
   * @throws NoSuchAlgorithmException if the MD5 algorithm is not available
   * @throws IOException if the archive cannot be read
   */
  @SuppressFBWarnings(value="WEAK_MESSAGE_DIGEST_MD5", justification="MD5 is used for checking sum of an EBX archive file.")
  public static String calculateCheckSum(
    Archive archive) throws NoSuchAlgorithmException, IOException
  {
    long startCheckSum = System.currentTimeMillis();
    MessageDigest digest = MessageDigest.getInstance("MD5");
    InputStream in = archive.computeInputStream();
    byte[] buffer = new byte[1024];
    int l;
    // A read may return fewer than 1024 bytes, so only the first l bytes are fed to the digest.
    while ((l = in.read(buffer)) != -1)
    {
      digest.update(buffer, 0, l);
    }
    byte[] hash = digest.digest();
    // MD5 yields 16 bytes, so the result is always 32 lowercase hex characters.
    String result = getByteArrayAsString(hash);
    in.close();

    // The guard keeps the timing message from being built when debug logging is off.
    if (VM.log.d3IsDebug())
    {
      VM.log.d3Debug("Calculate check sum duration = " + (System.currentTimeMillis() - startCheckSum) + " ms.");
    }
    return result;
  }

  /**
   * Delete the archive.
   * @return true if the file has been deleted.
   */
  public static boolean deleteArchiveTempFile(
    Archive archive,
    ArchiveType aTempFileType)
  {
    // Only zip-file archives have a file to remove. A null archive or any other kind returns false
    // and deletes nothing.
    if (archive != null && archive instanceof Archive_ZipFile)
    {
      Archive_ZipFile archiveZipFile = (Archive_ZipFile)archive;
      File file = archiveZipFile.getArchiveFile();
      // A file that is already gone returns false without any log line.
      if (!file.exists())
      {
        return false;
      }
      boolean isDeleted = file.delete();
      StringBuilder sb = new StringBuilder();
      sb.append("The ");
      // A null type leaves out the quoted name, giving "The archive located [...]" instead of "The
      // 'slave' archive located [...]".
      if (aTempFileType != null)
      {
        sb.append("'").append(aTempFileType.name()).append("' ");
      }
      sb.append("archive located [");
      sb.append(archive);
      if (isDeleted)
      {
        sb.append("] is deleted.");
        VM.log.d3Info(sb.toString());
      }
      else
      {
        sb.append("] can not be deleted.");
        VM.log.d3Warn(sb.toString());
      }
      return isDeleted;
    }
    return false;
  }

  /**
   * Retrieve the branch key from a home key.
   * @return null if no home is found for the {@link HomeKey} passed as parameter
   */
  public static BranchKey getBranchKeyFromHomeKey(
    HomeKey aHomeKey)
  {
    // An unknown key makes lookupHome return null, which is passed on to the caller as null.
    AdaptationHome home = Repository.getDefault().lookupHome(aHomeKey);
    if (home == null)
    {
      return null;
    }
    if (home.isBranch())
    {
      return (BranchKey)home.getKey();
    }
    // A home that is not a branch resolves to its parent's key. Both paths cast to BranchKey, so a
    // key of another type throws ClassCastException.
    return (BranchKey)home.getParent().getKey();
  }

  // hexadecimal representation of the bytes, two digits each
  private static String getByteArrayAsString(
    byte[] hash)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < hash.length; i++)
    {
      // Adding 0x100 forces three hex digits, and substring drops the leading one. For example,
      // byte 0x0A becomes 266, then "10a", then "0a".
      sb.append(Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1));
    }
    return sb.toString();
  }

}
