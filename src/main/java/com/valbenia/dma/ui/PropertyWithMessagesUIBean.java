/*
 * Renders a property that has a value and an error message. The max-occurs node gets a
 * best-matching editor with an unbounded button. Other nodes get a bordered table whose first row
 * holds the value and whose second row holds the error message; display mode shows the table only
 * when a message is set. Two flags set from outside choose whether a wizard button or an integer
 * typed-object editor is used, and validateInput follows the same integer flag.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.typedObjects.DMABuiltInDataTypesTypedObject;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class PropertyWithMessagesUIBean extends SizableEditor
{

	/**
	 * When true, the value uses a best-matching widget plus a wizard button in edit mode.
	 */
	private boolean displayHelper = false;
	/**
	 * When true, the value is rendered and validated through DMABuiltInDataTypesTypedObject as an
	 * integer instead of a plain text box.
	 */
	private boolean displayIntegerComponent = false;

	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		// Wraps the display-mode output in one unlabeled form row.
		final UIFormRow newFormRow = aResponse.newFormRow();
		newFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(newFormRow);
		this.displayComponent(false, aResponse);
		aResponse.endFormRow();
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		this.displayComponent(true, aResponse);
	}

	private void displayComponent(final boolean isForEdit, final UIResponseContext aResponse)
	{
		// Prefixes the node path with SELF so it can be compared with the meta-model constant.
		if (Path.SELF.add(aResponse.getNode().getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._MaxOccurs))
		{
			// The max-occurs node has its own editor, keyed by the web name of its value child,
			// and never shows the messages part.
			UIDMAHelper.addBestMatchingEditorWithUnboundedButton(aResponse, MetaModel_All._Root_NodeRef._MaxOccurs_Value.getLastStep().toSelfPath(),
					this.getWidth(),
					aResponse.getWebNameForPath(MetaModel_All._Root_NodeRef._MaxOccurs_Value.getLastStep().toSelfPath()), isForEdit);
		}
		else
		{
			boolean displayMessagesPart;
			if (isForEdit)
			{
				displayMessagesPart = true;
			}
			else
			{
				// In display mode the border and message row appear only when an error message is
				// set.
				displayMessagesPart = (aResponse.getValue(MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage.getLastStep().toSelfPath()) != null);
			}
			if (displayMessagesPart)
			{
				// Border, table row and form row are opened here and closed in the same order
				// further down; both blocks test the same flag.
				aResponse.startBorder(false);
				aResponse.startTableFormRow();
				final UIFormRow valueFormRow = aResponse.newFormRow();
				valueFormRow.setLabelDisplayed(false);
				aResponse.startFormRow(valueFormRow);
			}

			if (this.displayHelper)
			{
				final UIWidget valueWidget = aResponse.newBestMatching(MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
				valueWidget.setEditorDisabled(!isForEdit);
				aResponse.addWidget(valueWidget);
				if (isForEdit)
				{
					// The wizard is bound by the page id parameter name of the value child.
					this.displayWizard(aResponse, UIContextBridge
							.getPageIdParameterNameForPath(aResponse, MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath()).getName());
				}
			}
			else
			{
				this.displayValueEditor(isForEdit, aResponse);
			}

			if (displayMessagesPart)
			{
				// Closes the value row before the message row starts.
				aResponse.endFormRow();

				UIFormRow messagesFormRow = aResponse.newFormRow();
				messagesFormRow.setLabelDisplayed(false);
				aResponse.startFormRow(messagesFormRow);
				UIWidget errorMessageWidget = aResponse
						.newBestMatching(MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage.getLastStep().toSelfPath());
				errorMessageWidget.setEditorDisabled(!isForEdit);
				aResponse.addWidget(errorMessageWidget);
				aResponse.endFormRow();
				aResponse.endTableFormRow();
				aResponse.endBorder();
			}
		}
	}

	private void displayValueEditor(final boolean isForEdit, final UIResponseContext aResponse)
	{
		if (this.displayIntegerComponent)
		{
			// The typed object is registered with the context before it adds its component.
			final DMABuiltInDataTypesTypedObject aTypedObject = new DMABuiltInDataTypesTypedObject(aResponse.getPathInAdaptation(), isForEdit);
			UIContextBridge.registerTypedObject(aTypedObject, aResponse);
			// The cast assumes the value child is stored as a String.
			final String currentValue = (String) aResponse.getValue(MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
			aTypedObject.addUIComponentForType(currentValue, SchemaTypeName.XS_INTEGER,
					MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath(), aResponse);
		}
		else
		{
			final UITextBox widget = aResponse.newTextBox(MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath());
			widget.setWidth(this.getWidth());
			widget.setEditorDisabled(!isForEdit);
			aResponse.addWidget(widget);
		}
	}

	private void displayWizard(final UIResponseContext aResponse, final String webName)
	{
		final Path path = Path.SELF.add(aResponse.getPathInAdaptation());
		// Only the dynamic boundary and length paths get a wizard; any other path gets no button.
		if (path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxDynamic_Value)
				|| path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinDynamic_Value))
		{
			AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_BoundaryDynamic", webName);
		}
		else if (path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdLength)
				|| path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxLength)
				|| path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinLength))
		{
			AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_LengthDynamic", webName);
		}
	}

	public void setDisplayHelper(boolean displayHelper)
	{
		this.displayHelper = displayHelper;
	}

	public void setDisplayIntegerComponent(boolean displayIntegerComponent)
	{
		this.displayIntegerComponent = displayIntegerComponent;
	}

	@Override
	public void validateInput(UIRequestContext aRequest)
	{
		// Must agree with displayValueEditor: the typed object validates the integer input it
		// rendered, and the default editor input goes to the superclass.
		if (this.displayIntegerComponent)
		{
			final DMABuiltInDataTypesTypedObject aTypedObject = new DMABuiltInDataTypesTypedObject(aRequest.getPathInAdaptation(), true);
			UIContextBridge.registerTypedObject(aTypedObject, aRequest);
			aTypedObject.validateUIComponentForType(SchemaTypeName.XS_INTEGER,
					MetaModel_All._Root_NodeRef._MinOccurs_Value.getLastStep().toSelfPath(), aRequest);
		}
		else
		{
			super.validateInput(aRequest);
		}
	}
}
