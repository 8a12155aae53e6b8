package com.valbenia.search.template;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * A search template defines the search end-user features available to search across all of the Hub.
 */
@EBXPublicAPI
public interface SearchTemplate {
  /***
   * <p>
   * The key of the built-in default search template.
   * </p>
   */
  public static SearchTemplateKey defaultKey() {
    // Keys compare by full name, so this key equals any key parsed from the same name.
    return SearchTemplateImpl.DEFAULT_KEY;
  }

  /**
   * The named key used to identify this template.
   */
  public SearchTemplateKey getTemplateKey();

  /**
   * The label of the template.
   */
  public UserMessage getUserLabel();

  /**
   * The description of the template.
   */
  public UserMessage getUserDescription();
}
