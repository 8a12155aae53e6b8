/*
 * Edits the bound node: display shows its plain value, and editing uses a combo box with the
 * create button and the advanced selector turned off.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIComboBox;

@EBXReflection
public final class PpvUIActionMenuItemForeignKeyBeanEditor extends UIBeanEditor {

  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    aResponse.addUIDisplayValue(Path.SELF);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse) {
    UIComboBox widget = aResponse.newComboBox(Path.SELF);
    widget.setCreateButtonDisplayable(false);
    widget.setAdvancedSelectorDisplayable(false);
    aResponse.addWidget(widget);
  }
}
