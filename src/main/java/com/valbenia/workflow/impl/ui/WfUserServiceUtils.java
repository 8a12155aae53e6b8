/*
 * Two writers shared by the workflow user services: one writes a one-row form for a path of a
 * registered object, the other writes an information block for a message.
 */
package com.valbenia.workflow.impl.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServicePaneWriter;

/**
 * Panes shared by the workflow user services.
 */
public final class WfUserServiceUtils
{
  private WfUserServiceUtils()
  {
  }

  /**
   * Writes a form made of the single row of the node at the path, within the bean registered
   * under the object key.
   */
  public static void buildSimpleForm(UserServicePaneWriter aWriter, ObjectKey anObjectKey, Path aPath)
  {
    // Set first, so the form row that follows resolves the path against that object.
    aWriter.setCurrentObject(anObjectKey);
    aWriter.startTableFormRow();
    aWriter.addFormRow(aPath);
    aWriter.endTableFormRow();
  }

  /**
   * Writes the message as an information block. A null message writes nothing.
   */
  public static void buildSimpleInfoResultPanel(UserServicePaneWriter aWriter, UserMessage aMessage)
  {
    if (aMessage == null)
    {
      return;
    }
    // Two nested divs: the outer one gives text padding, the inner one the information icon and
    // block description style.
    aWriter.add("<div ");
    aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding");
    aWriter.add(">");
    aWriter.add("<div ");
    aWriter.addSafeAttribute("class", "ebx_IconInfo ebx_BlockDescription");
    aWriter.add(">");
    aWriter.add(aMessage);
    aWriter.add("</div>");
    aWriter.add("</div>");
  }
}
