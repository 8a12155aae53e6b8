/*
 * Table filter that only shows a fixed message in italics; it has no input and applies nothing.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;

import java.util.Locale;

public final class UITableFilterMessage extends UITableFilter
{

  private final UserMessage message;

  public String getLabel(Locale aLocale)
  {
    return message.formatMessage(aLocale);
  }

  public UITableFilterMessage(final UserMessage message)
  {
    this.message = message;
  }

  @Override
  public UserMessage getLabel()
  {
    return this.message;
  }

  @Override
  public void addForEdit(final UITableFilterResponseContext aResponse)
  {
    // The message is formatted in the session's locale, not in a locale the caller chooses.
    aResponse.add("<i>").add(this.message.formatMessage(aResponse.getSession().getLocale())).add("</i>");
  }

  /**
   * Left empty because this filter has no input to turn into a table filter.
   */
  @Override
  public void handleApply(final UITableFilterRequestContext aContext)
  {
  }
}
