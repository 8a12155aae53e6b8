/*
 * Lets code outside this package reach UploadedFile's package-private key getter and setFile by
 * delegating straight to them.
 */
package com.valbenia.schema.types.file;

import com.daldador.org.apache.commons.fileupload.disk.DiskFileItem;
import com.valbenia.build.EBXInternalAPI;

/**
 * Internal EBX class.
 */
@EBXInternalAPI
public final class UploadedFileBridge
{
  public static String getKey(UploadedFile anUploadedFile)
  {
    return anUploadedFile.getKey();
  }
  public static void setFile(UploadedFile anUploadedFile, DiskFileItem aFileItem)
  {
    anUploadedFile.setFile(aFileItem);
  }
}
