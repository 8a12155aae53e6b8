/*
 * Renders the tabular default view setting of an association node. In display mode it shows the
 * columns, data-model ordering, fixed columns and sort order as four disabled widgets grouped in
 * one table form row. In edit mode it resolves the association's target table and shows either an
 * information notice, when no table is found, or a button that starts the view configuration.
 * isValueDefined counts a view as defined only when it has at least one column.
 */
package com.valbenia.dma.association;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.ui.NotTerminalValueHandlingNullUIBean;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.service.preferences.TabularViewOnSingleTable;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class OsdAssociationTabularViewUIBean extends NotTerminalValueHandlingNullUIBean
{
    @Override
    public void displayEditor(boolean isForEdit, UIResponseContext aResponse)
    {
        if (!isForEdit)
        {
            // Each startFormRow is closed by endFormRow before the next one, and the table form
            // row encloses all four; keep them balanced when adding fields.
            aResponse.startTableFormRow();
            aResponse.startFormRow(
                    MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView_Columns
                            .getLastStep().toSelfPath());
            UIWidget columnsWidget = aResponse
                    .newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView_Columns
                            .getLastStep().toSelfPath());
            columnsWidget.setEditorDisabled(true);
            aResponse.addWidget(columnsWidget);
            aResponse.endFormRow();
            aResponse.startFormRow(
                    MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView_UsingDataModelOrdering
                            .getLastStep().toSelfPath());
            UIWidget orderingWidget = aResponse
                    .newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView_UsingDataModelOrdering
                            .getLastStep().toSelfPath());
            orderingWidget.setEditorDisabled(true);
            aResponse.addWidget(orderingWidget);
            aResponse.endFormRow();
            aResponse.startFormRow(
                    MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView_FixedColumns
                            .getLastStep().toSelfPath());
            UIWidget fixedColumnsWidget = aResponse
                    .newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView_FixedColumns
                            .getLastStep().toSelfPath());
            fixedColumnsWidget.setEditorDisabled(true);
            aResponse.addWidget(fixedColumnsWidget);
            aResponse.endFormRow();
            aResponse.startFormRow(
                    MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView_Order
                            .getLastStep().toSelfPath());
            UIWidget sortCriteriaWidget = aResponse
                    .newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView_Order
                            .getLastStep().toSelfPath());
            sortCriteriaWidget.setEditorDisabled(true);
            aResponse.addWidget(sortCriteriaWidget);
            aResponse.endFormRow();
            aResponse.endTableFormRow();
            // Returning here keeps the edit-mode lookup and button out of display mode.
            return;
        }
        // Test if associated table exists
        DmpEntity currentEntity = DmpFactory.newEntityForRead(aResponse.getValueContext());
        TNode targetTableNode = OsdAssociationHelper.getTargetTableNode(currentEntity, aResponse.getSession());
        // Test if table exists
        if (targetTableNode == null)
        {
            // Table does not exist -> display an information message instead of the edit button
            aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
            aResponse.add(DMAMessages.get_Dma_DefaultView_TabularView_AssociatedTable_NotExist_Info());
            aResponse.add("</span>");
            return;
        }
        // Add the button starting the view configuration
        UIBuilder builder = UIContextBridge.getBuilder(aResponse);

        // The button sends EVENT_ASSOCIATIONNODE_STARTVIEWCONFIGURATION instead of opening a link
        // target directly.
        UIButtonSpecLink createView = new UIButtonSpecLink(
                DMAMessages.get_Dma_DefaultView_TabularView_Button_Edit_Label(),
                UIHttpConstants.EVENT_ASSOCIATIONNODE_STARTVIEWCONFIGURATION);
        createView.setTooltip(DMAMessages.get_Dma_EditButton_Title());
        builder.addButton(createView);
    }

    @Override
    public boolean isValueDefined(UIResponseContext aResponse)
    {
        // The stored value is cast to TabularViewOnSingleTable.
        TabularViewOnSingleTable view = (TabularViewOnSingleTable) aResponse.getValue();
        if (view == null)
        {
            return false;
        }
        // A view whose column list is null or empty counts as undefined, even if its order or
        // fixed columns are set.
        return (view.getColumns() != null && !view.getColumns().isEmpty());
    }
}
