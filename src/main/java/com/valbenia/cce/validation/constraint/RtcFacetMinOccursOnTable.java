/*
 * Applies the minOccurs rule to a whole table. Records are counted either through a query on the
 * table or from a size supplied by the caller. When too few records exist, the type's custom
 * mandatory message is reported if one is set, otherwise the generic minimum error.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.FacetMinOccurs;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;

final class RtcFacetMinOccursOnTable
    extends RtcFacetMinOccurs
    implements SchemaFacetTableCardinality

{

  protected RtcFacetMinOccursOnTable(FacetMinOccurs aFacet, TNode aTNode)
  {
    super(aFacet, aTNode);
  }

  
  @Override
  public void checkTable(AdaptationTable aTable, ValueContextForValidation aContext)
  {
    // The result is closed before any message is added. With minOccurs 2, a table of two or more
    // records returns early.
    try (RequestResult requestResult = createRequestResult(aTable);)
    {
      if (requestResult.isSizeGreaterOrEqual(minOccurs))
      {
        return;
      }
    }
    addMessage(aContext);
  }

  @Override
  public void checkTable(int tableSize, ValueContextForValidation aContext)
  {
    // With minOccurs 2, a size of 1 reports and 2 passes.
    if (tableSize>=this.minOccurs)
      return;
    
    addMessage(aContext);
  }

  
  private void addMessage(ValueContextForValidation aContext)
  {
    UserMessageWithDefault mandatoryErrorMessage = getTNode().getType().getMandatoryErrorMessage();
    // This mirrors the choice in the parent's checkOccurrence, so table checks and value checks
    // report the same text.
    if (mandatoryErrorMessage != null && !mandatoryErrorMessage.isDefault())
    {
      aContext.addMessage(mandatoryErrorMessage);
      return;
    }
    
    aContext.addMessage(
        CompilationMessages
            .get_Type_Value_MinOccurs_LessThan(
                Severity.ERROR,
                XsFormats.SINGLETON.formatMaxOccursValue(minOccurs)));
  }

 }
