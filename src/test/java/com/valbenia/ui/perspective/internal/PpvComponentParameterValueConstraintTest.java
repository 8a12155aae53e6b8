/*
 * Checks one occurrence, 12, against a context that is a dynamic proxy. The proxy records every
 * message passed to addMessage and answers null to every other call. With no type to check
 * against, the constraint must add no message.
 */
package com.valbenia.ui.perspective.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.instance.ValueContextForValidation;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PpvComponentParameterValueConstraintTest
{
  @Test
  void valueWithoutTypeIsNotChecked() throws Exception
  {
    // The parameter row has a value but its type field is empty.
    List<Object> messages = new ArrayList<>();
    ValueContextForValidation context = (ValueContextForValidation) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { ValueContextForValidation.class }, (proxy, method, args) -> {
        if (method.getName().equals("addMessage"))
          messages.add(args[0]);
        // Every other call answers null, so the constraint finds no type to check the value
        // against.
        return null;
      });

    new PpvComponentParameterValueConstraint().checkOccurrence("12", context);

    assertEquals(List.of(), messages);
  }
}
