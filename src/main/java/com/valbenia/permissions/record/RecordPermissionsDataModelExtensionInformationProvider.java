/*
 * Renders modeling-screen information for the record-permissions extension. For a table node with
 * extension content and a node path, it embeds a frame of the table-editing service. The frame's
 * height is computed from the row height, the display density and whether the permissions table is
 * writable. For any other node it writes one form row without a label, holding a fixed message.
 */
package com.valbenia.permissions.record;

import com.daldador.adaptation.Adaptation;
import com.valbenia.i18n.dsl.EditorRecordPermissionsMessages;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIExtensionWebComponent;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.perspective.DisplayDensity;
import com.valbenia.ui.utils.DensityUtils;
import com.valbenia.ui.widgets.ScrollingListWidget;

/**
 * @see DataModelExtensionInformationProvider
 * @see RecordPermissionsDataModelExtensionDeclaration
 */
final class RecordPermissionsDataModelExtensionInformationProvider implements DataModelExtensionInformationProvider, RecordPermissionsPaths {
    /**
     * Single shared instance; the private constructor below prevents others from being created.
     */
    static final RecordPermissionsDataModelExtensionInformationProvider SINGLETON = new RecordPermissionsDataModelExtensionInformationProvider();

    private RecordPermissionsDataModelExtensionInformationProvider() {
    }

    @Override
    public void addNodeInformation(final UIComponentWriter aWriter, final ModelingContext aContext) {
        SchemaNode node = aContext.getNodeOrNull();
        // A null node also takes the else branch and gets the fixed message row.
        if (node != null && node.isTableNode()) {
            defineTableInformation(aWriter, aContext);
        }
        else {
            // The start and end calls are nested pairs and must stay balanced in this order: table
            // row, then form row, then the message.
            aWriter.startTableFormRow();
            UIFormRow newFormRow = aWriter.newFormRow();
            newFormRow.setLabelDisplayed(false);
            aWriter.startFormRow(newFormRow);
            aWriter.add(EditorRecordPermissionsMessages.get_Record_Permissions_Table_Defined());
            aWriter.endFormRow();
            aWriter.endTableFormRow();
        }

    }

    private void defineTableInformation(final UIComponentWriter aWriter, final ModelingContext aContext) {
        final Adaptation metadata = aContext.getExtensionContent();
        final Path tablePath = aContext.getNodePath();
        // If either the extension content or the node path is null, nothing is written for the
        // table.
        if (null != metadata && null != tablePath) {
            UIExtensionWebComponent.writeFrame(aWriter, RecordPermissionsEditTableConstants.SERVICE_KEY, aContext,
                    getFrameHeight(aWriter,
                            UIExtensionWebComponent.getAccessPermission(aWriter,
                                    aContext.getExtensionContent().getTable(RecordPermissionsPaths._Permissions.getPathInSchema()))),
                    true);
        }
    }

    /**
     * Sums the content heights. For example, with a row height of 30 and a vertical padding of 4,
     * the script editor takes 248 + 8 = 256. The profiles list takes its maximum height for 5
     * visible rows plus 8. The total is the profiles height + 30 + 256, plus 28 when the
     * permissions table is read-write.
     */
    private static int getFrameHeight(final UIComponentWriter aWriter, final AccessPermission accessPermission) {
        final int activeRowHeight = UIExtensionWebComponent.CSS_CONSTANTS.getRowHeight(aWriter);
        final DisplayDensity density = UIExtensionWebComponent.getDisplayDensity(aWriter);
        final int vPadding = DensityUtils.getFormWidgetVerticalPadding(density);

        // Height of the ScriptEditor widget
        final int scriptEditorHeight = RecordPermissionsEditTableConstants.SCRIPT_EDITOR_MIN_HEIGHT + 2 * vPadding;

        // Height of the Profiles widget
        final int profilesMaxHeight = ScrollingListWidget.getMaxHeightFor(RecordPermissionsEditTableConstants.VISIBLE_PROFILES, density) + 2 * vPadding;

        // Total content height
        final int height = profilesMaxHeight + activeRowHeight + scriptEditorHeight;

        // Extra UI space for edition mode (toolbar & spacings)
        return (accessPermission.isReadWrite()) ? height + 28 : height;
    }
}
