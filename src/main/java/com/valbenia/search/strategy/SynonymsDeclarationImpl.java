/*
 * Holds the key, label and description given at construction in final fields, and each
 * SynonymDeclaration getter returns its field unchanged.
 */
package com.valbenia.search.strategy;

import com.daldador.base.text.UserMessage;

public class SynonymsDeclarationImpl implements SynonymDeclaration {

  private final SynonymsKey key;
  private final UserMessage userLabel;
  private final UserMessage userDescription;

  /**
   * Protected, so code outside this package or subclasses gets instances through
   * SynonymDeclaration.of; no argument is checked for null.
   */
  protected SynonymsDeclarationImpl(
      SynonymsKey aKey, UserMessage aUserLabel, UserMessage aUserDescription) {
    this.key = aKey;
    this.userLabel = aUserLabel;
    this.userDescription = aUserDescription;
  }

  @Override
  public UserMessage getUserLabel() {
    return this.userLabel;
  }

  @Override
  public UserMessage getUserDescription() {
    return this.userDescription;
  }

  @Override
  public SynonymsKey getSynonymsKey() {
    return this.key;
  }
}
