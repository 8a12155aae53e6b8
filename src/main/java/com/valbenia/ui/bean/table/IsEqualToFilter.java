package com.valbenia.ui.bean.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.misc.ObjectUtils;
import com.valbenia.schema.Path;

/**
 * An {@link AdaptationFilter} that condition the stream of records based on the value of a path.
 */
public class IsEqualToFilter
    implements RequestParameter, AdaptationFilter
{
  private final Path path;
  private final Object expectedValue;

  /**
   * Create a new IsEqualToFilter
   *
   * @param path
   *          Value of the record at this path will be compared to the {@code expectedValue}
   * @param expectedValue
   *          Value to be compared.
   */
  public IsEqualToFilter(Path path, Object expectedValue)
  {
    this.path = path;
    this.expectedValue = expectedValue;
  }

  @Override
  public void apply(Request request)
  {
    request.setSpecificFilter(PipeFilter.createFilter(request.getSpecificFilter(), this));
  }

  @Override
  public boolean accept(Adaptation record)
  {
    return ObjectUtils.equals(this.expectedValue, record.get(this.path));
  }
}
