/*
 * Answers the UpdateDocumentation Ajax call by re-rendering the label widget's default
 * documentation for a new target node value. It reads the node value and the widget name from the
 * request and asks the subclass for the documentation. It then captures the HTML that
 * LabelWidgetHelper writes by switching the UI builder to buffered writing for the call, and
 * restores the builder's earlier buffering state afterwards. The HTML is returned as a one-element
 * JSON array of an {id, innerHTML} object.
 */
package com.valbenia.workflowLauncher.common.documentation.ajax;

import com.daldador.base.text.bean.LabelDescription;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetHelper;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

/**
 * Callback for UpdateDocumentation that only refreshes the default documentation of the label
 * widget, computed from the new value of the target node.<br/>
 * The answer has the same form as {@link WorkflowLauncherUpdateDocumentationAjax}: a JSON array of
 * {id, innerHTML} objects.
 */
public abstract class AbstractUpdateDocumentationAjax extends UIAjaxComponent
{
	@Override
	public void doAjaxResponse(UIAjaxContext aResponse)
	{
		// Both parameters are optional, so either may be null here and is passed on as is.
		String targetNodeValue = aResponse.getOptionalRequestParameterValue("targetNodeValue");
		String widgetName = aResponse.getOptionalRequestParameterValue("documentationWidgetName");
		// This may be null; the widget then shows its undefined marker.
		LabelDescription documentation = getDefaultDocumentation(aResponse, targetNodeValue);

		UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);
		// Content already in the buffer is saved here and put back in the finally block.
		boolean enableBufferingInitialState = builder.isBufferedWritingEnable();
		String oldContent = enableBufferingInitialState ? builder.getBufferContent() : null;
		String htmlContent;
		try
		{
			// Buffering is forced on so that the widget's HTML collects in the buffer instead of
			// going into the response.
			builder.enableBufferedWriting(true);
			LabelWidgetHelper.writeDefaultValue(aResponse, widgetName, documentation, true);
			// The buffer content read here becomes the innerHTML of the answer.
			htmlContent = builder.getBufferContent();
		}
		finally
		{
			// This runs in finally, so a failure while writing the widget still leaves the builder
			// in its earlier buffering state.
			builder.enableBufferedWriting(enableBufferingInitialState);
			if (enableBufferingInitialState)
			{
				builder.add(oldContent);
			}
		}

		JsonObjectBuilder documentationElement = Json.createObjectBuilder();
		// The id is the one LabelWidgetHelper builds for the widget's inherited value, so the
		// client replaces that element's content.
		documentationElement.add("id", LabelWidgetHelper.buildInheritedId(widgetName));
		documentationElement.add("innerHTML", htmlContent);
		JsonArrayBuilder updateDocumentationHandlerParameters = Json.createArrayBuilder();
		updateDocumentationHandlerParameters.add(documentationElement);
		// Example answer: [{"id":"<inherited id>","innerHTML":"<widget html>"}], written as a
		// string into the response.
		aResponse.add(updateDocumentationHandlerParameters.build().toString());
	}

	/**
	 * @param aResponse
	 *            UIAjaxContext.
	 * @param aTargetNodeValue
	 *            the new value of the target node.
	 * @return the default documentation, or null if there is none.
	 */
	protected abstract LabelDescription getDefaultDocumentation(UIAjaxContext aResponse, String aTargetNodeValue);
}
