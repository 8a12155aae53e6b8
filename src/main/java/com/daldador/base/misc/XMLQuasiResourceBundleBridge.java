package com.daldador.base.misc;

import java.io.InputStream;

public final class XMLQuasiResourceBundleBridge {

  /**
  * Bridge to the <code>XMLQuasiResourceBundle</code> constructor.
  * CAUTION !You should not use this but the built-in method to get the bundle text
  * @param inputStream the input stream to read
  * @param collapse if true the input stream is collapsed as per collapsing rules
  * @return the bundle
   * @throws Exception if the stream cannot be parsed
  */
  public static XMLQuasiResourceBundle getXMLQuasiResourceBundle(final InputStream inputStream,final boolean collapse) throws Exception {
    // This goes around the cache: each call parses the stream again, and the development key check
    // still applies.
    return new XMLQuasiResourceBundle(inputStream, collapse);
  }
}
