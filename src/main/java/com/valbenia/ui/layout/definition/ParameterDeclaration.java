/*
 * Describes one parameter that a component accepts. Only the name and the default value have
 * setters. A declaration built with the no-arg constructor therefore keeps a null type and is
 * never mandatory.
 */
package com.valbenia.ui.layout.definition;

import com.valbenia.build.EBXInternalAPI;

/**
 * Déclaration d'un paramètre de fonction (e.g. composant) : nom, type, caractère obligatoire et
 * valeur par défaut.
 */
@EBXInternalAPI
public final class ParameterDeclaration {

  private String name;

  /**
   * Null after the no-arg constructor: a declaration read back from storage carries no type, and
   * the type check then accepts any value.
   */
  private Type valueType;

  /**
   * Defaults to false. Only the four-argument constructor sets it.
   */
  private boolean mandatory;

  /**
   * May be null. When set, it is evaluated for a call that passes no argument of this name.
   */
  private Expression defaultValue;

  /**
   * Leaves every field at its default: null name, null type, null default value and mandatory
   * false.
   */
  public ParameterDeclaration() {
  }

  /**
   * @param aName nom du paramètre
   * @param aValueType type attendu pour la valeur, ou {@code null}
   * @param aMandatory indique si le paramètre doit être renseigné
   * @param aDefaultValue valeur par défaut, ou {@code null}
   */
  public ParameterDeclaration(final String aName, final Type aValueType, final boolean aMandatory,
      final Expression aDefaultValue) {
    name = aName;
    valueType = aValueType;
    mandatory = aMandatory;
    defaultValue = aDefaultValue;
  }

  /**
   * Nom du paramètre, utilisé comme nom d'argument et comme nom de variable dans le corps.
   */
  public String getName() {
    return name;
  }

  public void setName(final String aName) {
    name = aName;
  }

  /**
   * Type attendu pour la valeur du paramètre, ou {@code null}.
   */
  public Type getValueType() {
    return valueType;
  }

  /**
   * Indique si le paramètre doit être renseigné.
   */
  public boolean isMandatory() {
    return mandatory;
  }

  /**
   * Valeur par défaut du paramètre, ou {@code null}.
   */
  public Expression getDefaultValue() {
    return defaultValue;
  }

  /**
   * Setting null removes the default, so a call without this argument then has no default
   * expression to evaluate.
   */
  public void setDefaultValue(final Expression aDefaultValue) {
    defaultValue = aDefaultValue;
  }
}
