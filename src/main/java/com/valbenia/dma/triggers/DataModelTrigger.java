/*
 * Builds, removes and copies the stored content of a data model dataset in response to the
 * platform's instance events. After a root dataset is created, handleAfterCreate makes one
 * timestamp-based identifier and commits an empty schema configuration. It then creates the root
 * type and twenty built-in simple types, a root element that reuses that identifier, the built-in
 * workflow rule, and the built-in extensions through DmeUpdateNotifier. Before a deletion it asks
 * DmeUpdateNotifier to delete the extensions, and after a duplication to copy them from the source
 * model to the copy. Checked OperationExceptions from record creation are rethrown wrapped in the
 * unchecked EbxRuntimeException.
 */
package com.valbenia.dma.triggers;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.TrgHelper;
import com.daldador.adaptation.UowCfDelete;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.UUID;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.RuleConfigurationBean;
import com.valbenia.dma.beans.SchemaConfigurationBean;
import com.valbenia.dma.datamodelextension.DmeUpdateNotifier;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.RepositoryId;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.trigger.AfterCreateInstanceContext;
import com.valbenia.schema.trigger.AfterDuplicateInstanceContext;
import com.valbenia.schema.trigger.BeforeDeleteInstanceContext;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Trigger for data model instances.
 * <p>
 * The trigger is responsible for creation of the basic infrastructure in the data model 
 * when a new data model instance is being created, i.e. the "root" node and the 
 * built-in simple types.
 * </p>
 */
@EBXReflection
public final class DataModelTrigger extends InstanceTrigger
{
	/**
	 * Nothing is registered during setup; the work is done in the three instance callbacks below.
	 */
	@Override
	public void setup(TriggerSetupContext aContext)
	{
	}
	
	/**
	 * Only root datasets may be created as data models; a child dataset makes the method throw an
	 * OperationException with the DMA child-instance message, and no model content is written.
	 */
	@Override
	public void handleAfterCreate(AfterCreateInstanceContext afterCreateInstanceContext) throws OperationException
	{
		Adaptation adaptationInstance = afterCreateInstanceContext.getAdaptationInstance();
		if (!adaptationInstance.isRootAdaptation())
		{
			throw OperationException.createError(DMAMessages.get_Dma_Create_InstanceChild());
		}
		
		RepositoryId repositoryId = 
			afterCreateInstanceContext.getAdaptationHome().
				getRepository().
					getDeclaration().
						getRepositoryId();
		// One identifier, built from the current timestamp and this repository's id, is passed to
		// createSimpleTypes as the root type's UUID and to createRootNode as the root element's
		// node id, so both records carry the same value.
		String rootNodeId = UUID.createFromCurrentTimeStamp(repositoryId).format();

		ProcedureContext procedureContext = afterCreateInstanceContext.getProcedureContext();
		// All privileges are switched on for the procedure before any record is written, so the
		// creations below run with full privileges rather than the current user's.
		procedureContext.setAllPrivileges(true);
		
		DmpModel model = DmpFactory.newModelForUpdate(afterCreateInstanceContext.
													getAdaptationInstance(), 
						procedureContext.getSession());

		model.setSchemaConfiguration(new SchemaConfigurationBean());
		// The fresh SchemaConfigurationBean is committed to the model before any type, element or
		// rule record is created.
		model.commitUpdates(procedureContext);

		// initialize model
		createSimpleTypes(model, procedureContext, rootNodeId);
		// createSimpleTypes runs first, so the root type with rootNodeId already exists when the
		// root element with the same id is created.
		createRootNode(model, procedureContext, rootNodeId);
		// isMigration is passed as false; createBuiltInRuleWorkflow does not read it.
		createBuiltInRules(model, false, procedureContext);
		// Built-in extensions are created last, once the types, root element and rule of the new
		// model exist.
		DmeUpdateNotifier.SINGLETON.createBuiltInExtensions(model,procedureContext);
	}

	/**
	 * Creates the single top-level element named "root", with no container and with the shared
	 * rootNodeId as its node id.
	 */
	private void createRootNode(
		DmpModel model, 
		ProcedureContext context, 
		String rootNodeId)
	{
		DmpElement rootElement = DmpFactory.
									newElementForCreate(
										model,
										context);
		
		rootElement.setContainerId(null);
		rootElement.setNodeId(rootNodeId);
		rootElement.setElementName("root");
		try
		{
			rootElement.createRecord(context);
		}
		catch (OperationException ex)
		{
			// The checked OperationException is wrapped unchecked, so a failed creation leaves
			// handleAfterCreate as an EbxRuntimeException rather than an OperationException.
			throw new EbxRuntimeException(ex);
		}
	}

	// creates the root type and all the builtin simple types
	private void createSimpleTypes(
			DmpModel model, 
			ProcedureContext aContext,
			String rootNodeId)
	{
		// The root type gets the shared rootNodeId as UUID and CATEGORY_ROOT. Unlike the simple
		// types below, it is given no namespace or documentation.
		DmpType rootNode =
			DmpFactory.newTypeForCreate(
				model,
				aContext);
		rootNode.setUUID(rootNodeId);
		rootNode.setTypeName("root");
		rootNode.setNodeCategory(CategoryTypeDefinition.CATEGORY_ROOT);
		
		// Each simple type follows the same pattern: the SchemaTypeName name without its prefix, a
		// namespace, CATEGORY_SIMPLE, and documentation from generateTypeDocumentation. The first
		// nine use the W3C XML Schema namespace.
		DmpType type_xs_string = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_string.setTypeName(SchemaTypeName.XS_STRING.getNameWithoutPrefix());
		type_xs_string.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_string.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		// generateTypeDocumentation throws IllegalArgumentException for a name with no built-in
		// label. Because every bean is prepared before the first createRecord, such a failure
		// stops the method before any type record is written.
		type_xs_string.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_STRING));
		
		DmpType type_xs_int = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_int.setTypeName(SchemaTypeName.XS_INT.getNameWithoutPrefix());
		type_xs_int.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_int.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_xs_int.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_INT));
		
		DmpType type_xs_boolean = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_boolean.setTypeName(SchemaTypeName.XS_BOOLEAN.getNameWithoutPrefix());
		type_xs_boolean.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_boolean.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_xs_boolean.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_BOOLEAN));

		DmpType type_xs_decimal = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_decimal.setTypeName(SchemaTypeName.XS_DECIMAL.getNameWithoutPrefix());
		type_xs_decimal.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_decimal.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_xs_decimal.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_DECIMAL));

		DmpType type_xs_dateTime = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_dateTime.setTypeName(SchemaTypeName.XS_DATETIME.getNameWithoutPrefix());
		type_xs_dateTime.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_dateTime.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_xs_dateTime.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_DATETIME));

		DmpType type_xs_date = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_date.setTypeName(SchemaTypeName.XS_DATE.getNameWithoutPrefix());
		type_xs_date.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_date.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_xs_date.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_DATE));

		DmpType type_xs_time = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_time.setTypeName(SchemaTypeName.XS_TIME.getNameWithoutPrefix());
		type_xs_time.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_time.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_xs_time.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_TIME));

		DmpType type_xs_name = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_name.setTypeName(SchemaTypeName.XS_NAME.getNameWithoutPrefix());
		type_xs_name.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_name.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_xs_name.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_NAME));

		DmpType type_xs_anyURI = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_xs_anyURI.setTypeName(SchemaTypeName.XS_ANY_URI.getNameWithoutPrefix());
		type_xs_anyURI.setNamespace(URI.create("http://www.w3.org/2001/XMLSchema"));
		type_xs_anyURI.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_xs_anyURI.setDocumentation(generateTypeDocumentation(SchemaTypeName.XS_ANY_URI));
		
		// The remaining eleven types use the urn:ebx-schemas:common_1.0 namespace instead of the
		// XML Schema one.
		DmpType type_osd_html = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_html.setTypeName(SchemaTypeName.OSD_STRING_HTML.getNameWithoutPrefix());
		type_osd_html.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_html.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_html.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_STRING_HTML));

		DmpType type_osd_email = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_email.setTypeName(SchemaTypeName.OSD_EMAIL.getNameWithoutPrefix());
		type_osd_email.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_email.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_email.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_EMAIL));

		DmpType type_osd_password = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_password.setTypeName(SchemaTypeName.OSD_PASSWORD.getNameWithoutPrefix());
		type_osd_password.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_password.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_password.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_PASSWORD));

		DmpType type_osd_resource = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_resource.setTypeName(SchemaTypeName.OSD_RESOURCE.getNameWithoutPrefix());
		type_osd_resource.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_resource.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_resource.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_RESOURCE));

		DmpType type_osd_locale = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_locale.setTypeName(SchemaTypeName.OSD_LOCALE.getNameWithoutPrefix());
		type_osd_locale.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_locale.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_locale.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_LOCALE));

		DmpType type_osd_udaCatalog = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_udaCatalog.setTypeName(SchemaTypeName.OSD_UDA_CATALOG.getNameWithoutPrefix());
		type_osd_udaCatalog.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_udaCatalog.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_udaCatalog.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_UDA_CATALOG));

		DmpType type_osd_uda = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_uda.setTypeName(SchemaTypeName.OSD_UDA.getNameWithoutPrefix());
		type_osd_uda.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_uda.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_uda.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_UDA));

		DmpType type_osd_text = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_text.setTypeName(SchemaTypeName.OSD_TEXT.getNameWithoutPrefix());
		type_osd_text.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_text.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_text.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_TEXT));
		
		DmpType type_osd_dataspaceKey = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_dataspaceKey.setTypeName(SchemaTypeName.OSD_DATASPACE_KEY.getNameWithoutPrefix());
		type_osd_dataspaceKey.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_dataspaceKey.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_dataspaceKey.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_DATASPACE_KEY));
		
		DmpType type_osd_datasetName = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_datasetName.setTypeName(SchemaTypeName.OSD_DATASET_NAME.getNameWithoutPrefix());
		type_osd_datasetName.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_datasetName.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_datasetName.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_DATASET_NAME));
		
		DmpType type_osd_color = 
			DmpFactory.newTypeForCreate(
				model, 
				aContext);
		type_osd_color.setTypeName(SchemaTypeName.OSD_COLOR.getNameWithoutPrefix());
		type_osd_color.setNamespace(URI.create("urn:ebx-schemas:common_1.0"));
		type_osd_color.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
		type_osd_color.setDocumentation(generateTypeDocumentation(SchemaTypeName.OSD_COLOR));
		
		try
		{
			// Records are written only after all beans are prepared: the root type first, then the
			// simple types in declaration order, twenty-one records in all. If one createRecord
			// throws, the later ones are not attempted.
			rootNode.createRecord(aContext);
			type_xs_string.createRecord(aContext);
			type_xs_int.createRecord(aContext);
			type_xs_boolean.createRecord(aContext);
			type_xs_decimal.createRecord(aContext);
			type_xs_dateTime.createRecord(aContext);
			type_xs_date.createRecord(aContext);
			type_xs_time.createRecord(aContext);
			type_xs_name.createRecord(aContext);
			type_xs_anyURI.createRecord(aContext);
			type_osd_html.createRecord(aContext);
			type_osd_email.createRecord(aContext);
			type_osd_password.createRecord(aContext);
			type_osd_resource.createRecord(aContext);
			type_osd_locale.createRecord(aContext);
			type_osd_udaCatalog.createRecord(aContext);
			type_osd_uda.createRecord(aContext);
			type_osd_text.createRecord(aContext);
			type_osd_dataspaceKey.createRecord(aContext);
			type_osd_datasetName.createRecord(aContext);
			type_osd_color.createRecord(aContext);
		}
		catch (OperationException ex)
		{
			throw new EbxRuntimeException(ex);
		}
		
	}


	/**
	 * Single entry point for built-in rules; it delegates only to the workflow rule and passes
	 * isMigration through.
	 */
	private void createBuiltInRules(
		DmpModel model, boolean isMigration, 
		ProcedureContext aContext)
	{
		createBuiltInRuleWorkflow(model,isMigration,aContext);
	}

	/**
	 * Creates the rule named BuiltInTrigger_launchWorkflow unless the model already has one under
	 * that name, so repeated calls leave a single such rule.
	 */
	private void createBuiltInRuleWorkflow(
		DmpModel model,
		@SuppressWarnings("unused") boolean isMigration,
		ProcedureContext aContext)
	{
		String ruleName = "BuiltInTrigger_launchWorkflow";
		
		// make sure the rule hasn't been defined yet.
		DmpComponentLibrary existingRule = model.lookupBOAndRule(ruleName);
		// An existing rule with this name ends the method without changing it.
		if (existingRule != null)
		{
			return;
		}
		
		// create the new rule
		DmpComponentLibrary rule = DmpFactory.newBOAndRuleForCreate(model, aContext);
		RuleConfigurationBean configurationBean = new RuleConfigurationBean();
		// classname
		configurationBean.setOsdClass("com.valbenia.workflow.BuiltInTrigger_launchWorkflow");

		// parameters
		List<String> parameters = new ArrayList<String>();
		
		parameters.add("publicationName");
		parameters.add("enableFor_create");
		parameters.add("enableFor_delete");
		parameters.add("enableFor_modify");
		parameters.add("mappingWithDataContext_branch");
		parameters.add("mappingWithDataContext_instance");
		parameters.add("mappingWithDataContext_xpathTable");
		parameters.add("mappingWithDataContext_xpathRecord");
		parameters.add("mappingWithDataContext_incomingEvent");
		
		// finalising the parameter configuration
		configurationBean.setParameters(parameters);
		// The workflow label and description are listed apart from the plain parameters as
		// localized parameters.
		List<String> localizedParameters = new ArrayList<>(); 
		// localized parameters
		localizedParameters.add("workflowLabel");
		localizedParameters.add("workflowDescription");
		
		configurationBean.setLocalizedParameters(localizedParameters);
		rule.setConfiguration(configurationBean);

		// rule meta data
		rule.setName(ruleName);
		// The rule is attached to the root module name and described by a label filled for the
		// platform locales from the DMA start-workflow message.
		rule.setModuleName(ModuleName.ROOT_NAME.getStringName());
		Label labelTrigger = new Label();
		labelTrigger.setLocalizedDocumentationsForEBXLocales(DMAMessages.
															get_Dma_Trigger_StartWorkflow_Label());
		rule.setDescription(labelTrigger);
		
		try
		{
			// A failed creation is wrapped as EbxRuntimeException, like the type and element
			// creations above.
			rule.createRecord(aContext);
		}
		catch (OperationException ex)
		{
			throw new EbxRuntimeException(ex);
		}
	}

	/**
	 * Builds a type's documentation from the built-in label of its SchemaTypeName; only the label
	 * message is supplied, and the second argument is passed as null.
	 */
	private LabelDescription generateTypeDocumentation(SchemaTypeName aTypeName)
	{
		UserMessage message = aTypeName.getBuiltInTypeLabel();
		// A name without a built-in label is rejected with an unchecked IllegalArgumentException,
		// which the OperationException handler in createSimpleTypes does not catch.
		if (message == null)
		{
			throw new IllegalArgumentException(aTypeName + " is not a built-in type.");
		}
		LabelDescription documentation = new LabelDescription();
		documentation.setLocalizedDocumentationsForEBXLocales(message,
															null);
		return documentation;
	}

	/**
	 * Runs before the dataset is removed, while its content can still be read through the delete
	 * unit of work. The cast makes a unit of work of another type fail with ClassCastException.
	 */
	@Override
	public void handleBeforeDelete(BeforeDeleteInstanceContext aContext) throws OperationException
	{
		UowCfDelete uow = (UowCfDelete) TrgHelper.getUnitOfWork(aContext);

		CfContent dataset = uow.exec_getContent();
		// The extension deletion runs in a procedure context built over the same unit of work as
		// the dataset deletion.
		ProcedureContextImpl procedureContext = new ProcedureContextImpl(uow);
		DmpModel model =
			DmpFactory.newModelForRead(
				dataset.getAdaptationInstance());
		DmeUpdateNotifier.SINGLETON.deleteDataModelExtensions(model, procedureContext);
	}

	/**
	 * Source and copy are both opened for reading only, and the notifier copies the source's
	 * extensions to the copy within the duplication's procedure context.
	 */
	@Override
	public void handleAfterDuplicate(AfterDuplicateInstanceContext aContext)
																throws OperationException
	{
		Adaptation copy = aContext.getDataset();
		ProcedureContext procedureContext = aContext.getProcedureContext();
		Adaptation datasetToDuplicate = aContext.getDatasetToDuplicate();
		DmpModel sourceDataModel = DmpFactory.newModelForRead(datasetToDuplicate);
		DmpModel targetDataModel = DmpFactory.newModelForRead(copy);
		DmeUpdateNotifier.SINGLETON.copyDataModelExtensions(sourceDataModel, 
															targetDataModel, 
															procedureContext);
	}

}
