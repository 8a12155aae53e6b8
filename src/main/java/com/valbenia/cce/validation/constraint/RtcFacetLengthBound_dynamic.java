/*
 * Base for length facets whose bound is read at validation time from a referred node rather than
 * fixed in the schema. getValue returns null because there is no static bound, and validation
 * messages are built for each occurrence using the bound resolved from the given context.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.FacetLengthBound;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.SchemaTypeNameToDisplay;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;

abstract class RtcFacetLengthBound_dynamic extends RtcFacetLengthBound
{
  protected RtcFacetLengthBound_dynamic(FacetLengthBound facet, TNode tnode)
  {
    super(facet, tnode);
  }


  /**
   * Casts the referred value to Integer; a null result makes the subclasses' checkOccurrence skip
   * the check.
   */
  public final Integer getLengthBound(ValueContextForValidation aContext)
  {
    return (Integer) getReferredValue(aContext);
  }


  @Override
  public Integer getValue()
  {
    return null;
  }


  @Override
  protected Object[] computeMessageParameters(Object newValue,
                                              ValueContextForValidation aContext)
  {
    SchemaNode snode = aContext.getNode();

    // The third parameter is the bound resolved for this context, wrapped for display as
    // xs:integer in the module of the node's schema.
    return new Object[] {
      SchemaNodeLabelToDisplay.forNode(snode),
      SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext),
      new SchemaTypeNameToDisplay(getLengthBound(aContext),
                                  SchemaTypeName.XS_INTEGER,
                                  ((TNode) aContext.getNode()).getSchema().getModule())};
  }


  @Override
  protected boolean hasDynamicValidationMessage()
  {
    // True because the bound shown in the message differs from one context to another.
    return true;
  }

}
