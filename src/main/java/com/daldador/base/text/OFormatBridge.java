/*
 * Exposes the package-private ODecimalFormatContainer.hasNonZeroDecimals check to callers outside
 * this package.
 */
package com.daldador.base.text;

public final class OFormatBridge {

  public static boolean hasNonZeroDecimals( String aString ) {
    return ODecimalFormatContainer.hasNonZeroDecimals(aString);
  }
}
