package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.XPathFilter;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;

import java.util.StringJoiner;

/**
 * A wrapper around a Request allowing to prepare it and to use it in an easier way.
 * 
 */
final class WfiPreparedRequest
{

  static final WfiPreparedRequest PROCESS_DOCUMENTATION_ALL_LOCALES = new WfiPreparedRequest(
          WfiHPaths._ProcessDocumentation.getPathInSchema(),
          50,
          new Path[] { WfiHPaths._ProcessDocumentation._Process });

  static final WfiPreparedRequest PROCESS_DOCUMENTATION_WITH_LOCALE = new WfiPreparedRequest(
          WfiHPaths._ProcessDocumentation.getPathInSchema(),
          new Path[] { WfiHPaths._ProcessDocumentation._Process,
                       WfiHPaths._ProcessDocumentation._Locale });

  static final WfiPreparedRequest STEP_BY_PROCESS = new WfiPreparedRequest(
          WfiHPaths._Step.getPathInSchema(),
          50,
          new Path[] { WfiHPaths._Step._Process });

  private final Path                 tablePath;
  private final Path[]               parameters;
  private final int                  expectedResultSize;
  private final RequestSortCriteria  sortCriteria;

  WfiPreparedRequest(Path aTablePath, int aExpectedResultSize, RequestSortCriteria  aSortCriteria, Path... aParameters)
  {
    this.tablePath = aTablePath;
    this.parameters = aParameters;
    this.expectedResultSize = aExpectedResultSize;
    this.sortCriteria = aSortCriteria;
  }

  WfiPreparedRequest(Path aTablePath, Path... aParameters)
  {
    // Expected size defaults to 1, which caps the request at one row.
    this(aTablePath,1, null, aParameters);
  }

  WfiPreparedRequest(Path aTablePath, int aExpectedResultSize, Path... aParameters)
  {
    this(aTablePath,aExpectedResultSize, null, aParameters);
  }

  Request getRequestToExecute(DstDataset aDataSet, Object... aParameterValues)
  {
    
    CfRepository rep = aDataSet.getCache().getRepository();

    // The request is cached under this prepared request, so the template is built once and the
    // same instance is reused by every call. That is why every parameter is rebound below.
    Request request= rep.getFromCacheResourcesOrNull((cr) -> cr.getReuseableRequest(this, ()->newTemplate(aDataSet)));

    // set the value of the parameter values
    // always set the parameter value (no matter the value)
    // no optimization to skip null values
    for(int i=0;i<this.parameters.length;i++)
    {
      // Values match the paths by position and bind to the $paramN variables of the filter. Fewer
      // values than paths throws ArrayIndexOutOfBoundsException; extra values are ignored.
      request.setXPathParameter("param"+i, aParameterValues[i]);
    }

    return request;
  }

  private Request newTemplate(DstDataset historyDataset)
  {
    // builds the template request that is cached and reused for this prepared request
    AdaptationTable table = historyDataset.getTable(this.tablePath).getAdaptationTable();
    Request template=table.createRequest();
    // With no parameter paths no filter is set, so the request selects every record of the table.
    if (0 != this.parameters.length)
    {
      StringJoiner join=new StringJoiner(" and ");
      for(int i=0;i< this.parameters.length;i++)
      {
        // For PROCESS_DOCUMENTATION_WITH_LOCALE this yields "<process path>=$param0 and <locale
        // path>=$param1".
        join.add( this.parameters[i].format() +"=$param"+i);
      }
      XPathFilter xpf=XPathFilter.newFilter(true, join.toString());

      template.setXPathFilter(xpf);
    }

    if(null != this.sortCriteria)
    {
      template.setSortCriteria(sortCriteria);
    }

    template.setIncludeOcculting(false);

    template.setFetchSize(this.expectedResultSize);
    // Only single-record requests are capped; larger expected sizes only tune the fetch size and
    // still return all matches.
    if(1 == this.expectedResultSize)
    {
      RequestBridge.setMaxRows(template, this.expectedResultSize);
    }
    return template;

  }

  /**
   * Return the adaptation representing the first record of the table that fits
   * the parameter values
   * 
   * @param aHistoryDataSet
   * @param aParameterValues
   * @return the first record of the execution result when using the parameter values as the parameters, or null
   */
  Adaptation getSingleRecord(DstDataset aHistoryDataSet, Object... aParameterValues)
  {
    Request request = getRequestToExecute(aHistoryDataSet, aParameterValues);
    
    // Only the first record is read, and the result is closed even when reading throws.
    try (RequestResult rr = request.execute())
    {
      return rr.nextAdaptation();
    }
  }

  /**
   * 
   * @param historyDataSet a history dataset
   * @param aParameterValues
   * @deprecated use {@link WfiPreparedRequest#getSingleRecord(DstDataset, Object...)}
   */
  @Deprecated
  Adaptation getSingleRecord(Adaptation historyDataSet, Object... aParameterValues)
  {
    return getSingleRecord(AdaptationBridge.getDataset(historyDataSet), aParameterValues);
  }

}
