/*
 * A response context for comparing two contents side by side. It holds the left and right contents
 * and a flag telling which side this instance renders, and otherwise keeps the superclass
 * behaviour except for page-id parameter names.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * UI Response Context dedicated for the comparison.<br>
 * The only difference with UIResponseContextImpl is that the parameterNames are generated with a suffix.<br>
 */
@EBXInternalAPI
public final class UIResponseContextForComparison extends UIResponseContextImpl
{

  private final CfContent comparisonContentOnLeft;
  private final CfContent comparisonContentOnRight;
  private final boolean isComparisonOnLeft;

  protected UIResponseContextForComparison(CfContent leftAdaptation,CfContent rightAdaptation,boolean isComparisonOnLeft,UIBeanEditorComponent beanComponent,UIBuilder builder)
  { super(beanComponent,builder);
    this.comparisonContentOnLeft=leftAdaptation;
    this.comparisonContentOnRight=rightAdaptation;
    this.isComparisonOnLeft=isComparisonOnLeft;
  }

  protected Adaptation getContentOnLeft()
  { return this.comparisonContentOnLeft;
  }

  protected Adaptation getContentOnRight()
  { return this.comparisonContentOnRight;
  }

  protected boolean isOnLeft()
  { return this.isComparisonOnLeft;
  }

  /**
   * Always the negation of isOnLeft, so each instance renders exactly one side.
   */
  protected boolean isOnRight()
  { return !this.isOnLeft();
  }

  @Override
  protected ParameterName getPageIdParameterNameForPath(Path aPath)
  { ParameterName pName=super.getPageIdParameterNameForPath(aPath);
    // Suffixes the inherited name with the side so that the two sides never share a parameter; for
    // example a name "x" becomes "x_onLeft" when the flag is true and "x_onRight" otherwise.
    String pNameString=pName.getName()+(isOnLeft()?"_onLeft":"_onRight");
    return ParameterName.forName(pNameString);
  }

}
