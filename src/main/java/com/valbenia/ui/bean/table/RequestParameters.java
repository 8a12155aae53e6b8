package com.valbenia.ui.bean.table;

import com.daldador.adaptation.Request;
import com.valbenia.schema.Path;

import java.util.LinkedList;
import java.util.List;

/**
 * A collection of {@link RequestParameter}
 * 
 * @see AbstractBeanTable#stream(RequestParameters)
 * @see AbstractBeanAdaptationTable#stream(RequestParameters)
 * @see AbstractBeanAdaptationTable#get(RequestParameters)
 * @see AbstractBeanTable#get(RequestParameters)
 */
public class RequestParameters
{
  private List<RequestParameter> parameterList;

  private RequestParameters()
  {
    this.parameterList = new LinkedList<RequestParameter>();
  }

  /**
   * Create a new blank set of parameters. Calls to orderBy() and filter().isEqualTo() modify this instance.
   * 
   * @return a new instance.
   * @see #orderBy(Path, boolean)
   * @see #filter(Path)
   */
  public static RequestParameters newInstance()
  {
    return new RequestParameters();
  }

  /**
   * Configure the parameters on the request.
   * 
   * @param pRequest
   *          The request to apply the parameters to.
   */
  public void apply(Request pRequest)
  {
    boolean dejaActiveOnPile = AbstractBeanAdaptationTable.reentryFlag;
    for (RequestParameter parameter : this.parameterList)
    {
      parameter.apply(pRequest);
      if (dejaActiveOnPile)
      {
        return;
      }
    }
  }

  public RequestParameters withParameter(RequestParameter pRequestParameter)
  {
    this.parameterList.add(pRequestParameter);
    return this;
  }

  public RequestParameters orderBy(Path pPathOnRecord, boolean pAscOrDesc)
  {
    return withParameter(new OrderByParameter(pPathOnRecord, pAscOrDesc));
  }

  public RequestParameters orderBy(Path pPathOnRecord)
  {
    return orderBy(pPathOnRecord, true);
  }

  public Filter filter(Path pPathOnRecord)
  {
    return new Filter(pPathOnRecord);
  }

  public class Filter
  {
    private final Path path;

    public Filter(Path path)
    {
      this.path = path;
    }

    /**
     * @see RequestParameters#withParameter(RequestParameter)
     * 
     * @param expectedValue
     *          Value in the record will be compared to this value.
     * @return The enclosing {@link RequestParameters} instance, with the filter added.
     */
    public RequestParameters isEqualTo(Object expectedValue)
    {
      return RequestParameters.this.withParameter(new IsEqualToFilter(this.path, expectedValue));
    }
  }
}
