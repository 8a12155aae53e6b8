/*
 * Static helper that adds a text box for a path and, only in edit mode, a flat icon-only button
 * whose client-side script writes the literal "unbounded" into that text box.
 */
package com.valbenia.dma.ui;

import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.widget.UITextBox;

public final class UIDMAHelper
{
  /**
   * fieldWebName must be the DOM id of the text box, because the button's script finds the element
   * by that id; a null width keeps the widget's default width.
   */
  protected static void addBestMatchingEditorWithUnboundedButton(final UIResponseContext aResponse,
                                                                 final Path bestMatchingEditorPath,
                                                                 final Size aWidth,
                                                                 final String fieldWebName,
                                                                 final boolean isForEdit)
  {
    final UITextBox widget = aResponse.newTextBox(bestMatchingEditorPath);
    if (aWidth != null)
    {
      widget.setWidth(aWidth);
    }
    // The same text box is used in both modes and is simply disabled when not editing.
    widget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(widget);

    // Display mode stops here, so the unbounded button is never rendered for read-only fields.
    if (!isForEdit)
    {
      return;
    }

    // fieldWebName is joined straight into the script string; for a field "min" the script becomes
    // document.getElementById('min').value='unbounded';.
    final UIButtonSpecJSAction unbounded = new UIButtonSpecJSAction(
      DMAMessages.get_Dma_Button_Unbounded(),
      "document.getElementById('" + fieldWebName + "').value='unbounded';");
    // The button id is derived from the field, for example "min_buttonUnbounded", so each field
    // gets its own button id.
    unbounded.setId(fieldWebName + "_buttonUnbounded");
    unbounded.setButtonLayout(UIButtonLayout.ICON_ONLY);
    unbounded.setButtonIcon(UIButtonIcon.INFINITE);
    unbounded.setRelief(UIButtonRelief.FLAT);
    UIContextBridge.getBuilder(aResponse).addButton(unbounded);
  }
}
