/*
 * Checks that copyUILabelRenderers keeps a localized expression when it is the only renderer set:
 * the copy returns the same French expression.
 */
package com.valbenia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class UILabelRenderersTest
{
  @Test
  void labelWithLocalizedExpressionsOnlyIsCopied()
  {
    final UILabelRenderers renderers = new UILabelRenderers();
    renderers.setExpressionStringForLocale(true, "${./label}", Locale.FRENCH);

    final UILabelRenderers copy = renderers.copyUILabelRenderers();

    // The expression is read from the copy, so the original's state alone cannot satisfy the
    // check.
    assertEquals("${./label}", copy.getExpressionForLocale(Locale.FRENCH).getExpression());
  }
}
