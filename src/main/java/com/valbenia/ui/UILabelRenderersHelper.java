/*
 * Singleton helper that fetches a table's label renderers from its table function and appends a
 * record's label. appendOccurrenceLabel prefers the table's plain specific renderer. If that
 * renderer throws, the error is logged and no label is appended. Without a specific renderer, the
 * label computed from the expressions is HTML-escaped before it is appended.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UILabelRenderersHelper {

  private static final UILabelRenderersHelper SINGLETON = new UILabelRenderersHelper();

  private UILabelRenderersHelper() {
    super();
  }

  public static UILabelRenderersHelper getInstance() {
    return UILabelRenderersHelper.SINGLETON;
  }

  /**
   * Returns what the table function holds; no copy is made here, so callers that change the result
   * should copy it first.
   */
  public UILabelRenderers getLabelRenderer(final TNode tableNode) {
    return tableNode.getTableFunction().getUILabelRenderers();
  }

  public void appendOccurrenceLabel(Adaptation occurrence, UIBuilder builder,
      UIRichComponentAppender richComponentAppender) {
    UILabelRenderers labelRenderer = getLabelRenderer(
        (TNode) occurrence.getContainerTable().getTableOccurrenceRootNode());

    UILabelRenderer specificLabelRenderer = labelRenderer.getSpecificLabelRendererOrNull();
    if (specificLabelRenderer != null) {
      try {
        UILabelRendererContextForOccurrenceImpl labelRendererContext = new UILabelRendererContextForOccurrenceImpl(
            occurrence, builder, richComponentAppender);
        specificLabelRenderer.displayLabel(labelRendererContext);
      } catch (Exception e) {
        VM.log.kernelError("Error getting label from specific label renderer", e, builder);
      }
      return;
    }
    String label = labelRenderer.getLabel(occurrence, builder);
    // The expression label is escaped here because appendHTML inserts its argument as markup.
    label = ValueToHTMLEscaping.INNER_HTML.escape(label);
    richComponentAppender.appendHTML(label);
  }

}
