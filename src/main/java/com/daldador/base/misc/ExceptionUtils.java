/*
 * Static helpers that walk a throwable's cause chain. They render the chain as HTML or as one log
 * line, find the deepest cause or the causes of a given type, print a stack trace into a string,
 * and rethrow any throwable unchecked.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class ExceptionUtils {

  private ExceptionUtils() {
  }

  public static String toHTMLWithCauses(Throwable error) {
    return toHTMLWithCauses(true, error, VM.getLocalization().getDefaultLocale());
  }

  /**
   * Writes one level of the chain per pass. Each level after the first is prefixed with an escaped
   * '>' and the localized caused-by text. Only messages go through formatToSafeHTML, and a line
   * break follows only when a message exists.
   */
  public static String toHTMLWithCauses(boolean displayExceptionClassNames, Throwable error,
      Locale aLocale) {
    StringWriter stringWriter = new StringWriter();
    PrintWriter pw = new PrintWriter(stringWriter);
    for (int causeDepth = 0; ; causeDepth++) {
      if (causeDepth > 0) {
        pw.print(" &gt; ");
        pw.print(CoreMessages.get_Throwable_CausedBy().formatMessage(aLocale));
        pw.print(" ");
      }
      if (displayExceptionClassNames) {
        pw.print(error.getClass().getName());
      }
      String message = error.getLocalizedMessage();
      if (message != null) {
        if (displayExceptionClassNames) {
          pw.print(": ");
        }
        pw.println(TextUtils.formatToSafeHTML(message));
      }
      Throwable cause = error.getCause();
      if (cause == null) {
        break;
      }
      error = cause;
    }
    return stringWriter.toString();
  }

  public static String getLastCauseMessage(Throwable aThrowable) {
    Throwable lastCause = getLastCause(aThrowable);
    return lastCause == null ? null : lastCause.getMessage();
  }

  /**
   * Follows getCause until it returns null. A null argument gives null.
   */
  public static Throwable getLastCause(Throwable aThrowable) {
    if (aThrowable == null) {
      return null;
    }
    Throwable lastThrowable = aThrowable;
    while (lastThrowable.getCause() != null) {
      lastThrowable = lastThrowable.getCause();
    }
    return lastThrowable;
  }

  /**
   * The writer is closed by try-with-resources, which flushes it before the buffer is read.
   */
  public static String getPrintStackTrace(Throwable anError) {
    if (anError == null) {
      return null;
    }
    StringWriter stringWriter = new StringWriter();
    try (PrintWriter pw = new PrintWriter(stringWriter)) {
      anError.printStackTrace(pw);
    }
    return stringWriter.toString();
  }

  /**
   * Never returns normally. The return type lets callers write throw rethrowException(e), as
   * FileUtils does. Checked throwables are wrapped in EbxRuntimeException; runtime exceptions and
   * errors are thrown as they are.
   */
  public static RuntimeException rethrowException(Throwable anException) {
    if (anException == null) {
      throw new NullPointerException();
    }
    if (anException instanceof RuntimeException) {
      throw (RuntimeException) anException;
    }
    if (anException instanceof Error) {
      throw (Error) anException;
    }
    throw new EbxRuntimeException(anException);
  }

  /**
   * Joins each level's toString with ' > Caused by > '. A null argument gives an empty string.
   */
  public static String toStringForLogWithCauses(Throwable anError) {
    StringBuilder writer = new StringBuilder(48);
    for (Throwable currentError = anError; currentError != null;
        currentError = currentError.getCause()) {
      if (writer.toString().length() > 0) {
        writer.append(" > Caused by > ");
      }
      writer.append(currentError.toString());
    }
    return writer.toString();
  }

  /**
   * Visits the chain outermost first, so the list order runs from outer causes to inner ones.
   * isAssignableFrom also accepts subclasses of the requested type.
   */
  private static <T extends Throwable> void collectCascadingCausesInstanceOfClass(
      List<T> aResult, Throwable anException, Class<T> anInstanceOf) {
    if (anException == null) {
      return;
    }
    if (anInstanceOf.isAssignableFrom(anException.getClass())) {
      @SuppressWarnings("unchecked")
      T instanceException = (T) anException;
      aResult.add(instanceException);
    }
    Throwable cause = anException.getCause();
    if (cause != null) {
      collectCascadingCausesInstanceOfClass(aResult, cause, anInstanceOf);
    }
  }

  /**
   * Returns an immutable empty list when either argument is null.
   */
  public static <T extends Throwable> List<T> collectCascadingCausesInstanceOfClass(
      Throwable anException, Class<T> anInstanceOf) {
    if (anException == null || anInstanceOf == null) {
      return Collections.emptyList();
    }
    List<T> result = new ArrayList<>();
    collectCascadingCausesInstanceOfClass(result, anException, anInstanceOf);
    return result;
  }

  /**
   * The outermost matching level, which may be anException itself.
   */
  public static <T extends Throwable> T getFirstCauseInstanceOfClassOrNull(
      Throwable anException, Class<T> anInstanceOf) {
    List<T> result = collectCascadingCausesInstanceOfClass(anException, anInstanceOf);
    if (result.size() > 0) {
      return result.get(0);
    }
    return null;
  }

  /**
   * The deepest matching level in the chain.
   */
  public static <T extends Throwable> T getLastCauseInstanceOfClassOrNull(
      Throwable anException, Class<T> anInstanceOf) {
    List<T> result = collectCascadingCausesInstanceOfClass(anException, anInstanceOf);
    if (result.size() > 0) {
      return result.get(result.size() - 1);
    }
    return null;
  }
}
