/*
 * Lets callers that hold only the public ValueContextForValidationOnRecord type reach this
 * package's path-based addMessage by casting, so any other implementation of that type fails with
 * ClassCastException.
 */
package com.daldador.base.validation;

import com.daldador.base.text.UserMessage;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.schema.Path;

/**
 * Bridge for ValueContextOnRecord.
 */
public final class ValueContextForValidationOnRecordBridge
{
  public static void addMessage(Path aPath, UserMessage aMessage, ValueContextForValidationOnRecord aContext)
  {
    ((ValueContextForValidationOnRecordValueWrapperImpl) aContext).addMessage(aPath, aMessage);
  }
}
