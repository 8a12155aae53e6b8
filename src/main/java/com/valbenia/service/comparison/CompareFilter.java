/*
 * Defines a closed set of comparison filters, each with a format name and a display label; at
 * present PERSISTED_VALUES_ONLY is the only one. parse and format convert between a filter and its
 * name. The constructor is private and parse returns the shared constant, so filters can be tested
 * by identity, as isPersistedValuesOnly does.
 */
package com.valbenia.service.comparison;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.CoreMessages;

/**
 * Enumeration of filters aiming to only compare the persisted values stored in the underlying database.
 *
 * @see DifferenceHelper
 *
 */
@EBXPublicAPI
public final class CompareFilter
{

  /**
   * Named filter that limits the comparison to the persisted values stored in the underlying database.
   */
  public static final CompareFilter PERSISTED_VALUES_ONLY =
    new CompareFilter(
      "persistedValuesOnly",
      CoreMessages.get_CompareFilter_PersistedValuesOnly_Label());

  /**
   * Parses the formatted comparison filter and return the associated {@link CompareFilter} instance.
   *
   * @param formattedCompareFilter  simple string containing following values
   *  <ul>
   *    <li>"persistedValuesOnly"</li>
   *  </ul>
   * @return the {@link CompareFilter} instance associated with the formatted string
   * @throws IllegalArgumentException in case of unknown filter
   *
   * @see #format()
   *
   */
  public static CompareFilter parse(
    final String formattedCompareFilter) throws IllegalArgumentException
  {

    // Matching is exact and case-sensitive. A null argument fails equals and falls through to the
    // exception, whose message then ends with null.
    if (PERSISTED_VALUES_ONLY.format().equals(formattedCompareFilter)) {
      return PERSISTED_VALUES_ONLY;
    }
    throw new IllegalArgumentException("Unknown compareFilter: " + formattedCompareFilter);
  }


  /**
   * Private, so the constants declared here are the only instances and identity comparison stays
   * valid.
   */
  private CompareFilter(
    final String aName,
    final UserMessage aLabel)
  {
    this.name = aName;
    this.label = aLabel;
  }


  /**
   * Returns the format of the comparison filter.
   *
   * @return simple string containing following values
   *  <ul>
   *    <li>"persistedValuesOnly"</li>
   *  </ul>
   *
   * @see #parse(String)
   *
   */
  public String format()
  {
    return this.name;
  }

  /**
   * Returns the label of the comparison filter.
   *
   * @return the label to be used in a GUI action to identify the comparison filter.
   *
   */
  public UserMessage getLabel()
  {
    return this.label;
  }


  /**
   * Indicates if the comparison filter is {@link #PERSISTED_VALUES_ONLY}, which limits the comparison to the
   * persisted values stored in the underlying database.
   *
   * @return <code>true</code> if the comparison filter is {@link #PERSISTED_VALUES_ONLY},
   *          <code>false</code> otherwise
   *
   */
  public boolean isPersistedValuesOnly()
  {
    return this == PERSISTED_VALUES_ONLY;
  }

  @Override
  public String toString()
  {
    // The text form carries only the name, built through OToString; the label is left out.
    return new OToString(this).appendBasic(this.name).finish();
  }

  /**
   * The name is the string that format returns and parse matches; the label is only handed out for
   * display.
   */
  private final String name;
  private final UserMessage label;
}
