/*
 * Renders the per-transaction summary of changed tables in the history transactions view. Full
 * display fetches table statistics for the transaction id read from the sibling field, sorts them
 * and writes an HTML table with one row per dataset and table, holding creation, update and
 * deletion counts. When the manager context shows sub-session links, each row gets an extra cell
 * that either explains why no link is possible or holds a preview button opening the table's
 * history filtered on this transaction. In table cells it prints the single dataset and table
 * touched, or a see-details label.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.store.rdb.HomeStatus;
import com.valbenia.cce.history.Hv_Bridge;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.cce.history.HvmTableStatisticsBean;
import com.valbenia.history.tableview.HvtSchemaConstants;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Collections;
import java.util.List;

@EBXReflection
@SuppressWarnings("deprecation")
public final class HvgPerformedModificationsUIBean extends UIBeanEditor
{

  /**
   * Raw HTML fragments written around rows and cells; TD_WARNING makes room for a warning icon
   * left of the text through its padding and background offset.
   */
  private static final String TR = "<tr>";
  private static final String _TR = "</tr>";
  private static final String TD = "<td>";
  private static final String TD_BUTTON =
      "<td class=\"ebx_AlignCenter\">";
  private static final String TD_WARNING =
      "<td class=\"ebx_IconWarning\" style=\"padding-left: 22px; height: 18px; " +
          "background-position: 2px 2px;\">";
  private static final String _TD = "</td>";

  @Override
  public void addForDisplay(
      UIResponseContext aResponse)
  {
    Repository repository =
        aResponse.getValueContext().getHome().getRepository();
    // The transaction id is read from the sibling field of the same history record, hence the
    // PARENT-relative path.
    Integer txId = (Integer) aResponse.getValue(Path.PARENT
        .add(HvmHistory_1_0._History_Transactions._TxId));

    List<HvmTableStatisticsBean> instancesStats =
        HvmHistoryBridge.getTransactionHistoryInfo(
            repository,
            txId);
    // Sorts the returned list in place by the beans' natural order, so rows appear in that order
    // whatever order the bridge returned.
    Collections.sort(instancesStats);

    UIBuilder builder = UIContextBridge.getBuilder(aResponse);
    // Decided once so that the header and every row agree on whether the sixth column exists.
    boolean displayTableHistoryLink = builder.getManagerContext()
        .isDisplayingSubSessionLink();

    aResponse.add("<table class=\"ebx_StandardTable\" " +
        "style=\"background-color: white;\">");

    aResponse.add("<tr class=\"")
        .add("ebx_LightColoredBackground ebx_ColoredBorder")
        .add("\">");

    aResponse.add(TD).add(EbxMessages
        .get_FunctionalCategory_DataSet_Label())
        .add(_TD);
    aResponse.add(TD).add(EbxMessages
        .get_FunctionalCategory_Table_Label())
        .add(_TD);
    aResponse.add(TD).add(EbxMessages
        .get_ActionStatistics_Creations_Label())
        .add(_TD);
    aResponse.add(TD).add(EbxMessages
        .get_ActionStatistics_Updates_Label())
        .add(_TD);
    aResponse.add(TD).add(EbxMessages
        .get_ActionStatistics_Deletions_Label())
        .add(_TD);

    if (displayTableHistoryLink)
    {
      // The empty header cell keeps the header as wide as the rows that get a link cell.
      aResponse.add(TD).add(_TD);
    }

    aResponse.add(_TR);

    // One row per bean; with an empty list only the header row is written.
    for (HvmTableStatisticsBean bean : instancesStats)
    {
      aResponse.add(TR);
      aResponse.add(TD).add(bean.getInstanceReference()).add(_TD);
      aResponse.add(TD).add(bean.getTableName()).add(_TD);
      aResponse.add(TD).add(bean.getNbCreates()).add(_TD);
      aResponse.add(TD).add(bean.getNbUpdates()).add(_TD);
      aResponse.add(TD).add(bean.getNbDeletes()).add(_TD);

      if (displayTableHistoryLink)
      {
        // Each normal exit of addLinkToTableHistory writes exactly one cell, which keeps every row
        // aligned with the header.
        addLinkToTableHistory(
            aResponse,
            repository,
            txId,
            bean);
      }

      aResponse.add(_TR);
    }

    aResponse.add("</table>");
  }

  /**
   * Checks run in a fixed order (data space purged, closed, dataset missing, model in severe
   * error, table absent, table unreadable, table not historized), and the first failing check
   * writes a warning cell and returns. Only when all pass is a preview button built. The order
   * matters because later steps use the adaptation, schema node and history table that earlier
   * checks confirmed are present.
   */
  @SuppressWarnings("hiding")
  private void addLinkToTableHistory(
      UIResponseContext aResponse,
      Repository repository,
      Integer txId,
      HvmTableStatisticsBean bean)
  {

    Path homeKeyPath = Path.PARENT
        .add(HvmHistory_1_0._History_Transactions._HomeName);
    Path timestampPath = Path.PARENT
        .add(HvmHistory_1_0._History_Transactions._Timestamp);
    // The status is derived from the record's home name and timestamp fields, both read relative
    // to the parent.
    HomeStatus homeStatus =
        Hv_Bridge.getHomeStatus(
            aResponse,
            homeKeyPath,
            timestampPath);

    if (homeStatus.isPurged())
    {
      aResponse.add(TD_WARNING);
      aResponse.add(UiMessages
          .get_UIViews_Main_History_Warning_DataSpacePurged());
      aResponse.add(_TD);
      return;
    }

    if (homeStatus.isClosed())
    {
      aResponse.add(TD_WARNING);
      aResponse.add(UiMessages
          .get_UIViews_Main_History_Warning_DataSpaceClosed());
      aResponse.add(_TD);
      return;
    }

    // The home name is read again here to parse the key used both for the lookup and as the
    // selection target of the button.
    String homeName = (String) aResponse.getValue(Path.PARENT
        .add(HvmHistory_1_0._History_Transactions._HomeName));
    HomeKey homeKey = HomeKey.parse(homeName);
    AdaptationHome home = repository.lookupHome(homeKey);

    AdaptationName adaptationName = AdaptationName.forName(bean
        .getInstanceReference());
    // Null means the dataset named in the statistics no longer exists in this data space.
    Adaptation adaptation =
        home.findAdaptationOrNull(adaptationName);
    if (adaptation == null)
    {
      aResponse.add(TD_WARNING);
      aResponse.add(UiMessages
          .get_UIViews_Main_History_Warning_DataSetDeleted());
      aResponse.add(_TD);
      return;
    }

    if (AdaptationBridge.toCfContent(adaptation).hasSevereError())
    {
      aResponse.add(TD_WARNING);
      aResponse.add(UiMessages
          .get_UIViews_Main_History_Warning_DataModelInError());
      aResponse.add(_TD);
      return;
    }

    // Table names in the statistics are schema paths, parsed to find the node inside the dataset's
    // model.
    Path tablePath = Path.parse(bean.getTableName());
    SchemaNode schemaNode = adaptation.getSchemaNode();
    SchemaNode tableNode = schemaNode.getNode(tablePath);
    if (tableNode == null)
    {
      aResponse.add(TD_WARNING);
      aResponse.add(UiMessages
          .get_UIViews_Main_History_Warning_TableNotFound());
      aResponse.add(_TD);
      return;
    }

    // Readability is checked on the underlying TNode, so an unreadable table gets a warning
    // instead of a link.
    if (!((TNode) tableNode).isNodeReadable())
    {
      aResponse.add(TD_WARNING);
      aResponse
          .add(UiMessages
              .get_UIViews_Main_History_Warning_TableNotAccessible());
      aResponse.add(_TD);
      return;
    }

    AdaptationTable historyTable = adaptation.getTable(tablePath)
        .getHistory();

    // A null history table is reported as no longer historized.
    if (historyTable == null)
    {
      aResponse.add(TD_WARNING);
      aResponse.add(UiMessages
          .get_UIViews_Main_History_Warning_TableNoLongerHistorized());
      aResponse.add(_TD);
      return;
    }

    // From here the cell is always closed, even when building the button fails, because _TD
    // follows the catch.
    aResponse.add(TD_BUTTON);

    try
    {
      SchemaNode txIdNode =
          getTxIdSchemaNodeFromHistoryTable(historyTable);
      XPathAtomicPredicate xPathForTxId =
          XPathPredicateFactory
              .createEqual(
                  txIdNode,
                  txId);
      // The selection is the table path followed by an equality predicate on the history table's
      // transaction id column, for example table path /root/T gives "/root/T[" + predicate + "]".
      String txXPath = tablePath.format() + "["
          + xPathForTxId.toXPathExpression() + "]";

      UIHttpManagerComponent factory =
          UIHttpManagerComponentBridge.create(
              (SessionImpl) aResponse.getSession(),
              UIContextBridge.getBuilder(aResponse));
      factory.select(
          homeKey,
          adaptationName,
          txXPath);
      // The HISTORY content type switches the target from the dataset's table to its history
      // content.
      UIHttpManagerComponentBridge.setContentType(
          CfContentType.HISTORY,
          factory);

      UIButtonSpecJSAction preview =
          aResponse.buildButtonPreview(factory);
      // The button is shown as a flat icon with no text, fitting the narrow centred cell.
      preview.setButtonLayout(UIButtonLayout.ICON_ONLY);
      preview.setRelief(UIButtonRelief.FLAT);
      aResponse.addButtonJavaScript(preview);
    }
    catch (PathAccessException ex)
    {
      // A path failure is logged and leaves an empty cell rather than breaking the page.
      VM.log.kernelError(ex.getMessage(), ex);
    }

    aResponse.add(_TD);
  }

  /**
   * Looks up the transaction id column under the history table's record root, using a path
   * relative to SELF.
   */
  private SchemaNode getTxIdSchemaNodeFromHistoryTable(
      AdaptationTable aHistoryTable)
  {
    return aHistoryTable.getTableOccurrenceRootNode()
        .getNode(Path.SELF.add(HvtSchemaConstants.TX_ID));
  }

  @Override
  public void addForEdit(
      UIResponseContext aResponse)
  {
    // Editing uses the framework's best matching editor for the node's own path.
    aResponse.addUIBestMatchingEditor(
        aResponse.getPathInAdaptation(),
        "");
  }

  @Override
  public void addForDisplayInTable(
      UIResponseContext aResponse)
  {
    Repository repository =
        aResponse.getValueContext().getHome().getRepository();
    // Unboxing to int needs the transaction id field to hold a value.
    int txId = (Integer) aResponse.getValue(Path.PARENT
        .add(HvmHistory_1_0._History_Transactions._TxId));

    List<HvmTableStatisticsBean> instancesStats =
        HvmHistoryBridge.getTransactionHistoryInfo(
            repository,
            txId);

    // Without statistics the cell stays empty.
    if (instancesStats.size() <= 0)
    {
      return;
    }

    // Every bean is compared with the first, and the loop stops at the first one differing in
    // dataset or table. Example: two beans for dataset D and table /root/T print "D : /root/T",
    // while a third bean for /root/U makes the cell show the see-details label.
    HvmTableStatisticsBean firstBean = instancesStats.get(0);
    boolean sameInstanceAndTable = true;

    for (HvmTableStatisticsBean bean : instancesStats)
    {
      if (!bean.getInstanceReference().equals(firstBean
          .getInstanceReference())
          || !bean.getTableName().equals(firstBean.getTableName()))
      {
        sameInstanceAndTable = false;
        break;
      }
    }
    if (sameInstanceAndTable)
    {
      HvmTableStatisticsBean bean = firstBean;
      aResponse.add(bean.getInstanceReference() + " : "
          + bean.getTableName());
    }
    else
    {
      aResponse.add(EbxMessages.get__general_SeeDetails());
    }

  }

  @Override
  public void addForEditInTable(
      UIResponseContext aResponse)
  {
    super.addForEditInTable(aResponse);
  }

}
