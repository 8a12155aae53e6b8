package com.daldador.core.ui;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
*
* Variant of {@link UIRichComponentAppender} with an extra feature:
* <ul>
* <li>special append methods for {@link UserMessage} which are formatted with
* the display policy and return {@link UIRichComponentAppenderLocalized}
* instead of its parent class. This is useful to preserve static type for
* chained calls.</li>
* </ul>
*
*/
@EBXInternalAPI
public final class UIRichComponentAppenderLocalized extends UIRichComponentAppender
{

  // ~ Instance fields --------------------------------------------------------

  private final DisplayPolicy displayPolicy;

  // ~ Constructors -----------------------------------------------------------

  public UIRichComponentAppenderLocalized(
    DisplayPolicy displayPolicy)
  {
    super();
    // Every UserMessage append formats through this policy. A null policy fails only at the first
    // such append.
    this.displayPolicy = displayPolicy;
  }

  // ~ Methods ----------------------------------------------------------------

  /*
   * Appends the formatted message as is, without HTML escaping.
   */
  public final UIRichComponentAppenderLocalized appendHTML(
    UserMessage userMessage)
  {
    // The formatted message is taken as markup, so any markup characters it holds reach the page.
    String html = this.displayPolicy.formatUserMessage(userMessage);
    super.appendHTML(html);
    return this;
  }

  /**
   * The formatted text goes into the JS stream with no quoting or escaping. Returning the subclass
   * type keeps chained calls on the localized methods.
   */
  public UIRichComponentAppenderLocalized appendJS(
    UserMessage userMessage)
  {
    String js = this.displayPolicy.formatUserMessage(userMessage);
    super.appendJS(js);
    return this;
  }

  public DisplayPolicy getDisplayPolicy()
  {
    return this.displayPolicy;
  }

}
