/*
 * Renders a table reference as the label of a localised bean read from each referenced record. The
 * configured path is read on every call and the value is inspected: for a Label or
 * LabelDescription, the label of the locale preferred for the requested locale is shown trimmed.
 * When there is no value, another type, or a blank label, the record's formatted primary key is
 * shown instead.
 */
package com.daldador.base.text.bean;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefDisplayContext;

import java.util.Locale;

@EBXReflection
public final class TableRefDisplayLocalizedLabel implements TableRefDisplay {

  private Path pathToDocumentation;

  public Path getPathToDocumentation() {

    return this.pathToDocumentation;
  }

  public void setPathToDocumentation(final String pathToDocumentation) {

    // Whitespace in the configured path is collapsed with StringUtils.collapse before parsing.
    this.pathToDocumentation = Path.parse(StringUtils.collapse(pathToDocumentation));
  }

  /**
   * No per-context preparation is done; everything is read in displayOccurrence.
   */
  @Override
  public void setup(final TableRefDisplayContext aContext) {

  }

  @Override
  public String displayOccurrence(final Adaptation anOccurrence, final Locale aLocale)
      throws InvalidSchemaException {

    final Object localisedBean = anOccurrence.get(pathToDocumentation);

    // Null when the record has no value at the configured path; the primary key is used as the
    // text.
    if (localisedBean == null) {
      return anOccurrence.getOccurrencePrimaryKey().format();
    }

    if (localisedBean instanceof Label) {
      return getLabel((Label) localisedBean, aLocale, anOccurrence);
    } else if (localisedBean instanceof LabelDescription) {
      return getLabel((LabelDescription) localisedBean, aLocale, anOccurrence);
    }

    // Values of any other type also fall back to the primary key.
    return anOccurrence.getOccurrencePrimaryKey().format();
  }

  private String getLabel(final Label aLabel, final Locale aLocale,
      final Adaptation anOccurrence) {

    final String label = aLabel.getPreferredLocalizedDocumentation(aLocale).getLabel();
    // A label of "   " counts as missing and yields the primary key; " Foo " yields "Foo".
    if (label == null || label.trim().length() == 0) {
      return anOccurrence.getOccurrencePrimaryKey().format();
    }

    return label.trim();
  }

  /**
   * Same rule as the Label overload, applied to the LabelDescription type.
   */
  private String getLabel(final LabelDescription aLabelDescription, final Locale aLocale,
      final Adaptation anOccurrence) {

    final String label = aLabelDescription.getPreferredLocalizedDocumentation(aLocale).getLabel();
    if (label == null || label.trim().length() == 0) {
      return anOccurrence.getOccurrencePrimaryKey().format();
    }

    return label.trim();
  }
}
