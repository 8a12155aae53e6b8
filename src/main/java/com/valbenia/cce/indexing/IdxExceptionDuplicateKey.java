/*
 * Unchecked error that a unique-index insert raises when the key already exists and overriding is
 * off.
 */
package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;

final class IdxExceptionDuplicateKey extends RuntimeException {

  IdxExceptionDuplicateKey(OcRDefined aDuplicateValue) {
    super("Duplicate key: " + aDuplicateValue);
  }

}
