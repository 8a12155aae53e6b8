/*
 * Clones an I18nFormat over a string type and sets a conversion error message on the clone only.
 * The original must still report no custom message.
 */
package com.daldador.base.schema.definition;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Cloning of an {@link I18nFormat}.
 */
class I18nFormatTest
{
  @Test
  void messageSetOnCloneLeavesOriginalUnchanged()
  {
    I18nFormat original = new I18nFormat(new TypeString());
    I18nFormat copy = (I18nFormat) original.clone();
    copy.setConversionErrorMessage("Not a valid value", Locale.ENGLISH);
    assertFalse(original.hasCustomConversionErrorMessage());
  }
}
