/*
 * Declares one callback per simple type kind. Eleven callbacks must be implemented, and the
 * remaining eight default to visitTypeXsString.
 */
package com.daldador.base.schema.definition;

public interface SimpleTypeVisitor {

  void visitTypeXsBoolean();

  void visitTypeXsInt();

  void visitTypeXsString();

  void visitTypeXsDecimal();

  void visitTypeXsDate();

  void visitTypeXsTime();

  void visitTypeXsDateTime();

  void visitTypeXsAnyURI();

  void visitTypeLocale();

  void visitTypeOResource();

  void visitTypeHTML();

  /* The following types are visited as strings by default */
  default void visitTypeXsText() {visitTypeXsString();};

  /**
   * An implementer that overrides visitTypeXsString also changes what every non-overridden default
   * callback does.
   */
  default void visitTypeEmail() {visitTypeXsString();};
  
  default void visitTypeDataspaceKey() {visitTypeXsString();};
  
  default void visitTypeDatasetName() {visitTypeXsString();};
  
  default void visitTypeXMLName() {visitTypeXsString();};
  
  default void visitTypeNmToken() {visitTypeXsString();};

  default void visitTypeNmTokens() {visitTypeXsString();};

  default void visitTypeColor() {visitTypeXsString();};
}
