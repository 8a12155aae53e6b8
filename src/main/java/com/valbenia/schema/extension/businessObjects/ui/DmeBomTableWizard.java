package com.valbenia.schema.extension.businessObjects.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Wizard allowing to set the main table path of a bom
 */
@EBXReflection
public class DmeBomTableWizard extends UIAjaxComponent
{
    // +++++++++++++
    // +++ Fields
    // +++++++++++++

    public static final String AJAX_COMPONENT_NAME = "AjaxWizard_DmeBomTableWizard";

    /**
     * Shared key under which doAjaxResponse hands the schema root to TablePathWizard.init; both
     * sides must use this same instance to find the entry.
     */
    private static final UIInputTextWizard.WizardParameterName ROOT_NODE_PARAMETER = new UIInputTextWizard.WizardParameterName();

    // +++++++++++++++++++++++
    // +++ Constructors
    // +++++++++++++++++++++++

    /**
     * Creates a new instance.
     */
    public DmeBomTableWizard()
    {
        super();
    }

    // ++++++++++++++++++++++
    // +++ Implementations
    // ++++++++++++++++++++++

    @Override
    public void doAjaxResponse(final UIAjaxContext aResponse)
    {
        final UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);
        // Current value of the target input text
        final String sourceInputText = aResponse.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");

        // To add some wizards, name of classes must be known
        final List<String> classNames = new ArrayList<>();
        // Only one wizard is offered; AjaxWizardHelper receives it by class name, so this class
        // must stay a public static nested class.
        classNames.add(TablePathWizard.class.getName());

        // Stays null outside a data model extension context; the wizard then shows no tree.
        SchemaNode rootNode = null;
        final DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();
        if (containerDataModelOrNull != null)
        {
            rootNode = containerDataModelOrNull.getRootNode();
        }

        // Use the parameter contributor API of AjaxWizardHelper with a
        // paramMap argument to give context and other objects to
        // every wizard.
        final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
        // A null root is passed as is; init and getTree treat it as "nothing to show".
        parameters.setParameterValue(ROOT_NODE_PARAMETER, rootNode);
        // Required by TablePathWizard.init, which throws without it.
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,  builder.getSession()
                .getDisplayPolicy());

        // Call the displayAjaxWizards method which checks which components
        // actually need display and display them.
        AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
    }

    ////////////////////////////////////////////////////////////////

    public final static class TablePathWizard extends UIInputTextWizard
    {
    // ++++++++++++++++++++++
    // +++ Fields
    // ++++++++++++++++++++++
       private SchemaNode root;
       private Locale locale;

    // ++++++++++++++++++++++++++++++++++++
    // +++ UIInputTextWizard implementation
    // ++++++++++++++++++++++++++++++++++++

        @Override
        public final UserMessage getLabel()
        {
            return DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title();
        }

        @Override
        public final DisplayMode getDisplayMode()
        {
            return DisplayMode.TREE;
        }

        @Override
        public final InsertionMode getInsertionMode()
        {
            return InsertionMode.REPLACE;
        }

        @Override
        public final void init(final UIInputTextWizard.WizardParametersMap parameters)
        {
            // Fails fast when the display policy is absent, since labels cannot be localized
            // without it.
            final DisplayPolicy displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
            if (displayPolicy == null)
            {
                throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
            }

            this.root = (SchemaNode) parameters.getParameterValue(ROOT_NODE_PARAMETER);
            if (this.root != null)
            {
                // The locale is only set when a root exists; getTree returns before any label is
                // read otherwise.
                this.locale=displayPolicy.getSchemaNodeLocale(this.root);
            }
        }

        @Override
        public final TreeElement getTree()
        {
            if (this.root == null)
            {
                return null;
            }

            // Only one child of the root becomes the top of the tree; a root with no children
            // yields no tree.
            final Optional<SchemaNode> schemaNode = Arrays.stream(this.root.getNodeChildren())
                                                          .findAny();
            // Assumes schema children are TNode instances; any other type fails here with a
            // ClassCastException.
            return schemaNode.isPresent() ? addTreeLines((TNode) schemaNode.get()) : null;
        }

        /**
         * This method build a tree for the wizard with initial value
         * This is a recursive method that returns the current tree of the values (including the children of the current aNode)
         * @param aNode : the current node to add
         * @return the tree containing the new entry added to it
         */
        private TreeElement addTreeLines(final TNode aNode)
        {
            // Null and non-complex nodes are dropped, so simple fields never appear; only groups
            // and tables do.
            if (!displayNode(aNode))
            {
                return null;
            }

            final String css = getCss(aNode);
            final Path nodePath = aNode.getPathInSchema();
            String nodeValue = null;
            // Without a schema path the element keeps a null value but is still listed.
            if (nodePath != null)
            {
                nodeValue = nodePath.format();
            }
            final SchemaNode[] members = aNode.isTableNode() ? aNode.getTableOccurrenceRootNode()
                                                                    .getNodeChildren()
                    : aNode.getChildren();

            final boolean isTable = aNode.isTableNode();
            final TreeElement newTreeNode = new TreeElement(aNode.getLabel(this.locale), nodeValue, null, css, isTable);

            // Tables end a branch: their fields are not expanded into the tree.
            if (isTable)
            {
                return newTreeNode;
            }

            Arrays.stream(members)
                  .forEach(member ->
                  {
                      final TNode n = (TNode) member;
                      // Recurses into each member; dropped members leave no entry.
                      final TreeElement child = addTreeLines(n);
                      if (child != null)
                      {
                          newTreeNode.addChild(child);
                      }
                  });
            return newTreeNode;
        }

        /**
         * A node is shown only when it is complex.
         */
        private boolean displayNode(final TNode aNode)
        {
            if (aNode == null)
            {
                return false;
            }

            return aNode.isComplex();
        }

    } // end class TablePathWizard

} // end class DmeBomTableWizard
