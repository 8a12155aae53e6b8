/*
 * Checked exception whose message is "The repository is unavailable: " followed by the reason, and
 * because its constructor is package-private, only this package can raise it.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public final class UnavailableRepositoryException extends Exception {
  UnavailableRepositoryException(String aReason) {
    super("The repository is unavailable: " + aReason);
  }
}
