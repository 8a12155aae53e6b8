/*
 * Renders one field of a history record, in the record form or in a table cell, marked with the
 * operation that produced that history entry. Two codes drive the output: the record-level code
 * read from the table's OPERATION field, and a per-field code read from the path that HvtUtils
 * derives for the node. From these it picks a background color from the history table view
 * settings and, in the form, a one-letter flag. A String value on a node with a table-reference
 * facet also gets a preview button that opens the referenced record as history content. When the
 * per-field code marks the value as inherited, null values show an inherited message instead of
 * the base null display.
 */
package com.valbenia.history.tableview;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.HvmMapping;
import com.valbenia.cce.history.HvmOperationCode;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.List;
import java.util.Locale;

/**
 * UI Bean for fields in the 'Record' pane of the history view.
 */
@EBXReflection
public final class HvtUIBean_FunctionalField extends HvtUIBean
{

    public HvtUIBean_FunctionalField()
    {
    }

    @Override
    public void addForDisplay(final UIResponseContext aResponse)
    {
        final TNode currentNode = (TNode) aResponse.getNode();
        final String val = getDisplayValue(aResponse,
                                           currentNode);
        // The flag div is written before the value span, so in the form the operation marker sits
        // to the left of the value.
        buildHistoryFlag(aResponse,
                         currentNode);

        aResponse.add("<span>");
        // In table mode the same value goes through ValueToHTMLEscaping.INNER_HTML before a plain
        // add; here it goes to addSafeInnerHTML instead.
        aResponse.addSafeInnerHTML(val);
        aResponse.add("</span>");

        // Only nodes with a table-reference facet can get a preview button; any other field ends
        // after the value span.
        final SchemaFacetTableRef facet = currentNode.getFacetOnTableReference();
        if (facet == null)
        {
            return;
        }

        // Null when the value is not a String, the target table cannot be resolved, or any step of
        // building the button throws.
        final UIButtonSpecJSAction previewButton = getPreviewButtonIfPossible(aResponse,
                                                                              facet);

        if (previewButton == null)
        {
            return;
        }

        // The form shows a flat button after the value, while the table places it beside the value
        // with setCellContentWithButtonOnRight.
        previewButton.setRelief(UIButtonRelief.FLAT);
        aResponse.addButtonJavaScript(previewButton);

    }

    @Override
    public void addForDisplayInTable(final UIResponseContext aResponse)
    {

        final UIBuilder builder = UIContextBridge.getBuilder(aResponse);

        final TNode currentNode = (TNode) aResponse.getNode();

        // Without a color the cell keeps its default background. That happens for an update unless
        // isUpdate accepts the field, and for any code other than creation, deletion or update.
        final Object operationValue = getOperationCodeForAllFields(aResponse);

        final String color = getColorForOperationType(aResponse,
                                                      operationValue);
        if (color != null)
        {
            aResponse.getTableCellStyleHandler().setBackgroundColor(color);
        }

        // List fields never show their items in a cell. A non-empty list writes an italic
        // localized "see details" text in brackets, and a null or empty list writes nothing.
        // Either way the return skips the preview-button logic.
        if (currentNode.isList())
        {
            final List<?> list = (List<?>) aResponse.getValue();
            if (list != null && !list.isEmpty())
            {
                aResponse.add("["
                        + "<i>"
                        + builder.getMessageLocalized(EbxMessages.get__general_SeeDetails())
                        + "</i>]");
            }
            return;
        }

        // The escaped text is used in all three outcomes below: alone, without a button, or beside
        // the button.
        final String val = ValueToHTMLEscaping.INNER_HTML.escape(getDisplayValue(aResponse,
                                                                                 currentNode));
        final SchemaFacetTableRef facet = currentNode.getFacetOnTableReference();
        if (facet == null)
        {
            aResponse.add(val);
            return;
        }

        final UIButtonSpecJSAction previewButton = getPreviewButtonIfPossible(aResponse,
                                                                              facet);
        if (previewButton == null)
        {
            aResponse.add(val);
        }
        else
        {
            aResponse.setCellContentWithButtonOnRight(val,
                                                      previewButton);
        }

    }

    @Override
    public void addForNull(
        final UIResponseContext aResponse)
    {
        // Inherited here means HvtUtils.isValueInheritedForOperationCode accepts the per-field
        // operation code. Otherwise null rendering is left to the base class.
        if (hasInheritedValue(aResponse))
        {
            // This class overrides buildHistoryFlagOrAddEmptySpace to always draw the flag, so the
            // inherited message is always preceded by one.
            buildHistoryFlagOrAddEmptySpace(aResponse);
            addValueInheritedMessage(aResponse);
        }
        else
        {
            super.addForNull(aResponse);
        }
    }

    @Override
    public void addForNullInTable(
        final UIResponseContext aResponse)
    {
        if (hasInheritedValue(aResponse))
        {
            // Same coloring rule as addForDisplayInTable, but no flag, because table cells carry
            // only the background color.
            final Object operationValue = getOperationCodeForAllFields(aResponse);
            final String color = getColorForOperationType(aResponse,
                                                          operationValue);
            if (color != null)
            {
                aResponse.getTableCellStyleHandler().setBackgroundColor(color);
            }
            addValueInheritedMessage(aResponse);
        }
        else
        {
            super.addForNullInTable(aResponse);
        }
    }

    /**
     * Always writes the flag div, never a blank placeholder, so addList and addForNull in this
     * bean also show the operation marker.
     */
    @Override
    protected void buildHistoryFlagOrAddEmptySpace(final UIResponseContext aResponse)
    {
        final TNode currentNode = (TNode) aResponse.getNode();
        buildHistoryFlag(aResponse,
                         currentNode);
    }

    private static void addValueInheritedMessage(final UIResponseContext aResponse)
    {
        // Uses the ebx_ValueND class, the same one used for other "no value displayed" text in the
        // history view.
        aResponse.add("<span class=\"").add("ebx_ValueND").add(
                                                               "\">");
        aResponse.add(CommonMessages.get_Adaptation_Node_ValueInherited());
        aResponse.add("</span>");
    }

    /**
     * Return the 'preview' button that opens the view of the referenced data record, if exists.
     * Returns null if there's no referenced record.
     */
    private UIButtonSpecJSAction getPreviewButtonIfPossible(
        final UIResponseContext aResponse,
        final SchemaFacetTableRef aFacet)
    {
        // Any exception in resolving the table, building the key predicate or creating the
        // component, including a failed SessionImpl cast, yields null, so the field renders
        // without a button instead of failing the page.
        try
        {
            final Object value = aResponse.getValue();

            if (value == null)
            {
                return null;
            }

            // The value is passed to the primary key predicate builder as key text, so only String
            // values can produce a button.
            if (!(value instanceof String))
            {
                return null;
            }

            final ValueContextForValidation valueContext = aResponse.getValueContext();

            // RtcFacetBridge resolves the referenced table for the history context from the facet
            // and the value context; null means there is no record to point to.
            final AdaptationTable targetTable = RtcFacetBridge.getTableOrNullForHistory(aFacet,
                                                                                        valueContext);

            if (targetTable == null)
            {
                return null;
            }

            // The predicate is built from the primary key of the functional table returned by
            // Hvt_Bridge. The path prefix comes from targetTable itself.
            final AdaptationTable functionalTable = Hvt_Bridge.getFunctionalTable(targetTable);

            final String pkPredicate = XPathUtils.buildPrimaryKeyPredicate_distinguishNullAndEmptyStrings(functionalTable,
                                                                                                          (String) value);

            final Path tablePath = targetTable.getTablePath();
            // If tablePath.format() gives "/root/T" and the predicate is P, the selection XPath is
            // "/root/T[P]".
            final String targetRecordFunctionalPKXPath = tablePath.format() + "[" + pkPredicate
                    + "]";

            final UIHttpManagerComponent factory = UIHttpManagerComponentBridge.create((SessionImpl) aResponse.getSession(),
                                                                                       UIContextBridge.getBuilder(aResponse));

            // The home key and dataset name come from the dataset that contains the target table,
            // so the selection addresses the referenced record where it lives.
            final Adaptation  targetDataSet = targetTable.getContainerAdaptation();
            final AdaptationName  adaptationName = targetDataSet.getAdaptationName();
            final HomeKey   homeKey = targetDataSet.getHome().getKey();

            factory.select(homeKey,
                           adaptationName,
                           targetRecordFunctionalPKXPath);

            // The HISTORY content type is set on the component before the button is built from it,
            // so the preview opens history content.
            UIHttpManagerComponentBridge.setContentType(CfContentType.HISTORY,
                                                        factory);

            final UIButtonSpecJSAction previewButton = aResponse.buildButtonPreview(factory);

            // Icon-only layout keeps the button compact next to the value text.
            previewButton.setButtonLayout(UIButtonLayout.ICON_ONLY);

            return previewButton;
        }
        catch (final Exception ex)
        {
            return null;
        }
    }

    private void buildHistoryFlag(final UIResponseContext aResponse, final SchemaNode currentNode)
    {

        final Locale currentLocale = aResponse.getLocale();

        // Get history flag to display
        String op = "";
        UserMessage title = null;
        // op starts empty and gets at most one character: the first letter of the localized
        // operation label. For example, a creation label "Creation" gives "C". Any other case
        // leaves the div empty and without a title.
        final Object operationValue = getOperationCodeForAllFields(aResponse);

        if (HvmMapping.OP_CREATION.equalsCode(operationValue))
        {
            op = op
                    + UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Creation().formatMessage(currentLocale).charAt(0);
            title = UiMessages.get_UIViews_Main_History_Record_Column_OperationTypeInfo_Created();

        }
        else if (HvmMapping.OP_DELETION.equalsCode(operationValue))
        {
            op = op
                    + UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Deletion().formatMessage(currentLocale).charAt(0);
            title = UiMessages.get_UIViews_Main_History_Record_Column_OperationTypeInfo_Deleted();

        }
        else if (HvmMapping.OP_UPDATE.equalsCode(operationValue))
        {

            // For updates, per-field code "M" and "I" both show the modification letter and differ
            // only in their tooltip. Any other per-field code leaves the flag blank.
            if ("M".equals(getOperationCodeForFunctionalField(aResponse)))
            {
                op = op
                        + UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Modification().formatMessage(currentLocale).charAt(0);
                title = UiMessages.get_UIViews_Main_History_Record_Column_OperationTypeInfo_ModifiedToNonInherited();
            }
            if ("I".equals(getOperationCodeForFunctionalField(aResponse)))
            {
                op = op
                        + UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Modification().formatMessage(currentLocale).charAt(0);
                title = UiMessages.get_UIViews_Main_History_Record_Column_OperationTypeInfo_Inherited();
            }
        }

        // Same color rule as the table cells, applied here as an inline style on the flag.
        final String color = getColorForOperationType(aResponse,
                                                      operationValue);

        // The div is emitted even when op is empty, so every form field gets the flag element.
        aResponse.add("<div");
        aResponse.addSafeAttribute("class",
                                   "ebx_HistoryFlag");
        if (color != null)
        {
            aResponse.addSafeAttribute("style",
                                       "background-color: " + color + ";");
        }
        if (title != null)
        {
            aResponse.addSafeAttribute("title",
                                       title);
        }
        aResponse.add(">");
        aResponse.add(op);
        aResponse.add("</div>");
    }

    /**
     * Returns the creation or deletion color from the code alone. The update color also requires
     * isUpdate, and null means no color.
     */
    private String getColorForOperationType(final UIResponseContext aResponse,
                                            final Object operationValue)
    {
        final HvtSettings historyTableViewSettings = UIContextBridge.getBuilder(aResponse).getManagerContext().getHistoryTableViewSettings();
        if (HvmMapping.OP_CREATION.equalsCode(operationValue))
        {
            return historyTableViewSettings.getTableHistoryViewCreationColor();
        }
        else if (HvmMapping.OP_DELETION.equalsCode(operationValue))
        {
            return historyTableViewSettings.getTableHistoryViewDeletionColor();
        }
        else if (isUpdate(aResponse,
                          operationValue))
        {
            return historyTableViewSettings.getTableHistoryViewUpdateColor();
        }
        return null;
    }

    /**
     * An update colors a field only if it is technical or its per-field code is "M" or "I". For
     * example, an update record with a non-technical field whose per-field code is anything else
     * returns false and stays uncolored.
     */
    private boolean isUpdate(final UIResponseContext aResponse,
                             final Object operationValue)
    {
        final Object operationCodeForFunctionalField = getOperationCodeForFunctionalField(aResponse);
        final boolean isTechnicalField = HvtUtils.isTechnicalField(aResponse.getPathInAdaptation());
        final boolean isModifiedToNonInherit = "M".equals(operationCodeForFunctionalField);
        final boolean isModifiedToInherit = "I".equals(operationCodeForFunctionalField);
        return HvmOperationCode.OP_UPDATE.equalsCode(operationValue)
                && (isTechnicalField || isModifiedToNonInherit || isModifiedToInherit);
    }

    /**
     * The operation value sits in the OPERATION field directly under the current node's table path
     * in the schema, so every field of the record reads the same code.
     */
    private String getOperationCodeForAllFields(final UIResponseContext aResponse)
    {
        final TNode currentNode = (TNode) aResponse.getNode();
        final Path tablePathInSchema = currentNode.getTableNode().getPathInSchema();
        final Path opFieldPath = tablePathInSchema.add(HvtSchemaConstants.OPERATION);
        return (String) aResponse.getValue(opFieldPath);
    }

    /**
     * Unlike the record-level code, this one is specific to the current node, at the path HvtUtils
     * computes for it.
     */
    private Object getOperationCodeForFunctionalField(final UIResponseContext aResponse)
    {

        final TNode tNode = (TNode) aResponse.getNode();

        final Path operationFieldPath = HvtUtils.getOperationFieldPathForFunctionalField(tNode);

        return aResponse.getValue(operationFieldPath);

    }

    @Override
    public void addList(final UIResponseContext aResponse)
    {
        // The flag is written before the base list rendering so it appears ahead of the list.
        buildHistoryFlagOrAddEmptySpace(aResponse);
        super.addList(aResponse);
    }

    private boolean hasInheritedValue(
        final UIResponseContext aResponse)
    {
        final Object opCode = getOperationCodeForFunctionalField(aResponse);
        // Inheritance is judged only from the per-field operation code, not from the field's
        // value.
        return HvtUtils.isValueInheritedForOperationCode(opCode);
    }

}
