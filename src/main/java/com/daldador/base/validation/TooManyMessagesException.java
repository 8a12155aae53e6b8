/*
 * Unchecked exception carrying the constraint key it is raised for. When the test probe is
 * counting, each construction registers once with the probe, whether or not the instance is later
 * thrown.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.validation.ValidationProbeForTest;
import com.daldador.base.schema.definition.ConstraintKey;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class TooManyMessagesException extends RuntimeException
{
  private final ConstraintKey constraint;

  public TooManyMessagesException(ConstraintKey aConstraint)
  {
    this.constraint = aConstraint;
    if (ValidationProbeForTest.isCountingTooManyMessagesExceptions())
      ValidationProbeForTest.registerTooManyMessagesException();
  }

  public ConstraintKey getConstraintKeyOrNull()
  {
    return this.constraint;
  }
}
