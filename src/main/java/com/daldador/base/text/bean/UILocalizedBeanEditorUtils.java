/*
 * Writes the HTML wrapper around one locale's section of a localized editor. startLocalizedLine
 * opens a div and then an expand/collapse block, and endLocalizedLine closes them in reverse
 * order, so each start needs exactly one matching end.
 */
package com.daldador.base.text.bean;

import com.daldador.base.text.UserMessage;
import com.valbenia.ui.UIComponentWriter;

import java.util.Locale;

public final class UILocalizedBeanEditorUtils {

  protected static final String EDIT    = "Edit";

  protected static final String DISPLAY = "Display";

  /**
   * Opens a collapsible block for the given locale, collapsed unless it is the preferred locale.
   */
  public static void startLocalizedLine(final Locale locale, final Locale preferredLocale,
      final UIComponentWriter response) {
    response.add("<div");
    response.addSafeAttribute("class", "ebx_CollapsibleBlockForLocalization");
    response.add(">");
    // The title is the locale's name in the writer's own locale; true is passed for every locale
    // other than the preferred one.
    response.startExpandCollapseBlock(UserMessage.createInfo(locale
        .getDisplayName(response.getLocale())), !locale.equals(preferredLocale));
  }

  public static void endLocalizedLine(final UIComponentWriter response) {
    response.endExpandCollapseBlock();
    response.add("</div>");
  }
}
