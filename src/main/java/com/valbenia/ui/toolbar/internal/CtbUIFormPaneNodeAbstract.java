/*
 * Renders the property rows of a toolbar-node record form through a UIFormPaneWriter, with one
 * protected final method per node kind for subclasses to call. Rows that need a mandatory marker
 * go through the two private addFormRow overloads, which build the label from the node path and
 * the flag. The menu-group section writes two div blocks whose initial visibility is decided on
 * the server from the stored type. It also emits a JavaScript function that toggles the same div
 * ids when the type combo box changes, so the ids and type names must stay in step between the
 * HTML and the script. Fresh creation (creating but not duplicating) is the only case that shows
 * the default-template select and leaves the group-type and key combo boxes editable.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpecBridge;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UICheckBoxGroup;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidget;

abstract class CtbUIFormPaneNodeAbstract implements UIFormPane
{
    /**
     * Serves as the select's name, its id and the request parameter read back to preselect an
     * option, so all three stay equal.
     */
    protected static final String TOOLBAR_BASE_DESIGN_ID = "toolbar_DefaultTemplate";

    protected final void displayToolbarProperties(
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        this.addFormRow(MetaModel_All._Root_ToolbarNode._Toolbar_Name, true, aWriter, aContext);
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._Toolbar_Documentation);
        // The default-template select appears only on a fresh creation, not when modifying or
        // duplicating.
        if(aContext.isCreatingRecord() && !aContext.isDuplicatingRecord())
        {
            final UIFormLabelSpec.DocumentationPane docPane =
                new UIFormLabelSpec.DocumentationPane(
                        UserToolbarMessages.get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Label());
            docPane.setDescription(UserToolbarMessages.get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Description());
            final UIFormLabelSpec label =
                new UIFormLabelSpec(
                        docPane,
                        UserToolbarMessages.get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Label());
            // Reads the value submitted earlier so the chosen option stays selected when the form
            // is redisplayed. A null value leaves neither option marked.
            final String previous = aContext.getOptionalRequestParameterValue(TOOLBAR_BASE_DESIGN_ID);
            aWriter.startFormRow(label);
            aWriter.add("<select name=\"" + TOOLBAR_BASE_DESIGN_ID + "\"  id=\""
                        + TOOLBAR_BASE_DESIGN_ID + "\">");
            aWriter.add("<option value=\"none\"" + ("none".equals(previous) ? "selected" : "")
                        + ">");
            aWriter.add(UserToolbarMessages.get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Empty_Label());
            aWriter.add("</option>");
            aWriter.add("<option value=\"DEFAULT_TABLE_TOP\""
                        + ("DEFAULT_TABLE_TOP".equals(previous) ? "selected" : "") + ">");
            aWriter.add(UserToolbarMessages.get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Default_TableTop_Label());
            aWriter.add("</option>");
            aWriter.add("</select>");
            aWriter.endFormRow();
        }
        // Locations get a check-box group widget and go through the widget overload so the row
        // carries a mandatory label.
        final UICheckBoxGroup locationsCheckBox =
            aWriter.newCheckBoxGroup(MetaModel_All._Root_ToolbarNode._Toolbar_Location);
        this.addFormRow(
                MetaModel_All._Root_ToolbarNode._Toolbar_Location,
                locationsCheckBox,
                true,
                aWriter,
                aContext);
    }

    protected final void displaySubMenuItemProperties(
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._SubMenuItem_Documentation);
    }

    protected final void displayMenuGroupProperties(
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        // These ids are shared by the div elements written by the two helpers and by the generated
        // script. Renaming one side breaks the toggling.
        final String service_group_div_id = "DIV_SERVICE_GROUP_PROPERTIES";
        final String menu_builder_div_id = "DIV_MENU_BUILDER_PROPERTIES";
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._MenuGroup_Documentation);
        final UIComboBox type = aWriter.newComboBox(MetaModel_All._Root_ToolbarNode._MenuGroup_Type);
        // Each value change is synchronised by ajax and then calls the script function emitted at
        // the end of this method.
        type.setAjaxValueSynchEnabled(true);
        type.setActionOnAfterValueChanged(JsFunctionCall.on("ebx_onSelectMenuGroupType"));
        // The group type is locked when modifying or duplicating. The service-group key and
        // menu-builder key combo boxes below use the same rule.
        if(!aContext.isCreatingRecord() || aContext.isDuplicatingRecord())
        {
            type.setEditorDisabled(true);
        }
        this.addFormRow(MetaModel_All._Root_ToolbarNode._MenuGroup_Type, type, true, aWriter, aContext);
        // Parses the stored type to decide which block starts visible. A type for which neither
        // isServiceGroup nor isMenuBuilder is true, including null, leaves both blocks hidden.
        final CtbMenuGroupType groupType =
            CtbMenuGroupType.parse((String) aContext.getValueContext().getValue(MetaModel_All._Root_ToolbarNode._MenuGroup_Type));
        this.displayMenuGroupServiceGroup(service_group_div_id, groupType, aWriter, aContext);
        this.displayMenuGroupMenuBuilder(menu_builder_div_id, groupType, aWriter, aContext);
        // The emitted function hides both blocks when the value is null or LOCAL, shows only the
        // menu-builder block for MENU_BUILDER, and shows only the service-group block for
        // SERVICE_GROUP. For example, a value whose key is 'SERVICE_GROUP' sets the service div's
        // display to '' and the builder div's display to 'none'.
        aWriter.addJS("function ebx_onSelectMenuGroupType(value)");
        aWriter.addJS("{");
        aWriter.addJS("\t\t\tif(value === null || value.key == '"
                      + CtbMenuGroupType.LOCAL.name() + "')");
        aWriter.addJS("\t\t\t{");
        aWriter.addJS("document.getElementById('")
            .addJS(service_group_div_id)
            .addJS("').style.display='none';");
        aWriter.addJS("document.getElementById('")
            .addJS(menu_builder_div_id)
            .addJS("').style.display='none';");
        aWriter.addJS("\t\t\t\treturn;");
        aWriter.addJS("\t\t\t}");
        aWriter.addJS("\t\t\tif(value.key == '" + CtbMenuGroupType.MENU_BUILDER.name() + "')");
        aWriter.addJS("\t\t\t{");
        aWriter.addJS("document.getElementById('")
            .addJS(service_group_div_id)
            .addJS("').style.display='none';");
        aWriter.addJS("document.getElementById('")
            .addJS(menu_builder_div_id)
            .addJS("').style.display='';");
        aWriter.addJS("\t\t\t}");
        aWriter.addJS("\t\t\tif(value.key == '" + CtbMenuGroupType.SERVICE_GROUP.name() + "')");
        aWriter.addJS("\t\t\t{");
        aWriter.addJS("document.getElementById('")
            .addJS(service_group_div_id)
            .addJS("').style.display='';");
        aWriter.addJS("document.getElementById('")
            .addJS(menu_builder_div_id)
            .addJS("').style.display='none';");
        aWriter.addJS("\t\t\t\treturn;");
        aWriter.addJS("\t\t\t}");
        aWriter.addJS("}");
    }

    private void displayMenuGroupServiceGroup(
        String service_group_div_id,
        CtbMenuGroupType aType,
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        // The service-group fields are always written, but are hidden by an inline style unless
        // the type is a service group. This lets the script reveal them without a server round
        // trip.
        final boolean displayServiceGroupsProperties = aType != null && aType.isServiceGroup();
        aWriter.add("<div id=\"" + service_group_div_id + "\"");
        if(!displayServiceGroupsProperties)
        {
            aWriter.add(" style=\"display: none;\"");
        }
        aWriter.add(">");
        final UIComboBox serviceGroups =
            aWriter.newComboBox(MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_ServiceGroupKey);
        serviceGroups.setAjaxValueSynchEnabled(true);
        // The service-group key cannot be changed after creation or while duplicating.
        if(!aContext.isCreatingRecord() || aContext.isDuplicatingRecord())
        {
            serviceGroups.setEditorDisabled(true);
        }
        this.addFormRow(
                MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_ServiceGroupKey,
                serviceGroups,
                true,
                aWriter,
                aContext);
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_ExcludedServices);
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_ExcludedServiceGroups);
        final UIRadioButtonGroup filteringPolicy =
            aWriter.newRadioButtonGroup(MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_FilteringPolicy);
        this.addFormRow(
                MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_FilteringPolicy,
                filteringPolicy,
                true,
                aWriter,
                aContext);
        aWriter.add("</div>");
    }

    private void displayMenuGroupMenuBuilder(
        String menu_builder_div_id,
        CtbMenuGroupType aType,
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        // Uses the same hide-by-style approach as the service-group block, keyed on isMenuBuilder.
        final boolean displayProperties = aType != null && aType.isMenuBuilder();
        aWriter.add("<div id=\"" + menu_builder_div_id + "\"");
        if(!displayProperties)
        {
            aWriter.add(" style=\"display: none;\"");
        }
        aWriter.add(">");
        final UIComboBox builderName =
            aWriter.newComboBox(MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder_MenuBuilderKey);
        builderName.setAjaxValueSynchEnabled(true);
        if(!aContext.isCreatingRecord() || aContext.isDuplicatingRecord())
        {
            builderName.setEditorDisabled(true);
        }
        // The builder combo box is added directly, so its row gets the writer's default label
        // rather than the mandatory label built by addFormRow.
        aWriter.addFormRow(builderName);
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder_ExcludedServices);
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder_ExcludedServiceGroups);
        final UIRadioButtonGroup filteringPolicy =
            aWriter.newRadioButtonGroup(MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder_FilteringPolicy);
        this.addFormRow(
                MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder_FilteringPolicy,
                filteringPolicy,
                true,
                aWriter,
                aContext);
        aWriter.add("</div>");
    }

    protected final void displayActionMenuItemProperties(
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._ActionMenuItem_Documentation);
        this.addFormRow(MetaModel_All._Root_ToolbarNode._ActionMenuItem_Service, true, aWriter, aContext);
    }

    /**
     * Separators have no editable properties, so nothing is written.
     */
    protected final void displaySeparatorProperties(
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
    }

    protected final void displayMenuButtonProperties(
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._MenuButton_Documentation);
        this.addFormRow(MetaModel_All._Root_ToolbarNode._MenuButton_Display_Layout, true, aWriter, aContext);
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._MenuButton_Display_Icon);
        this.addFormRow(MetaModel_All._Root_ToolbarNode._MenuButton_Display_HighlightedButton, true, aWriter, aContext);
    }

    protected final void displayActionButtonProperties(
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        this.addFormRow(MetaModel_All._Root_ToolbarNode._ActionButton_Service, true, aWriter, aContext);
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._ActionButton_Documentation);
        this.addFormRow(MetaModel_All._Root_ToolbarNode._ActionButton_Display_Layout, true, aWriter, aContext);
        aWriter.addFormRow(MetaModel_All._Root_ToolbarNode._ActionButton_Display_Icon);
        this.addFormRow(MetaModel_All._Root_ToolbarNode._ActionButton_Display_HighlightedButton, true, aWriter, aContext);
    }

    /**
     * Uses the writer's standard widget for the node and only replaces the label with one carrying
     * the mandatory flag.
     */
    private void addFormRow(
        Path aNodePath,
        boolean isMandatory,
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        final UIFormRow formRow = aWriter.newFormRow(aNodePath);
        final UIFormLabelSpec label = UIFormLabelSpecBridge.getFormLabelSpec(aNodePath, isMandatory, aContext);
        formRow.setLabel(label);
        aWriter.addFormRow(formRow);
    }

    /**
     * Writes the given preconfigured widget inside a row opened with the computed label. Settings
     * made on the widget beforehand, such as ajax sync, disabled state and the change action, are
     * therefore kept.
     */
    private void addFormRow(
        Path aNodePath,
        UIWidget aWidget,
        boolean isMandatory,
        UIFormPaneWriter aWriter,
        UIFormContext aContext)
    {
        final UIFormRow formRow = aWriter.newFormRow(aNodePath);
        final UIFormLabelSpec label = UIFormLabelSpecBridge.getFormLabelSpec(aNodePath, isMandatory, aContext);
        formRow.setLabel(label);
        aWriter.startFormRow(label);
        aWriter.addWidget(aWidget);
        aWriter.endFormRow();
    }
}
