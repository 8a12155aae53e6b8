/*
 * Renders a computation rule read-only for display and, for editing, an edit button instead of an
 * input widget. The edit path reads the current rule and picks the event to fire. With no rule or
 * no predicate, it starts script creation with a null script id. Otherwise it starts predicate
 * configuration for the rule's uuid. Both cases pass script_mode "computationRule", and the button
 * is added through the builder.
 */
package com.valbenia.dma.ui;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.scripting.DMAComputationRule;
import com.daldador.base.schema.scripting.ScriptingEventNames;
import com.daldador.base.schema.scripting.ScriptingParameterNames;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link UIBeanEditor UIBeanEditor}
 * 
 */
@EBXReflection
public final class ComputationRuleUIBean extends UIBeanEditor 
{

	@Override
	public void addForDisplay(final UIResponseContext aResponse)
	{
		final UIWidget widget = aResponse.newBestMatching(Path.SELF);
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
	}

	@Override
	public void addForEdit(final UIResponseContext aResponse)
	{
		final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
		// A capacity of 2 matches the two parameters that each branch puts into the map.
		final Map<ParameterName, String> parameters = new HashMap<ParameterName, String>(2);

		EventName editContentEventName;

		final DMAComputationRule constraintValue = (DMAComputationRule) aResponse.getValue();

		// A rule with a null predicate is treated like a missing rule, so editing starts creation
		// rather than configuration.
		if (constraintValue == null || constraintValue.getPredicate() == null)
		{
			// The key is kept with a null value, which HashMap allows.
			parameters.put(ScriptingParameterNames.script_id, null);
			parameters.put(ScriptingParameterNames.script_mode, "computationRule");
			editContentEventName = ScriptingEventNames.startCreateScriptConstraint;
		} else
		{
			parameters.put(ScriptingParameterNames.script_id, constraintValue.getUuid());
			parameters.put(ScriptingParameterNames.script_mode, "computationRule");
			editContentEventName = ScriptingEventNames.start_predicate_configuration;
		}

		final UIButtonSpecLink editContentLink = new UIButtonSpecLink(DMAMessages.get_Dma_EditButton_Label(), editContentEventName, parameters);
		editContentLink.setTooltip(DMAMessages.get_Dma_EditButton_Title());

		// The button is written directly through the builder rather than added as a widget on
		// aResponse.
		builder.addButton(editContentLink);
	}
}
