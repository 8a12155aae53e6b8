/*
 * Renders the integer transaction id of a history row, both as a form field and as a table cell.
 * When the manager context allows sub-session links, it adds an icon-only preview button that
 * opens the matching row of the history transactions table. Both display methods get their text
 * from the inherited getDisplayValue, and the table method also colours the cell when
 * getColorForTechnicalData returns a colour. The button selects, in the history home and instance,
 * the transactions table filtered by an XPath equality on its TxId field, using the current value.
 */
package com.valbenia.history.tableview;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.history.repository.HvmHistory_1_0;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;

/**
 * 
 * @exclude Internal use.
 * 
 * Provides method to display on a table and on a response the value of the field *_info/txId of a row history.
 *
 */
@EBXReflection
public final class HvtUIBean_TxId extends HvtUIBean
{
  /**
   * Customization of display of *_info/txId only for Display View
   */
  @Override
  @SuppressWarnings("deprecation")
  public void addForDisplay(UIResponseContext aResponse)
  {
    // The manager context is read first because its sub-session flag decides whether a preview
    // button follows the value.
    AbstractManagerContext ctxt = UIContextBridge.getBuilder(aResponse).getManagerContext();
    TNode currentNode = (TNode) aResponse.getNode();
    String val = this.getDisplayValue(aResponse, currentNode);

    // The flag or spacer is written before the span, so it appears to the left of the value.
    this.buildHistoryFlagOrAddEmptySpace(aResponse);

    aResponse.add("<span>");
    aResponse.add(val);
    aResponse.add("</span>");

    // Without sub-session links only the text is shown.
    if (ctxt.isDisplayingSubSessionLink())
    {
      aResponse.addButtonJavaScript(this.getGlobalHistoryReferenceButton(aResponse));
    }
  }
  
  /**
   * Customization of display of *_info/txId only for Table View
   */
  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
    final AbstractManagerContext ctxt = builder.getManagerContext();
    TNode currentNode = (TNode) aResponse.getNode();

    // A null colour leaves the cell's default background.
    String color = this.getColorForTechnicalData(aResponse);
    if (color != null)
      aResponse.getTableCellStyleHandler().setBackgroundColor(color);
    
    String val = this.getDisplayValue(aResponse, currentNode);

    // With links, the text and the button share the cell through setCellContentWithButtonOnRight
    // instead of a plain add.
    if (ctxt.isDisplayingSubSessionLink())
    {
      UIButtonSpecJSAction previewButton = this.getGlobalHistoryReferenceButton(aResponse);
      aResponse.setCellContentWithButtonOnRight(val, previewButton);
    }
    else
    {
      aResponse.add(val);
    }
  }

  /**
   * Builds a preview button opening the history transaction of the current txId.
   */
  private UIButtonSpecJSAction getGlobalHistoryReferenceButton(
      UIResponseContext aResponse)
  {

    // The factory is bound to the current session and UI builder, so the preview target is built
    // for this UI context.
    final UIHttpManagerComponent factory = UIHttpManagerComponentBridge.create((SessionImpl)aResponse.getSession(), UIContextBridge.getBuilder(aResponse));
    final HomeKey historyHome = HvmHomeSpec.BRANCH;
    final AdaptationReference historyInstanceName = HvmHomeSpec.INSTANCE;
    final Path txTablePath = HvmHistory_1_0._History_Transactions.getPathInSchema();
    // The history instance comes from the repository of the row being displayed.
    final Adaptation historyInstance = HvmHistoryBridge.getHistoryInstance(aResponse.getValueContext().getHome().getRepository());
    // The TxId node is resolved under the transactions table's occurrence root, so the predicate
    // tests that table's own field.
    SchemaNode txIdNode = historyInstance.getTable(txTablePath).getTableOccurrenceRootNode().getNode(HvmHistory_1_0._History_Transactions._TxId);
    // The cast requires the displayed value to be an Integer.
    final Integer txId = (Integer)aResponse.getValue();
    final XPathAtomicPredicate xPathForTxId = XPathPredicateFactory.createEqual(txIdNode,txId);
    // The predicate expression is put in brackets after the formatted table path, giving an XPath
    // of the form tablePath[predicate] that keeps only the transaction rows with this id.
    final String txXpath = txTablePath.format() + "[" + xPathForTxId.toXPathExpression()+ "]";

    factory.select(historyHome, historyInstanceName, txXpath);
    UIButtonSpecJSAction previewButton = aResponse.buildButtonPreview(factory);

    // The icon-only, flat style keeps the button small beside the value.
    previewButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
    previewButton.setRelief(UIButtonRelief.FLAT);
    return previewButton;
  
  }
  
  
}
