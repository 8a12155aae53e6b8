/*
 * Editor for a home's label and description that, for homes with built-in documentation, shows
 * that documentation's label and stops. The home key is read from a sibling field and looked up in
 * HomeSpecs. When no documentation is found, each of the four rendering entry points falls through
 * to the normal UILabelDescription editor.
 */
package com.daldador.base.text.bean;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UIHomeLabelDescription extends UILabelDescription {

  /**
   * Returns true once it has written the label, telling the caller to skip normal rendering; edit
   * modes then also show read-only text.
   */
  private boolean handleReadOnlyDocumentation(final UIResponseContext aContext) {

    // the home key is read from a sibling field of this node
    final HomeKey homeKey = HomeKey.parse((String) aContext.getValue(Path.PARENT.add(
        RtaRepositoryAdaptationPaths._homes_homeKeyPath)));
    final LabelDescription doc = HomeSpecs.SINGLETON.getHomeDocumentation(homeKey);
    // Homes without built-in documentation keep the editable inherited behaviour.
    if (doc == null) {
      return false;
    }

    final String label = doc.getPreferredLocalizedDocumentation(aContext.getLocale()).getLabel();
    aContext.add(label);
    return true;
  }

  @Override
  public void addForDisplay(final UIResponseContext aResponse) {

    if (handleReadOnlyDocumentation(aResponse)) {
      return;
    }

    super.addForDisplay(aResponse);
  }

  @Override
  public void addForDisplayInTable(final UIResponseContext aResponse) {

    if (handleReadOnlyDocumentation(aResponse)) {
      return;
    }

    super.addForDisplayInTable(aResponse);
  }

  @Override
  public void addForEdit(final UIResponseContext aResponse) {

    if (handleReadOnlyDocumentation(aResponse)) {
      return;
    }

    super.addForEdit(aResponse);
  }

  @Override
  public void addForEditInTable(final UIResponseContext aResponse) {

    if (handleReadOnlyDocumentation(aResponse)) {
      return;
    }

    super.addForEditInTable(aResponse);
  }
}
