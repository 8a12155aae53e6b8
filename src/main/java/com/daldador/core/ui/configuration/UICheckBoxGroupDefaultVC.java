/*
 * Renders a checkbox group as one labelled checkbox per item from the component's display cursor,
 * and pre-validates by collecting every submitted value under the shared web name.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.text.DisplayCursor;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UICheckBoxGroup_Internal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.internal.MdwCheckBoxGroup;
import com.valbenia.ui.form.widget.UICheckBoxGroup;

import java.util.List;

@EBXInternalAPI
public class UICheckBoxGroupDefaultVC extends UICheckBoxGroupAbstractVC
{
  @Override
  protected void doResponse(UICheckBoxGroup_Internal component, UIBuilder builder)
  {
    List<String> selectedCodes = component.formatOccurrencesListOrRedisplay(builder);


    boolean isFirst = true;
    // Items sit side by side, separated by non-breaking spaces, unless the widget asks for exactly
    // one column; e.g. a column count of 1 gives line breaks, while 2 or no count keeps the
    // spaces.
    String htmlSeparator = "&nbsp;&nbsp;&nbsp;";
    if (MdwCheckBoxGroup.class.isInstance(component.getWidget()))
    {
      UICheckBoxGroup componentCheckboxGroupSpec = (UICheckBoxGroup) component.getWidget();
      if ((componentCheckboxGroupSpec.getColumnsNumber() != null) && componentCheckboxGroupSpec.getColumnsNumber() == 1)
      { htmlSeparator = "<br/>";
      }
    }
    DisplayCursor<Object> cursor = component.cursor(builder);
    while (cursor.nextItem())
    { String code =cursor.formatCurrentValue();
      String label= cursor.displayCurrentValue();
      // The separator goes before every item but the first, so none trails the last box.
      if (isFirst == false)
      { builder.add(htmlSeparator);
      }

      builder.add("<label>");
        builder.add("<input type=\"checkbox\" ");

        builder.add("name=\"");
          builder.add(component.getWebName());
        builder.add("\" value=\"");
          builder.add(code);
        builder.add("\"");
          // Selection is matched on the formatted code, not the displayed label.
          if (selectedCodes.contains(code))
          { builder.add(" checked");
          }

        builder.add(" class=\"ebx_checkboxCustom\"");
        builder.add("/>");
        builder.add("<i class=\"ebx_checkboxDisplay\">&nbsp;</i>");
        builder.add(label);
      builder.add("</label>");
      isFirst = false;

    }

  }

  @Override
  protected void preValidate(UICheckBoxGroup_Internal component, UIBuilder builder, ValidationContext context)
  {
    String name = component.getWebName();
    // All boxes share one name, so the checked ones arrive as repeated values of that parameter
    // and are validated together as an array.
    String[] incomingValueArray = builder.getOptionalRequestParameterValues(name);
    builder.preValidateArray(component, incomingValueArray, context);
  }
}
