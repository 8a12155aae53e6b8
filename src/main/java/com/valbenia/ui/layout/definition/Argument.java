/*
 * Mutable bean that pairs a parameter name with the expression given for it in a call. It can be
 * filled through the no-arg constructor and the setters, or through the two-argument constructor.
 */
package com.valbenia.ui.layout.definition;

import com.valbenia.build.EBXInternalAPI;

/**
 * Argument nommé d'un appel : le nom du paramètre visé et l'expression de sa valeur.
 */
@EBXInternalAPI
public final class Argument {

  private String name;

  /**
   * May be null.
   */
  private Expression value;

  /**
   * Leaves the name and the value null until the setters are called.
   */
  public Argument() {
  }

  /**
   * @param aName nom du paramètre visé
   * @param aValue expression de la valeur, ou {@code null}
   */
  public Argument(final String aName, final Expression aValue) {
    name = aName;
    value = aValue;
  }

  /**
   * Nom du paramètre visé par l'argument
   */
  public String getName() {
    return name;
  }

  public void setName(final String aName) {
    name = aName;
  }

  /**
   * Expression de la valeur de l'argument
   */
  public Expression getValue() {
    return value;
  }

  public void setValue(final Expression aValue) {
    value = aValue;
  }
}
