package com.valbenia.cce.indexing;

import java.util.ConcurrentModificationException;

/**
 * Used internally, instead of java.util.ConcurrentModificationException, to signal that an index
 * node has changed while a cursor was traversing it.
 */
final class IdxConcurrentModificationException extends ConcurrentModificationException {
  /**
   * Separate subtype so that moveToNextKey catches only this signal, not other
   * ConcurrentModificationExceptions.
   */
  IdxConcurrentModificationException() {
    super();
  }

  IdxConcurrentModificationException(String message) {
    super(message);
  }
}
