/*
 * Writes the component's text, as obtained for this builder, straight into the output; no escaping
 * is applied here.
 */
package com.daldador.core.ui.configuration;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIStaticText;

public final class UIStaticTextDefaultVC extends UIStaticTextAbstractVC
{

//PROTECTED

protected void doResponse(UIStaticText component, UIBuilder builder)
{
builder.add(component.getText(builder));
}

}
