/*
 * Answers AfterDeleteOccurrenceContext queries from the deleted record passed to the constructor
 * rather than from the UowCfDelete, which is only handed to the superclass. The table, definition
 * mode and XPath expression are read from that record on each call, while its value context is
 * built once in the constructor and reused.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;

final class TrgContextImpl_AfterDeleteOccurrence extends TrgContextImpl_Generic<UowCfDelete>
  implements AfterDeleteOccurrenceContext
{
  private final CfOccurrence target;
  private final ValueContext targetContext;

  TrgContextImpl_AfterDeleteOccurrence(CfOccurrence target, UowCfDelete uow)
  {
    super(uow);
    this.target = target;
    this.targetContext = new ValueContextOnCfContent(true, this.target);
  }

  @Override
  public TblTable getTable()
  {
    return this.target.getAdaptationTable();
  }

  @Override
  public ValueContext getOccurrenceContext() {
    return this.targetContext;
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    return this.target.getDefinitionMode();
  }

  @Override
  public String getDeletedRecordXPathExpression()
  {
    return this.target.toXPathExpression();
  }
}
