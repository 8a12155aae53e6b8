/*
 * Checks that removing items from a validation result also updates its count for each severity.
 */
package com.daldador.base.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;

import org.junit.jupiter.api.Test;

class ValidationResultImplTest
{
  @Test
  void removeIfKeepsTheCountsOfTheItemsThatStay()
  {
    final ValidationResultImpl result = new ValidationResultImpl();
    // One error and one warning are added.
    result.addItem(new ValidationItem(UserMessage.createError("kept")));
    result.addItem(new ValidationItem(UserMessage.createWarning("removed")));

    // The predicate removes the warning only.
    result.removeIf(ValidationItem::isWarning);

    assertEquals(1, result.countItemsOfSeverity(Severity.ERROR));
    // The warning count drops to 0 while the error count stays at 1.
    assertEquals(0, result.countItemsOfSeverity(Severity.WARNING));
  }
}
