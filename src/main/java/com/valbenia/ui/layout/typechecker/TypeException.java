/*
 * Resolution failure for a value that does not match its declared type, built with a fixed
 * message.
 */
package com.valbenia.ui.layout.typechecker;

import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.definition.Type;

/**
 * A value that does not match the type declared for it. It is a resolution failure, so the
 * nearest evaluation turns it into an error component.
 */
public final class TypeException extends ResolutionException {

  private static final long serialVersionUID = 1L;

  /**
   * @param aType the expected type
   * @param aValue the value that does not match it
   */
  public TypeException(final Type aType, final Object aValue) {
    // aType must not be null, because its class is read. A null aValue prints as "null", and the
    // message names only the simple class name of the type, for example ObjectType.
    super("Value '" + aValue + "' does not match the expected type " + aType.getClass().getSimpleName());
  }
}
