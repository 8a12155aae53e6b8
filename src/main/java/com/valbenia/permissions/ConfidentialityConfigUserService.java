/*
 * Lets a user view or set whether one data model node is confidential, where the node is the
 * model's root, a table or a terminal field. setupObjectContext resolves the node from the
 * "ebx_extension_tablePath" parameter and registers one object under CONFIG_OBJECT_KEY: the
 * extension dataset for the root, or an existing or new record in the tables-default or
 * nodes-confidentiality table. setupDisplay and writePane read the fields set there, so it must
 * run first. They set the title, pre-fill new records, and show either three radio buttons with
 * Save/Revert or a read-only value, depending on the user's permission on the matching
 * configuration node. On Save, processEventOutcome stores true, false or null, or deletes the
 * record when "default" is chosen for a table or terminal node.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.i18n.LinkToDocumentationBridge;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.i18n.permissions.PermissionsMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.ui.UIExtensionWebComponent;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceTransaction;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.userservice.internal.UserServiceRequestInternal;

/**
 * The {@link ConfidentialityConfigUserService} is used by the contextual extension that enables the user to define the fine grained confidentiality settings.
 *
 */
public final class ConfidentialityConfigUserService
implements UserService<DatasetEntitySelection>, UserServicePane
{
    /**
     * Package-visible so the declaration class registers the service under this same key.
     */
    static final ServiceKey SERVICE_KEY = ServiceKey.forName("confidentialityConfiguration");

    // keys
    private enum EventOutcome implements UserServiceEventOutcome { SAVE, REVERT }

    /**
     * Each flag is both the id and the submitted value of one radio button, so doSave switches on
     * these constants to map the checked button back to true, false or default.
     */
    private static final String CONFIDENTIALITY_ENABLED_FLAG = "_CEN";
    private static final String CONFIDENTIALITY_DISABLED_FLAG = "_CDIS";
    private static final String CONFIDENTIALITY_DEFAULT_FLAG = "_CDEF";

    /**
     * The single object this service edits; every value context, the save and the delete go
     * through this key, whether it stands for the dataset or a record.
     */
    private static final ObjectKey CONFIG_OBJECT_KEY = ObjectKey.forName("configObject");

    /**
     * Shared name of the three radio inputs, so the form submits only the checked one, and doSave
     * reads it back as a request parameter under this name.
     */
    private static final String CONFIDENTIALITY_INPUT = "confidentiality-input";

    // the path of the node whose confidentiality is modified by this extension
    private String nodePath;
    // the record in the 'nodes confidentiality' table corresponding to the current terminal node being configured,
    // if nodeIsTerminal() returns true.
    private Adaptation terminalNodeRecord;
    // the 'nodes confidentiality' table
    private AdaptationTable nodesConfidentialityTable;
    // the record in the 'tables default confidentiality' table corresponding to the current table node being configured,
    // if nodeIsTable() returns true.
    private Adaptation tableConfigRecord;
    // the 'tables default confidentiality' table
    private AdaptationTable tablesDefaultConfidentialityTable;
    // the node corresponding to the nodePath
    private SchemaNode node;
    // the dataset containing the tableConfigRecord or terminalNodeRecord
    private Adaptation extensionDataset;

    /**
     * Classifies the node and registers the object to edit; it sets node, extensionDataset and the
     * table and record fields that every later method reads.
     */
    @Override
    public void setupObjectContext(final UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
            final UserServiceObjectContextBuilder aBuilder)
    {

        // get the node path
        final String nodePath = aContext.<String>getParameter("ebx_extension_tablePath");
        // When the parameter is absent, the nodePath already held by the instance is kept.
        if (nodePath != null)
        {
            this.nodePath = nodePath;
        }

        // initialize the SchemaNode + find the record in the tables_default_confidentiality table
        final DataModel dataModel = DataModelExtensionContext.getContainerDataModelOrNull();
        // The parameter is parsed as a path relative to the container data model's root node.
        this.node = dataModel.getRootNode().getNode(Path.parse(this.nodePath));
        this.extensionDataset = aContext.getEntitySelection().getDataset();

        // The root test runs first, so a node whose parent is the instance root is configured on
        // the dataset itself, not in either table.
        if (this.nodeIsRoot())
        {
            // The data model default is a field of the dataset, at
            // DATA_MODEL_DEFAULT_CONFIDENTIALITY, so the dataset itself is the edited object.
            aBuilder.registerRecordOrDataSet(CONFIG_OBJECT_KEY, this.extensionDataset);
        }
        else if (this.nodeIsTable())
        {
            // look for the record in the tables default confidentiality table
            this.tablesDefaultConfidentialityTable = this.extensionDataset
                    .getTable(PermissionsConfigurationManager.TABLES_DEFAULT_CONFIDENTIALITY_TABLE);
            // Records are keyed by the node path string, so each table has at most one defaults
            // record.
            this.tableConfigRecord =
                    this.tablesDefaultConfidentialityTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(this.nodePath));

            // the record does not exist = it should be created
            if (this.tableConfigRecord == null)
            {
                // A new record is only registered here; its key and value are filled in
                // setupDisplay and it is written only by doSave.
                aBuilder.registerNewRecord(CONFIG_OBJECT_KEY, this.tablesDefaultConfidentialityTable);
            }
            else
            {
                aBuilder.registerRecordOrDataSet(CONFIG_OBJECT_KEY, this.tableConfigRecord);
            }

        }
        // we have a terminal node
        else if (this.nodeIsTerminal())
        {
            // get the nodes confidentiality table
            this.nodesConfidentialityTable =
                    this.extensionDataset.getTable(PermissionsConfigurationManager.NODES_CONFIDENTIALITY_TABLE);

            // get the corresponding record
            this.terminalNodeRecord =
                    this.nodesConfidentialityTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(this.nodePath));

            // and if it's null, it should be created
            if (this.terminalNodeRecord == null)
            {
                // Same pattern as for tables: an absent record is registered as new and filled in
                // setupDisplay.
                aBuilder.registerNewRecord(CONFIG_OBJECT_KEY, this.nodesConfidentialityTable);
            }
            else
            {
                aBuilder.registerRecordOrDataSet(CONFIG_OBJECT_KEY, this.terminalNodeRecord);
            }
        }
    }

    /**
     * Sets the title by node kind, keeping the generic title for terminal nodes, and pre-fills any
     * new record before the pane is written.
     */
    @Override
    public void setupDisplay(final UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
            final UserServiceDisplayConfigurator aConfigurator)
    {
        // set content first
        aConfigurator.setContent(this);

        // title
        UserMessageRef extensionTitle = PermissionsMessages
                .get_Permissions_Extension_Confidentiality();

        // root title
        if (this.nodeIsRoot())
        {
            extensionTitle = PermissionsMessages
                    .get_Permissions_Extension_Confidentiality_Data_Model_Default();
        }
        else if (this.nodeIsTable())
        {
            extensionTitle = PermissionsMessages
                    .get_Permissions_Extension_Confidentiality_Table_Default();
        }

        aConfigurator.setTitle(extensionTitle);

        // help URL
        aConfigurator.setURLForContextualHelp(LinkToDocumentationBridge.getURL(LinksToDocumentationAdvanced.REFERENCES.PERMISSIONS_NODECONFIDENTIALITYDEFINITION,
                ((UserServiceRequestInternal) aContext).getUIBuilder()));

        // populate the default values in the case of adding a new record
        if (this.nodeIsTable() && this.tableConfigRecord == null)
        {
            // deleteRecordIfExists later reads the primary key back from this field, so a new
            // record must carry the node path here.
            aContext.getValueContext(CONFIG_OBJECT_KEY,
                    Path.SELF.add(PermissionsConfigurationManager.TABLE_PATH)).setNewValue(this.nodePath);
            // A null value makes writePane check the Default radio for a record that does not
            // exist yet.
            aContext.getValueContext(CONFIG_OBJECT_KEY, this.getNodeConfidentialityPath()).setNewValue(null);
        }
        else if (this.nodeIsTerminal() && this.terminalNodeRecord == null)
        {
            aContext.getValueContext(CONFIG_OBJECT_KEY,
                    Path.SELF.add(PermissionsConfigurationManager.NODE_PATH)).setNewValue(this.nodePath);

            aContext.getValueContext(CONFIG_OBJECT_KEY, this.getNodeConfidentialityPath()).setNewValue(null);
        }


        // Same permission check as writePane, so buttons appear exactly when radio buttons are
        // editable; read-only users get no way to submit.
        if (this.getAccessPermissionOnCurrentNode(aContext.getSession()).isReadWrite())
        {
            UIExtensionWebComponent.setExtensionButtons(aConfigurator,
                    UiMessages.get_UICommon_Button_Save(),
                    ConfidentialityConfigUserService.this::onSave,
                    UiMessages.get_UICommon_Button_Revert(),
                    ConfidentialityConfigUserService.this::onRevert);
        }

    }

    /**
     * Writes the info text, then editable radios or a read-only value, both starting from the
     * current value under CONFIG_OBJECT_KEY.
     */
    @Override
    public void writePane(final UserServicePaneContext aPaneContext, final UserServicePaneWriter aWriter)
    {
        // set some infos
        aWriter.setCurrentObject(CONFIG_OBJECT_KEY);
        // Null here means no explicit value, which both renderers show as the inherited default.
        this.writeInfo(aWriter);

        // get the initial confidentiality value, can be null (in the case of the default value)
        final Boolean confidentiality =
                (Boolean) aPaneContext.getValueContext(CONFIG_OBJECT_KEY, this.getNodeConfidentialityPath()).getValue();

        // if it's readWrite, display radio buttons
        if (this.getAccessPermissionOnCurrentNode(aWriter.getSession()).isReadWrite())
        {
            this.writeRadioButtons(aPaneContext, aWriter, confidentiality);
        }

        // if it's readOnly, only display the confidentiality
        else
        {
            this.writeConfidentiality(aPaneContext, aWriter, confidentiality);
        }
    }

    /**
     * Maps the node kind to the configuration node it is stored in (root to the data model default
     * field, table to the tables-default table, anything else to the nodes table) and asks the
     * session's dataset permissions for that node, not for the configured data node.
     */
    private AccessPermission getAccessPermissionOnCurrentNode(final Session session)
    {
        final AcfDatasetPermissions datasetPermissions = ((SessionImpl) session)
                .getPermissionsManager().getDatasetPermissions(this.extensionDataset);

        // determine the confidentiality configuration node
        Path confidentialityConfigNodePath = null;

        if (this.nodeIsRoot())
        {
            confidentialityConfigNodePath = PermissionsConfigurationManager.DATA_MODEL_DEFAULT_CONFIDENTIALITY;
        }
        else if (this.nodeIsTable())
        {
            confidentialityConfigNodePath = PermissionsConfigurationManager.TABLES_DEFAULT_CONFIDENTIALITY_TABLE;
        }
        else
        {
            // Every node that is neither root nor table lands here, terminal or not.
            confidentialityConfigNodePath = PermissionsConfigurationManager.NODES_CONFIDENTIALITY_TABLE;
        }

        // finally, get the permission on the current node
        return datasetPermissions.getNodePermission(this.extensionDataset.getSchemaNode().getNode(confidentialityConfigNodePath));
    }

    /**
     * No checks here; the submitted radio value is interpreted only in doSave.
     */
    @Override
    public void validate(final UserServiceValidateContext<DatasetEntitySelection> aContext)
    {
    }

    /**
     * Returns null for both outcomes; REVERT reaches no code in this method.
     */
    @Override
    public UserServiceEventOutcome processEventOutcome(final UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
            final UserServiceEventOutcome anEventOutcome)
    {
        if (anEventOutcome.equals(EventOutcome.SAVE))
        {
            this.doSave(aContext);
        }

        return null;
    }

    /**
     * Maps the checked flag onto the confidentiality field and saves. For example, "_CDIS" on a
     * terminal node sets IS_CONFIDENTIAL to false before saving. Choosing default on a table or
     * terminal node deletes the record instead, because the absence of a record is what makes the
     * value inherited.
     */
    private void doSave(final UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext)
    {
        // the id of the radio button that is checked
        final String checkedRadioButton = aContext.<String>getParameter(CONFIDENTIALITY_INPUT);

        // update the value context
        final Path confidentialityPath = this.getNodeConfidentialityPath();

        // The path differs by node kind, so the same switch writes the dataset field for the root
        // and the record field otherwise.
        ValueContextForInputValidation confidentialityValueContext = aContext.getValueContext(CONFIG_OBJECT_KEY, confidentialityPath);
        switch(checkedRadioButton)
        {
        case CONFIDENTIALITY_ENABLED_FLAG:
            confidentialityValueContext.setNewValue(true);
            break;

        case CONFIDENTIALITY_DISABLED_FLAG:
            confidentialityValueContext.setNewValue(false);
            break;

        case CONFIDENTIALITY_DEFAULT_FLAG:
            // The root has no record to delete, so its default is stored as a null field value.
            if(this.nodeIsRoot())
            {
                confidentialityValueContext.setNewValue(null);
            }
            // delete the record
            else
            {
                this.deleteRecordIfExists(aContext);
                // Returning skips the save, so a new record registered in setupObjectContext is
                // never created when default is chosen.
                return;
            }
            break;

        // Any other value leaves the field untouched but the object is still saved.
        default:
            break;
        }



        // and save
        final ProcedureResult procedureResult = aContext.save(CONFIG_OBJECT_KEY);
        // A failed save is only logged for the user session; nothing is thrown back to the caller.
        if (procedureResult.hasFailed())
        {
            VM.log.frontEndError("Failed to save the configuration.",
                    procedureResult.getException(), ((SessionImpl) aContext.getSession()).getUserSession());
        }
    }

    /**
     * The button callbacks only name the outcome; the actual work happens when processEventOutcome
     * receives it.
     */
    private UserServiceEventOutcome onSave(final UserServiceEventContext userServiceEventContext)
    {
        return EventOutcome.SAVE;
    }

    private UserServiceEventOutcome onRevert(final UserServiceEventContext userServiceEventContext)
    {
        return EventOutcome.REVERT;
    }

    /**
     * Emits three radios that share one name, each with id and value equal to its flag, and labels
     * whose "for" points at that id. Since confidentiality is TRUE, FALSE or null, exactly one of
     * the three checked conditions holds.
     */
    private void writeRadioButtons(final UserServicePaneContext userServicePaneContext,
            final UserServicePaneWriter aWriter,
            final Boolean confidentiality)
    {
        // write the 3 radio buttons, one for each possible value
        // (yes, no, default)
        final String inputIdEnabled = CONFIDENTIALITY_ENABLED_FLAG;
        final String inputIdDisabled = CONFIDENTIALITY_DISABLED_FLAG;
        final String inputIdDefault = CONFIDENTIALITY_DEFAULT_FLAG;

        aWriter.add("<div");
        aWriter.addSafeAttribute("class", "ebx_RadioButtonGroup");
        aWriter.add(">");
        aWriter.add("<table>");
        aWriter.add("<tr>");

        /*************/
        //Enabled
        /*************/
        aWriter.add("<td>");

        // The label wraps the input and targets its id, so clicking the text selects the button.
        aWriter.add("<label");
        aWriter.addSafeAttribute("for", inputIdEnabled);
        aWriter.add(">");
        aWriter.add("<input");
        aWriter.addSafeAttribute("type", "radio");
        aWriter.addSafeAttribute("name", CONFIDENTIALITY_INPUT);
        aWriter.addSafeAttribute("class", "ebx_Field ebx_radioCustom");
        aWriter.addSafeAttribute("id", inputIdEnabled);
        aWriter.addSafeAttribute("value", inputIdEnabled);
        // equals is used rather than unboxing, so a null value reaches neither this nor the FALSE
        // test.
        if(Boolean.TRUE.equals(confidentiality))
        {
            aWriter.addSafeAttribute("checked", "checked");
        }
        aWriter.add("/>");
        aWriter.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
        aWriter.add(
                PermissionsMessages.get_Permissions_Extension_Confidentiality_Yes());
        aWriter.add("</label>");

        aWriter.add("</td>");

        /*************/
        //Disabled
        /*************/
        aWriter.add("<td>");

        aWriter.add("<label");
        aWriter.addSafeAttribute("for", inputIdDisabled);
        aWriter.add(">");
        aWriter.add("<input");
        aWriter.addSafeAttribute("type", "radio");
        aWriter.addSafeAttribute("name", CONFIDENTIALITY_INPUT);
        aWriter.addSafeAttribute("class", "ebx_Field ebx_radioCustom");
        aWriter.addSafeAttribute("id", inputIdDisabled);
        aWriter.addSafeAttribute("value", inputIdDisabled);
        if(Boolean.FALSE.equals(confidentiality))
        {
            aWriter.addSafeAttribute("checked", "checked");
        }
        aWriter.add("/>");
        aWriter.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
        aWriter.add(PermissionsMessages.get_Permissions_Extension_Confidentiality_No());
        aWriter.add("</label>");

        aWriter.add("</td>");

        /*************/
        //Default
        /*************/
        aWriter.add("<td>");

        aWriter.add("<label");
        aWriter.addSafeAttribute("for", inputIdDefault);
        aWriter.add(">");
        aWriter.add("<input");
        aWriter.addSafeAttribute("type", "radio");
        aWriter.addSafeAttribute("name", CONFIDENTIALITY_INPUT);
        aWriter.addSafeAttribute("class", "ebx_Field ebx_radioCustom");
        aWriter.addSafeAttribute("id", inputIdDefault);
        aWriter.addSafeAttribute("value", inputIdDefault);
        // Null, meaning no explicit value, checks the Default button.
        if(confidentiality == null)
        {
            aWriter.addSafeAttribute("checked", "checked");
        }
        aWriter.add("/>");
        aWriter.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
        // The Default label states which value would be inherited, computed from the chain of
        // defaults.
        aWriter.add(getTextForDefaultConfidentiality(userServicePaneContext));
        aWriter.add("</label>");

        aWriter.add("</td>");

        aWriter.add("</tr>");
        aWriter.add("</table>");
        aWriter.add("</div>");

    }

    /**
     * Read-only counterpart of writeRadioButtons: shows Yes, No or the inherited-default text for
     * the same value.
     */
    private void writeConfidentiality(final UserServicePaneContext userServicePaneContext, final UserServicePaneWriter aWriter,
            final Boolean confidentiality)
    {
        final UserMessageRef confidentialityValueMessage;

        // the confidentiality is yet unknown (the value is taken from the default value)
        if (confidentiality == null)
        {
            confidentialityValueMessage = getTextForDefaultConfidentiality(userServicePaneContext);
        }
        // a confidentiality value was found
        else
        {
            if(confidentiality.equals(Boolean.TRUE))
            {
                confidentialityValueMessage = PermissionsMessages
                        .get_Permissions_Extension_Confidentiality_Yes();
            }
            else
            {
                confidentialityValueMessage = PermissionsMessages
                        .get_Permissions_Extension_Confidentiality_No();
            }
        }




        aWriter.add("<div");
        aWriter.add(">");
        aWriter.addSafeInnerHTML(confidentialityValueMessage);
        aWriter.add("</div>");

    }

    /**
     * Terminal is tested before table and root; the text explains what kind of node is being
     * configured.
     */
    private void writeInfo(final UserServicePaneWriter aWriter)
    {
        UserMessageRef message = null;
        if (this.nodeIsTerminal())
        {
            message = PermissionsMessages.get_Permissions_Extension_Confidentiality_Terminal_Node_Info();
        }
        else if (this.nodeIsTable())
        {
            message = PermissionsMessages.get_Permissions_Extension_Confidentiality_Table_Info();
        }
        else if (this.nodeIsRoot())
        {
            message = PermissionsMessages.get_Permissions_Extension_Confidentiality_Data_Model_Info();
        }
        aWriter.add("<div");
        aWriter.addSafeAttribute("class", "ebx-data-model-extension-info");
        aWriter.add(">");
        aWriter.addSafeInnerHTML(message);
        aWriter.add("</div>");
    }

    /**
     * Returns the text for the "Default" option (confidentiality = inherited).
     *
     * The exact text depends of the existing configuration defined on the data model when available
     *
     */
    private UserMessageRef getTextForDefaultConfidentiality(final UserServicePaneContext userServicePaneContext)
    {
        // Picks the label by walking the inheritance chain from the node upward: a terminal node
        // checks its table's default record, then the data model default, then the repository
        // default; a table skips the first step; the root uses only the repository default. For
        // example, a terminal node whose table default is unset and whose data model default is
        // true gets the "as defined on the root node" text with Yes.
        UserMessageRef userMessage = null;

        // get the default confidentiality for the repository
        final boolean defaultConfidentialityForRepository = VM.properties.getPermissionsProperties()
                .getRepositoryDefaultConfidentiality();

        // get the default confidentiality defined on the root node for the current data model
        // if available
        final Boolean dataModelDefaultConfidentiality = (Boolean) userServicePaneContext
                .getValueContext(CONFIG_OBJECT_KEY,
                        PermissionsConfigurationManager.DATA_MODEL_DEFAULT_CONFIDENTIALITY)
                .getValue();

        // compute the text for the simple default value
        final UserMessageRef simpleDefaultValueOptionText =
                PermissionsMessages.get_Permissions_Extension_Confidentiality_Default(getYesOrNoTextFromBoolean(defaultConfidentialityForRepository));

        // root node
        if (this.nodeIsRoot())
        {
            // Nothing sits above the root except the repository-wide property, a primitive boolean
            // that is always present and so ends every chain.
            userMessage = simpleDefaultValueOptionText;
        }
        else
        {
            UserMessageRef defaultValueDefinedOnTheRootNodeOptionText = null;
            // The root-node label names only the first step of this node's schema path, e.g. root
            // for /root/Customer/name.
            if (dataModelDefaultConfidentiality != null)
            {
                // default defined on the root node of the data model
                defaultValueDefinedOnTheRootNodeOptionText =
                        PermissionsMessages.get_Permissions_Extension_Confidentiality_Default_As_Defined_On_The_Root_Node(
                                        getYesOrNoTextFromBoolean(dataModelDefaultConfidentiality),
                                        this.node.getPathInSchema().getSubPath(0, 1).format());
            }

            // table node
            if (this.nodeIsTable())
            {
                if (dataModelDefaultConfidentiality != null)
                {
                    userMessage = defaultValueDefinedOnTheRootNodeOptionText;
                }
                else
                {
                    userMessage = simpleDefaultValueOptionText;
                }
            }

            // terminal node
            else if (this.nodeIsTerminal())
            {
                // default confidentiality defined on the corresponding table node to the current terminal node
                // if available

                // get the table node
                final SchemaNode tableNode = this.node.getTableNode();
                // Stays null when there is no table node, no defaults record or no value in it,
                // which falls through to the data model default.
                Boolean tablesDefaultConfidentiality = null;

                if (tableNode != null)
                {
                    final AdaptationTable tablesDefaultConfidentialityTable =
                            this.extensionDataset.getTable(PermissionsConfigurationManager.TABLES_DEFAULT_CONFIDENTIALITY_TABLE);
                    // Looked up like in setupObjectContext, with the table's path as primary key.
                    final Adaptation adaptation = tablesDefaultConfidentialityTable
                            .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(tableNode.getPathInAdaptation().format()));

                    if (adaptation != null)
                    {
                        // The record may exist with a null CONFIDENTIALITY value; that also counts
                        // as no table default.
                        tablesDefaultConfidentiality =
                                (Boolean) adaptation.get(Path.SELF.add(PermissionsConfigurationManager.CONFIDENTIALITY));
                    }
                }

                // inherit from the default defined on the table node
                if (tablesDefaultConfidentiality != null)
                {
                    // The table default wins over the data model default, e.g. table false and
                    // data model true gives No, as defined on the table node.
                    userMessage = PermissionsMessages.get_Permissions_Extension_Confidentiality_Default_As_Defined_On_The_Table_Node(
                            getYesOrNoTextFromBoolean(tablesDefaultConfidentiality),
                            this.node.getTableNode().getPathInSchema().format());
                }

                // inherit from the data model default confidentiality
                else if (dataModelDefaultConfidentiality != null)
                {
                    userMessage = defaultValueDefinedOnTheRootNodeOptionText;
                }
                // inherit from the default confidentiality defined for the repository
                else
                {
                    userMessage = simpleDefaultValueOptionText;
                }
            }
        }
        return userMessage;
    }

    //------------------------------------------------------------------------
    /**
     * Deletes the record corresponding to the current context if it exists.
     */
    private void deleteRecordIfExists(final UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext)
    {
        // The primary key is read from the form's key field rather than from nodePath; for a new
        // record setupDisplay put nodePath there.
        final ValueContextForInputValidation recordValueContext = aContext.getValueContext(CONFIG_OBJECT_KEY);

        AdaptationTable tableToDeleteFrom =null;
        Path pkPath=null;

        // The root case returns early through the next branch, since its value lives in the
        // dataset and not in a record.
        if(this.nodeIsTable())
        {
            tableToDeleteFrom = this.tablesDefaultConfidentialityTable;
            pkPath = Path.SELF.add(PermissionsConfigurationManager.TABLE_PATH);
        }
        else if(!this.nodeIsTerminal())
        {
            // no record to delete for other nodes
            return;
        }
        else
        {
            tableToDeleteFrom = this.nodesConfidentialityTable;
            pkPath = Path.SELF.add(PermissionsConfigurationManager.NODE_PATH);
        }


        // the primary key of the record
        final String pk = (String) recordValueContext.getValue(pkPath);

        // get the record
        final Adaptation recordToDelete = tableToDeleteFrom.lookupAdaptationByPrimaryKey(
                PrimaryKey.parseString(pk));

        // Nothing is deleted when the record was never saved, e.g. default chosen on a new record.
        if (recordToDelete == null)
        {
            return;
        }

        // and delete it
        final UserServiceTransaction transaction = aContext.createTransaction();
        // The record's name is captured before the transaction runs; the delete executes inside
        // the transaction.
        transaction.add(procedureContext -> procedureContext.doDelete(recordToDelete.getAdaptationName(), false));

        final ProcedureResult procedureResult = transaction.execute();
        // Like a failed save, a failed delete is only logged.
        if (procedureResult.hasFailed())
        {
            VM.log.frontEndError("Failed to delete the configuration.", procedureResult.getException(),
                    ((SessionImpl) aContext.getSession()).getUserSession());
        }
    }

    //------------------------------------------------------------------------
    /**
     * Returns <tt>true</tt> if the current node is a terminal node.
     *
     */
    private boolean nodeIsTerminal()
    {
        // Table nodes are excluded explicitly so no node is both table and terminal, keeping the
        // branch chains elsewhere unambiguous.
        return !this.node.isTableNode() && this.node.isTerminalValue();
    }

    //------------------------------------------------------------------------
    /**
     * Returns <tt>true</tt> if the current node is a table node.
     */
    private boolean nodeIsTable()
    {
        return this.node.isTableNode();
    }

    /**
     * Returns <tt>true</tt> if the current node is the root node.
     */
    private boolean nodeIsRoot()
    {
        // A node counts as the root when its parent is the instance root; the parent is cast to
        // TNode to ask that.
        return ((TNode) this.node.getParent()).isInstanceRootNode();
    }

    //------------------------------------------------------------------------
    /**
     * Returns the path of the <i>confidentiality</i> or <i>isConfidential</i> node according to
     * the type of the current node.
     *
     */
    private Path getNodeConfidentialityPath()
    {
        // Root paths are absolute dataset paths, record paths are relative to the record; for a
        // node of none of the three kinds the result stays null.
        Path confidentialityPath = null;
        if (this.nodeIsRoot())
        {
            confidentialityPath = PermissionsConfigurationManager.DATA_MODEL_DEFAULT_CONFIDENTIALITY;
        }
        else if (this.nodeIsTable())
        {
            confidentialityPath = Path.SELF.add(PermissionsConfigurationManager.CONFIDENTIALITY);
        }
        else if(this.nodeIsTerminal())
        {
            confidentialityPath = Path.SELF.add(PermissionsConfigurationManager.IS_CONFIDENTIAL);
        }

        return confidentialityPath;
    }

    /**
     * Takes a primitive; callers pass the Boolean defaults only after checking them for null, so
     * unboxing never meets null.
     */
    private UserMessageRef getYesOrNoTextFromBoolean(final boolean value)
    {
        if (value)
        {
            return PermissionsMessages.get_Permissions_Extension_Confidentiality_Yes();
        }
        return PermissionsMessages.get_Permissions_Extension_Confidentiality_No();
    }
}
