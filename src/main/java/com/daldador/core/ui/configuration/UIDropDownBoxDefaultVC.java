package com.daldador.core.ui.configuration;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIDropDownBox;
import com.valbenia.build.EBXInternalAPI;

/**
 * Default visual component for an {@link com.daldador.core.ui.component.UIDropDownBox}.
 * It may be extended to alter the way of selecting new values or the apparence.
 */
@EBXInternalAPI
public class UIDropDownBoxDefaultVC
  extends UIDropDownBoxAbstractVC
{

  /**
   * Text of the single empty-valued option written when the cursor yields no item; null leaves
   * that option blank.
   */
  String labelWhenListVoid = null;

  /**
   * Default constructor.
   */
  public UIDropDownBoxDefaultVC()
  {
    super();
  }

  /**
   * Constructor with label to display when the list is void.
   * <br/>
   * Indeed, when the selection is mandatory, it may be interesting to display an explanation when the list is void, for example
   * "There is no available choice; contact EBX administrator".
   * @param newLabelWhenListVoid the label to display when the list is void.
   */
  public UIDropDownBoxDefaultVC(String newLabelWhenListVoid)
  {
    this();
    this.labelWhenListVoid = newLabelWhenListVoid;
  }

  /**
   * HTML generation of the component.
   * @param component the component to be displayed
   * @param builder the current response builder.
   */
  @Override
  protected void doResponse(UIDropDownBox component, UIBuilder builder)
  {
    builder.add_cr().add("<select name=\"");
    builder.add(component.getWebName()).add("\" ");
    addAttributes(component,builder);
    builder.add(">");

    // Formatted without HTML escaping so it can be compared with the raw codes from the cursor; an
    // option is selected only on an exact string match.
    String selectedCode = component.formatOccurrence(ValueToHTMLEscaping.NONE,builder);
    // Set on the first item, so the fallback option below is written only when the cursor yields
    // nothing.
    boolean hasIterated = false;
    DisplayCursor<Object> cursor = component.cursor(builder);
    while(cursor.nextItem())
    {
      hasIterated = true;
      String code = cursor.formatCurrentValue();
      String label = cursor.displayCurrentValue();

      builder.add_cr().add("<option value=\"").add(TextUtils.escapeAllSpecialCharToHTMLEntity(code)).add("\"");
      if (code.equals(selectedCode))
      {
        builder.add(" selected");
      }
      builder.add(">").add(TextUtils.escapeAllSpecialCharToHTMLEntity(label)).add("</option>");
    }
    // With no items, one empty-valued option is still written, so the select is never empty and
    // submits an empty value.
    if (!hasIterated)
    {
      if (this.labelWhenListVoid != null)
      {
        builder.add_cr().add("<option value=\"\">").add(this.labelWhenListVoid).add("</option>");
      }
      else
      {
        builder.add_cr().add("<option value=\"\"></option>");
      }
    }
    builder.add("</select>");
  }

  /**
   * Puts the received data from the form to the pre-validation context.
   * @param component the component
   * @param builder the current response builder.
   * @param context the current pre-validation context.
   */
  @Override
  protected void preValidate(UIDropDownBox component, UIBuilder builder, ValidationContext context)
  {
    String name = component.getWebName();
    // The lookup is optional, so a request lacking this field still reaches pre-validation.
    String incomingValue = builder.getOptionalRequestParameterValue(name);
    builder.preValidate(component, incomingValue, context);
  }

}
