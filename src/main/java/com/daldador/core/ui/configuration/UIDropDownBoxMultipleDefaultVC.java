package com.daldador.core.ui.configuration;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIDropDownBoxMultiple;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;

/**
 * Default visual component for an {@link com.daldador.core.ui.component.UIDropDownBoxMultiple}.
 * It may be extended to alter the way of selecting new values, or the apparence.
 */
@EBXInternalAPI
public class UIDropDownBoxMultipleDefaultVC
  extends UIDropDownBoxMultipleAbstractVC
{
  /**
   * HTML generation of the component.
   * @param component the component to be displayed
   * @param builder the current response builder.
   */
  @Override
  protected void doResponse(UIDropDownBoxMultiple component, UIBuilder builder)
  {
    builder.add("<select name=\"");
    // The multiple attribute lets the browser submit several values under the same name.
    builder.add(component.getWebName()).add("\" multiple ");
    addAttributes(component,builder);
    builder.add(">");

    // Selected codes are read once before the loop and each option is matched with List.contains,
    // so the cost grows with items times selected codes.
    List<String> selectedCodes = component.formatOccurrencesListOrRedisplay(builder);
    DisplayCursor<Object> cursor = component.cursor(builder);
    // Unlike the single-choice box, no fallback option is written, so an empty cursor gives a
    // select with no options.
    while(cursor.nextItem())
    {
      String code = cursor.formatCurrentValue();
      String label = cursor.displayCurrentValue();

      builder.add("<option value=\"").add(TextUtils.escapeAllSpecialCharToHTMLEntity(code)).add("\"");
      if (selectedCodes.contains(code))
      {
        builder.add(" selected");
      }
      builder.add(">").add(TextUtils.escapeAllSpecialCharToHTMLEntity(label)).add("</option>");
    }
    builder.add("</select>");
  }

  /**
   * Receives the result from the form to the pre-validation.
   * @param component the component
   * @param builder the current response builder.
   * @param context the current pre-validation context.
   */
  @Override
  protected void preValidate(UIDropDownBoxMultiple component, UIBuilder builder, ValidationContext context)
  {
    String name = component.getWebName();
    // All values posted under the name are read; when nothing is selected the parameter may be
    // absent, hence the optional lookup.
    String[] incomingValueArray = builder.getOptionalRequestParameterValues(name);
    builder.preValidateArray(component, incomingValueArray, context);
  }
}
