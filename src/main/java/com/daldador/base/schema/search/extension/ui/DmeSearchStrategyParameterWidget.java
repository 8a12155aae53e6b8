/*
 * Writes a strategy parameter field with its default widget followed by an icon-only toggle button
 * that opens the "SearchStrategyParameterWizard" Ajax wizard for this field. The button's script
 * reads the strategy key from the form, adds it to the wizard URL when it is set, and passes this
 * field's input id so that the wizard knows which field to target. Toggling the button off hides
 * the wizard.
 */
package com.daldador.base.schema.search.extension.ui;

import com.daldador.base.schema.search.extension.DmeSearchSchemaDefinition;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecJSActionToggle;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIComponentWriterImpl;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetWriter;
import com.valbenia.ui.javascript.JS;

import java.util.HashMap;
import java.util.Map;

public final class DmeSearchStrategyParameterWidget extends UISimpleCustomWidget
{
	public DmeSearchStrategyParameterWidget(WidgetFactoryContext aContext)
	{
		super(aContext);
	}

	@Override
	public final void write(WidgetWriter aWriter, WidgetDisplayContext aContext)
	{
		final UIWidget widget = aWriter.newBestMatching(Path.SELF);
		aWriter.addWidget(widget);
		// Two levels up from this field and then down the strategy key path locates the key field
		// in the same form, so the button script can read the current selection.
		final Path prefixedPath = aWriter.getPrefixedPath(
			Path.PARENT.add(Path.PARENT).add(DmeSearchSchemaDefinition._searchStrategy_keyPath.format()));
		
		// This input id is used three times: as the wizard's target parameter, as the first
		// argument of displayWizard and as the prefix of the button id.
		String currentComponentId = UIComponentWriterImpl.getParameterNameForResolvedPath(aWriter.getPrefixedPath(Path.SELF)).getName();
		Map<String, String> ajaxComponentParameters = new HashMap<>();
		ajaxComponentParameters.put("ajaxWizardParamTargetInputText", currentComponentId);
		
		String request = aWriter.getURLForAjaxComponent("SearchStrategyParameterWizard", ajaxComponentParameters);

		String cmdOn = "var url=\"" + request + "\";";

		String paramValueName = "searchStrateryValue";
		cmdOn += "var " + paramValueName + " =";
		
		cmdOn = cmdOn + "";
		// read the current strategy key value from the form
		cmdOn = cmdOn + "ebx_form_getNodeValue(\"";
		cmdOn = cmdOn + prefixedPath.format();
		cmdOn = cmdOn + "\");";
		// The key is appended only when the form value is truthy, and paramRaw makes ".key" a
		// browser-side expression evaluated when the button is clicked.
		cmdOn = cmdOn + "if (" + paramValueName + ") url += "+ 
				JS.EBX_URL.formatNextQuery(new JS.EBX_URL.URLQuery().
						paramRaw("searchStrategyKey", paramValueName+".key")) + ";";
		
		String buttonId = currentComponentId + "_toggleButtonWizard";
		cmdOn = cmdOn +
				" EBX_AJAXWizard.displayWizard('" + currentComponentId + "',url,'" + buttonId
						+ "');";
		UIButtonSpecJSActionToggle displayButton = new UIButtonSpecJSActionToggle(
				UiMessages.get_WizardHelper_Label(), cmdOn,
				"EBX_AJAXWizard.hide()");

		displayButton.setId(buttonId);
		displayButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
		displayButton.setButtonIcon(UIButtonIcon.WIZARD);
		// The button is left out of tab navigation unless the session's accessibility mode is
		// active.
		displayButton.setExcludedFromTabFocus(
				!UIComponentWriterBridge.getBuilder(aWriter).getSession().isAccessibilityModeActive());
		aWriter.addButtonJavaScriptToggle(displayButton);
	}
}
