/*
 * Renders a label-description value in table cells as its label for the response locale, falling
 * back to the common null-value message; input validation is left unchanged to the inherited
 * implementation.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.UILabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

/** A label-description bean editor displaying the localized label in tables. */
@EBXReflection
public final class PpvUILabelDescriptionBeanEditor extends UILabelDescription {

  /** Default constructor. */
  public PpvUILabelDescriptionBeanEditor() {
    // nothing to do
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.ui.UIBeanEditor#validateInput(com.valbenia.ui.UIRequestContext)
   */
  @Override
  public final void validateInput(UIRequestContext aContext) {
    super.validateInput(aContext);
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.ui.UIDisplayableWidgetBean#addForDisplayInTable(com.valbenia.ui.UIResponseContext)
   */
  @Override
  public final void addForDisplayInTable(UIResponseContext aResponse) {
    // A null value skips the lookup and goes straight to the fallback message.
    LabelDescription menuLabel = (LabelDescription) aResponse.getValue();
    if (menuLabel != null) {
      String label = menuLabel.getPreferredLocalizedDocumentation(aResponse.getLocale()).getLabel();
      if (label != null) {
        aResponse.addSafeInnerHTML(label);
        return;
      }
    }
    // Reached both when the value itself is null and when the preferred localized documentation
    // has no label.
    aResponse.addSafeInnerHTML(CommonMessages.get_Adaptation_Node_ValueNull());
  }
}
