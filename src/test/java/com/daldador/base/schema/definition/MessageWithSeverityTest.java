/*
 * Checks that copying a message that has a severity but no text keeps the severity and leaves the
 * text null.
 */
package com.daldador.base.schema.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daldador.base.text.Severity;

import org.junit.jupiter.api.Test;

/**
 * Copies of a {@link MessageWithSeverity}.
 */
class MessageWithSeverityTest
{
  @Test
  void copyWithoutMessageKeepsSeverity()
  {
    final MessageWithSeverity message = new MessageWithSeverity();
    // Only the severity is set; the message text is never set.
    message.setSeverity(Severity.WARNING.getLabel());
    final MessageWithSeverity copy = message.copyMessage();
    assertEquals(Severity.WARNING.getLabel(), copy.getSeverity());
    // The copy has no message text, just like the source.
    assertNull(copy.getMessage());
  }
}
