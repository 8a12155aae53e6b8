/*
 * Checks that a table holds no more records than the node's maxOccurs allows. The count comes
 * either from a query on the table or from a size the caller already knows. When the limit is
 * passed, one error is added to the validation context. Both paths use the same message, which is
 * also returned for constraint descriptors.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.FacetMaxOccurs;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;

final class RtcFacetMaxOccursOnTable
    extends RtcFacetMaxOccurs
    implements SchemaFacetTableCardinality
{

  RtcFacetMaxOccursOnTable(FacetMaxOccurs aFacet, TNode aTNode)
  {
    super(aFacet, aTNode);
  }

  @Override
  public void checkTable(AdaptationTable aTable, ValueContextForValidation aContext)
  {
    // The request result is closed by try-with-resources before any message is added. Asking
    // whether the size reaches maxOccurs + 1 means "more than maxOccurs": with maxOccurs 3, four
    // records fail and three pass.
    try (RequestResult requestResult = createRequestResult(aTable);)
    {
      if (!requestResult.isSizeGreaterOrEqual(maxOccurs + 1))
      {
        return;
      }
    }

    addMessage(aContext);
  }

  @Override
  public void checkTable(int tableSize, ValueContextForValidation aContext)
  {
    // A size equal to the limit passes: with maxOccurs 3, a size of 3 returns and 4 reports.
    if (tableSize <= maxOccurs)
    {
      return;
    }
    addMessage(aContext);
  }

  private void addMessage(ValueContextForValidation aContext)
  {
    aContext.addMessage(CompilationMessages.get_Type_Value_MaxOccurs_MoreThan(Severity.ERROR,
        XsFormats.SINGLETON.formatMaxOccursValue(maxOccurs)));
  }

  @Override
  public UserMessage createValidationMessageForConstraintDescriptor(UserMessage aUserMessage)
  {
    // The given message is ignored; the descriptor gets the same error that the checks add.
    return CompilationMessages.get_Type_Value_MaxOccurs_MoreThan(Severity.ERROR,
        XsFormats.SINGLETON.formatMaxOccursValue(maxOccurs));
  }

}
