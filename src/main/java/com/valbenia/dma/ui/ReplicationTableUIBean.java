/*
 * Renders one replication table entry as two tabs, one with the table path and database name
 * fields and one with the elements list, when the path in the adaptation is indexed, and otherwise
 * shows one widget for the node itself. Display and edit both go through displayEditor. It writes
 * the outer tab container, then the header list through displayTabs, then the pane bodies through
 * displayTabsContent, and last registers the script that turns that markup into a tab view. Header
 * ids and pane ids are both built as the response web name plus the same suffix, so each header
 * points at the pane written with the matching id.
 */
package com.valbenia.dma.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * UIBean for table's replication children. Displays a set of tabs to display the table configuration and the elements actions.
 */
@EBXReflection
public final class ReplicationTableUIBean extends UIBeanEditor
{
  /**
   * Suffix added to the response web name to form the id of the outer tab container; the same id
   * is then passed to the tab init script, so the markup and the script must use one value.
   */
  private static final String YUI_TAB_ID = "replicationDefinitionTabs";
  /**
   * Pane suffixes are appended to the web name in both displayTabs and displayTabsContent, so a
   * header and its pane share an id such as webName + "_tabPane_table".
   */
  private static final String TABPANE_TABLE_ID = "_tabPane_table";
  private static final String TABPANE_ELEMENTS_ID = "_tabPane_elements";

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    // When the path is not indexed, the tabs are skipped and one disabled best-matching widget for
    // the node itself is shown.
    if (!aResponse.getPathInAdaptation().isIndexed())
    {
      final UIWidget widget = aResponse.newBestMatching(Path.SELF);
      widget.setEditorDisabled(true);
      aResponse.addWidget(widget);
      return;
    }
    displayEditor(true, aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    if (!aResponse.getPathInAdaptation().isIndexed())
    {
      // Same fallback in edit mode, but with the default editable widget.
      aResponse.addWidget(Path.SELF);
      return;
    }
    displayEditor(false, aResponse);
  }

  /**
   * Displays the replication definition as a tab component : table tab and elements tab
   */
  @SuppressWarnings("deprecation")
  private void displayEditor(boolean isForDisplay, UIResponseContext aResponse)
  {
    final String tabsDivId = aResponse.getWebName() + YUI_TAB_ID;

    // The header list and then the pane bodies are written inside this div in the same order,
    // table first and elements second, so the nth header matches the nth pane.
    aResponse.add("<div id=\"").add(tabsDivId).add_cr("\" class=\"yui-navset\">");
    displayTabs(aResponse);
    displayTabsContent(isForDisplay, aResponse);
    aResponse.add("</div>");

    // Added after the markup and keyed by the same div id, so the script finds the container built
    // above.
    UIContextBridge.getBuilder(aResponse).addJS("EBX_Form.initYUITabView(\"" + tabsDivId + "\");");
  }

  /**
   * Displays the content of each tab: - table - elements
   */
  @SuppressWarnings("deprecation")
  private void displayTabsContent(boolean isForDisplay, UIResponseContext aResponse)
  {

    aResponse.add("<div class=\"yui-content\">");

    // Table configuration
    aResponse.add("<div id=\"" + aResponse.getWebName() + TABPANE_TABLE_ID + "\">");
    aResponse.startTableFormRow();
    aResponse.addFormRowBestMatchingComponent(MetaModel_All._Root_Replications._Properties_Tables_TablePath
      .getLastStep()
      .toSelfPath());
    aResponse.addFormRowBestMatchingComponent(MetaModel_All._Root_Replications._Properties_Tables_NameInDatabase
      .getLastStep()
      .toSelfPath());
    aResponse.endTableFormRow();
    aResponse.add("</div>");

    // Elements configuration
    aResponse.add("<div id=\"" + aResponse.getWebName() + TABPANE_ELEMENTS_ID + "\">");
    // Only the elements widget follows the display flag; the two table fields above are added with
    // their default state.
    final Path elementsPath =
      MetaModel_All._Root_Replications._Properties_Tables_Elements.getLastStep().toSelfPath();
    aResponse.startTableFormRow();
    final UIFormRow newFormRow = aResponse.newFormRow();
    // The label is hidden so the row holds only the widget, whose tab header already names it.
    newFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(newFormRow);
    final UIWidget elementPropertiesWidget = aResponse.newBestMatching(elementsPath);
    elementPropertiesWidget.setEditorDisabled(isForDisplay);
    aResponse.addWidget(elementPropertiesWidget);
    aResponse.endFormRow();
    aResponse.endTableFormRow();
    aResponse.add("</div>");

    aResponse.add("</div>");
  }

  /**
   * Displays the tabs container and header tabs
   */
  private void displayTabs(UIResponseContext aResponse)
  {
    aResponse.add_cr("<ul class=\"yui-nav\">");

    final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
    final String webName = aResponse.getWebName();

    // The first header takes a localized label and description, while the second is built from the
    // schema node of the elements path.
    DMAUIBeanUtils.buildTab(
      webName + TABPANE_TABLE_ID,
      DMAMessages.get_Dma_Property_ReplicationTable_Table_Label(),
      DMAMessages.get_Dma_Property_ReplicationTable_Table_Description(),
      aResponse);

    final Path elementsPath =
      MetaModel_All._Root_Replications._Properties_Tables_Elements.getLastStep().toSelfPath();

    // No tooltip for element label
    DMAUIBeanUtils.buildTab(webName + TABPANE_ELEMENTS_ID, elementsPath, aResponse, builder);

    aResponse.add_cr("</ul>");

  }
}
