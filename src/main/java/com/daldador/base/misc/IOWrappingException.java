/*
 * An IOException whose cause is set to the given throwable.
 */
package com.daldador.base.misc;

import java.io.IOException;

final class IOWrappingException extends IOException {
  IOWrappingException(String string, Throwable ex) {
    super(string);
    initCause(ex);
  }
}
