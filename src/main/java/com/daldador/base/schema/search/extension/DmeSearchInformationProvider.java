package com.daldador.base.schema.search.extension;

import com.valbenia.i18n.CoreMessages;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplateManager;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIExtensionWebComponent;
import com.valbenia.ui.perspective.DisplayDensity;

/**
 * Writes the search configurator frame shown for a node in the data model extension.
 */
final class DmeSearchInformationProvider implements DataModelExtensionInformationProvider {

  static final DmeSearchInformationProvider SINGLETON = new DmeSearchInformationProvider();

  private static final class CONSTANTS {
    /** Height of a row in a comfortable display density */
    private static final int SEARCH_WIDGET_ROW_COMFORTABLE = 50;

    /** Height of a row in a compact display density */
    private static final int SEARCH_WIDGET_ROW_COMPACT = 44;

    /** Height of the introduction panel */
    private static final int SEARCH_ROW_INTRODUCTION = 37;
  }

  @Override
  public void addNodeInformation(
      UIComponentWriter aWriter, DataModelExtensionInformationProvider.ModelingContext aContext) {
    SchemaNode currentNode = aContext.getNodeOrNull();
    // Without a node no frame is written, only an error span naming the node path.
    if (currentNode == null) {
      aWriter.add("<span");
      aWriter.addSafeAttribute("class", "ebx_ValueND");
      aWriter.add(">");
      aWriter.add(CoreMessages.get_Schema_Extension_Search_DatamodelError(aContext.getNodePath().format()));
      aWriter.add("</span>");
      return;
    }
    AccessPermission accessPermission =
        UIExtensionWebComponent.getAccessPermission(
            aWriter, aContext.getExtensionContent().getTable(DmeSearchSchemaDefinition._associationPath));
    // Counts every registered template, not only the ones relevant to this node.
    final int numberOfTemplatesToDisplay =
        SearchTemplateManager.getInstance().getTemplates().size();
    UIExtensionWebComponent.writeFrame(
        aWriter,
        ServiceKeyInternal.SEARCH_TEMPLATES_CONFIGURATOR,
        aContext,
        getFrameHeight(numberOfTemplatesToDisplay, accessPermission, aWriter),
        false);
  }

  /**
   * Computes the height of the frame.
   *
   * @param numberOfNode the number of templates to display
   * @param accessPermission the {@link AccessPermission} of the UI
   * @param aWriter the UI writer
   * @return the frame height
   */
  private static int getFrameHeight(
      int numberOfNode, AccessPermission accessPermission, UIComponentWriter aWriter) {
    final DisplayDensity density = UIExtensionWebComponent.getDisplayDensity(aWriter);
    final int widgetHeight =
        DisplayDensity.COMFORTABLE.equals(density)
            ? CONSTANTS.SEARCH_WIDGET_ROW_COMFORTABLE
            : CONSTANTS.SEARCH_WIDGET_ROW_COMPACT;
    // Comfortable with 3 templates: 3 * 50 + 37 = 187, returned as is when read-only.
    int height = numberOfNode * widgetHeight;
    height += CONSTANTS.SEARCH_ROW_INTRODUCTION;
    if (accessPermission.isReadOnly()) {
      return height;
    }
    // Add the height of the toolbar
    height += 28;
    // Editable, compact, one template: 44 + 37 + 28 + 65 = 174.
    if (numberOfNode == 1) {
      // a single template gets a fixed extra height
      height += 65;
    } else {
      // Otherwise one row height from the writer's CSS constants is added instead of 65.
      height += UIExtensionWebComponent.CSS_CONSTANTS.getRowHeight(aWriter);
    }
    return height;
  }
}
