/*
 * Converts between a RequestSortCriteria and a list of beans, each holding one node path and a
 * sort direction. getBeansForSortCriteria reads the criteria by index into beans in the same
 * order, and createSortCriteriaFromListOfBeans adds each bean back, in list order, as a sort on
 * label. The path is kept parsed and exposed as its formatted string, with the direction boxed,
 * through bean-style accessors.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Bean abstracting a sort criterion.
 * </p>
 */
@EBXReflection
public final class RequestSortCriterionBean
{
  private Path path = null;
  private boolean ascendant;

  protected static RequestSortCriterionBean newCriterion(final Path aNodePath, final boolean isAscendant)
  {
    final RequestSortCriterionBean criterion = new RequestSortCriterionBean();
    // The path is formatted here and parsed again by setNodePath, so the stored Path goes through
    // a format and parse round trip.
    criterion.setNodePath(aNodePath.format());
    criterion.setIsAscending(isAscendant);
    return criterion;

  }

  protected static List<RequestSortCriterionBean> getBeansForSortCriteria(final RequestSortCriteria aSortCriteria)
  {
    final int size = aSortCriteria.size();
    // Presized to the criteria count; zero criteria give an empty list.
    final List<RequestSortCriterionBean> result = new ArrayList<RequestSortCriterionBean>(size);
    for (int i = 0; i < size; i++)
    {
      final RequestSortCriterionBean bean = newCriterion(
        aSortCriteria.getPath(i),
        aSortCriteria.isAscendant(i));
      result.add(bean);
    }
    return result;
  }

  public static RequestSortCriteria createSortCriteriaFromListOfBeans(final List<RequestSortCriterionBean> aListOfBeans)
  {
    final RequestSortCriteria result = new RequestSortCriteria();
    for (final RequestSortCriterionBean bean : aListOfBeans)
    {
      RequestSortCriteriaBridge.addFieldToSortOnLabel(bean.path, bean.ascendant, result);
    }
    return result;
  }

  public void setNodePath(final String aNodePath)
  {
    this.path = Path.parse(aNodePath);
  }

  public String getNodePath()
  {
    // Stays null until setNodePath is called.
    if (this.path == null)
    {
      return null;
    }
    return this.path.format();
  }

  public void setIsAscending(final Boolean isAscending)
  {
    // Unboxing: passing a null Boolean throws NullPointerException.
    this.ascendant = isAscending;
  }

  public Boolean getIsAscending()
  {
    return Boolean.valueOf(this.ascendant);
  }

  @Override
  public String toString()
  {
   return new OToString(this).appendItem(this.getNodePath()).appendItem(this.ascendant ? "ascending" : "descending").finishWithHashCode();
  }
}
