package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * <b>This API is subject to change at any moment</b>
 * Utility methods to handle table cells in a UI context.
 */
@EBXInternalAPI
public final class UITableCellUtils
{


  /**
   * Writes a string with an icon button on its right.
   * @param aString The string to write.
   * @param anIconButton The icon button to write at the right of the string.
   */
  @SuppressWarnings("deprecation")
  public static void setCellContentWithButtonOnRight(String aString,UIButtonSpec anIconButton,UIBuilder builder)
  {
    builder.add("<table");
    builder.addSafeAttribute("class","ebx_tableCellWithButtonOnRight_table");
    builder.add(">");
    builder.add("<tr>");
    builder.add("<td");
    builder.addSafeAttribute("class","ebx_tableCellWithButtonOnRight_td_label");
    builder.add(">");
    // An empty label cell gets &nbsp; so it is never written empty. Any other string is added as
    // given.
    if (StringUtils.isEmpty(aString)) builder.add("&nbsp;");
    else builder.add(aString);
    builder.add("</td>");
    builder.add("<td");
    builder.addSafeAttribute("class","ebx_tableCellWithButtonOnRight_td_button");
    builder.add(">");
    // This changes the caller's button spec, and the icon-only layout and flat relief stay set on
    // it after the call.
    anIconButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
    anIconButton.setRelief(UIButtonRelief.FLAT);
    builder.addButton(anIconButton);
    builder.add("</td>");
    builder.add("</tr>");
    builder.add("</table>");
  }

}
