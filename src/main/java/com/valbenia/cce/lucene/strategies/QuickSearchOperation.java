/*
 * Enumerates quick-search operations, each pairing an external string with a localized label.
 * toString returns that string, and the static lookup map is keyed by toString. As a result, parse
 * and listValues work on the external strings ("Contains", "Starts-with") rather than on the
 * constant names.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@EBXInternalAPI
public enum QuickSearchOperation {
  CONTAINS("Contains",
          CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_Search_Contains_Label()),
  STARTS_WITH("Starts-with",
          CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_Search_StartsWith_Label());

  /**
   * Built at class initialization from toString, for example "Starts-with" maps to STARTS_WITH;
   * toMap would throw IllegalStateException if two constants shared a string.
   */
  private static final Map<String, QuickSearchOperation> stringToEnum =
          Stream.of(values()).collect(Collectors.toMap(Object::toString, e -> e));

  static Set<String> listValues() {
    // Returns the map's key set, whose iteration order is not fixed.
    return stringToEnum.keySet();
  }

  private final String operation;

  private final UserMessage label;

  QuickSearchOperation(final String anOperation, final UserMessage aLabel) {
    operation = anOperation;
    label = aLabel;
  }

  public static QuickSearchOperation parse(String aString) {
    // Null is rejected explicitly, while an unknown string returns null: parse("Contains") gives
    // CONTAINS, but parse("CONTAINS") gives null because lookup is exact and case-sensitive.
    if (aString == null) {
      throw new IllegalArgumentException("The input string must not be null.");
    }
    return stringToEnum.get(aString);
  }

  /**
   * Formats the {@link QuickSearchOperation}.
   *
   * @return The operation as a string, see {@link QuickSearchOperation#operation}
   */
  public String format() {
    return operation;
  }

  /**
   * Formats the {@link QuickSearchOperation}.
   *
   * @return The operation as a string, see {@link QuickSearchOperation#operation}
   */
  @Override
  public String toString() {
    return operation;
  }

  public UserMessage getLabel() {
    return label;
  }
}
