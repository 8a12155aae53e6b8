/*
 * Default table-reference display, built on UILabelRenderers resolved against the target table
 * node. setup builds the label expressions and then copies each expression's sort criteria into
 * the context, per locale first and then as the default. displayOccurrence renders a record's
 * label with the display policy for the given locale. The setPattern methods store expression
 * strings in the same renderers.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefDisplayContext;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRenderers;

import java.util.Iterator;
import java.util.Locale;

/**
 * The default Table reference display.
 * <p>
 * The main goal of this class is to build the table reference display.
 *
 */
@EBXInternalAPI
public final class RtcTableRefDisplayDefaultImpl implements TableRefDisplay
{

  private final UILabelRenderers uiLabelRenderers = new UILabelRenderers();

  @Override
  public void setup(TableRefDisplayContext aContext)
  {
    // The context must be an RtcTableRefDisplayContextImpl; any other implementation fails the
    // cast with ClassCastException.
    this.uiLabelRenderers.setupExpressions(((RtcTableRefDisplayContextImpl) aContext).getTargetTableNode(),aContext);
    setupRequestSortCriteria(aContext);
  }

  /**
   * setup does not run this check, so a caller has to invoke it separately.
   */
  public void setupLabelSortabilityAndCycles(TableRefDisplayContext aContext)
  {
    this.uiLabelRenderers.checkLabelSortabilityAndCyles(((RtcTableRefDisplayContextImpl)aContext).getTargetTableNode(),aContext);
  }

  private void setupRequestSortCriteria(TableRefDisplayContext aContext)
  {
    // Locales without an expression, or whose expression has no sort criteria, are skipped and set
    // nothing in the context.
    for(Iterator<Locale> ite = this.uiLabelRenderers.getDefinedLocales();ite.hasNext();)
    {
      Locale locale = ite.next();
      UILabelRendererExpression expr = this.uiLabelRenderers.getExpressionForLocale(locale);
      if (expr == null)
        continue;
      RequestSortCriteria criteria = expr.getRequestSortCriteria();
      if(criteria!=null)
        aContext.setSortCriteria(criteria,locale);
    }
    // The default expression's criteria, if any, go to the default slot of the context.
    UILabelRendererExpression expr = this.uiLabelRenderers.getDefaultExpression();
    if (expr != null)
    {
      RequestSortCriteria criteria = expr.getRequestSortCriteria();
      if(criteria!=null)
        aContext.setSortCriteria(criteria);
    }
  }

  @Override
  public String displayOccurrence(Adaptation anOccurrence,
                                  Locale aLocale)
  throws InvalidSchemaException
  {
    return this.uiLabelRenderers.getLabel(anOccurrence,DisplayPolicyFactory.getPolicyForLocale(aLocale));
  }

  public void setPattern(Locale locale,String defaultLabel)
  {
    // Sets the expression for one locale; the overload below sets the default expression used
    // apart from per-locale ones.
    this.uiLabelRenderers.setExpressionStringForLocale(true,defaultLabel,locale);
  }
  public void setPattern(String defaultLabel)
  {
    this.uiLabelRenderers.setDefaultExpressionString(true,defaultLabel);
  }


  public UILabelRenderers getUILabelRenderers()
  {
    return this.uiLabelRenderers;
  }

}
