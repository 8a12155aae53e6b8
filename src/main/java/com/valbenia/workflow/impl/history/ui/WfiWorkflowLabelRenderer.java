/*
 * Renders a history record's label by passing its formatted primary key and the context locale to
 * the history manager, then adds the text as inner HTML.
 */
package com.valbenia.workflow.impl.history.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.workflow.impl.history.WfiHPaths;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

@EBXReflection
public final class WfiWorkflowLabelRenderer implements UILabelRenderer
{
  @Override
  public void displayLabel (UILabelRendererContext context)
  {
    Adaptation record = context.getOccurrence();
    String label = WfiHistoryManager.getLabel(record.getHome().getRepository(),record.getOccurrencePrimaryKey().format(),context.getLocale());
    if(label==null)
    {
      // When no label is found, the record's Id field is shown after a '#'; for example, id 42
      // gives "#42".
      label="#"+record.get(WfiHPaths._Profile._Id);
    }
    context.addSafeInnerHTML(label);
  }
}
