/*
 * AdaptationFilter that keeps only records whose displayed label equals the user input exactly.
 * When the display policy is session-based and the renderers are not specific, the constructor
 * copies a renderer expression bound to the table; otherwise each record is labelled through
 * RtcTableRef.displayTableRefValue. One ValueContextOnCfContent is kept and pointed at each record
 * in turn, so all accept calls share that state.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.DisplayPolicyOnSession;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRenderers;

final class RtcTableRefExactUserInputFilter implements AdaptationFilter
{

  private final String userInput;
  private final RtcTableRef  tableRef;
  private final DisplayPolicyImpl displayPolicy;
  private final ValueContextOnCfContent valueContext;
  private final UILabelRendererExpression precalculatedRendererExpression;

  RtcTableRefExactUserInputFilter(ValueContext aContext,
                                  TNode aNode,
                                  RtcFacetOnTableReference aTableRef,
                                  String aUserInput,
                                  DisplayPolicyImpl aDisplayPolicy)
  {
    this.userInput = aUserInput;
    this.tableRef = aTableRef.getTableRefExec();
    this.displayPolicy = aDisplayPolicy;
    this.valueContext = new ValueContextOnCfContent();
    // Only a DisplayPolicyOnSession gets a precalculated expression; other policies use the table
    // ref's display on every record.
    if (!(this.displayPolicy instanceof DisplayPolicyOnSession))
    {
      this.precalculatedRendererExpression = null;
      return;
    }

    AdaptationTable table = aTableRef.getTable(aContext);
    UILabelRenderers renderers = aTableRef.getDisplay_UILabelRenderers();
    // A null renderer set, or one marked as a specific label renderer, also falls back to the
    // per-record display.
    if(renderers != null && !renderers.isSpecificLabelRenderer())
    {
      TNode[] label = aTableRef.getDisplayedFields(this.displayPolicy.getDefaultLocale());
      // Without displayed fields for the policy's default locale, no expression is precalculated.
      if(label == null)
      {
        this.precalculatedRendererExpression = null;
        return;
      }
      UILabelRendererExpression preferredExpression = this.displayPolicy.getPreferredUILabelRendererExpression(((TNode)table.getContainerAdaptation().getSchemaNode()).getSchema(),renderers);
      // The preferred expression is copied against the table's container adaptation and occurrence
      // root node, so accept can render labels without resolving it again.
      this.precalculatedRendererExpression = preferredExpression.copyLabelRendererExpression(table.getContainerAdaptation(),(TNode)table.getTableOccurrenceRootNode(), preferredExpression);
      return;
    }
    this.precalculatedRendererExpression = null;
  }

  @Override
  public boolean accept(Adaptation anAdaptation)
  {

    // A null input means no restriction, and every record is accepted.
    if (this.userInput == null)
    {
      return true;
    }
    ValueContextOnCfContent vc = this.valueContext;
    // The shared value context is moved to this record before any label is computed.
    vc.setCurrentAdaptation(anAdaptation);

    String fKeyValue = anAdaptation.getOccurrencePrimaryKey().format();
    String label;
    if(this.precalculatedRendererExpression != null)
    {
      label = this.precalculatedRendererExpression.getLocalizedLabel(anAdaptation,vc,this.displayPolicy);
    }
    else
    {
      label = this.tableRef.displayTableRefValue(fKeyValue,vc,this.displayPolicy);
    }
    // The comparison is an exact, case-sensitive equals; a null label never matches the non-null
    // input.
    return this.userInput.equals(label);
  }


}
