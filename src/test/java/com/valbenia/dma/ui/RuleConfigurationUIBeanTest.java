/*
 * Calls validateInput with a request whose value context records every setNewValue call, and
 * checks that nothing is set when the request carries none of the editor's fields.
 */
package com.valbenia.dma.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.ui.UIRequestContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RuleConfigurationUIBeanTest
{
  @Test
  void validateInputKeepsParametersWhenTheyWereNotShown()
  {
    // In table view no parameter check box is rendered, so the request carries none of the
    // editor's fields; the stored parameter lists must stay as they are.
    List<Object> newValues = new ArrayList<>();
    ValueContextForInputValidation valueContext = (ValueContextForInputValidation) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { ValueContextForInputValidation.class }, (proxy, method, args) -> {
        // Records each value the bean tries to store.
        if (method.getName().equals("setNewValue"))
          newValues.add(args[0]);
        return null;
      });
    // Apart from getValueContext, every request method returns null, as if no field had been
    // submitted.
    UIRequestContext request = (UIRequestContext) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { UIRequestContext.class }, (proxy, method, args) -> {
        if (method.getName().equals("getValueContext"))
          return valueContext;
        return null;
      });

    new RuleConfigurationUIBean().validateInput(request);

    assertEquals(List.of(), newValues);
  }
}
