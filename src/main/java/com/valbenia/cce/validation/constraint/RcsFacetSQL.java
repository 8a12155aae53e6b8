/*
 * Checks a table by running an SQL query that selects its records in error, capped just above the
 * schema's validation message threshold. Each returned record gets a validation message until
 * addValidationMessage refuses further ones.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;

import java.util.Iterator;

final class RcsFacetSQL extends RcsFacet
{
  /**
   * Query selecting the records in error; each check appends its own LIMIT suffix to it.
   */
  private final RtcFacetConvertibleToSQL.SqlQueryWithExternalDatasets rawQuery;

  protected RcsFacetSQL(RtcFacet atomicFacet, RtcFacetConvertibleToSQL.SqlQueryWithExternalDatasets aQuery)
  {
    super(atomicFacet);
    rawQuery = aQuery;
  }

  @Override
  protected void performTableCheck(VcvOnTableFacet aContext)
  {
    AdaptationTable table = aContext.getTable();
    Adaptation dataset = table.getContainerAdaptation();
    Schema schema = AdaptationBridge.getSchema(dataset);
    int validationMessageThreshold = schema.getValidationProperties()
        .getValidationMessageThreshold();
    // The limit is one row more than the threshold, e.g. a threshold of 100 gives "LIMIT 101".
    RtcFacetConvertibleToSQL.SqlQueryWithExternalDatasets queryTemplate = rawQuery
        .withSuffix("\nLIMIT " + (validationMessageThreshold + 1));
    Query<Adaptation> query;
    try
    {
      query = queryTemplate.createQuery(dataset);
    }
    catch(Exception e)
    {
      // The message carries the facet and the full query text with its LIMIT suffix.
      throw new EbxRuntimeException(
          "Could not create query for " + getRtcFacet() + " with SQL query:\n" + queryTemplate, e);
    }

    // The result is closed by try-with-resources, including when the loop stops early.
    try(QueryResult<Adaptation> result = query.getResult())
    {
      for(Iterator<Adaptation> iterator = result.iterator(); iterator.hasNext();)
      {
        Adaptation recordInError = iterator.next();
        if(!addValidationMessage(aContext, recordInError))
        {
          // No further message is accepted.
          break;
        }
      }
    }
  }
}
