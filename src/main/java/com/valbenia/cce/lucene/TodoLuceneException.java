/*
 * Unchecked exception whose messages come from a small enum of ids, with static helpers that
 * search a throwable's cause chain for the first instance of this type to test for it, return it
 * or rethrow it.
 */
package com.valbenia.cce.lucene;

import com.daldador.base.misc.ExceptionUtils;

public final class TodoLuceneException extends RuntimeException {


  public static boolean isCausedByTodoLuceneException(final Throwable ex) {
    return ExceptionUtils.getFirstCauseInstanceOfClassOrNull(ex,
        TodoLuceneException.class) != null;
  }


  private enum ListedException {

    CLEANUP;

    private final String message;

    ListedException() {
      this(null);
    }

    ListedException(final String aMessage) {
      message = aMessage;
    }

    /**
     * Always throws, so the declared return value is never produced; for CLEANUP with text "x" the
     * message is "cleanup: x", and with empty text just "cleanup".
     */
    private TodoLuceneException throwException(final String aMessage) {

      String msg = toStringId();

      if (aMessage != null && !aMessage.isEmpty()) {
        msg = msg + ": " + aMessage;
      }
      throw new TodoLuceneException(msg);
    }

    private String toStringId() {
      if (message != null) {
        return message;
      }
      // Used when no explicit message was given: the constant name is lower-cased and its
      // underscores become spaces.
      return toString().toLowerCase().replace('_', ' ');
    }
  }

  public TodoLuceneException(final String stringId) {
    super(stringId);
  }

  public static TodoLuceneException throwRepoCleanup() {
    return ListedException.CLEANUP.throwException("");
  }


  /**
   * Starts with the argument itself and follows getCause links, returning the first match or null
   * once a throwable has no cause; expects a non-null argument.
   */
  public static TodoLuceneException retrieveTodoLuceneException(Throwable someException) {

    while (true) {
      if (someException instanceof TodoLuceneException) {
        return (TodoLuceneException)someException;
      }

      final Throwable cause = someException.getCause();
      if (cause == null) {
        return null;
      }

      someException = cause;

    }
  }

  public static void rethrowIfCausedByLuceneException(final Throwable ex) {
    final TodoLuceneException tde = retrieveTodoLuceneException(ex);
    if (tde != null) {
      throw tde;
    }
  }

}
