package com.daldador.base.schema.teamup.extension.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.teamup.TeamUpMessages;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.ui.UIInputTextWizard.WizardParameterName;
import com.valbenia.ui.UIInputTextWizard.WizardParametersMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Ajax component extension for the table path of team'up graphic configuration.
 */
@EBXReflection
public final class DmeTablePathWizard extends UIAjaxComponent {

    /** The name of the table path AJAX component. */
    public static final String AJAX_COMPONENT_TABLE_PATH = "TablePathWizard";

    /** The name of the parameter containing the root of the data model being edited. */
    private static final WizardParameterName WIZARD_TABLE_PATH = new WizardParameterName();

    /**
     * Public constructor.
     */
    public DmeTablePathWizard() {
    }

    @Override
    public void doAjaxResponse(final UIAjaxContext aResponse) {
        final UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);

        // Prepare the input text wizard
        final List<String> classNames = new ArrayList<>();
        classNames.add(TablePathWizardInput.class.getName());

        // rootNode stays null without a container data model, and getTree then shows nothing.
        SchemaNode rootNode = null;
        final DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();
        if (containerDataModelOrNull != null) {
            rootNode = containerDataModelOrNull.getRootNode();
        }

        // Prepare the parameters
        final WizardParametersMap parameters = new WizardParametersMap();
        // A private parameter name is used, so only TablePathWizardInput reads this root.
        parameters.setParameterValue(WIZARD_TABLE_PATH, rootNode);
        // This value is required, because init throws when the display policy is missing.
        parameters.setParameterValue(WizardParameterName.DISPLAY_POLICY,
                builder.getSession().getDisplayPolicy());

        // Retrieves the target with the value
        final String sourceInputText = builder.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");

        AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
    }

    /**
     * Wizard to define a relative table path by browsing the data model.
     */
    @EBXReflection
    public static final class TablePathWizardInput extends UIInputTextWizard {

        private SchemaNode root;
        private Locale         locale;

        /**
         * Default constructor.
         */
        public TablePathWizardInput() {
        }

        @Override
        public UserMessage getLabel() {
            return TeamUpMessages.get_Teamup_TableConfiguration_TablePath();
        }

        @Override
        public DisplayMode getDisplayMode() {
            return DisplayMode.TREE;
        }

        @Override
        public InsertionMode getInsertionMode() {
            return InsertionMode.REPLACE;
        }

        @Override
        public void init(final WizardParametersMap parameters) {
            final DisplayPolicy displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
            if (displayPolicy == null) {
                // The display policy is required
                throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
            }

            // Keep the root node
            this.root = (SchemaNode) parameters.getParameterValue(DmeTablePathWizard.WIZARD_TABLE_PATH);
            // The root may be null here. Every label in the tree uses this single locale.
            this.locale = displayPolicy.getSchemaNodeLocale(this.root);

        }

        @Override
        public TreeElement getTree() {
            if (this.root == null) {
                return null;
            }

            // Take a child of the root node
            final Optional<SchemaNode> schemaNode = Arrays.stream(this.root.getNodeChildren()).findAny();

            // To create the tree elements :
            return schemaNode.isPresent() ? this.addTreeLines((TNode) schemaNode.get()) : null;
        }

        private TreeElement addTreeLines(final TNode node) {

            // A linked node or a terminal non-table node is dropped together with everything below
            // it. Skipping linked nodes keeps the recursion from following recursive structures.
            if (!this.displayNode(node)) {
                return null;
            }
            final String css = getCss(node);
            Path nodePath = node.getPathInSchema();
            String nodeValue = null;
            // nodeValue stays null when the node has no schema path.
            if (nodePath != null) {
                nodeValue = nodePath.format();
            }
            final SchemaNode[] members = node.getNodeChildren();
            // Only nodes without children are selectable. A node whose children are all hidden is
            // shown as a leaf but still cannot be clicked.
            final boolean clickEnable = members.length == 0;
            final TreeElement newTreeNode = new TreeElement(node.getLabel(this.locale), nodeValue, null, css, clickEnable);

            Arrays.stream(members).forEach(member -> {
                // The cast assumes every schema child is a TNode.
                final TNode n = (TNode) member;
                final TreeElement child = this.addTreeLines(n);
                if (child != null) {
                    newTreeNode.addChild(child);
                }
            });
            return newTreeNode;
        }

        /**
         * For Table case node processing only.
         *
         * @param aNode A Node.
         * @return A boolean true if Node must be displayed, false otherwise
         */
        private boolean displayNode(final TNode aNode) {

            // Node cannot be null
            if (aNode == null) {
                return false;
            }

            // If Node is not a table, no need to display it.
            if (aNode.isLinkedNode()) {
                // looping on recursive node, don't keep it.
                return false;
            } else if (aNode.isTerminalValue() && !aNode.isTableNode()) {
                // not linked node, not a table, is a terminal value, no need to keep it.
                return false;
            }

            // Node must be displayed
            return true;
        }
    }
}
