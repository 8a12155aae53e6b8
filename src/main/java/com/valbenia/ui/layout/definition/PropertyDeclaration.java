/*
 * Immutable pair of a property key and the type its value must have within an object type. Both
 * are fixed at construction without checks, so either may be null.
 */
package com.valbenia.ui.layout.definition;

import com.valbenia.build.EBXInternalAPI;

/**
 * Déclaration d'une propriété d'un type objet : sa clé et le type attendu pour sa valeur.
 *
 * @see Type.ObjectType
 */
@EBXInternalAPI
public final class PropertyDeclaration {

  private final String key;
  private final Type valueType;

  /**
   * @param aKey clé de la propriété
   * @param aValueType type attendu pour la valeur
   */
  public PropertyDeclaration(final String aKey, final Type aValueType) {
    key = aKey;
    valueType = aValueType;
  }

  /**
   * Clé de la propriété
   */
  public String getKey() {
    return key;
  }

  /**
   * Type attendu pour la valeur de la propriété
   */
  public Type getValueType() {
    return valueType;
  }
}
