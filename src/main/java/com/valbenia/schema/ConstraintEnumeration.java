package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;

import java.util.List;
import java.util.Locale;

/**
 * This type of Constraint defines a set of values allowed for a data-model schema node.<br>
 * It extends the super type {@link Constraint} by adding the list of values and
 * the display of the values.
 *
 */
@EBXPublicAPI
public interface ConstraintEnumeration<T> extends Constraint<T> {
  /**
   * Renders a display label corresponding to the occurrence.
   *
   * @param value
   *          the occurrence to render
   *
   * @param aContext
   *          the context associated to the occurrence
   *
   * @param aLocale
   *          the locale
   *
   * @return the display label corresponding to the occurrence
   */
  String displayOccurrence(T value, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException;

  /**
   * Returns the possible values.
   *
   * @param aContext
   *          the context associated to the occurrence
   *
   * @return the enumeration of allowed values, following the current context.
   */
  List<T> getValues(ValueContext aContext) throws InvalidSchemaException;
}
