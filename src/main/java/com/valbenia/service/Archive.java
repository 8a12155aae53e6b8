package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.daldador.boot.ResourcesLocator;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents a location where to read or write data exported in separate processings (such as a .zip file).
 *
 */

@EBXPublicAPI
public abstract class Archive
{
  /** The name we use for the main document in the zip file. */
  public static final String HEADER_DOCUMENT_NAME     = "header.xml"             ;
  /** The name we use for the document describing differences between headers. */
  public static final String DIFF_HEADERS_ZIP_ENTRY   = "diff-headers.xml"       ;
  /** The name we use for the document describing differences between rights. */
  public static final String DIFF_RIGHTS_ZIP_ENTRY    = "diff-rights.xml"        ;
  /** The name we use for the document describing differences between values. */
  public static final String DIFF_VALUES_ZIP_ENTRY    = "diff-values.xml"        ;
  /** The name we use for the document describing differences between table of occurrence-based values. */
  public static final String TABLE_VALUES_ZIP_ENTRY   = "t_index_v.xml"          ;

  /**
   * Gets the location information of this Archive.
   *
   * @return a string describing the location of this Archive.
   */
  public abstract String getLocationInfo();

  /**
   * Creates or gets an input stream to read the content of the Archive.
   *
   * @return null if the Archive is write-only.
   * @throws FileNotFoundException if the archive is a file and the file is not found.
   */
  public abstract InputStream computeInputStream() throws FileNotFoundException;

  /** Instantiates an Archive based on a File in the filesystem. */
  public static Archive forFile(File archiveFile)
  {
    // The file is not opened or checked here. A missing file only surfaces as
    // FileNotFoundException when computeInputStream is called.
    return new Archive_ZipFile(archiveFile);
  }

  /** Instantiates an Archive based on a File in the ebx.home file system. */
  public static Archive forFileInDefaultDirectory(String aLocalFileName)
  {
    try
    {
      // The name is resolved relative to the default directory by the resources locator.
      return ResourcesLocator.getArchive(aLocalFileName);
    }
    catch (OperationException ex)
    {
      // The checked OperationException becomes unchecked. Only its message is carried over,
      // localized for the log locale.
      throw new RuntimeException(ex.getMessageForLocale(VM.getLocalization().getLocaleForLog()));
    }
  }

  /**
   * Instantiates an Archive based on a stream.
   * @param locationInfoOrNull a string used as display for the location of the stream
   *
   */
  public static Archive forStream(String locationInfoOrNull, InputStream aStream)
  {
    // The stream is stored as given and is not read here. The location may be null.
    return new Archive_ZipStream(locationInfoOrNull, aStream);
  }

  /**
   * Instantiates an Archive based on an OutputStream.
   *
   */
  public static Archive forOutputStream(OutputStream aStream)
  {
    // The result is write-only: its computeInputStream and getLocationInfo both return null.
    return new Archive_OutputStream(aStream);
  }

  @Override
  public String toString()
  {
    final OToString oto = new OToString(this);
    // The location may be null, as it is for output-stream archives and for streams given no
    // location.
    oto.appendItem(this.getLocationInfo());
    return (oto.finishWithHashCode());
  }
}
