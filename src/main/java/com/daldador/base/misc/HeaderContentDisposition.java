/*
 * Builds a Content-Disposition filename* value. Invalid file-name characters are dropped, the rest
 * go through the UrlEncoding Content-Disposition encoder, and the value is tagged UTF-8 with no
 * language.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.rest.internal.UrlEncoding;

@EBXAddonAPI
public final class HeaderContentDisposition {

  private HeaderContentDisposition() {
  }

  public static String formatUTF8ContentDispositionFilename(String aFileName) {
    return "filename*=UTF-8''" + encodeFilename(FileUtils.getValidCharactersFileName(aFileName));
  }

  public static String encodeFilename(String aFileName) {
    return UrlEncoding.forHttpHeaderContentDisposition().encodeSegment(aFileName);
  }
}
