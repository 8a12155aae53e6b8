/*
 * Writes one HTML radio input per item of the component's cursor and checks the one whose code
 * matches the current or redisplayed value. On pre-validation it forwards the posted request
 * parameter to the builder. Items are separated by three non-breaking spaces, or by a line break
 * when the widget is an MdwRadioButtonGroup with exactly one column.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.text.DisplayCursor;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIRadioButtonGroup_Internal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.internal.MdwRadioButtonGroup;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

/**
 *
 * Default implementation of {@link UIRadioButtonGroupAbstractVC}
 */
@EBXInternalAPI
public class UIRadioButtonGroupDefaultVC extends UIRadioButtonGroupAbstractVC
{


@Override
protected void doResponse(UIRadioButtonGroup_Internal component, UIBuilder builder)
{
// Computed once before the loop so that each item's code can be compared with it; null means no
// item gets checked.
String selectedCodeOrNull = component.formatOccurrenceOrRedisplayOptional(builder);//prepare data to be used
String htmlAttributes = getAdditionalHTMLAttributes(component, builder);
String htmlSeparator = "&nbsp;&nbsp;&nbsp;";
// Only MdwRadioButtonGroup widgets are inspected for a column count; a null count or any value
// other than 1 keeps the horizontal spacing.
if (MdwRadioButtonGroup.class.isInstance(component.getWidget()))
 {
  UIRadioButtonGroup componentRadioButtonGroupSpec = (UIRadioButtonGroup)component.getWidget();
  if (componentRadioButtonGroupSpec.getColumnsNumber() != null && componentRadioButtonGroupSpec.getColumnsNumber().intValue() == 1)
   {
    htmlSeparator = "<br/>";
   }
 }

DisplayCursor<Object> cursor = component.cursor(builder);
while(cursor.nextItem())
 {
  String code = cursor.formatCurrentValue();//not null
  String label = cursor.displayCurrentValue();//not null
  // The separator goes before every item but the first, so three items yield two separators.
  if (!cursor.isFirst())
   {
    builder.add(htmlSeparator);
   }
  builder.add_cr()
  	.add("<input type=\"radio\" ");
  // All inputs share the component's web name, which makes them one exclusive group; the code is
  // escaped because it sits inside a double-quoted attribute.
  builder.add("name=\"").add(component.getWebName()).add("\" value=\"").add(escapeHTML(code)).add("\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  // equals is called on the non-null code, so a null selection simply matches no item.
  if (code.equals(selectedCodeOrNull))
   {
    builder.add(" checked");//$NON-NLS-1$
   }
  builder.add(htmlAttributes);
  builder.add(">").add(escapeHTML(label));
 }

}

/**
 * Replaces the five HTML-significant characters with entities and copies every other character
 * unchanged, e.g. a"b<c becomes a&quot;b&lt;c. text must not be null.
 */
private static String escapeHTML(String text)
{
StringBuilder out = new StringBuilder(text.length());
for (int i = 0; i < text.length(); i++)
 {
  char c = text.charAt(i);
  switch (c)
   {
    case '&': out.append("&amp;"); break;
    case '<': out.append("&lt;"); break;
    case '>': out.append("&gt;"); break;
    case '"': out.append("&quot;"); break;
    case '\'': out.append("&#39;"); break;
    default: out.append(c);
   }
 }
return out.toString();
}

protected void preValidate(UIRadioButtonGroup_Internal component, UIBuilder builder, ValidationContext contextOfValidation)
{
String name = component.getWebName();
String inputString = builder.getOptionalRequestParameterValue(name);
// Browsers send no parameter for a radio group with nothing selected; that absent value is
// pre-validated as the empty string rather than null.
if (inputString == null)
 {
  builder.preValidate(component, "", contextOfValidation);
 } 
else
 {
  builder.preValidate(component, inputString, contextOfValidation);
 }
}

}
