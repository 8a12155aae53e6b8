/*
 * Renders an incremental search selector as a plain single-choice HTML select, with one option per
 * item of the display cursor. The option whose code matches the current value is marked selected.
 * Pre-validation reads the single request parameter under the component's web name and passes it
 * to the builder.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIIncrementalSearchSelector;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public class UIIncrementalSearchSelectorDefaultVC
  extends UIIncrementalSearchSelectorAbstractVC
{
  @Override
  protected void doResponse(UIIncrementalSearchSelector component, UIBuilder builder)
  {
    builder.add("<select name=\"");
    builder.add(component.getWebName()).add("\" ");
    addAttributes(component,builder);
    builder.add(">");

    // This uses no escaping, so the string equality below compares like with like against the raw
    // cursor codes.
    String selectedCode = component.formatOccurrence(ValueToHTMLEscaping.NONE,builder);
    boolean hasIterated = false;
    DisplayCursor<Object> cursor = component.cursor(builder);
    while(cursor.nextItem())
    {
      hasIterated = true;
      String code = cursor.formatCurrentValue();
      String label = cursor.displayCurrentValue();

      // Code and label are appended without escaping in this method.
      builder.add("<option value=\"").add(code).add("\"");
      if (code.equals(selectedCode))
      {
        builder.add(" selected");
      }
      builder.add(">").add(label).add("</option>");
    }
    // When the cursor gives no items, one empty option is written so the select is not left bare.
    if (!hasIterated)
    {
      builder.add("<option value=\"\"></option>");
    }
    builder.add("</select>");
  }

  @Override
  protected void preValidate(UIIncrementalSearchSelector component, UIBuilder builder, ValidationContext context)
  {
    String name = component.getWebName();
    builder.preValidate(component, builder.getOptionalRequestParameterValue(name), context);
  }

}
