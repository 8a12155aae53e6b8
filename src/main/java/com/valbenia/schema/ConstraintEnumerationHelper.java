package com.valbenia.schema;

import com.valbenia.instance.ValueContext;

import java.util.List;
import java.util.stream.Collectors;

public class ConstraintEnumerationHelper {
  /**
   * For a multi-occurrenced node, removes the values already used by the other occurrences,
   * keeping the current value.
   */
  public static <T> List<T> removeUsedValues(
      ValueContext aContext, List<T> values) {
    // Single-occurrence nodes have no sibling occurrences, so the same list instance is returned
    // unchanged.
    if (!(aContext.getNode().isAncestorOrSelfMultiOccurrenced())) {
      return values;
    }
    Object usedValues =
        aContext.getValue(Path.PARENT.add(aContext.getNode().getPathInAdaptation().getLastStep()));
    // If the sibling values are not a List, nothing is filtered.
    if (!(usedValues instanceof List)) {
      return values;
    }
    Object currentValue = aContext.getValue();
    // The current value stays selectable even though the sibling list also contains it.
    return values.stream()
        .filter(value -> value.equals(currentValue) || !((List) usedValues).contains(value))
        .collect(Collectors.toList());
  }
}
