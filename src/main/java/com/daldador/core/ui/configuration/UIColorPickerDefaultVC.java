/*
 * Renders a color picker as one plain text input. doResponse first copies the component's input
 * name and its formatted value into the two instance fields, then writes an input element that
 * uses the name for both its name and id attributes, and is seven characters wide. Validation goes
 * straight to preValidateComponent.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIColorPickerComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.base.StyleBridge;

/**
 * Functional viewController revolving around a text input to select / validate
 * the data in EBX5 with a standard color picker
 * 
 */
@EBXInternalAPI
public class UIColorPickerDefaultVC extends UIColorPickerAbstractVC {

	/**
	 * Set on each doResponse call and read right after by doResponseTextInputPart, so the init
	 * step must come first.
	 */
	private String colorPickerId;
	private String colorPickerValue;

	@Override
	protected void doResponse(UIColorPickerComponent component, UIBuilder builder) {
		initColorPickerVariables(component, builder);
		doResponseTextInputPart(component, builder);
	}

	private void initColorPickerVariables(UIColorPickerComponent component, UIBuilder builder) {
		this.colorPickerId = component.getInputName();
		// The value is escaped for use inside a double-quoted attribute before it is written into
		// the value attribute.
		this.colorPickerValue = component.formatOccurrence(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES, builder);
	}

	@SuppressWarnings("deprecation")
    private void doResponseTextInputPart(UIColorPickerComponent component, UIBuilder builder) {
		builder.add("<input");
		builder.addSafeAttribute("type", "text");
		builder.addSafeAttribute("name", this.colorPickerId);
		builder.addSafeAttribute("id", this.colorPickerId);
		builder.addSafeAttribute("value", this.colorPickerValue);
		String width = StyleBridge.buildCSSAttribute(new Size(7, Size.Unit.CHARACTER), StyleBridge.CSSProperty.WIDTH);
		builder.addSafeAttribute("style", width);
		builder.add(" />");
	}

	@Override
	protected void preValidate(UIColorPickerComponent component, UIBuilder builder, ValidationContext context) {
		preValidateComponent(component, builder, context);
	}
}
