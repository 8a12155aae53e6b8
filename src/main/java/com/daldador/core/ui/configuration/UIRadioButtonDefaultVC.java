/*
 * Renders one radio input per component. The widget's index picks the occurrence whose code
 * becomes the button value, and the button is checked when that code equals the selected or
 * redisplayed value. Buttons that share a web name form one HTML group, so pre-validation reads a
 * single request parameter.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIRadioButton_Internal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.internal.MdwRadioButton;

@EBXInternalAPI
public class UIRadioButtonDefaultVC
  extends UIRadioButtonAbstractVC
{
  @Override
  protected void doResponse(
    UIRadioButton_Internal component,
    UIBuilder builder)
  {
    MdwRadioButton radioButtonSpec = null;
    // Without an MdwRadioButton widget, the index stays 0 and no label is written.
    if (MdwRadioButton.class.isInstance(component.getWidget()))
    {
      radioButtonSpec = (MdwRadioButton)component.getWidget();
    }

    int index = 0;
    if (radioButtonSpec != null)
    {
      index = radioButtonSpec.getIndex();
    }

    String componentCode = component
      .formatOccurrenceAt(index,builder);

    String selectedCode = component.formatOccurrenceOrRedisplayOptional(builder);

    builder.add("<input type=\"radio\" ");
    builder.add("name=\"")
      .add(component.getWebName()).add("\" value=\"").add(TextUtils.escapeAllSpecialCharToHTMLEntity(componentCode))
      .add("\"");
    // For example, if index 2 formats to "B" and the selected value is "B", this button is
    // checked. A null selected value never matches.
    if (componentCode.equals(selectedCode))
    {
      builder.add(" checked");
    }

    addAttributes(component,builder);

    builder.add(">");

    if (radioButtonSpec!=null&&radioButtonSpec.isLabelEnabled())
    {
      String label = component
        .displayOccurrenceAt(index,builder);
      // The label is HTML-escaped the same way as the value attribute.
      builder.add(TextUtils.escapeAllSpecialCharToHTMLEntity(label));
    }
  }

  @Override
  protected void preValidate(UIRadioButton_Internal component, UIBuilder builder, ValidationContext context)
  {
    String name = component.getWebName();
    String incomingValue = builder.getOptionalRequestParameterValue(name);
    builder.preValidate(component, incomingValue, context);
  }

}
