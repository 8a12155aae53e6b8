package com.valbenia.schema.types.file;

import com.daldador.base.misc.StringUtils;
import com.daldador.org.apache.commons.fileupload.disk.DiskFileItem;
import com.valbenia.build.EBXPublicAPI;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Class corresponding to the optional content of a <code>File</code>.
 *
 *
 */
@EBXPublicAPI
public final class UploadedFile
{
  /**
   * Shared by all instances; incrementAndGet is atomic, so concurrent constructors get distinct
   * keys, starting at "1".
   */
  private static final AtomicLong nextKey = new AtomicLong();

  /**
   * Fixed at construction and never changes, even when the file is replaced or cleared.
   */
  private final String             key    = Long.toString(nextKey.incrementAndGet());

  private DiskFileItem             file   = null;

  public UploadedFile()
  {
  }

  /**
   * Indicates if a file has been loaded in this <code>UploadedFile</code>.<br>
   * If a file has not been set, <code>{@link #getInputStream()}</code> will throw an
   * <code>IOException</code>.
   *
   * @return <code>true</code> if a file is present in this <code>UploadedFile</code>.<br>
   *         <code>false</code> otherwise (ie no file has been set or the size of the set file is
   *         &lt;= 0).
   */
  public boolean isLoaded()
  {
    // setFile never stores an empty file, so a loaded instance always has a size above zero.
    return this.file != null;
  }

  /**
   * Empties this <code>UploadedFile</code>.<br>
   * Suppresses (on disk) the file that still may exist that has been first uploaded and then set
   * with the current <code>UploadedFile</code> instance.
   */
  public void clear()
  {
    if (this.file != null)
    {
      // The disk file is deleted before the reference is dropped, so clearing leaves no temporary
      // file.
      this.file.delete();
      this.file = null;
    }
  }

  /**
   * Returns the MIME type associated with this <code>UploadedFile</code>.<br>
   * The MIME type indicates the nature of the data stored in this <code>UploadedFile</code>.<br>
   *
   * @return the MIME type, which may be <code>null</code> if the type is not specified.
   */
  public String getContentType()
  {
    if (this.file == null)
    {
      return null;
    }
    return this.file.getContentType();
  }

  /**
   * Returns an original filename in the client's filesystem.<br>
   * <br>
   * <b>Note</b>: Although some browsers only send the file name, MSIE sends the fully qualified
   * filename. This method strips any path information and return the file name only.
   *
   * @return just the file name portion of the original path on the client, or <code>null</code> if
   *         there is no original file name (perhaps this UploadedFile is just not the upload of a
   *         file)
   */
  public String getName()
  {
    if (this.file == null)
    {
      return null;
    }

    String name = this.file.getName();
    if (name == null)
    {
      return null;
    }

    // Both separators are stripped: "C:\dir\a.txt" and "dir/a.txt" both give "a.txt".
    int pos = name.lastIndexOf('/');
    if (pos >= 0)
    {
      name = name.substring(pos + 1, name.length());
    }

    pos = name.lastIndexOf('\\');
    if (pos >= 0)
    {
      name = name.substring(pos + 1, name.length());
    }

    // A name ending in a separator leaves an empty string, reported as null.
    if (StringUtils.isEmpty(name))
    {
      return null;
    }

    return name;
  }

  /**
   * Returns the size of this <code>UploadedFile</code> in bytes.<br>
   *
   * @return the size, in bytes, of this <code>UploadedFile</code> instance.
   */
  public long getSize()
  {
    if (this.file == null)
    {
      // No file gives a size of 0, matching an empty upload.
      return 0L;
    }
    return this.file.getSize();
  }

  /**
   * Returns an <code>InputStream</code> that can be used to retrieve the content of the file.<br>
   * This stream may be repeatedly read.<br>
   *
   * @return an <code>InputStream</code> from which the file can be read.
   * @exception IOException
   *            if there is no file, or if this file has disappeared.
   */
  public InputStream getInputStream() throws IOException
  {
    if (this.file == null)
    {
      throw new IOException("File has not been uploaded");
    }
    return this.file.getInputStream();
  }

  String getKey()
  {
    return this.key;
  }

  void setFile(DiskFileItem aFile)
  {
    // The previous file is deleted first, even when the new item is rejected below.
    this.clear();
    if (aFile.getSize() <= 0)
    {
      // An empty item is deleted from disk and the instance stays unloaded.
      aFile.delete();
    }
    else
    {
      this.file = aFile;
    }
  }
}
