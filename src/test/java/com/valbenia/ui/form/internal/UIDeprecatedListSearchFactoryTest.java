/*
 * Checks that a widget made by the list-search factory keeps the preview and create button flags
 * that were set on the factory before the call.
 */
package com.valbenia.ui.form.internal;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.valbenia.schema.Path;

import org.junit.jupiter.api.Test;

class UIDeprecatedListSearchFactoryTest
{
  @Test
  void newWidgetGetsTheButtonFlagsOfTheFactory()
  {
    final UIDeprecatedListSearchFactory factory = new UIDeprecatedListSearchFactory();
    factory.setPreviewButtonDisplayed(false);
    factory.setCreateButtonDisplayed(false);

    final MdwDeprecatedListSearch widget = factory.newInstance(() -> Path.parse("/country"));

    // Both flags were turned off on the factory, so each must read false on the widget.
    assertFalse(widget.isPreviewButtonDisplayed());
    assertFalse(widget.isCreateButtonDisplayed());
  }
}
