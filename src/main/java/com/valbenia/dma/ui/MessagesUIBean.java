/*
 * Renders and reads back the editor for a validation message: two radio buttons choose between the
 * default message and a specific one, optionally preceded by a bordered severity choice and a
 * blocks-commit row. addForDisplay and addForEdit both go through displayComponent with a
 * read-only flag, and the four boolean fields, set through the setters before rendering, decide
 * which parts appear. Browser JavaScript, built around the node's web name, shows or hides the
 * specific-message row and the blocks-commit row by element id. On submit, validateInput reads the
 * radio parameter under the same name displayComponent wrote and stores a copy of the
 * ValidationMessageBean. getPathToBlocksCommitNode is shared by rendering, the display decision
 * and validation, so all three address the same sibling node.
 */
package com.valbenia.dma.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormRowBridge;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * The Class MessagesUIBean is a UI bean which is able to handle the validation messages of schema informations, such as
 * the {@link ValidationMessageBean} bean.
 * 
 * <br/><br/>
 * It allows to choose between using the default message or defining a specific message.
 */
@EBXReflection
public final class MessagesUIBean extends UIBeanEditor
{

	/**
	 * When true, the specific-message row shows the non-localized message widget above the
	 * localized one; the OsdSelect constraint error-message node gets both widgets whatever this
	 * is set to.
	 */
	private boolean	displayDefaultMessage		= false;
	/**
	 * Defaults to true: the current node's label text is written before the radio buttons.
	 */
	private boolean	displayLabel				= true;
	/**
	 * Enables the bordered severity section, a second border around the message part, and reading
	 * the severity back in validateInput.
	 */
	private boolean	displaySeverity				= false;
	/**
	 * Has an effect only while displaySeverity is true, because both
	 * mayDisplayValidationProperties and the blocks-commit reset in validateInput are reached only
	 * inside displaySeverity branches.
	 */
	private boolean	displayValidationProperties	= false;


	@Override
	public void addForDisplay(final UIResponseContext aResponse)
	{
		// Read-only rendering disables the radio inputs and widgets, and emits no severity change
		// function.
		displayComponent(true, aResponse);
	}


	@Override
	public void addForEdit(final UIResponseContext aResponse)
	{
		// Edit rendering makes the inputs editable and emits the JavaScript that reacts to
		// severity changes.
		displayComponent(false, aResponse);
	}






	/**
	 * Displays the choice between default and specific message, preceded by the severity choice if requested.
	 * 
	 * @param isRead boolean to let know if this must be displayed in readOnly mode
	 * @param aResponse UI response context
	 */
	private void displayComponent(final boolean isRead, final UIResponseContext aResponse)
	{
		// The display policy supplies the labels and descriptions of every schema node shown
		// below.
		final DisplayPolicy schemaDP = UIContextBridge.getDisplayPolicy(aResponse);
		// The web name is appended to every generated element id and to the radio group name, so
		// several instances on one page stay apart; validateInput recomputes it the same way to
		// find the submitted parameter.
		final String nodeWebName = aResponse.getWebNameForPath(aResponse.getPathInAdaptation());

		String messageOnChangeSeverity = null;
		if (displaySeverity)
		{
			if (!isRead)
			{
				// With web name "n1" the function is named on_dma_displaySeverity_n1; it is only
				// defined in edit mode, which is why read mode never attaches it to the radio
				// group.
				messageOnChangeSeverity = "on_dma_displaySeverity_" + nodeWebName;
				// The script returns early when the validation-properties row was not rendered;
				// otherwise it shows that row only when the chosen value equals the ERROR label.
				final String messageOnChange = " if(!document.getElementById('" + ID_ROW_VALIDATION_PROPERTIES + nodeWebName + "')) return; if(value == '" + Severity.ERROR.getLabel() + "' ) document.getElementById('" + ID_ROW_VALIDATION_PROPERTIES + nodeWebName + "')."
						+ "style.display=''; else document.getElementById('" + ID_ROW_VALIDATION_PROPERTIES + nodeWebName + "').style.display='none';";
				aResponse.addJS("function " + messageOnChangeSeverity + "(value)");
				aResponse.addJS("{");
				aResponse.addJS(messageOnChange);
				aResponse.addJS("}");
			}

			// Taking the last step of the meta-model path as a self path resolves the severity
			// child of whichever message node is being edited.
			final Path severityPath = MetaModel_All._Root_NodeRef._ConstraintsSimple_XsLength_ErrorMessage_Severity.getLastStep().toSelfPath();

			final TNode severityNode = (TNode) aResponse.getNode(severityPath);
			final UIFormLabelSpec.DocumentationPane severityDoc = new UIFormLabelSpec.DocumentationPane(schemaDP.getSchemaNodeLabelOrName(severityNode));
			severityDoc.addBlock(schemaDP.getSchemaNodeDescription(severityNode));
			final UIFormLabelSpec severityLabel = new UIFormLabelSpec(severityDoc, schemaDP.getSchemaNodeLabelOrName(severityNode));
			// This border encloses the severity radio group and the optional validation-properties
			// row and is closed by the endBorder after the table row.
			aResponse.startBorder(true, severityLabel);
			aResponse.startTableFormRow();
			// The form row hides its label so the radio group uses the whole row; the border
			// already carries the label.
			final UIFormRow formRowTableMessage = aResponse.newFormRow();
			formRowTableMessage.setLabelDisplayed(false);
			aResponse.startFormRow(formRowTableMessage);

			//Display the severity of the message
			final UIRadioButtonGroup rbgSeverity = aResponse.newRadioButtonGroup(severityPath);
			if (isRead)
			{
				rbgSeverity.setEditorDisabled(true);
			}
			else
			{
				// In edit mode a change of severity calls the function emitted above, so the
				// blocks-commit row follows the choice without a reload.
				rbgSeverity.setActionOnAfterValueChanged(JsFunctionCall.on(messageOnChangeSeverity));
			}
			aResponse.addWidget(rbgSeverity);
			aResponse.endFormRow();

			//Display the validation properties if needed
			if (mayDisplayValidationProperties(aResponse))
			{
				// The properties row goes into the same table as the severity group, directly
				// after it.
				displayValidationProperties(isRead, aResponse);
			}

			aResponse.endTableFormRow();
			aResponse.endBorder();
			// The severity border is closed here; the message part then gets its own border,
			// opened below and closed at the end under the same displaySeverity test, so both must
			// stay paired.
			aResponse.add("<br/>");

			// Path.SELF designates the message node itself, whose label and description head the
			// second border.
			final TNode actualNode = (TNode) aResponse.getNode(Path.SELF);
			final UIFormLabelSpec.DocumentationPane doc = new UIFormLabelSpec.DocumentationPane(schemaDP.getSchemaNodeLabelOrName(actualNode));
			doc.addBlock(schemaDP.getSchemaNodeDescription(actualNode));
			final UIFormLabelSpec label = new UIFormLabelSpec(doc, schemaDP.getSchemaNodeLabelOrName(actualNode));
			aResponse.startBorder(true, label);
		}



		// A null value means nothing is stored yet, so the default-message radio starts checked.
		final ValidationMessageBean value = (ValidationMessageBean) aResponse.getValue();

		boolean checkDefaultMessage = true;
		if (value != null)
		{
			checkDefaultMessage = value.isDefaultMessage();
		}

		final String labelDefaultMessages = UIContextBridge.getDisplayPolicy(aResponse).getSchemaNodeLabelOrName(aResponse.getNode(MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage_DefaultMessage.getLastStep().toSelfPath()));
		// The labels of the default-message and message child nodes become the texts of the two
		// radio buttons; the onClick script that follows hides the specific row when the clicked
		// value is 'true' and shows it otherwise.
		final String specificMessage = UIContextBridge.getDisplayPolicy(aResponse).getSchemaNodeLabelOrName(aResponse.getNode(MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage_Message.getLastStep().toSelfPath()));

		//Used to hides or shows the specific message
		final String messageOnChange = " if(this.value == 'true' ) document.getElementById('specificRow" + nodeWebName
				+ "').style.display='none'; else document.getElementById('specificRow" + nodeWebName + "').style.display='';";

		if (displayLabel)
		{

			// Writes the current node's own label as plain text before the choice.
			final String labelErrorMessage = UIContextBridge.getDisplayPolicy(aResponse).getSchemaNodeLabelOrName(aResponse.getNode());
			aResponse.add(labelErrorMessage);

		}

		aResponse.startTableFormRow();

		final UIFormRow formRowTableMessage = aResponse.newFormRow();
		formRowTableMessage.setLabelDisplayed(false);
		aResponse.startFormRow(formRowTableMessage);



		// In read mode the label also receives the ebx_disabledPointer class next to the disabled
		// input.
		aResponse.add("<label ").add("class=\"").add("ebx_RadioButton_Label").add((isRead ? " ebx_disabledPointer\"" : "\"") + ">");
		// The first radio carries value "true"; both radios share the name "defaultMessage" plus
		// the web name, which is the request parameter validateInput reads, so the browser submits
		// the value of whichever is checked.
		aResponse.add("<input type=\"radio\" value=\"true\" name=\"defaultMessage" + nodeWebName + "\" id=\"defaultMessage" + nodeWebName + "_0\" onClick=\""
				+ messageOnChange + "\"  class=\"ebx_radioCustom\" " + (checkDefaultMessage ? "checked=\"checked\"" : "") + " "
				+ (isRead ? "disabled" : "") + "/>");
		aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
		aResponse.add(labelDefaultMessages).add("</label>");



		aResponse.add("<label ").add("class=\"").add("ebx_RadioButton_Label").add((isRead ? " ebx_disabledPointer\"" : "\"") + ">");
		// The second radio carries value "false" and is checked when the stored bean asks for a
		// specific message.
		aResponse.add("<input type=\"radio\" value=\"false\" id=\"defaultMessage" + nodeWebName + "_1\" name=\"defaultMessage" + nodeWebName + "\" onClick=\""
				+ messageOnChange + "\"  class=\"ebx_radioCustom\" " + (!checkDefaultMessage ? "checked=\"checked\"" : "") + " "
				+ (isRead ? "disabled" : "") + "/>");
		aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
		aResponse.add(specificMessage).add("</label>");
		aResponse.endFormRow();


		final UIFormRow formRowMessage = aResponse.newFormRow();
		formRowMessage.setLabelDisplayed(false);
		// This id is the target of both onClick scripts and of the hiding statement emitted at the
		// end.
		formRowMessage.setRowId("specificRow" + nodeWebName);
		aResponse.startFormRow(formRowMessage);

		// Either both the non-localized and the localized message widgets, or the localized
		// message alone, fill the specific row.
		if (displayDefaultMessage(aResponse))
		{

			// The non-localized message node gets its own label here because its widget follows on
			// a separate line.
			aResponse.addUILabel(MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage_MessageNotLocalized.getLastStep().toSelfPath());
			aResponse.add("<br/>");

			final UIWidget defaultMessageWidget = aResponse.newBestMatching(MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage_MessageNotLocalized.getLastStep().toSelfPath());
			defaultMessageWidget.setEditorDisabled(isRead);
			aResponse.addWidget(defaultMessageWidget);
			aResponse.add("<br/>");
			final UIWidget message = aResponse.newBestMatching(MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage_Message.getLastStep().toSelfPath());
			message.setEditorDisabled(isRead);
			aResponse.addWidget(message);
		}
		else
		{
			final UIWidget message = aResponse.newBestMatching(MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage_Message.getLastStep().toSelfPath());
			message.setEditorDisabled(isRead);
			aResponse.addWidget(message);
		}

		aResponse.endFormRow();

		aResponse.endTableFormRow();

		// Closes the message border opened inside the severity branch.
		if (displaySeverity)
		{
			aResponse.endBorder();
		}


		// The onClick scripts only run on a user click, so the initial hidden state for a default
		// message has to be set by script on load.
		if (checkDefaultMessage)
		{
			aResponse.addJS("document.getElementById('specificRow" + nodeWebName + "').style.display = 'none';");
		}
	}

	/**
	 * Prefix of the validation-properties row id; combined with the web name both here and in the
	 * severity script so the script finds the row.
	 */
	private static final String	ID_ROW_VALIDATION_PROPERTIES	= "VALIDATION_PROPERTIES_FORM_ROW";

	/**
	 * Checks whether it is necessary to display the validation properties pane.
	 * <br>
	 * This pane can be configured from the {@link #setDisplayValidationProperties(boolean)} method.
	 * Then, this pane should be displayed ONLY if it was requested ({@link #setDisplayValidationProperties(boolean)} to <code>true</code>)
	 * AND the current message node belongs to a schema entity holding validation properties. The method checks whether the node in context
	 * or its parent is one of those entities, or if a blocks commit value is already set.
	 * 
	 * @param aResponse UI response context
	 * @return true if the validation properties pane must be displayed
	 */
	private boolean mayDisplayValidationProperties(final UIResponseContext aResponse)
	{
		if (!displayValidationProperties)
		{
			// Without the setting the pane never shows, whatever node is edited.
			return false;
		}

		final TNode currentNode = (TNode) aResponse.getNode();
		// Most checks below compare the parent's path, meaning the message node sits directly
		// under one of these constraint groups.
		final TNode parent = currentNode.getParent();

		// An already stored blocks-commit value forces the pane, so a value is never hidden
		// whatever the node's position.
		if (aResponse.getValue(getPathToBlocksCommitNode(aResponse)) != null)
		{
			return true;
		}
		// Path.SELF.add puts the adaptation path into the same form as the MetaModel_All constants
		// so equals can compare them.
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsLength))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMaxLength))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMinLength))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsPattern))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsFractionDigit))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsTotalDigit))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMinConstants_Value))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMaxConstants_Value))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_XsUnique))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeValues_ExcludedValue))
		{
			return true;
		}
		// Here the current node itself is compared, as for the other validation-message nodes
		// below; these are the same nodes that get their own branch in getPathToBlocksCommitNode.
		if (Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsEnumerationValidationMessages))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdLength))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinLength))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxLength))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinDynamic_Value))
		{
			return true;
		}
		if (Path.SELF.add(parent.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxDynamic_Value))
		{
			return true;
		}
		if (Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages))
		{
			return true;
		}
		if (Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages))
		{
			return true;
		}
		if (Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage))
		{
			return true;
		}
		if (Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage))
		{
			return true;
		}
		// No listed constraint matched, so the pane is not shown.
		return false;
	}

	/**
	 * Displays the validation properties, such as the blocks commit checkbox.
	 * 
	 * @param isRead boolean to let know if this must be displayed in readOnly mode
	 * @param aResponse UI response context
	 */
	private void displayValidationProperties(final boolean isRead, final UIResponseContext aResponse)
	{
		final String nodeWebName = aResponse.getWebNameForPath(aResponse.getPathInAdaptation());
		// Severity is read from the severity child of the message node.
		final String severity = (String) aResponse.getValue(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsLength_ErrorMessage_Severity.getLastStep().toSelfPath());
		// A null severity counts as an error, so a message with no severity yet shows the
		// blocks-commit row; any other value that does not match the ERROR label ignoring case
		// hides it.
		final boolean isError = (severity == null || Severity.ERROR.getLabel().equalsIgnoreCase(severity));

		final Path path = getPathToBlocksCommitNode(aResponse);
		final SchemaNode nodeBC = aResponse.getNode(path);

		final UIFormRow formRowBlockCommit = aResponse.newFormRow();
		// This row id is the one the severity change script looks up, so later choices toggle this
		// row.
		formRowBlockCommit.setRowId(ID_ROW_VALIDATION_PROPERTIES + nodeWebName);
		formRowBlockCommit.setLabelDisplayed(false);
		aResponse.startFormRow(formRowBlockCommit);
		// The two divs indent the label and the widget under the severity radio group.
		aResponse.add("<div style=\" margin-left: 19px;\">");

		final DisplayPolicy nodeDP = UIContextBridge.getDisplayPolicy(aResponse);
		final String label = nodeDP.getSchemaNodeLabelOrName(nodeBC);
		final UIFormLabelSpec.DocumentationPane doc1 = new UIFormLabelSpec.DocumentationPane(label);
		doc1.setDescription(nodeDP.getSchemaNodeDescription(nodeBC));
		final UIFormLabelSpec labelSpec = new UIFormLabelSpec(doc1, label);
		aResponse.addUILabel(labelSpec);
		aResponse.add("</div>");
		aResponse.add("<div style=\" margin-left: 19px; margin-top: 5px;\">");

		// Widget for the blocks-commit node, disabled in read mode like the other inputs.
		final UIWidget br = aResponse.newBestMatching(path);
		br.setEditorDisabled(isRead);
		aResponse.addWidget(br);
		aResponse.add("</div>");
		aResponse.endFormRow();

		if (!isError)
		{
			// The severity script only reacts to changes, so a row that starts with a non-error
			// severity must be hidden explicitly at render time.
			UIFormRowBridge.addJsHiddingFormRow(formRowBlockCommit, aResponse);
		}

	}

	/**
	 * Computes the path leading to the block commit node.
	 * 
	 * @param aResponse
	 *            UI response context
	 * @return The path leading to the block commit node.
	 */
	private Path getPathToBlocksCommitNode(final UIContext aResponse)
	{
		// Four message nodes sit next to their own validation group; any other node uses the
		// default branch at the end.
		final TNode currentNode = (TNode) aResponse.getNode();

		//Computing the path for the extra blocks commit checkbox
		if (Path.SELF.add(currentNode.getPathInAdaptation())
				.equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsEnumerationValidationMessages))
		{
			// Path.PARENT climbs from the message node to its parent, then descends into the
			// sibling validation group and its blocks-commit child.
			return Path.PARENT
					.add(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsEnumerationValidation.getLastStep())
					.add(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsEnumerationValidation_BlocksCommit.getLastStep());
		}
		else if (Path.SELF.add(currentNode.getPathInAdaptation())
				.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages))
		{
			return Path.PARENT
					.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidation.getLastStep())
					.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidation_BlocksCommit.getLastStep());
		}
		else if (Path.SELF.add(currentNode.getPathInAdaptation())
				.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages))
		{
			return Path.PARENT
					.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation.getLastStep())
					.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation_BlocksCommit.getLastStep());
		}
		else if (Path.SELF.add(currentNode.getPathInAdaptation())
				.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage))
		{
			return Path.PARENT.add(
					MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Validation.getLastStep())
					.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Validation_BlocksCommit
							.getLastStep());
		}
		else if (Path.SELF.add(currentNode.getPathInAdaptation())
				.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage))
		{
			return Path.PARENT.add(
					MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Validation.getLastStep())
					.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Validation_BlocksCommit
							.getLastStep());
		}
		// other nodes with a sibling validation node
		else
		{
			// Every other node is resolved through the last steps of the XsMaxLength validation
			// group and its blocks-commit child, taken relative to the parent.
			return Path.PARENT
					.add(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMaxLength_Validation.getLastStep())
					.add(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMaxLength_Validation_BlocksCommit.getLastStep());
		}
	}

	/**
	 * Allow to know if the message default should be displayed.
	 * 
	 * @param aResponse UI response context
	 * @return true if system messages must be displayed
	 */
	private boolean displayDefaultMessage(final UIResponseContext aResponse)
	{
		// The OsdSelect constraint error message is matched by its own path, again put into
		// self-relative form for the comparison.
		final boolean isOsdSelectConstraint = Path.SELF.add(
				aResponse.getNode().getPathInAdaptation()).equals(
				MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage);

		if (isOsdSelectConstraint)
		{
			return true;
		}

		// All other nodes follow the setting given through setDisplayDefaultMessage.
		return displayDefaultMessage;
	}

	@Override
	public void validateInput(final UIRequestContext aRequest)
	{
		// The superclass processing runs first; the bean read afterwards is then completed with
		// the radio choice.
		super.validateInput(aRequest);

		final String nodeWebName = aRequest.getWebNameForPath(aRequest.getPathInAdaptation());
		// The parameter name must match the radio name written in displayComponent; when it is
		// missing, Boolean.valueOf(null) gives false, which selects a specific message.
		final String valueParameter = aRequest.getOptionalRequestParameterValue("defaultMessage" + nodeWebName);
		final boolean isDefaultMessage = Boolean.valueOf(valueParameter);
		ValidationMessageBean valueBean = (ValidationMessageBean) aRequest.getValue();
		if (valueBean == null)
		{
			// A node with no stored value gets a new bean so the choice can still be recorded.
			valueBean = new ValidationMessageBean();
		}
		valueBean.setDefaultMessage(isDefaultMessage);

		if (displaySeverity)
		{
			final String severity = (String) aRequest.getValue(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Severity.getLastStep()
					.toSelfPath());
			// Severity is only copied into the bean when the severity section was rendered.
			valueBean.setSeverity(severity);
			// The comparison here is case-sensitive, and a null severity also differs from the
			// ERROR label, so in both cases the blocks-commit node is reset.
			if (displayValidationProperties && !Severity.ERROR.getLabel().equals(severity))
			{
				final Path pathBlockCommit = getPathToBlocksCommitNode(aRequest);
				// Setting null on the blocks-commit node discards a flag that applies only to
				// errors.
				aRequest.getValueContext(pathBlockCommit).setNewValue(null);
			}
		}

		if (isDefaultMessage)
		{
			// Choosing the default message clears both message texts, so a later switch back to a
			// specific message starts empty.
			valueBean.setMessage(null);
			valueBean.setMessageNotLocalized(null);
		}
		// A copy of the bean is stored rather than the instance read from the context.
		aRequest.getValueContext().setNewValue(valueBean.copyMessageBean());
	}

	@Override
	public boolean shallValidateInput(final UIRequestContext aRequest)
	{
		final DmpEntity entity = DmpFactory.newEntityForRead(aRequest.getValueContext());
		// Nodes of entities that are not associations are always validated.
		if (!entity.isAssociationNode())
		{
			return true;
		}

		final Path pathAsso = aRequest.getPathInAdaptation();
		// Only the min-occurs, max-occurs and constraint-predicate error messages of an
		// association can skip validation.
		if (!(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage.equals(Path.SELF
				.add(pathAsso)))
				&& !(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage.equals(Path.SELF
						.add(pathAsso)))
				&& !(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage
						.equals(Path.SELF.add(pathAsso))))
		{
			return true;
		}

		// Those three skip validation when their value is inherited, as decided through the
		// parent's web name.
		final boolean isInherited = NotTerminalValueHandlingNullUIBean.isInherited(aRequest.getWebNameOfParent(), aRequest);
		return !isInherited;
	}

	@Override
	public void addForEditInTable(final UIResponseContext aResponse)
	{
		// Editing inside a table reuses the display rendering, so no inline editor is produced
		// there.
		addForDisplayInTable(aResponse);
	}


	/**
	 * Attribute which allows to set if the message default should be displayed.
	 * 
	 * @param displayDefaultMessage shall we display a choice between specific message or default message
	 */
	public void setDisplayDefaultMessage(final boolean displayDefaultMessage)
	{
		this.displayDefaultMessage = displayDefaultMessage;
	}

	/**
	 * Attribute which allows to set if the UIBean should display the node 's label or not.
	 * 
	 * @param displayLabel shall we display the label
	 */
	public void setDisplayLabel(final boolean displayLabel)
	{
		this.displayLabel = displayLabel;
	}

	/**
	 * Attribute which allows to set if the UIBean should display the node's severity or not.
	 * 
	 * @param displaySeverity shall we display the severity
	 */
	public void setDisplaySeverity(final boolean displaySeverity)
	{
		this.displaySeverity = displaySeverity;
	}

	/**
	 * Attribute which allows to set if the UIBean should display the validation properties.
	 * 
	 * @param displayValidationProperties shall we display the validation properties
	 */
	public void setDisplayValidationProperties(final boolean displayValidationProperties)
	{
		this.displayValidationProperties = displayValidationProperties;
	}
}
