/*
 * Static entry points that set the label or description of a LabelDescriptionForLocale through its
 * "EvenNull" setters; the second argument of setLabelEvenNull becomes the label.
 */
package com.daldador.base.text.bean;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class LabelDescriptionForLocaleBridge {

  public static void setLabelEvenNull(final LabelDescriptionForLocale aLabelDescriptionForLocale,
      final String aDescription) {
    aLabelDescriptionForLocale.setLabelEvenNull(aDescription);

  }

  public static void setDescriptionEvenNull(
      final LabelDescriptionForLocale aLabelDescriptionForLocale, final String aDescription) {
    aLabelDescriptionForLocale.setDescriptionEvenNull(aDescription);

  }
}
