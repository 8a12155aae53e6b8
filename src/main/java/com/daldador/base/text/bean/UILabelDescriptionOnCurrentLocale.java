/*
 * Display-only variant that shows just the preferred locale's label, followed by its description
 * in a wrapping paragraph. Edit and table modes stay those of UILabelDescription.
 */
package com.daldador.base.text.bean;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UILabelDescriptionOnCurrentLocale extends UILabelDescription {

  @Override
  public void addForDisplay(final UIResponseContext aResponse) {

    final LabelDescription labelDescription = (LabelDescription) aResponse.getValue();
    // With no value, nothing is written.
    if (labelDescription == null) {
      return;
    }
    final LabelDescriptionForLocale preferredLabelDescription = labelDescription.getPreferredLocalizedDocumentation(getPreferredLocale(aResponse));
    final String label = preferredLabelDescription.getLabel();
    final String description = preferredLabelDescription.getDescription();

    aResponse.addSafeInnerHTML(label);

    // The paragraph is only written when a description exists, so a label-only entry gets no empty
    // block.
    if (StringUtils.isEmpty(description)) {
      return;
    }

    aResponse.add("<p style=\"white-space: normal;\">"); //$NON-NLS-1$
    aResponse.addSafeInnerHTML(description);
    aResponse.add("</p>"); //$NON-NLS-1$
  }
}
