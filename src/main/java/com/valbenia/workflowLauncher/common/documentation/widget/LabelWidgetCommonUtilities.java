package com.valbenia.workflowLauncher.common.documentation.widget;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.ui.UIComponentWriter;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/***
 * This class is a grab bag for the LabelWidget
 */
public class LabelWidgetCommonUtilities
{

	/**
	 * Build the callback parameters for a reload activation
	 * 
	 * @param aURL
	 *            The value of the url of the callback
	 * @param aWidgetName
	 *            the name of the form widget.
	 * @param aTargetNode
	 *            the target node.
	 * @param aPersistedTargetNodeValue
	 *            the persited value of the service node.
	 *
	 * @return The callback parameter with the required information if needed
	 */
	public static JsonObject buildCallbackParameterForWorkflowLauncherActivation(
			String aURL, String aWidgetName, String aTargetNode, String aPersistedTargetNodeValue)
	{
		// Create the json to add in the documentationCallbackParameter parameter of the component
		JsonObjectBuilder documentationCallbackParameter = Json.createObjectBuilder();
		// An empty argument is left out of the JSON instead of being added empty. For example,
		// ("/cb", "w1", "", "") gives {"url":"/cb","documentationWidgetName":"w1"}. The
		// "documentationWidgetName" and "persistedTargetNodeValue" keys match the request
		// parameter names read by the update documentation Ajax callback.
		if (StringUtils.isNotEmpty(aURL))
		{
			documentationCallbackParameter.add("url", aURL);
		}
		if (StringUtils.isNotEmpty(aWidgetName))
		{
			documentationCallbackParameter.add("documentationWidgetName", aWidgetName);
		}
		if (StringUtils.isNotEmpty(aTargetNode))
		{
			documentationCallbackParameter.add("targetNode", aTargetNode);
		}
		// Only this variant carries the persisted value, so the server can compare it with the new
		// target node value.
		if (StringUtils.isNotEmpty(aPersistedTargetNodeValue))
		{
			documentationCallbackParameter.add("persistedTargetNodeValue", aPersistedTargetNodeValue);
		}
		return documentationCallbackParameter.build();
	}

	/**
	 * Build the callback parameters for a reload
	 * 
	 * @param aURL
	 *            The value of the url of the callback
	 * @param aWidgetName
	 *            the name of the form widget.
	 * @param aTargetNode
	 *            the target node.
	 *
	 * @return The callback parameter with the required information if needed
	 */
	public static JsonObject buildCallbackParameterForWorkflowLauncher(
			String aURL, String aWidgetName, String aTargetNode)
	{
		// Create the json to add in the documentationCallbackParameter parameter of the component
		JsonObjectBuilder documentationCallbackParameter = Json.createObjectBuilder();
		// Same rules as the activation variant, but without the persisted target node value.
		if (StringUtils.isNotEmpty(aURL))
		{
			documentationCallbackParameter.add("url", aURL);
		}
		if (StringUtils.isNotEmpty(aWidgetName))
		{
			documentationCallbackParameter.add("documentationWidgetName", aWidgetName);
		}
		if (StringUtils.isNotEmpty(aTargetNode))
		{
			documentationCallbackParameter.add("targetNode", aTargetNode);
		}
		return documentationCallbackParameter.build();
	}

	/**
	 * Build the callback parameters for the Label Widget For Use Service
	 * 
	 * @param aURL
	 *            The value of the url of the callback
	 * @param aWidgetName
	 *            The name of the current widget
	 * @param aPredicateFunction
	 *            A function path which take one node value of the node which trigger a reload in
	 *            parameter and return the predicate node value
	 * @param aTargetNode
	 *            A String path to the node which trigger a reload, Snapshot or Checkbox for example
	 * @param aServiceNode
	 *            Reference to the node used to save the value of the current service
	 * 
	 * @return The callback parameter with the required information if needed
	 */
	public static JsonObject buildCallbackParameterForServiceWidget(
			String aURL,
			String aWidgetName,
			String aTargetNode,
			String aPredicateFunction,
			String aServiceNode)
	{
		// Create the json to add in the documentationCallbackParameter parameter of the component
		JsonObjectBuilder documentationCallbackParameter = Json.createObjectBuilder();
		if (StringUtils.isNotEmpty(aURL))
		{
			documentationCallbackParameter.add("url", aURL);
		}
		if (StringUtils.isNotEmpty(aWidgetName))
		{
			documentationCallbackParameter.add("documentationWidgetName", aWidgetName);
		}
		// The signature takes aTargetNode before aPredicateFunction, which differs from the
		// Javadoc order. Callers pass the arguments by position, so swapping them silently
		// exchanges the two keys.
		if (StringUtils.isNotEmpty(aPredicateFunction))
		{
			documentationCallbackParameter.add("predicateFunction", aPredicateFunction);
		}
		if (StringUtils.isNotEmpty(aTargetNode))
		{
			documentationCallbackParameter.add("targetNode", aTargetNode);
		}
		if (StringUtils.isNotEmpty(aServiceNode))
		{
			documentationCallbackParameter.add("serviceNode", aServiceNode);
		}
		return documentationCallbackParameter.build();
	}

	/**
	 * Add some javascript code to add the information messages. the inheritedMessage will appears when the
	 * contextual documentation is inherited and the overwrittenMessage will appears when the contextual
	 * documentation is overwritten.
	 * 
	 * @param aWriter
	 *            the writer.
	 * @param aWidgetName
	 *            the name of the widget.
	 * @param anInheritedMessage
	 *            the information message when the contextual documentation is inherited.
	 */
	static void addInformationMessagesJS(
			UIComponentWriter aWriter, String aWidgetName, UserMessage anInheritedMessage, UserMessage anOverwrittenMessage)
	{
		// A null message is left out. If both are null, the script receives an empty object {}.
		JsonObjectBuilder informationMessages = Json.createObjectBuilder();

		if (anOverwrittenMessage != null)
		{
			// Messages are formatted in the writer's locale when the page is rendered, so the
			// client holds strings that are already localized.
			informationMessages.add("overwrittenValue", anOverwrittenMessage.formatMessage(aWriter.getLocale()));
		}
		if (anInheritedMessage != null)
		{
			informationMessages.add("inheritedValue", anInheritedMessage.formatMessage(aWriter.getLocale()));
		}
		// The target element id comes from LabelWidgetHelper.buildInformationId, so the id format
		// is defined in one place.
		aWriter.addJS(
				" ebx_labelWidgetHelper.addInformationMessageById('"
						+ LabelWidgetHelper.buildInformationId(aWidgetName)
						+ "', "
						+ informationMessages.build().toString()
						+ ");");
	}
}
