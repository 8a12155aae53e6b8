/*
 * Implements the built-in default search template: its key is the "@default" key parsed once at
 * class load, and its label and description come from UI messages.
 */
package com.valbenia.search.template;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.UiMessages;

final class SearchTemplateImpl implements SearchTemplate {
  /**
   * SearchTemplate.defaultKey() returns this same instance.
   */
  static final SearchTemplateKey DEFAULT_KEY = SearchTemplateKey.parse("@default");

  /***
   * Built only via the {@link SearchTemplateManager}.
   */
  public static SearchTemplate create() {
    return new SearchTemplateImpl();
  }

  private SearchTemplateImpl() {
    // No-op
  }

  @Override
  public SearchTemplateKey getTemplateKey() {
    // Every instance reports this same key.
    return DEFAULT_KEY;
  }

  @Override
  public UserMessage getUserLabel() {
    return UiMessages.get_ExtensionSearch_DefaultTemplate_Label();
  }

  @Override
  public UserMessage getUserDescription() {
    return UiMessages.get_ExtensionSearch_DefaultTemplate_Description();
  }

  @Override
  public final String toString() {
    return new OToString(this).finishWithHashCode();
  }
}
