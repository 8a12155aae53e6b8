/*
 * Adapts a Request into runs of a CteQuery. Before each execution or query access, the request's
 * session, locale, highlight settings, occulting flag and fetch size are pushed into the query.
 * When a cache entry with a parameter translator is present, the request parameters are pushed in
 * as well. Count queries are built lazily, from the cache entry or from the count template, and
 * refreshed the same way. The main query object is shared across calls, so each getQuery or
 * execute overwrites the settings left by the previous one.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.PotentiallyCacheableAdaptationFilter;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestExecutor;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.util.Pair;

import java.util.OptionalInt;

class CteRequestTranslator<T> implements RequestExecutor
{
  private final Request request;
  private final CteRequestCache.CacheValue cacheValue;
  private final CteQuery<T> query;
  private final RelNode relNodeTemplateForCount;

  private CteQuery<Long> countQuery;
  private Pair<CteQuery<Long>, Integer> countQueryWithMaxRows;

  CteRequestTranslator(Request aRequest, CteQuery<T> query, RelNode relNodeTemplateForCount, CteRequestCache.CacheValue cacheValue)
  {
    this.request = aRequest;
    this.query = query;
    this.cacheValue = cacheValue;
    this.relNodeTemplateForCount = relNodeTemplateForCount;
  }

  @Override
  public boolean isCacheable()
  {
    // A null cacheValue means no cache entry backs this translator, and count queries are then
    // built from the main query and relNodeTemplateForCount.
    return cacheValue != null;
  }

  CteQuery<T> getQuery()
  {
    updateQuery();
    return query;
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  public RequestResultImpl execute()
  {
    updateQuery();
    // Unchecked cast: whatever T is, the result is handed on as Adaptation records.
    CteQueryResult<Adaptation> result = (CteQueryResult<Adaptation>) query.getResult();
    return new CteRequestResult(request, result, this);
  }

  private void updateQuery()
  {
    try
    {
      updateQuery(query, new CteRequestResult.RequestArguments(request));
    }
    catch (RuntimeException ex)
    {
      // Wraps any runtime failure with the request text and the logical plan, so the failing
      // request can be identified.
      throw new EbxRuntimeException("Exception while executing the following request:\n" + request + "\nQuery: "
          + query.explainLogicalPlan(), ex);
    }
  }

  private <S> void updateQuery(CteQuery<S> queryToBeUpdated, CteRequestResult.RequestArguments requestArguments)
  {
    queryToBeUpdated.setSession(requestArguments.session);
    queryToBeUpdated.setLocale(requestArguments.locale);
    queryToBeUpdated.setHighlightSettings(requestArguments.highlightSettings);
    queryToBeUpdated.setIncludeOcculting(requestArguments.includeOcculting);
    queryToBeUpdated.setFetchSize(requestArguments.fetchSize);
    // Parameters are applied only when a cache entry with a paramTranslator exists. The specific
    // filter sees requestParams before the translator writes them into the query.
    if (cacheValue != null && cacheValue.paramTranslator != null)
    {
      AdaptationFilter f = request.getSpecificFilter();
      if (f instanceof PotentiallyCacheableAdaptationFilter)
      {
        PotentiallyCacheableAdaptationFilter caf = (PotentiallyCacheableAdaptationFilter) f;
        caf.updateParameters(requestArguments.requestParams);
      }
      cacheValue.paramTranslator.apply(queryToBeUpdated, requestArguments.requestParams);
    }
  }

  CteQuery<Long> getCountQuery(OptionalInt maxRows, CteRequestResult.RequestArguments requestArguments)
  {
    CteQuery<Long> q;
    if (!maxRows.isPresent())
    {
      // The unbounded count query is built once and then reused. A query from the cache entry is
      // copied onto this query's log origin and dataset schema.
      if (countQuery == null)
        countQuery =
            cacheValue == null ? query.createCountQueryForRequest(relNodeTemplateForCount)
                : copy(cacheValue.createCountQueryForRequest());
      q = countQuery;
    }
    else // There is a chance that this method is called for several different constant values of maxRows
    {
      // The pair holds the count query on the left and the index of its max-rows parameter on the
      // right. The pair is built once, but it is copied on every call, so maxRows 10 and then 50
      // yield two queries, each with its own parameter value.
      if (countQueryWithMaxRows == null)
        countQueryWithMaxRows =
            cacheValue == null ? query.createCountQueryWithDynMaxRowsForRequest(relNodeTemplateForCount)
                : cacheValue.createCountQueryWithDynMaxRowsForRequest();

      q = copy(countQueryWithMaxRows.left);
      q.setParameter(countQueryWithMaxRows.right, maxRows.getAsInt());
    }
    // The count query gets the same session, locale and parameters as the main query.
    updateQuery(q, requestArguments);
    return q;
  }

  private CteQuery<Long> copy(CteQuery<Long> query)
  {
    return CteQuery.copy(query, this.query.getLogProducer().getOrigin(), this.query.getDatasetSchemaCopy());
  }
}
