package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceObjectContextForInputValidation;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.ui.WfUserServiceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wizard step where the user picks, for each adaptation, a new or updated publication name, plus a
 * snapshot name and description. Each adaptation has its own bean under its object key; in the
 * subworkflow case every line uses CONST_OBJECT_KEY.
 */
final class WfServicePublish_ServicePublish_WizardStepPublicationNameSelection
		implements
			WfServicePublish_WizardStep {

	/**
	 * Used instead of the map whenever the subworkflow flag is set, both in getObjectKey and in
	 * retrievePublicationNames.
	 */
	private static final ObjectKey CONST_OBJECT_KEY = ObjectKey.forName("SwfObjKey");

	/**
	 * The list of adaptation names involved in the current request (all of them) 
	 */
	private final List<String> adaptationNamesFromModelToDisplay = new ArrayList<String>();

	/**
	 * Map of model name to object key to be used in the current request (when not in the case of a subworkflow)
	 */
	private Map<String, ObjectKey> objectKeyByAdaptationName;

	private DisplayPolicyImpl displayPolicy;
	private WorkflowRepository workflowRepository;
	private boolean containsSubworkflow;

	/**
	 * List of all publication names already existing
	 */
	private Set<String> existingPublicationNames;

	/**
	 * Constructor : initialize with a list of adaptation names and the map of objectkeys.
	 * An object key is needed for each line (meaning for each adaptation) because publication mode and names have to be
	 * specified
	 * @param anAdaptationNamesFromModelToDisplay : list of model names to iterate on
	 * @param anObjectKeyByAdaptationName : the associated object keys
	 */
	WfServicePublish_ServicePublish_WizardStepPublicationNameSelection(List<?> anAdaptationNamesFromModelToDisplay,
			Map<String, ObjectKey> anObjectKeyByAdaptationName) {
		// When the subworkflow flag is false, this map needs a key for every displayed name;
		// getObjectKey returns null for a missing one.
		this.objectKeyByAdaptationName = anObjectKeyByAdaptationName;

		initData(anAdaptationNamesFromModelToDisplay, false);

	}

	/**
	 * Constructor : initialize for a single adaptation name to display.
	 * Special case for subworkflows, where a single object key is used.
	 * @param anAdaptationNameFromModelToDisplay : the subworkflow name
	 * @param aContainsSubworkflow : boolean, informing whether the processed edited adaptation contains subworkflows
	 */
	public WfServicePublish_ServicePublish_WizardStepPublicationNameSelection(String anAdaptationNameFromModelToDisplay,
			boolean aContainsSubworkflow) {

		// This constructor leaves objectKeyByAdaptationName null, so getObjectKey works here only
		// when aContainsSubworkflow is true.
		List<String> adaptationNames = new ArrayList<String>();
		adaptationNames.add(anAdaptationNameFromModelToDisplay);
		initData(adaptationNames, aContainsSubworkflow);

	}

	/**
	 * Initialize with a list of adaptation names.
	 * @param anAdaptationNamesFromModelToDisplay : the list of adaptation names 
	 * @param isContainingSubworkflow : boolean, informing whether the processed edited adaptation contains subworkflows
	 */
	private void initData(List<?> anAdaptationNamesFromModelToDisplay, boolean isContainingSubworkflow) {
		// Each element must be a String; any other type throws ClassCastException here.
		for (Object obj : anAdaptationNamesFromModelToDisplay) {
			this.adaptationNamesFromModelToDisplay.add((String) obj);
		}

		this.containsSubworkflow = isContainingSubworkflow;

		// Filled only by createPublicationsNamesFromAdaptation during setupObjectContext; validate
		// reads it afterwards.
		existingPublicationNames = new HashSet<String>();

	}

	@Override
	public void setupDisplay(UserServiceSetupDisplayContext<? extends DataspaceEntitySelection> aContext,
			UserServiceDisplayConfigurator aConfigurator) {
		aConfigurator.setContent(this::writePane);

		aConfigurator.setLeftButtons(getCloseButton(aConfigurator));

		final UIButtonSpecSubmit newSubmitButton = aConfigurator.newSubmitButton(
				WorkflowMessages.get_Workflow_Services_Button_Publish(),
				this);

		newSubmitButton.setDefaultButton(true);
		aConfigurator.setRightButtons(newSubmitButton);
	}

	/**
	 * write the pane 
	 */
	private void writePane(final UserServicePaneContext aPaneContext, final UserServicePaneWriter aWriter) {

		// Defines ebx_onradiobutton_valuechanged, which the radio groups in the table call on
		// change.
		addJsFunctions(aWriter);
		displayFormPublicationNames(aPaneContext, aWriter);
		displayAdaptationTable(aPaneContext, aWriter);
	}

	@Override
	public UserServiceEventOutcome processEvent(UserServiceEventContext anEventContext) {
		// Returns DONE for every event.
		return WfServicePublishConstants.WfServicePublishEventOutcome.DONE;
	}

	/**
	 * Add Javascript methods for managing dynamic display
	 * @param aWriter
	 */
	private void addJsFunctions(final UserServicePaneWriter aWriter) {
		StringBuilder scriptJS = new StringBuilder();

		/*
		 * onRadioButton_ValueChanged Javascript :
		 * parameters : 
		 * - selectedValue : the value of the selected radiobutton
		 * - adaptationName : the technical name of the adaptation
		 */
		scriptJS.append("\tfunction ebx_onradiobutton_valuechanged(selectedValue,adaptationName) {");

		// These IDs must equal the ones getPublicationSpecIdentifier gives the panels in
		// displayAdaptationTable, or the script finds no element. For an adaptation "wf1" the
		// pattern is 'PUBLICATION_wf1_' plus the mode code plus '_ID'.
		scriptJS.append("var newNameId = 'PUBLICATION_' + adaptationName + '_"
				+ WfServicePublishConstants.PublicationModeEnum.PMODE_NEW.getCode() + "_ID';");
		scriptJS.append("var updateNameId = 'PUBLICATION_' + adaptationName + '_"
				+ WfServicePublishConstants.PublicationModeEnum.PMODE_UPDATE.getCode() + "_ID';");
		// Update mode shows the existing-name panel. Any other value shows the new-name panel.
		scriptJS.append("\t\t\t\tif (selectedValue == '"
				+ WfServicePublishConstants.PublicationModeEnum.PMODE_UPDATE.getCode() + "')");
		scriptJS.append("\t\t{");
		scriptJS.append("\t\t\t\t\tdocument.getElementById(newNameId).style.display='none';");
		scriptJS.append("\t\t\t\t\tdocument.getElementById(updateNameId).style.display='';");
		scriptJS.append("\t\t}");
		scriptJS.append("\t\telse {");
		scriptJS.append("\t\t\t\t\tdocument.getElementById(updateNameId).style.display='none';");
		scriptJS.append("\t\t\t\t\tdocument.getElementById(newNameId).style.display='';");
		scriptJS.append("\t\t}");
		scriptJS.append("\t}");

		aWriter.addJS(scriptJS.toString());
	}

	/**
	 * Display publication names table : one line per model
	 */
	private void displayAdaptationTable(UserServicePaneContext aPaneContext, final UserServicePaneWriter aWriter) {

		WfUserServiceUtils.buildSimpleInfoResultPanel(aWriter,
				WorkflowMessages.get_Workflow_Services_Publish_Select_PublicationNames());

		aWriter.add("<div ").addSafeAttribute("class", "ebx_ContainerWithTextPadding").add(" >");

		// Table
		aWriter.add("<table ").addSafeAttribute("class", "ebx_StandardTable ebx_Nbsp").add(
				" >");

		// Title line
		aWriter.add("<tr>");
		// 1st column : Adaptation name
		aWriter.add("<th ").addSafeAttribute("style", "min-width:10em; text-align: left;").add(
				">").add(WorkflowMessages.get_Workflow_Services_Publish_Title_Adaptation());
		aWriter.add("</th>");

		// 2nd column : Publication mode
		aWriter.add("<th ").addSafeAttribute("style", "min-width:10em; text-align: left;").add(
				">").add(WorkflowMessages.get_Workflow_Services_Publish_Title_Mode());
		aWriter.add("</th>");

		// 3rd column : Publication "New"/"Existing" name     
		aWriter.add("<th ").addSafeAttribute("style", "min-width:10em; text-align: left;").add(
				">").add(WorkflowMessages.get_Workflow_Services_Publish_Title_Name());
		aWriter.add("</th>");

		aWriter.add("</tr>");

		// Content : one line per model

		for (String adaptationName : this.adaptationNamesFromModelToDisplay) {

			// Get adaptation
			Adaptation adaptation = this.workflowRepository.getWorkflowDefinitionsHome().findAdaptationOrNull(
					AdaptationName.forName(adaptationName));

			// dynamic binding
			aWriter.setCurrentObject(getObjectKey(adaptationName));

			// 1st column : Adaptation name
			aWriter.add("<tr>");
			aWriter.add("<td>");
			aWriter.addSafeInnerHTML(displayPolicy.getAdaptationLabelOrName(adaptation));
			aWriter.add("</td>");

			// 2nd column : Publication mode selection
			UIRadioButtonGroup radioButtonGroup = aWriter.newRadioButtonGroup(WfServicePublishConstants.PATH_FOR_MODE);
			// The adaptation name lets the script build this line's panel IDs.
			radioButtonGroup.setActionOnAfterValueChanged(JsFunctionCall.on(
					"ebx_onradiobutton_valuechanged",
					adaptationName));
			aWriter.add("<td>");
			aWriter.addWidget(radioButtonGroup);
			aWriter.add("</td>");

			// 3rd column : publication name, in panels whose IDs are used by javascript.
			aWriter.add("<td>");

			// New name panel. The name has the mandatory sign
			aWriter.add("<div ").addSafeAttribute("id",
					WfServicePublishConstants.getPublicationSpecIdentifier(adaptationName, true)).addSafeAttribute(
							"style",
							isUpdateMode(aPaneContext, adaptationName) ? "display:none" : "").add(" >");
			
			aWriter.addWidget(aWriter.newTextBox(WfServicePublishConstants.PATH_FOR_NEWNAME));
			
			// This asterisk is only visual; the required check for the new name happens in
			// validate.
			aWriter.add_cr("&nbsp;<span class=\"ebx_Error\">*</span>");
			aWriter.add_cr("</div>");

			// Existing name panel 
			aWriter.add("<div ").addSafeAttribute("id",
					WfServicePublishConstants.getPublicationSpecIdentifier(
							adaptationName,
							false)).addSafeAttribute(
									"style",
									!isUpdateMode(aPaneContext, adaptationName) ? "display:none" : "").add(" >");
			aWriter.addWidget(aWriter.newComboBox(WfServicePublishConstants.PATH_FOR_UPDATENAME));

			aWriter.add_cr("</div>");

			aWriter.add("</td>");

			aWriter.add("</tr>");

		}

		aWriter.add("</table>");

		aWriter.add_cr("</div>");

	}

	/**
	 * Tells whether user has checked publish in update mode for a certain adaptation name
	 * @return true if publication mode is update, else false
	 */
	private boolean isUpdateMode(UserServicePaneContext aContext, String anAdaptationName) {
		// A null mode value makes equals return false, so it counts as not being in update mode.
		return WfServicePublishConstants.PublicationModeEnum.PMODE_UPDATE.getCode().equals(
				aContext.getValueContext(getObjectKey(anAdaptationName)).getValue(WfServicePublishConstants.PATH_FOR_MODE));
	}

	/**
	 * Display snapshot infos form
	 */
	private void displayFormPublicationNames(final UserServicePaneContext aPaneContext, final UserServicePaneWriter aWriter) {

		UserMessage title = WorkflowMessages.get_Workflow_Services_VersionAndPublish_Title();

		aWriter.add("<div ").addSafeAttribute("class", "ebx_ContainerWithTextPadding").add(" >");

		// title 
		aWriter.add("<h3>").add(title).add("</h3>");

		aWriter.add("<h3>").add(WorkflowMessages.get_Workflow_Services_Publish_Version_Title()).add("</h3>");

		aWriter.add_cr("</div>");

		aWriter.startTableFormRow();

		// Snapshot fields bind to their own bean, not to a line's bean; this must be set before
		// the form rows below.
		aWriter.setCurrentObject(WfServicePublishConstants.OBJ_KEY_FOR_SNAPSHOTINFOS);

		// snapshot name
		aWriter.addFormRow(WfServicePublishConstants.PATH_FOR_SNAPSHOTNAME);
		// snapshot description
		UITextBox textbox = aWriter.newTextBox(WfServicePublishConstants.PATH_FOR_SNAPSHOTDESC);
		textbox.setMultiLine(true);
		aWriter.addFormRow(textbox);

		aWriter.endTableFormRow();
	}

	@Override
	public void setupObjectContext(
			UserServiceSetupObjectContext<? extends DataspaceEntitySelection> aContext,
			UserServiceObjectContextBuilder aBuilder) {

		// displayPolicy and workflowRepository are used by the pane, by validate and by
		// getLocalizedModelName, so this setup must run before them.
		this.displayPolicy = DisplayPolicyFactory.getPolicyForSession(aContext.getSession());

		this.workflowRepository = WorkflowRepository.getRepository(aContext.getRepository());

		// Set up object containing snapshot name and description
		setupPublishInfo(aContext, aBuilder);

		// Set up object which stores data requested for a publication.
		setupPublishDetails(aContext, aBuilder);
	}

	/**
	 * Registers one bean per adaptation, holding the publication mode and names.
	 */
	private void setupPublishDetails(
			UserServiceSetupObjectContext<? extends DataspaceEntitySelection> aContext,
			UserServiceObjectContextBuilder aBuilder) {

		// Bean definition : 1 bean per adaptation

		for (String adaptationName : this.adaptationNamesFromModelToDisplay) {

			final BeanDefinition definition = aBuilder.createBeanDefinition();

			// Register the object under the adaptation's object key
			aBuilder.registerBean(getObjectKey(adaptationName), definition);

			// new publication name, defaults to the adaptation name
			BeanElement newName = definition.createElement(WfServicePublishConstants.PATH_FOR_NEWNAME, SchemaTypeName.XS_STRING);
			newName.setDefaultValue(adaptationName);

			// No minOccurs is set on the new name, so emptiness is checked in validate, not by the
			// bean.
			newName.setMaxOccurs(1);

			// existing publication name to update
			BeanElement updateName = definition.createElement(WfServicePublishConstants.PATH_FOR_UPDATENAME, SchemaTypeName.XS_STRING);
			updateName.setMaxOccurs(1);
			// update name is mandatory
			updateName.setMinOccurs(1);

			// get all publication names for the associated model,
			WfServicePublishUtils.PublicationNames elementsToShow = createPublicationsNamesFromAdaptation(adaptationName);

			boolean alreadyHaveSomePublicationNames = false;

			// Check if already exists some publication names for this adaptation
			if (elementsToShow != null) {
				alreadyHaveSomePublicationNames = true;
				// Update name : known publication names, the last publication found as default value

				updateName.addFacetEnumeration(elementsToShow.getAllPublications());

				// The default is the element at index 0 of the names list, as built in
				// createPublicationsNamesFromAdaptation.
				updateName.setDefaultValue(elementsToShow.getLastPublication());
			} else {
				// Without existing publications the update mode is not offered, yet the element is
				// still mandatory; this placeholder default gives it a value.
				updateName.setDefaultValue("_unused");
			}

			BeanElement mode = definition.createElement(WfServicePublishConstants.PATH_FOR_MODE, SchemaTypeName.XS_STRING);
			mode.setMinOccurs(1);
			mode.setMaxOccurs(1);
			// The update option exists only when names exist, matching the default mode chosen
			// below.
			mode.addFacetEnumeration(createModeEnum(alreadyHaveSomePublicationNames));

			// if existing publication, default publication mode is "update"
			if (alreadyHaveSomePublicationNames) {
				mode.setDefaultValue(WfServicePublishConstants.PublicationModeEnum.PMODE_UPDATE.getCode());
			} else {
				// "New" mode otherwise
				mode.setDefaultValue(WfServicePublishConstants.PublicationModeEnum.PMODE_NEW.getCode());
			}
		}

	}

	/**
	 * Registers the bean holding the snapshot name and description.
	 */
	private void setupPublishInfo(
			UserServiceSetupObjectContext<? extends DataspaceEntitySelection> aContext,
			UserServiceObjectContextBuilder aBuilder) {

		final BeanDefinition definition = aBuilder.createBeanDefinition();
		aBuilder.registerBean(WfServicePublishConstants.OBJ_KEY_FOR_SNAPSHOTINFOS, definition);

		// Snapshot name
		BeanElement snapshotName = definition.createElement(WfServicePublishConstants.PATH_FOR_SNAPSHOTNAME, SchemaTypeName.XS_STRING);

		snapshotName.setMaxOccurs(1);
		snapshotName.setMinOccurs(1);

		// Snapshot name label
		snapshotName.setLabel(WorkflowMessages.get_Workflow_Services_Publish_Version_Label());

		// default snapshot name: current date and time
		snapshotName.setDefaultValue(this.getDefaultPublicationLabel());

		// Snapshot description
		BeanElement snapshotDesc = definition.createElement(WfServicePublishConstants.PATH_FOR_SNAPSHOTDESC, SchemaTypeName.XS_STRING);

		snapshotDesc.setMaxOccurs(1);
		// The description is mandatory, like the snapshot name.
		snapshotDesc.setMinOccurs(1);

		// Snapshot description label
		snapshotDesc.setLabel(WorkflowMessages.get_Workflow_Services_Publish_Version_Description());

		// default snapshot description, mentioning the current user
		String user = TextUtils.formatToSafeHTML(this.displayPolicy.formatUserWithSalutation(aContext.getSession().getUserReference()));
		snapshotDesc.setDefaultValue(this.displayPolicy.formatUserMessage(WorkflowMessages.get_Workflow_Publication_Default_Description_WithUser(user)));

	}

	/**
	 * Provides default value for the snapshot name
	 */
	private String getDefaultPublicationLabel() {
		// One Date feeds both the date and time parts, so they describe the same instant.
		Date now = new Date();
		return this.displayPolicy.formatUserMessage(WorkflowMessages.get_Workflow_Publication_Default_Label(
				this.displayPolicy.formatTypeDate(now),
				this.displayPolicy.formatTypeTime(now)));
	}

	/**
	 * Create the publication mode enumeration.
	 * If no publication name : only "new" mode.
	 * @param aAlreadyHaveSomePublicationNames : true if some publication name already exist, in such case the "update" mode is also available
	 * @return an enumeration with "new" mode, optionally with "update" mode
	 */
	private Nomenclature<String> createModeEnum(boolean aAlreadyHaveSomePublicationNames) {
		final Nomenclature<String> modeEnum;

		// Capacity 2: at most the new and update modes.
		modeEnum = new Nomenclature<String>(2);

		// New mode 
		modeEnum.addItemWithMessage(WfServicePublishConstants.PublicationModeEnum.PMODE_NEW.getCode(),
				WorkflowMessages.get_Workflow_Services_Publish_PublicationMode_New());

		// Update mode proposed if some existing publication name for current adaptation
		if (aAlreadyHaveSomePublicationNames) {
			modeEnum.addItemWithMessage(WfServicePublishConstants.PublicationModeEnum.PMODE_UPDATE.getCode(),
					WorkflowMessages.get_Workflow_Services_Publish_PublicationMode_Update());
		}

		return modeEnum;

	}

	/**
	 * Create the internal wrapper class for publication names : a default one and an enumeration
	 * @param anAdaptationName : the adaptation name
	 * @return an internal wrapper class instance if existing publication, otherwise null
	 */
	private WfServicePublishUtils.PublicationNames createPublicationsNamesFromAdaptation(String anAdaptationName) {

		final WfServicePublishUtils.PublicationNames result;

		// All publication name
		final List<String> modelNames = WfServicePublishUtils.getAllPublicationNameFromModelName(this.workflowRepository, anAdaptationName);

		// add these publication names to the existing publication names
		this.existingPublicationNames.addAll(modelNames);

		if (modelNames.isEmpty()) {
			// no publication names, no update mode allowed.
			return null;
		}
		// last publication name
		final String lastModelName = modelNames.get(0);

		if (modelNames.isEmpty()) {
			// no publication names, no update mode allowed.
			return null;
		}

		final Nomenclature<String> modelNamesEnum = new Nomenclature<String>();

		// Add all publication names to the enumeration 
		for (String modelName : modelNames) {
			modelNamesEnum.addItemValue(modelName, modelName);
		}
		result = WfServicePublishUtils.createPublicationNames(lastModelName, modelNamesEnum);
		return result;
	}

	/**
	 * Retrieve publication names from current view context.
	 * @param aSelectedModels the selected model names
	 * @param anObjectKeyByAdaptationName the object key of each model
	 * @param isContainingSubworkflow whether a single object key is used
	 * @param aContext the object context
	 * @return the publication name of each selected model
	 */
	static Iterable<WfServicePublishUtils.PublicationName> retrievePublicationNames(List<String> aSelectedModels, Map<String, ObjectKey> anObjectKeyByAdaptationName, final boolean isContainingSubworkflow, final UserServiceObjectContextForInputValidation aContext) {

		List<WfServicePublishUtils.PublicationName> result = new ArrayList<WfServicePublishUtils.PublicationName>();

		for (String rawModelName : aSelectedModels) {
			final ValueContext vc;
			final ObjectKey key;

			String publicationName = null;

			if (isContainingSubworkflow) {
				key = CONST_OBJECT_KEY;
			} else {
				key = anObjectKeyByAdaptationName.get(rawModelName);
			}

			vc = aContext.getValueContext(key);
			// Get publication mode
			WfServicePublishConstants.PublicationModeEnum mode = WfServicePublishConstants.PublicationModeEnum.parse((String) vc.getValue(WfServicePublishConstants.PATH_FOR_MODE));
			// Get publication name
			switch (mode) {
			case PMODE_NEW:
				publicationName = (String) vc.getValue(WfServicePublishConstants.PATH_FOR_NEWNAME);
				break;
			case PMODE_UPDATE:
				publicationName = (String) vc.getValue(WfServicePublishConstants.PATH_FOR_UPDATENAME);
				break;
			default:
				break;
			}

			result.add(WfServicePublishUtils.createNewPublicationName(rawModelName, publicationName, mode));
		}

		return result;
	}

	@Override
	public void validate(UserServiceValidateContext<? extends DataspaceEntitySelection> aContext) {

		ValueContextForInputValidation vc;

		// Check that publications names are not duplicated.
		// Map is <Publication_name, localized model name>
		Map<String, String> publicationNamesCreated = new HashMap<String, String>();

		for (String anAdaptationName : this.adaptationNamesFromModelToDisplay) {

			final ObjectKey lineObjectKey;
			lineObjectKey = getObjectKey(anAdaptationName);

			// This context is bound to the new-name field, so the messages below show on that
			// field.
			vc = aContext.getValueContext(lineObjectKey, WfServicePublishConstants.PATH_FOR_NEWNAME);

			String modelNameLabelized = getLocalizedModelName(anAdaptationName);

			WfServicePublishConstants.PublicationModeEnum mode = WfServicePublishConstants.PublicationModeEnum.parse((String) aContext.getValueContext(
					lineObjectKey,
					WfServicePublishConstants.PATH_FOR_MODE).getValue());

			// Only new-mode lines are checked here; lines in update mode pick from the enumeration
			// and skip all checks below.
			if (WfServicePublishConstants.PublicationModeEnum.PMODE_NEW == mode) {

				String newPublicationName = (String) vc.getValue();

				// An empty name still goes through the checks below. Two lines both left empty
				// also get the duplicated-name message, because the map holds the first empty
				// value as a key.
				if ((vc.getValue() == null) || (StringUtils.isEmpty(newPublicationName))) {
					vc.addMessage(WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Nopublicationname(modelNameLabelized));
				}

				// check that publication name complies with  existing publication name 
				if (this.existingPublicationNames.contains(newPublicationName)) {
					vc.addMessage(WorkflowErrorMessages.get_Workflow_Published_Name_Unique(newPublicationName));
				}

				// check that publication name complies to be published only once
				else if (publicationNamesCreated.containsKey(newPublicationName)) {
					vc.addMessage(WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_DuplicatedName(
							newPublicationName,
							modelNameLabelized));
					// Also report the model that already uses this name
					vc = aContext.getValueContext(lineObjectKey);
					vc.addMessage(WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_DuplicatedName(
							newPublicationName,
							publicationNamesCreated.get(newPublicationName)));

				} else
					publicationNamesCreated.put(newPublicationName, modelNameLabelized);
			}
		}
	}

	/**
	 * Return the objectkey to be used, depending on the fact that processed edited adaptation contains subworkflow/s or not
	 * @param anAdaptationName the adaptation name of the line
	 */
	private ObjectKey getObjectKey(String anAdaptationName) {

		// Null when the map has no entry for the name.
		ObjectKey objKey = null;

		if (!this.containsSubworkflow) {
			objKey = this.objectKeyByAdaptationName.get(anAdaptationName);
		} else {
			// subworkflow case : single object key
			objKey = CONST_OBJECT_KEY;
		}
		return objKey;
	}

	private String getLocalizedModelName(String aAdaptationName) {
		// get localized model name for error messages
		Adaptation adaptation = this.workflowRepository.getWorkflowDefinitionsHome().findAdaptationOrNull(
				AdaptationName.forName(aAdaptationName));
		return displayPolicy.getAdaptationLabelOrName(adaptation);
	}
}
