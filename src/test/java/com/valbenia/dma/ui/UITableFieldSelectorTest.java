/*
 * Calls validateInput for a field at /root/field and checks that no new value is set when the
 * request carries no input for the custom widget.
 */
package com.valbenia.dma.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIRequestContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class UITableFieldSelectorTest
{
  @Test
  void validateInputKeepsValueOfFieldOutsideList()
  {
    // A field outside a list is edited with the default widget, so the custom input is not
    // submitted; its value must not be set to null.
    List<Object> newValues = new ArrayList<>();
    ValueContextForInputValidation valueContext = (ValueContextForInputValidation) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { ValueContextForInputValidation.class }, (proxy, method, args) -> {
        if (method.getName().equals("setNewValue"))
          newValues.add(args[0]);
        return null;
      });
    UIRequestContext request = (UIRequestContext) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { UIRequestContext.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          // A field path with no list step, so the field is outside a list.
          case "getPathInAdaptation": return Path.parse("/root/field");
          // Gives each field a distinct web name. Any other request method, such as a parameter
          // lookup, falls to the default case and returns null, as for an input that was not
          // submitted.
          case "getWebNameFor": return "w_" + args[0];
          case "getValueContext": return valueContext;
          default: return null;
        }
      });

    new UITableFieldSelector().validateInput(request);

    assertEquals(List.of(), newValues);
  }
}
