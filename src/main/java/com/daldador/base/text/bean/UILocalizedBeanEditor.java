/*
 * Base for bean editors that show one entry per locale. Subclasses read the schema from the UI
 * context, take the locale list and the preferred locale from it, and build one request parameter
 * name per node and locale. Rendering and input reading must use the same getWebName call so that
 * their names match. Without a schema, the preferred locale falls back to the context locale and
 * the locale lookup receives a null module.
 */
package com.daldador.base.text.bean;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.DisplayPolicyHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRenderingMode;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public abstract class UILocalizedBeanEditor extends UIBeanEditor {

  /**
   * The preferred locale is the display policy locale of the schema root node, or the context
   * locale when there is no schema or root node.
   */
  protected Locale getPreferredLocale(final UIContext aContext) {
    final Schema schema = getSchema(aContext);
    if (schema == null) {
      return aContext.getLocale();
    }
    final SchemaNode rootNode = schema.getRootTNode();
    if (rootNode == null) {
      return aContext.getLocale();
    }
    return UIContextBridge.getDisplayPolicy(aContext).getSchemaNodeLocale(rootNode);
  }

  /**
   * Any rendering mode that is not edit counts as display.
   */
  protected final String getSuffix(final UIRenderingMode aUIRenderingMode) {
    if (aUIRenderingMode.isEdit()) {
      return UILocalizedBeanEditorUtils.EDIT;
    }
    return UILocalizedBeanEditorUtils.DISPLAY;
  }

  protected final String getWebName(final SchemaNode aNode, final Locale currentLocale,
      final UIContext aContext) {
    // Joins the context web name, the node's last path step and the locale, then passes the result
    // through ParameterName.forName; for example, web name w, step label and locale fr_FR give
    // w_label_fr_FR before that call.
    return ParameterName.forName(
        aContext.getWebName() + '_' + aNode.getPathInAdaptation().getLastStep().format() + '_'
            + currentLocale.toString()).getName();
  }

  protected Schema getSchema(final UIContext aContext) {
    return UIContextBridge.getSchema(aContext);
  }

  protected List<Locale> getLocales(final UIContext aContext, final Comparator<Locale> aComparator) {
    final Schema schema = getSchema(aContext);
    // Module stays null when there is no schema, and the helper then receives null for the module.
    com.daldador.base.repository.Module module = null;
    if (schema != null) {
      module = schema.getModule();
    }
    return DisplayPolicyHelper.getAllLocalesForModuleAndSession(module, aComparator);
  }

}
