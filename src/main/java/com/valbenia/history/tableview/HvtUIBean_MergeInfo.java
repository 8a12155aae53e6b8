/*
 * Renders a history record's merge information field in the record form or a table cell. The form
 * writes the base flag or blank space and then the value. The table colors the cell with the
 * technical-data color and adds the value. When the manager context shows sub-session links, it
 * also appends a link to the history on merged dataspaces. With a last operation on the merged
 * children, that link is the last user's label plus an icon button opening a view filtered on the
 * record's functional primary key. With no last operation, it is a text listing the merged
 * dataspace names.
 */
package com.valbenia.history.tableview;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.MergedHomesForTxId;
import com.valbenia.history.repository.HvgDataSpaceUIBean;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Locale;

/**
 * UI Bean for the merge information field of the history view.
 */
@EBXReflection
public final class HvtUIBean_MergeInfo extends HvtUIBean
{

    public HvtUIBean_MergeInfo()
    {
    }

    @Override
    public void addForDisplay(final UIResponseContext aResponse)
    {
        final AbstractManagerContext managerContext = UIContextBridge.getBuilder(aResponse).getManagerContext();

        final TNode currentNode = (TNode) aResponse.getNode();

        final String val = getDisplayValue(aResponse,
                                           currentNode);


        // The flag or empty space comes before the value span, keeping the value aligned with
        // other fields of the form.
        buildHistoryFlagOrAddEmptySpace(aResponse);

        aResponse.add("<span>");
        aResponse.add(val);
        aResponse.add("</span>");

        // The merge reference is added only when the manager context displays sub-session links;
        // otherwise only the value is shown.
        if (managerContext.isDisplayingSubSessionLink())
        {
            addMergeHistoryReferenceIfNeeded(aResponse);
        }
    }

    @Override
    public void addForDisplayInTable(final UIResponseContext aResponse)
    {
        final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
        final AbstractManagerContext managerContext = builder.getManagerContext();

        final TNode currentNode = (TNode) aResponse.getNode();

        // Merge info is colored as technical data, independent of the record's operation type.
        final String color = getColorForTechnicalData(aResponse);
        if (color != null)
        {
            aResponse.getTableCellStyleHandler().setBackgroundColor(color);
        }

        final String val = getDisplayValue(aResponse,
                                           currentNode);
        aResponse.add(val);

        if (managerContext.isDisplayingSubSessionLink())
        {
            addMergeHistoryReferenceIfNeeded(aResponse);
        }
    }

    private void addMergeHistoryReferenceIfNeeded(final UIResponseContext aResponse)
    {
        // The component is configured in order: content type, the VIEW_HISTORY service and NODE
        // scope, then history mode, then the selection. Its URI is read only after all of these
        // are set.
        final UIHttpManagerComponent factory = aResponse.createWebComponentForSubSession();
        UIHttpManagerComponentBridge.setContentType(CfContentType.HISTORY,
                                                    factory);
        factory.setService(ServiceKey.VIEW_HISTORY);
        factory.setScope(UIHttpManagerComponent.Scope.NODE);

        final HvtViewOnMergedDataSpaces viewOnMergedDataSpaces = HvtViewOnMergedDataSpaces.createViewOrNull(aResponse);

        if (viewOnMergedDataSpaces == null)
        {
            // Missing context: we can't display the history view on the merged dataspaces in this case
            return;
        }

        UIHttpManagerComponentBridge.setHistoryMode(factory,
                                                    viewOnMergedDataSpaces.getMode());

        final AdaptationTable table = viewOnMergedDataSpaces.getHistoryTable();
        final Adaptation currentDataSet = table.getContainerAdaptation();

        // Filter on the record's functional PK
        final XPathPredicateFilter xpathPredicate = viewOnMergedDataSpaces.getXPathPredicateOnFunctionalPrimaryKey();

        // A null last operation on the merged child dataspaces means there is no record to link
        // to. The names of the merged dataspaces are written instead, with no button.
        final Adaptation lastOperation = viewOnMergedDataSpaces.getLastOperationOnMergedChildrenDataSpaces_OrNull();

        if (lastOperation == null)
        {
            final MergedHomesForTxId mergedChildren = viewOnMergedDataSpaces.getMergedChildren();
            displayMergedHomesNames(mergedChildren, aResponse);
            return;
        }

        // With table path "/root/T" and predicate text P from the functional-key filter, this
        // yields "/root/T[P]".
        final String fullXPath = table.getTablePath().format() + "["
                + xpathPredicate.toXPathExpression() + "]";

        // The selection targets the dataset containing the history table returned by the
        // merged-dataspaces view.
        factory.select(currentDataSet.getHome().getKey(),
                       currentDataSet.getAdaptationName(),
                       fullXPath);


        // Here the button is built from the component's URI string with parameters, not from the
        // component object.
        final String URL = factory.getURIWithParameters();
        final UIButtonSpecJSAction preview = aResponse.buildButtonPreview(URL);
        preview.setButtonLayout(UIButtonLayout.ICON_ONLY);

        // A null user writes an empty string, so only the button follows. Otherwise the label from
        // getUserLabel comes before the button.
        final String lastUser = lastOperation.getString(HvtSchemaConstants.USER);
        if (lastUser == null)
        {
            aResponse.add("");
        }
        else
        {
            aResponse.add(getUserLabel(aResponse,
                                       lastUser));
        }

        aResponse.addButtonJavaScript(preview);
    }

    private void displayMergedHomesNames(final MergedHomesForTxId mergedChildren,
                                         final UIResponseContext aResponse)
    {
        final Repository repository = aResponse.getValueContext().getHome().getRepository();
        final Locale locale = aResponse.getLocale();

        String tooltip = UiMessages.get_UIViews_Main_History_Record_Column_MergeInfo_MergedDataSpaces_Tooltip().formatMessage(locale);
        // The tooltip goes inside a double-quoted title attribute, so its double quotes are
        // replaced by their HTML form.
        tooltip = TextUtils.replaceDoubleQuoteByHtmlQuote(tooltip);

        aResponse.add("<span title=\"")
            .add(tooltip)
            .add("\">");
        // The localized text is filled with the joined display names of the merged dataspaces.
        aResponse.add(UiMessages.get_UIViews_Main_History_Record_Column_MergeInfo_MergedDataSpaces_Text(getMergedHomesNames(mergedChildren,
                                                                                                                            repository,
                                                                                                                            locale)));
        aResponse.add("</span>");
    }

    private String getMergedHomesNames(final MergedHomesForTxId mergedChildren,
                                       final Repository aRepository,
                                       final Locale aLocale)
    {
        // MergedHomesForTxId does the joining and calls this lambda to turn each name into its
        // display form for the repository and locale.
        return mergedChildren.joinMergedHomesNames(aName ->  HvgDataSpaceUIBean.getDataSpaceNameForDisplay(aName,
                                                                                                           aRepository,
                                                                                                           aLocale));
    }

}
