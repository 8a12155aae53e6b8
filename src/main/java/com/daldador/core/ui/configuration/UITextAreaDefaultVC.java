/*
 * Writes a textarea named by the component's web name and carrying its extra attributes; the body
 * is the current value escaped as inner HTML. Pre-validation uses the inherited
 * preValidateComponent.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UITextAreaField;
import com.valbenia.build.EBXInternalAPI;

/**
 * Default implementation of {@link UITextAreaAbstractVC}
 */
@EBXInternalAPI
public class UITextAreaDefaultVC extends UITextAreaAbstractVC
{

//PROTECTED

@Override
protected void doResponse(UITextAreaField component, UIBuilder builder)
{
builder.add("<textarea name=\"").add(component.getWebName()).add("\" ");
addAttributes(component, builder);
builder.add(">");
builder.add_cr();
// INNER_HTML escaping fits element content, unlike the double-quoted attribute escaping used by
// text inputs.
String formatOccurrence = component.formatOccurrence(ValueToHTMLEscaping.INNER_HTML, builder);
builder.add(formatOccurrence);
builder.add("</textarea>");
}

@Override
protected void preValidate(UITextAreaField component, UIBuilder builder, ValidationContext context)
{
preValidateComponent(component, builder, context);
}

}
