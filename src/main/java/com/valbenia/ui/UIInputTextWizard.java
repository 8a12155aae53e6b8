/*
 * Renders an input-text wizard as HTML plus JavaScript into a UIBuilder, in one of three layouts
 * that the subclass chooses: a select list, a clickable tree, or a combo box widget. A subclass
 * supplies the display mode, insertion mode and label, and overrides the matching getter
 * (getNomenclature, getTree or getComboBox), whose default returns null. The final doResponse
 * dispatches on the mode. Each layout wraps its content in a div whose id is derived from the
 * input id and the wizard number, and registers a client-side focus manager that starts at the
 * wizard's radio button. A selection calls EBX_InputTextWizard functions with a flag that says
 * whether to insert after the cursor. Nested types hold tree nodes, the init parameter map and
 * identity-compared constants for the modes.
 */
package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyHelper;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.internal.MdwComboBox;
import com.valbenia.ui.form.internal.Mdw_Bridge;
import com.valbenia.ui.form.widget.UIComboBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

/**
 * Subclasses implement the four abstract methods; the rendering entry point doResponse is final,
 * so layouts vary only through the getters.
 */
@EBXInternalAPI
public abstract class UIInputTextWizard {

    /**
     * Selects which layout doResponse renders and therefore which of the three getters it
     * consults.
     */
    public abstract DisplayMode getDisplayMode();

    public abstract UserMessage getLabel();

    /**
     * Drives the select's default option label, the tree title, and the boolean passed to the
     * client insert functions.
     */
    public abstract InsertionMode getInsertionMode();

    /**
     * Receives values keyed by WizardParameterName; a name that was never set reads back as null.
     */
    public abstract void init(WizardParametersMap parameters);

    /*****************************************************************************************/
    /**
    * If {@link DisplayMode#LIST} mode is returned, this nomenclature is displayed.<br/> Default implementation returns
    * <code>null</code>.
    */
    public Nomenclature<?> getNomenclature( ) {
        // A null result or an empty item list makes doResponseForList show the no-value message
        // instead of a select.
        return null;
    }

    /*****************************************************************************************/
    /**
     * If {@link DisplayMode#TREE} mode is returned, this tree is displayed.<br/> Default implementation
     * returns <code>null</code>.
     */
    public TreeElement getTree( ) {
        // A null result makes doResponseForTree show the no-value message; any non-null root is
        // rendered, even without children.
        return null;
    }

    /*****************************************************************************************/
    /**
     * If {@link DisplayMode#COMBO_BOX} mode is returned, this combo box widget is displayed.<br/> Default implementation
     * returns <code>null</code>.
     */
    public UIComboBox getComboBox(final UIBuilder aBuilder) {
        // A null result makes doResponseForCombobox emit only the single-stop focus manager; a
        // non-null result must be an MdwComboBox or the cast there fails.
        return null;
    }

    /*****************************************************************************************/
    /**
     * Inner class to keep the content of the wizard tree. Each element has a label, a JS action and can have children.
     */
    @EBXInternalAPI
    public static final class TreeElement {
        private final String label;

        /**
         * Passed as the value argument of insertValueFromTree when this node is chosen.
         */
        private final String value;

        /**
         * The initial true is overwritten by every constructor; it can be changed afterwards
         * through setClickEnable.
         */
        private boolean clickEnable = true;

        // List of children of this element.
        private final List<TreeElement> children = new ArrayList<>();

        // CssClass of the Icon.
        private final String cssClassIcon;

        /**
         * Emitted as the span's title attribute only when non-empty.
         */
        private final String title;

        // another js action
        private final String javaScript;

        /**
         * Delegates with an empty javaScript, so nothing is appended after this element's closing
         * li.
         */
        public TreeElement(String label, String value, String title, String cssClassIcon, boolean clickEnable) {
            this(label, value, title, cssClassIcon, clickEnable, "");
        }

        public TreeElement(String label, String value, String title, String cssClassIcon, boolean clickEnable, String javaScript) {
            this.label = label;
            this.value = value;
            this.cssClassIcon = cssClassIcon;
            this.clickEnable = clickEnable;
            this.title = title;
            this.javaScript = javaScript;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public boolean isClickEnable() {
            return clickEnable;
        }

        public void setClickEnable(boolean clickEnable) {
            this.clickEnable = clickEnable;
        }

        /**
         * Returns the live list, so anything added to it through this reference is rendered too.
         */
        public List<TreeElement> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !getChildren().isEmpty();
        }

        /**
         * Children render in the order they are added.
         */
        public void addChild(TreeElement child) {
            this.children.add(child);
        }

        /**
         * Shortcut that builds a child with no extra script.
         */
        public void addChild(String label, String value, String title, String cssClass, boolean clickEnable) {
            this.children.add(new TreeElement(label, value, title, cssClass, clickEnable));
        }

        /**
         * Creates the HTML code for the element and its children, inside an LI element.
         */
        public void doResponse(final UIBuilder builder,
                               final boolean mustBeExpanded,
                               final String inputTextId,
                               final boolean isInsertionMode,
                               final int wizardNumber) {
            // Example: icon "ebx_Table", expanded and clickable gives "ebx_Table expanded
            // ebx_wizardLineEnable".
            String cssClass = this.cssClassIcon;
            if (mustBeExpanded) {
                cssClass += " expanded";
            }
            if (isClickEnable()) {
                cssClass += " ebx_wizardLineEnable";
            } else {
                cssClass += " ebx_wizardLineUnable";
            }
            // The html of the LI.
            final String onAction =
                    "EBX_InputTextWizard.insertValueFromTree(event,'" + this.value + "', '" + inputTextId + "', " + isInsertionMode + ", '" + wizardNumber + "');";

            builder.add_cr();
            // The tag is left open so the yuiConfig attribute can be written before the closing
            // bracket.
            builder.add("<li class=\"").add(cssClass).add("\"");

            // Non-clickable nodes get neither the Enter-key config nor the mousedown handler, so
            // they only display.
            if (isClickEnable()) {
                final JsonObjectBuilder dataJsonBuilder = Json.createObjectBuilder();
                dataJsonBuilder.add("onEnterKeyPressed", onAction);
                final JsonObjectBuilder yuiConfigJsonBuilder = Json.createObjectBuilder();
                yuiConfigJsonBuilder.add("data", dataJsonBuilder.build());
                // The handler ends up nested as yuiConfig.data.onEnterKeyPressed inside a JSON
                // string held by the attribute.
                builder.addSafeAttribute("yuiConfig", yuiConfigJsonBuilder.build().toString());
            }

            builder.add(">");
            // Create the SPAN.
            builder.add_cr();
            builder.add("<span");
            if (!StringUtils.isEmpty(title)) {
                builder.addSafeAttribute("title", title);
            }
            // The extra class depends only on the icon class being non-empty, not on clickability.
            String cssClasses = "ebx_treeNodeLabel";
            if (!StringUtils.isEmpty(cssClassIcon)) {
                cssClasses += " ebx_wizardLineWithIcon";
            }
            builder.addSafeAttribute("class", cssClasses);
            if (isClickEnable()) {
                builder.addSafeAttribute("onmousedown", onAction);
            }
            builder.add(">");
            // The label goes through add rather than addSafeInnerHTML, so it is written as given.
            builder.add(getLabel());
            builder.add("</span>");

            // A leaf gets no ul at all rather than an empty one.
            if (hasChildren()) {
                // Creates the UL for the children.
                builder.add_cr();
                builder.add("<ul>");
                // Write their responses.
                final Iterator<TreeElement> it = getChildren().iterator();
                while (it.hasNext()) {
                    final TreeElement next = it.next();
                    // Children always render collapsed; only the element the caller passes true
                    // for, the root, is expanded, and recursion goes as deep as the tree.
                    next.doResponse(builder, false, inputTextId, isInsertionMode, wizardNumber);
                }
                // End of children
                builder.add_cr();
                builder.add("</ul>");
            }
            // End of the LI.
            builder.add_cr();
            builder.add("</li>");
            // Extra script is written after the closing li; it is empty for elements built with
            // the five-argument constructor.
            builder.add(javaScript);
        }

    }

    // ================================================================================
    /**
     * Write the result in the {@link UIBuilder}.
     */
    public final void doResponse(final UIBuilder builder, final boolean isHidden, final String inputTextId, final int wizardNumber) {

        // Modes are compared by identity, so at most one branch runs; a DisplayMode instance other
        // than the three constants writes nothing.
        if (getDisplayMode().isList()) {
            doResponseForList(builder, isHidden, inputTextId, wizardNumber);
            return;
        }
        if (getDisplayMode().isTree()) {
            doResponseForTree(builder, isHidden, inputTextId, wizardNumber);
        }
        if (getDisplayMode().isComboBox()) {
            doResponseForCombobox(builder, isHidden, inputTextId, wizardNumber);
        }
    }

    /**
     * Writes a div holding either a select of the nomenclature items or a no-value message, then
     * registers focus management from the radio button to the select when one exists.
     */
    private void doResponseForList(final UIBuilder builder,
                                   final boolean isHidden,
                                   final String inputTextId,
                                   final int wizardNumber) {
        // Identifier of this wizard.
        final String wizardId = AjaxWizardHelper.getElementId_forWizard(inputTextId, wizardNumber);
        // Identifier of the radio button that was selected.
        final String radioButtonId = UIInputTextWizardHelper.getElementId_forRadioButtonWizard(inputTextId, wizardNumber);
        builder.add_cr();
        builder.add("<div");
        builder.add(" class=\"ebx_wizardListDiv\"");
        if (isHidden) {
            // Hidden wizards are still fully rendered, only not displayed.
            builder.add(" style=\"display:none;\"");
        }
        builder.addSafeAttribute("id", wizardId);
        builder.add(">");

        final Nomenclature<?> nomenclature = getNomenclature();
        // An empty nomenclature is handled like a missing one.
        if (nomenclature != null && !nomenclature.getItems().isEmpty()) {
            final String dropDownListId = AjaxWizardHelper.getElementId_forDropDownList(inputTextId, wizardNumber);
            builder.add_cr();
            // Open select (combo box)
            builder.add("<select");
            builder.addSafeAttribute("id", dropDownListId);
            builder.add(" class=\"ebx_wizardSelect\"");
            // The insertion flag is written as a JS boolean literal, true only for
            // INSERT_AFTER_CURSOR.
            builder.add(" onchange=\"EBX_InputTextWizard.insertValueFromSelect(this,'")
                    .add(inputTextId)
                    .add("', ")
                    .add(getInsertionMode().isInsertAfterCursor())
                    .add(");\"");
            builder.add(">");
            // Default entry
            builder.add_cr();
            // The leading option carries an empty value and shows the insertion mode label, either
            // the insert-after or the replace message.
            builder.add("<option value=\"\">"); // default with empty value!!!
            builder.addSafeInnerHTML(builder.getDisplayPolicy().formatUserMessage(getInsertionMode().getLabel()));
            builder.add("</option>");
            // Add entries
            final Iterator<? extends NomenclatureItem<?>> it = nomenclature.getItemsIterator();
            while (it.hasNext()) {
                final NomenclatureItem<?> item = it.next();
                builder.add_cr();
                // Prepare selection
                builder.add("<option");
                builder.add(" class=\"ebx_wizardOptionsWithValue\"");
                // Each option value is the item value's toString form, which is what
                // insertValueFromSelect receives from the select.
                builder.addSafeAttribute("value", item.getValue().toString());
                // option code
                builder.add(">");
                // The option label is resolved in the display policy's default locale.
                builder.addSafeInnerHTML(
                        DisplayPolicyHelper.getLabel(true, item, builder.getDisplayPolicy().getDefaultLocale()));
                builder.add("</option>");
            }
            // end select (combo box)
            builder.add_cr();
            builder.add("</select>");

            // Initialize the focus management.
            final String firstFocusable = "document.getElementById('" + radioButtonId + "')";
            final String lastFocusable = "document.getElementById('" + dropDownListId + "')";
            // Focus cycles between the radio button and the select of this wizard div.
            builder.addJS("EBX_InputTextWizard.addFocusManager ("
                    + "\""
                    + wizardId
                    + "\","
                    + firstFocusable
                    + ","
                    + lastFocusable
                    + ");");
        } else {
            builder.add_cr();
            builder.add("<span class=\"").add("ebx_ValueND").add("\">");
            builder.add(builder.getDisplayPolicy().formatUserMessage(CoreMessages.get_Wizard_NoValue()));
            builder.add("</span>");
            // Without items, only the first focusable is passed, because no select was written.
            final String firstFocusable = "document.getElementById('" + radioButtonId + "')";
            builder.addJS("EBX_InputTextWizard.addFocusManager ("
                    + "\""
                    + wizardId
                    + "\","
                    + firstFocusable
                    + ");");
        }
        builder.add_cr();
        builder.add("</div>");
    }

    /**
     * Writes a div with a title showing the insertion mode label and a keyboard-handled tree pane,
     * or the no-value message when getTree returns null.
     */
    private void doResponseForTree(final UIBuilder builder,
                                   final boolean isHidden,
                                   final String inputTextId,
                                   final int wizardNumber) {
        // Identifier of this wizard.
        final String wizardId = AjaxWizardHelper.getElementId_forWizard(inputTextId, wizardNumber);

        // Identifier of the radio button that was selected.
        // This is used by the focus manager to manage focus back and forth between
        // radio buttons and the popup.
        final String radioButtonId = UIInputTextWizardHelper.getElementId_forRadioButtonWizard(inputTextId, wizardNumber);

        // Initialize the result with the standard wrapper
        builder.add_cr();
        builder.add("<div");
        builder.add(" class=\"ebx_wizardTreeDiv\"");
        builder.addSafeAttribute("id", wizardId);
        if (isHidden) {
            builder.add(" style=\"display:none;\"");
        }
        builder.add(">");
        // Only null triggers the fallback; a root without children still renders as one node.
        final TreeElement treeRoot = getTree();
        if (treeRoot == null) {
            builder.add_cr();
            builder.add("<span class=\"").add("ebx_ValueND").add("\">");
            // The fallback message comes from CoreMessages and is formatted by the builder's
            // display policy.
            builder.add(builder.getDisplayPolicy().formatUserMessage(CoreMessages.get_Wizard_NoValue()));
            builder.add("</span>");
            final String firstFocusable = "document.getElementById('" + radioButtonId + "')";
            builder.addJS("EBX_InputTextWizard.addFocusManager ("
                    + "\""
                    + wizardId
                    + "\","
                    + firstFocusable
                    + ");");
        } else {
            // Title
            builder.add_cr();
            builder.add("<span class=\"ebx_wizardTreeTitle\">");
            // The title text is the insertion mode label, the same one the list layout uses for
            // its default option.
            builder.add(builder.getDisplayPolicy().formatUserMessage(getInsertionMode().getLabel()));
            builder.add("</span>");
            // Creates the DIV which is the container
            builder.add_cr();
            builder.add("<div class=\"ebx_wizardTreePane\">");
            // Creates the DIV.
            final String treeId = UIInputTextWizardHelper.getElementId_forTree(inputTextId, wizardNumber);
            builder.add_cr();
            // Both handlers receive the tree id so the client functions can find this tree among
            // several.
            builder
                    .add("<div")
                    .addSafeAttribute("id", treeId)
                    .addSafeAttribute("onkeydown", "EBX_InputTextWizard.handleKeydownOnTree(event,'" + treeId + "')")
                    .addSafeAttribute("onfocusin", "EBX_InputTextWizard.handleFocusInOnTree(event,'" + treeId + "')")
                    .add(">");
            // Creates the UL for the tree.
            builder.add_cr();
            // The root renders expanded inside this ul; the insertion flag passed to it is true
            // only for INSERT_AFTER_CURSOR.
            builder.add("<ul>");
            // Write the response of the first element and of its children.
            treeRoot.doResponse(
                    builder, true, inputTextId, getInsertionMode().isInsertAfterCursor(), wizardNumber);
            // Closes the UL.
            builder.add_cr();
            builder.add("</ul>");
            // Closes the DIV.
            builder.add_cr();
            builder.add("</div>");
            // Closes the DIV which is the container.
            builder.add_cr();
            builder.add("</div>");

            // Initialize the focus management.
            final String firstFocusable = "document.getElementById('" + radioButtonId + "')";
            // The last focus stop is the client-side tree object registered under treeId, not a
            // DOM element.
            final String lastFocusable = "EBX_InputTextWizard.trees['" + treeId + "']";
            // It is followed by initializeTreeSiblings, which gets the radio button as both of its
            // sibling arguments.
            builder.addJS("EBX_InputTextWizard.addFocusManager ("
                    + "\""
                    + wizardId
                    + "\","
                    + firstFocusable
                    + ","
                    + lastFocusable
                    + ");");

            // Set up the siblings for the first node (the first radio button of this wizard)
            // Initial state, there is no last element, and the first is the first radio button.
            builder.addJS("EBX_InputTextWizard.initializeTreeSiblings('" + treeId + "'," + firstFocusable + "," + firstFocusable + ");");
        }
        builder.add_cr();
        builder.add("</div>");

    }

    /**
     * Renders the subclass's combo box widget inside a div that reuses the tree layout's class,
     * wiring its value change to a generated JS callback.
     */
    private void doResponseForCombobox(final UIBuilder builder,
                                       final boolean isHidden,
                                       final String inputTextId,
                                       final int wizardNumber) {
        // Identifier of this wizard.
        final String wizardId = AjaxWizardHelper.getElementId_forWizard(inputTextId, wizardNumber);

        // Identifier of the item that was selected.
        // This is used by the focus manager.
        final String radioButtonId = UIInputTextWizardHelper.getElementId_forRadioButtonWizard(inputTextId, wizardNumber);

        // Initialize the result with the standard wrapper
        builder.add_cr();
        builder.add("<div");
        builder.add(" class=\"ebx_wizardTreeDiv\"");
        if (isHidden) {
            builder.add(" style=\"display:none;\"");
        }
        builder.addSafeAttribute("id", wizardId);
        builder.add(">");
        // The cast throws ClassCastException if an override returns a UIComboBox that is not an
        // MdwComboBox.
        final MdwComboBox widget = (MdwComboBox) getComboBox(builder);
        if (widget != null) {
            // A name per wizard number keeps several combo wizards on one page from redefining
            // each other's callback; number 2 gives jsWizardComboBoxFunction2.
            final String jsFunctionName = "jsWizardComboBoxFunction" + wizardNumber;
            // The widget calls this function after its value changes; the function body is emitted
            // below, after the component markup.
            widget.setActionOnAfterValueChanged(JsFunctionCall.on(jsFunctionName));
                // The component is built against the builder's validation context; its input name
                // is reused as the DOM id for the last focus stop.
                final UIComponentChangingValue component = Mdw_Bridge.buildComponent(widget, builder.getValidationContext());
                // Register the JS node sub container
                builder.addJS_cr()
                    .addJS(JavaScriptFormNodesRegistery.buildJSFormNodeSubTerminalRaw(widget.getPath(), component.getInputName()));

                // Generate the HTML
                component.doResponse(builder);
                // Enrich the JsFunction to insert the item.
                builder.addJS("function " + jsFunctionName + "(item)") //
                    .addJS("{") //
                    .addJS("if(item === null)") //
                    .addJS("return;") //
                    .addJS("EBX_InputTextWizard.insertValueFromTree(null, item.key,'").addJS(inputTextId)//
                    .addJS("', ")
                    .addJS(getInsertionMode().isInsertAfterCursor())
                    .addJS(", ")
                    .addJS(wizardNumber)
                    .addJS(");") //
                    .addJS("}");
                // Initialize the focus management.
                final String firstFocusable = "document.getElementById('" + radioButtonId + "')";
                // Focus cycles from the radio button to the combo input.
                final String lastFocusable = "document.getElementById('" + component.getInputName() + "')";
                builder.addJS("EBX_InputTextWizard.addFocusManager ("
                        + "\""
                        + wizardId
                        + "\","
                        + firstFocusable
                        + ","
                        + lastFocusable
                        + ");");
            } else {
                // No combo box: only the focus manager is initialized.
                final String firstFocusable = "document.getElementById('" + radioButtonId + "')";
                // Without a widget, no callback or component is emitted, only a single-stop focus
                // manager.
                builder.addJS("EBX_InputTextWizard.addFocusManager ("
                        + "\""
                        + wizardId
                        + "\","
                        + firstFocusable
                        + ");");
        }
        builder.add_cr();
        builder.add("</div>");
    }

    // ================================================================================
    /**
     * This method can be overridden if a {@link DisplayMode#LIST} is used with this wizard.
     * @return a JS action to perform
     */
    public String getAdditionalJSActionForList( ) {
        return null;
    }

    // ================================================================================
    /**
     * Allows the Wizard to return the CSS to prepend to the nodes.
     */
    protected final String getCss(final TNode aNode) {
        // The icon lookup as shown always yields a non-empty class, so the suffix is appended; a
        // primary key field gives "ebx_primary_key ebx_TreeNodeWithIcon".
        final String css = getCssIconForNode(aNode);
        if (StringUtils.isEmpty(css)) {
            return css;
        }
        return css + " ebx_TreeNodeWithIcon";
    }

    private String getCssIconForNode(final TNode aNode) {
        // Nodes inside a table record are classified first: groups, then key kinds, then
        // associations, then plain attributes.
        if (aNode.isTableOccurrenceNode()) {
            if (aNode.isComplex()) {
                return "ebx_Group";
            }
            final boolean isPK = aNode.isPrimaryKey();
            // A node counts as a foreign key whenever a table-reference facet exists.
            final boolean isFK = aNode.getFacetOnTableReference() != null;
            // The combined case is checked before the single ones so that it is not hidden by
            // them.
            if (isPK && isFK) {
                return "ebx_primary_foreign_key";
            }
            if (isPK) {
                return "ebx_primary_key";
            }
            if (isFK) {
                return "ebx_foreign_key";
            }
            if (aNode.isAssociationNode()) {
                return "ebx_AssociationNode";
            }
            return "ebx_attribute";
        }
        // Outside records, complex nodes split into tables and other groups, and simple nodes fall
        // back to attribute.
        if (aNode.isComplex()) {
            if (aNode.isTableNode()) {
                return "ebx_Table";
            }
            return "ebx_Domain";
        }
        return "ebx_attribute";
    }

    @EBXInternalAPI
    public static final class WizardParametersMap
    {
        /**
         * WizardParameterName defines no equals or hashCode, so keys match by identity and only
         * the shared constants retrieve what was stored under them.
         */
        private final Map<UIInputTextWizard.WizardParameterName, Object> map = new HashMap<>();

        public Object getParameterValue(UIInputTextWizard.WizardParameterName parameterName)
        {
            // Unset names yield null; setting a name again replaces its previous value.
            return map.get(parameterName);
        }

        public void setParameterValue(UIInputTextWizard.WizardParameterName parameterName, Object value)
        {
            this.map.put(parameterName, value);
        }
    }

    @EBXInternalAPI
    public static final class WizardParameterName
    {
        /**
         * Each constant is a distinct instance with no state, so identity alone tells them apart.
         */
        public static final UIInputTextWizard.WizardParameterName DISPLAY_POLICY = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName SESSION_IMPL = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName PROCESS_DEFINITION = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName DATACONTEXT_INCLUDES_INPUT = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName DATACONTEXT_INCLUDES_OUTPUT = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName WORKFLOW_REPOSITORY = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName REPOSITORY = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName BUILDER = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName HELPER_SPECS = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName TREE_HELPER = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName DATASPACE = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName DATASET = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName HIDE_CHILD_DATASET = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName TABLE = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName FIELD = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName DISPLAY_ICON = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName PREFIX = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName SUFFIX = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName SCHEMAS_DATASETS = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName DATAMODEL = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName SCHEMA_NAME = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName DISPLAY_UDA_CATALOG = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName STRATEGY_KEY = new UIInputTextWizard.WizardParameterName();
        public static final UIInputTextWizard.WizardParameterName LOCALE = new UIInputTextWizard.WizardParameterName();
    }
    @EBXInternalAPI
    public static final class DisplayMode
    {
      /**
       * Modes carry no data; the is methods compare against these constants by reference.
       */
      public static final DisplayMode LIST = new DisplayMode();
      public static final DisplayMode TREE = new DisplayMode();
      public static final DisplayMode COMBO_BOX = new DisplayMode();

      public boolean isList()
      {
        return this == LIST;
      }

      public boolean isTree()
      {
        return this == TREE;
      }

      public boolean isComboBox()
      {
        return this == COMBO_BOX;
      }
    }
    @EBXInternalAPI
    public static final class InsertionMode
    {
      /**
       * Like DisplayMode, these carry no data and are compared by reference.
       */
      public static final InsertionMode INSERT_AFTER_CURSOR = new InsertionMode();
      public static final InsertionMode REPLACE = new InsertionMode();

      public UserMessage getLabel() {
        if (isInsertAfterCursor()) {
          return CoreMessages.get_Wizard_Mode_InsertAfter();
        }
        if (isReplace()) {
          return CoreMessages.get_Wizard_Mode_Replace();
        }
        // Reached only by an instance other than the two constants, which the implicit public
        // constructor allows.
        throw new IllegalStateException("No label found for this insertion mode.");
      }

      public boolean isReplace()
      {
        return this == REPLACE;
      }

      public boolean isInsertAfterCursor()
      {
        return this == INSERT_AFTER_CURSOR;
      }
    }

}
