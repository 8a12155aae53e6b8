package com.valbenia.workflowLauncher.common.documentation.ajax;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetHelper;

import java.util.HashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

/**
 * Callback for UpdateDocumentation. It manage the update of the documentation (Default value / switch button /
 * informations).<br/>
 * <br/>
 * <b>The personalization is separated through abstract methods.</b>
 */
public abstract class WorkflowLauncherUpdateDocumentationAjax extends UIAjaxComponent
{

	/**
	 * Renders four HTML fragments for the widget and answers with a JSON array of {id, innerHTML}
	 * objects, one per fragment id.
	 */
	@Override
	public void doAjaxResponse(UIAjaxContext aResponse)
	{
		String targetNodeValue = aResponse.getOptionalRequestParameterValue("targetNodeValue");
		String widgetName = aResponse.getOptionalRequestParameterValue("documentationWidgetName");
		String persistedTargetNodeValue = aResponse.getOptionalRequestParameterValue("persistedTargetNodeValue");
		// This may be null. It is passed unchanged to the default value writer.
		LabelDescription documentation = getInheritedDocumentationOrNull(aResponse.getCurrentHome(), targetNodeValue);

		// Store the elements with their ids in this map.
		Map<String, String> documentationElements = new HashMap<>();

		UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);
		// We assume that the builder is buffered.
		// Actually, at the callback time, the builder is buffered, so the callback can refresh a part of the page
		boolean enableBufferingInitialState = builder.isBufferedWritingEnable();
		// Content already in the buffer is saved here and put back in the finally block, so
		// rendering the fragments does not drop page output written before this callback.
		String oldContent = enableBufferingInitialState ? builder.getBufferContent() : null;

		try
		{
			// Computed once and shared by all four fragments so they agree on the inherited or
			// overwritten state.
			boolean isInherited = isInherited(aResponse, targetNodeValue, persistedTargetNodeValue);

			// Add the inherited documentation on the buffer after removing the previous one
			builder.enableBufferedWriting(true);
			LabelWidgetHelper.writeDefaultValue(aResponse, widgetName, documentation, isInherited);
			// Buffering is re-enabled before each write so that getBufferContent() returns only
			// that fragment and not the fragments written before it.
			documentationElements.put(LabelWidgetHelper.buildInheritedId(widgetName), builder.getBufferContent());

			// Add the switch button on the buffer
			builder.enableBufferedWriting(true);
			LabelWidgetHelper.writeSwitchButton(aResponse, widgetName, isInherited, false);
			documentationElements.put(LabelWidgetHelper.buildSwitchName(widgetName), builder.getBufferContent());

			// Add the information on the buffer
			builder.enableBufferedWriting(true);
			UserMessage inheritedInformationMessage = computeInheritedInformationMessage(aResponse, targetNodeValue);
			UserMessage overwrittenInformationMessage = computeOverwrittenInformationMessage(aResponse, targetNodeValue);
			LabelWidgetHelper.writeInformation(
					aResponse,
					widgetName,
					isInherited,
					inheritedInformationMessage,
					overwrittenInformationMessage);
			documentationElements.put(
					LabelWidgetHelper.buildInformationWrapperId(widgetName),
					builder.getBufferContent());

			// Add the overwritten value on the buffer after removing the previous one
			// The overwritten is set to an empty value
			builder.enableBufferedWriting(true);
			// An empty label is written, so the overwritten field starts blank after the target
			// node changes.
			LabelWidgetHelper.writeOverwritten(aResponse, widgetName, new LabelDescription(), isInherited);
			documentationElements.put(LabelWidgetHelper.buildOverwrittenId(widgetName), builder.getBufferContent());
		}
		finally
		{
			// Restore the initial buffer configuration
			builder.enableBufferedWriting(enableBufferingInitialState);
			// Restore previous content of the buffer into the builder
			if (enableBufferingInitialState)
			{
				// This runs even when a writer throws, so the page buffer is always restored.
				builder.add(oldContent);
			}
		}

		JsonArrayBuilder updateDocumentationHandlerParameters = Json.createArrayBuilder();
		// The map is a HashMap, so the array order is not the write order. The client must match
		// elements by id.
		documentationElements.forEach((id, htmlContent) -> {
			JsonObjectBuilder documentationElement = Json.createObjectBuilder();
			documentationElement.add("id", id);
			documentationElement.add("innerHTML", htmlContent);

			updateDocumentationHandlerParameters.add(documentationElement);
		});
		// The JSON text becomes the Ajax response body.
		aResponse.add(updateDocumentationHandlerParameters.build().toString());
	}

	/**
	 * 
	 * @param aHome
	 *            the current context home.
	 * @param aTargetNodeValue
	 *            value of the predicate node.
	 * @return the inherited documentation.
	 */
	protected abstract LabelDescription getInheritedDocumentationOrNull(AdaptationHome aHome, String aTargetNodeValue);

	/**
	 * Compute the inherited information message.
	 * 
	 * @param aResponse
	 *            UIAjaxContext.
	 * @param aServiceNode
	 *            Value of the target node.
	 * 
	 * @return inherited information
	 */
	protected abstract UserMessage computeInheritedInformationMessage(UIAjaxContext aResponse, String aServiceNode);

	/**
	 * Compute the overwritten information message.
	 * 
	 * @param aResponse
	 *            UIAjaxContext.
	 * @param aServiceNode
	 *            Value of the target node.
	 * 
	 * @return overwritten information
	 */
	protected abstract UserMessage computeOverwrittenInformationMessage(UIAjaxContext aResponse, String aServiceNode);

	/**
	 * By default, the documentation is always inherited.
	 * 
	 * @param aResponse
	 * @param aTargetNodeValue
	 *            the new value of the predicate node.
	 * @param aPersistedTargetNodeValue
	 *            the persited value of the service node.
	 * @return true is the documentation is inherited.
	 */
	protected boolean isInherited(UIAjaxContext aResponse, String aTargetNodeValue, String aPersistedTargetNodeValue)
	{
		// The default ignores both node values. Subclasses override it to compare the new value
		// with the persisted one.
		return true;
	}
}
