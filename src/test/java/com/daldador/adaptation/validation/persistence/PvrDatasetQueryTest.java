/*
 * Chains two steps around constraints(null) and checks that accept runs both, in the order they
 * were added. A null constraints value therefore leaves the steps chained before it in place.
 */
package com.daldador.adaptation.validation.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Chaining the filters of validation report queries.
 */
class PvrDatasetQueryTest
{
  @Test
  void noConstraintsKeepTheConditionsChainedBefore()
  {
    final List<String> applied = new ArrayList<>();
    final PvrDatasetQuery.PvrQueryFilter filter = PvrDatasetQuery.PvrQueryFilter.filter()
      .add(b -> applied.add("severity"))
      .constraints(null)
      .add(b -> applied.add("locale"));
    // The steps ignore their argument, so null is enough here.
    filter.accept(null);
    assertEquals(List.of("severity", "locale"), applied);
  }
}
