/*
 * Adapts a table-ref filter, which needs a value context, to AdaptationFilter, whose accept takes
 * only a record. The context given at construction is stored and passed with every record.
 * RtcTableRef.getRequest builds one of these for filters that are not XPath filters.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.misc.OToString;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.TableRefFilter;

final class RtcTableRefAdaptationFilter implements AdaptationFilter {

  private final ValueContext currentContext;
  private final TableRefFilter tableRefFilter;

  public RtcTableRefAdaptationFilter(TableRefFilter tableRefFilter, ValueContext currentContext) {
    this.tableRefFilter = tableRefFilter;
    this.currentContext = currentContext;
  }

  @Override
  public boolean accept(Adaptation anAdaptation) {
    return tableRefFilter.accept(anAdaptation, currentContext);
  }

  @Override
  public String toString() {
    return new OToString(this)
        .appendKeyValue("tableRefFilter", tableRefFilter)
        .finishWithHashCode();
  }
}
