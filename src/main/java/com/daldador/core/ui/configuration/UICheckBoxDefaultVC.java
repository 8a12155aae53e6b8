/*
 * Renders one checkbox standing for a single occurrence of the component's value, and
 * pre-validates it from the single request parameter under its web name.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UICheckBox_Internal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.internal.MdwCheckBox;

import java.util.List;

@EBXInternalAPI
public class UICheckBoxDefaultVC extends UICheckBoxAbstractVC
{
  @Override
  protected void doResponse(UICheckBox_Internal component, UIBuilder builder)
  {
    MdwCheckBox checkboxButtonSpec = null;
    if (MdwCheckBox.class.isInstance(component.getWidget()))
    {
      checkboxButtonSpec = (MdwCheckBox) component.getWidget();
    }

    // Without an MdwCheckBox widget the index stays 0, so the box stands for the occurrence at
    // position 0 and no label is shown.
    int index = 0;
    if (checkboxButtonSpec != null)
    {
      index = checkboxButtonSpec.getIndex();
    }

    List<String> selectedValuesString = component.formatOccurrencesListOrRedisplay(builder);

    String checkBoxValue = component.formatOccurrenceAt(index, builder);

      builder.add("<label class=\"ebx_CheckboxButton_Label\" >");
      builder.add("<input type=\"checkbox\" ");

      builder.add("name=\"");
      builder.add(component.getWebName());
      builder.add("\" value=\"");
      builder.add(checkBoxValue);
      builder.add("\"");
      // The box is checked when its formatted value appears among the current or redisplayed
      // selected values, compared as strings.
      if (selectedValuesString.contains(checkBoxValue))
      { builder.add(" checked=\"checked\"");
      }

      addAttributes(component, builder);
      builder.add(" class=\"ebx_checkboxCustom\"");
      builder.add("/>");
      builder.add("<i class=\"ebx_checkboxDisplay\">&nbsp;</i>");
      if (checkboxButtonSpec != null && checkboxButtonSpec.isLabelEnabled())
      {
        String label = component.displayOccurrenceAt(index,  builder);
        builder.add(label);
      }
      builder.add("</label>");
    }

  @Override
  protected void preValidate(UICheckBox_Internal component, UIBuilder builder, ValidationContext context)
  {
    String name = component.getWebName();
    // An unchecked box is not submitted by the browser, so the parameter is then missing from the
    // request.
    builder.preValidate(component,
        builder.getOptionalRequestParameterValue(name),context);
  }
}
