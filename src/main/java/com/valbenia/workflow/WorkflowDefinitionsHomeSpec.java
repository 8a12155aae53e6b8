package com.valbenia.workflow;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpec_Reserved;
import com.valbenia.ui.focus.FunctionalCategory;

/**
 *
 * <code>Home</code> "<i>Workflow definitions</i>" of data model.
 * <p>
 * This <code>Home</code> holds the workflow "<i>definiter processes</i>" and their
 * configurations.
 */
@EBXInternalAPI
public final class WorkflowDefinitionsHomeSpec extends HomeSpec_Reserved {

    /**
     * Dataspace holding the workflow definitions.
     */
    @TypeScriptConstant(typeScriptAlias = "WMA_DATASPACE_NAME")
    @EBXInternalAPI
	public static final HomeKey BRANCH =HomeKey.forBranchName("ebx-workflow-definitions");

    /**
     * An independent Branch used in workflow import/publication history audit
     * for the storing of old version of the workflow definitions.
     * @see #isWorkflowImportPublicationBranchForHistory(AdaptationHome, SchemaName)
     */
    public static final HomeKey BRANCH_FOR_IMPORT_PUBLICATION_VERSIONS =HomeKey.forBranchName("ebx-wfh-import-for-audit");

    /** Path of XML schema definitions. */
    public static final SchemaName DEFINITIONS_SCHEMA_NAME = SchemaName.forPathInModule("/WEB-INF/ebx/schemas/workflow/workflow_definition_1.1.xsd", ModuleName.ROOT_NAME);

    /** Reference of the configuration data set. */
    public static final AdaptationReference CONFIGURATIONS_INSTANCE = AdaptationReference.forPersistentName("configuration");

    /**
     * Schema for the configuration dataset. Together with DEFINITIONS_SCHEMA_NAME, it is one of
     * the only two schemas allowed for dataset creation in this home.
     */
    public static final SchemaName CONFIGURATIONS_SCHEMA_NAME =
        SchemaName.forPathInModule("/WEB-INF/ebx/schemas/workflow/workflow_configuration_1.1.xsd", ModuleName.ROOT_NAME);

    /**
     * {@inheritDoc}
     */
    @Override
    public HomeKey getHomeKey()
    {
		return BRANCH;
    }

    /** {@inheritDoc} */
    @Override
    public UserMessage getHomeLabel() {
        return EbxMessages.get_FunctionalCategory_Modeling_WorkflowModel_Label();
    }

    /** {@inheritDoc} */
    @Override
    public UserMessage getHomeDescription() {
        // This home has no description, so callers get null here.
        return null;
    }

    /**
     * Returns <code>true</code> if the instance is a workflow configuration.
     * <p>
     * Currently there is only one configuration : {@link #CONFIGURATIONS_INSTANCE}.
     * <br>
     * @param anInstance EBX instance to test.
     * @return <code>true</code> if the data set is a configuration.
     * @see #CONFIGURATIONS_SCHEMA_NAME
     * @see #CONFIGURATIONS_INSTANCE
     */
    public static boolean isWorkflowConfigurationInstance(final DstDataset anInstance)
    {
        // The dataspace is checked first, so a dataset named "configuration" in any other
        // dataspace is not treated as the workflow configuration.
        if(!BRANCH.equals(anInstance.getDataspace().getKey())) return false;
        return CONFIGURATIONS_INSTANCE.equals(anInstance.getReference());
    }

    /**
     * Determine if Workflow history table branch.
     *
     * @param aHome
     *      An adaptation home. In practice, it is a branch.
     * @param aSchemaName
     *      An SchemaName. For a history table, the schema is alway the Workflow Table schema.
     *      Passing any other schema will not trigger a positive response.
     *
     * @return
     *      <code>true</code> only if the caller branch is a Branch for storing Import and Publications definitions history.
     */
    public static boolean isWorkflowImportPublicationBranchForHistory(AdaptationHome aHome, SchemaName aSchemaName) {
        // The check is on the parent branch of aHome, not on aHome itself. It is true only for
        // children of the audit branch that hold the definitions schema.
        if (!BRANCH_FOR_IMPORT_PUBLICATION_VERSIONS.equals(aHome.getParentBranch().getKey())) {
            return false;
        }
        return DEFINITIONS_SCHEMA_NAME.equals(aSchemaName);
    }

    @Override
    protected FunctionalCategory getFunctionalCategoryOrNull()
    {
        return FunctionalCategory.getModelingWorkflow();
    }

    @Override
    public boolean isLoadingStrategyToPreloadAndValidate() {
        // Returns false, so this home opts out of the preload-and-validate loading strategy.
        return false;
    }

    /**
     * Creation is allowed only for the definitions and configuration schemas; any other schema is
     * forbidden. anInstanceName is not consulted.
     */
    @Override
    public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName) {
        // allow definitions and configurations
        if(DEFINITIONS_SCHEMA_NAME.equals(aSchemaName) ||
           CONFIGURATIONS_SCHEMA_NAME.equals(aSchemaName)) return false;
        return true;
    }

    /**
     * Deletion is blocked only for the configuration dataset. Definition datasets can still be
     * deleted.
     */
    @Override
    public boolean isForbiddenToDeleteInstance(DstDataset anInstance)
    {
        // the configuration data set cannot be deleted
        if(isWorkflowConfigurationInstance(anInstance))
        {
            return true;
        }
        return false;
    }
}
