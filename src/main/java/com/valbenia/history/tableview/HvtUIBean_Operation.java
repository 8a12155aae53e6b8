/*
 * Renders the record-level operation field of a history record as its localized label: creation,
 * modification or deletion. The form writes the base flag or blank space and then the label. The
 * table colors the cell and writes a small colored square before the label. Technical fields get
 * the technical-data background, but the square always takes the operation-type color. The update
 * color additionally requires a technical field or a per-field code of "M" or "I". That per-field
 * code is read from a path built under OPERATION_FIELDS_STEP, using the nearest complex list
 * ancestor when there is one.
 */
package com.valbenia.history.tableview;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.HvmMapping;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

/**
 * UI Bean for the operation field of the history view.
 */
@EBXReflection
public final class HvtUIBean_Operation extends HvtUIBean
{

    public HvtUIBean_Operation()
    {
    }

    @Override
    public void addForDisplay(final UIResponseContext aResponse)
    {
        final TNode currentNode = (TNode) aResponse.getNode();

        getDisplayValue(aResponse,
                        currentNode);

        buildHistoryFlagOrAddEmptySpace(aResponse);

        aResponse.add("<span>");
        // The label comes from this node's own value, so an unknown code throws
        // IllegalArgumentException from getOperationCodeLabel.
        aResponse.add(getOperationCodeLabel(aResponse));
        aResponse.add("</span>");
    }

    @Override
    public void addForDisplayInTable(final UIResponseContext aResponse)
    {
        final TNode currentNode = (TNode) aResponse.getNode();

        final Path tablePathInSchema = currentNode.getTableNode().getPathInSchema();
        final Path opFieldPath = tablePathInSchema.add(HvtSchemaConstants.OPERATION);
        // Precondition: the record's OPERATION value is non-null, since toString is called on it
        // directly.
        final String operationValue = aResponse.getValue(opFieldPath).toString();
        final Path path = currentNode.getPathInAdaptation();

        // color depends on the operation type, except for the technical fields
        String color;
        // Only the cell background switches to the technical-data color. The square built below
        // always uses the operation-type color.
        if (HvtUtils.isTechnicalField(path))
        {
            color = getColorForTechnicalData(aResponse);
        }
        else
        {
            color = getColorForOperationType(aResponse,
                                             operationValue);
        }

        if (color != null)
        {
            aResponse.getTableCellStyleHandler().setBackgroundColor(color);
        }

        // For example, a creation color "#cfc" gives style "background-color:#cfc;" on a
        // non-breaking-space span, followed by a space and the localized label.
        final String val = "<span class=\"ebx_CellHistoryFlag\" style=\"background-color:"
                + getColorForOperationType(aResponse,
                                           operationValue) + ";\">&nbsp;</span> "
                + getOperationCodeLabel(aResponse);

        aResponse.add(val);
    }

    /**
     * @return a localized label for the operation, based on its code.
     */
    private String getOperationCodeLabel(final UIResponseContext aResponse)
    {
        // Only creation, update and deletion codes have labels; any other value, null included,
        // reaches the throw.
        final Object value = aResponse.getValue();

        if (HvmMapping.OP_CREATION.equalsCode(value))
        {
            return UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Creation()
                    .formatMessage(aResponse.getLocale());
        }
        if (HvmMapping.OP_UPDATE.equalsCode(value))
        {
            return UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Modification()
                    .formatMessage(aResponse.getLocale());
        }
        if (HvmMapping.OP_DELETION.equalsCode(value))
        {
            return UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Deletion()
                    .formatMessage(aResponse.getLocale());
        }
        throw new IllegalArgumentException();
    }

    /**
     * @return The color for a cell, or null if no color has been set.
     */
    private String getColorForOperationType(final UIResponseContext aResponse,
                                            final String operationValue)
    {
        final AbstractManagerContext managerContext = UIContextBridge.getBuilder(aResponse).getManagerContext();
        String color = null;

        // For nodes that HvtUtils classes as technical or as the operation field, the per-field
        // code is null. For those nodes, only the technical-field test can select the update
        // color.
        if (HvmMapping.OP_CREATION.equalsCode(operationValue))
        {
            color = managerContext.getHistoryTableViewSettings().getTableHistoryViewCreationColor();
        }
        else if (HvmMapping.OP_DELETION.equalsCode(operationValue))
        {
            color = managerContext.getHistoryTableViewSettings().getTableHistoryViewDeletionColor();
        }
        else if (HvmMapping.OP_UPDATE.equalsCode(operationValue)
                && (HvtUtils.isTechnicalField(aResponse.getPathInAdaptation())
                        || "M".equals(getOperationCodeForFunctionalField(aResponse))
                        || "I".equals(getOperationCodeForFunctionalField(aResponse))))
        {

            color = managerContext.getHistoryTableViewSettings().getTableHistoryViewUpdateColor();

        }

        return color;
    }

    private String getOperationCodeForFunctionalField(final UIResponseContext aResponse)
    {

        final Path pathInAdaptation = aResponse.getPathInAdaptation();

        // Technical fields and the operation field have no per-field operation code, so null is
        // returned without a lookup.
        if (!HvtUtils.isTechnicalField(pathInAdaptation) && !HvtUtils.isFieldOperation(
                pathInAdaptation))
        {
            final Path operationFieldPath = getOperationFieldPathForFunctionalField(aResponse);

            final Object value = aResponse.getValue(operationFieldPath);

            // A missing per-field code stays null rather than becoming the text "null", so it
            // matches neither "M" nor "I".
            if (value == null)
            {
                return null;
            }

            return value.toString();
        }
        return null;
    }

    private Path getOperationFieldPathForFunctionalField(final UIResponseContext aResponse)
    {

        SchemaNode node = aResponse.getNode();

        final TNode tNode = (TNode) node;

        // If the node lies under a complex list, the path is built from that list ancestor instead
        // of the node itself. A simple list ancestor keeps the node.
        final TNode containerList = tNode.getFirstListAncestorInAdaptation();

        if (containerList != null && containerList.isComplex())
        {
            node = containerList;
        }

        final Path fieldPathInAdaptation = node.getPathInAdaptation();
        final Path tablePathInSchema = node.getTableNode().getPathInSchema();
        // Result is the table path in schema, then OPERATION_FIELDS_STEP, then the node's path in
        // the adaptation. For example, a field under complex list /a/l gives tablePath +
        // OPERATION_FIELDS_STEP + /a/l.
        return tablePathInSchema.add(
                HvtSchemaConstants.OPERATION_FIELDS_STEP).add(fieldPathInAdaptation);
    }
}
