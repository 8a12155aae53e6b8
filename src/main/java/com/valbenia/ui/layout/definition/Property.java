/*
 * Mutable bean for one key and its value expression in an object literal. It is filled either
 * through the no-arg constructor and the setters or through the two-argument constructor.
 */
package com.valbenia.ui.layout.definition;

import com.valbenia.build.EBXInternalAPI;

/**
 * Propriété d'un objet littéral : une clé et l'expression de sa valeur.
 */
@EBXInternalAPI
public final class Property {

  private String key;

  /**
   * May be null.
   */
  private Expression value;

  /**
   * The key and the value stay null until they are set.
   */
  public Property() {
  }

  /**
   * @param aKey clé de la propriété
   * @param aValue expression de la valeur, ou {@code null}
   */
  public Property(final String aKey, final Expression aValue) {
    key = aKey;
    value = aValue;
  }

  /**
   * Clé de la propriété
   */
  public String getKey() {
    return key;
  }

  public void setKey(final String aKey) {
    key = aKey;
  }

  /**
   * Expression de la valeur de la propriété
   */
  public Expression getValue() {
    return value;
  }

  public void setValue(final Expression aValue) {
    value = aValue;
  }
}
