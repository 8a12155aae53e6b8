package com.valbenia.search.strategy;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface SynonymDeclaration {

  /**
   * The label and description are stored exactly as passed, with no null check. The key is not
   * checked here either.
   */
  static SynonymDeclaration of(SynonymsKey aKey, UserMessage aUserLabel, UserMessage aUserDescription) {
    return new SynonymsDeclarationImpl(aKey, aUserLabel, aUserDescription);
  }

  /**
   * <p>
   * Retrieves the label of the synonyms.
   * </p>
   *
   * @return The label of the synonyms.
   */
  UserMessage getUserLabel();

  /**
   * <p>
   * Retrieves the description of the synonyms.
   * </p>
   *
   * @return The description of the synonyms.
   */
  UserMessage getUserDescription();

  /**
   * <p>
   * Retrieves the key of the synonyms.
   * </p>
   *
   * @return The key of the synonyms.
   */
  SynonymsKey getSynonymsKey();

}
