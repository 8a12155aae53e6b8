/*
 * Holds a list of FilterBean and provides a copy of every filter and an order-independent
 * comparison of two lists.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Bean ListFilterBean
 *
 */
@EBXReflection
public final class ListFilterBean
{
  private ArrayList<FilterBean> listefilter;

  /**
   * A null list stays null in the copy. Otherwise the copy gets a new list holding a copy of each
   * filter, in the same order.
   */
  public ListFilterBean copy()
  {
    ListFilterBean copy=new ListFilterBean();
    if (this.listefilter!=null)
    {
      copy.listefilter=new ArrayList<FilterBean>();
      Iterator<FilterBean> it=this.listefilter.iterator();
      while (it.hasNext())
      {
        FilterBean filterBean=it.next();
        copy.listefilter.add(filterBean.copy());
      }
    }
    return copy;
  }

  public ArrayList<FilterBean> getListefilter()
  {
    return this.listefilter;
  }

  public void setListefilter(ArrayList<FilterBean> listefilter)
  {
    this.listefilter=listefilter;
  }

  /**
   * Two null lists are equal; a null list and a non-null list are not.
   */
  public boolean equalsToFilters(ListFilterBean otherFilters)
  {
    if (otherFilters==null) return false;

    if (this.listefilter==null)
    {
      if (otherFilters.listefilter!=null) return false;
      return true;
    }

    if (otherFilters.listefilter==null) return false;

    // Lists of different sizes are unequal, which the containment loop below cannot detect by
    // itself.
    if (this.listefilter.size()!=otherFilters.listefilter.size()) return false;

    // Every filter of this list must equal some filter of the other list, in any order. A filter
    // of the other list may match more than one filter here: for example, [A, A] against [A, B]
    // passes.
    Iterator<FilterBean> it=this.listefilter.iterator();
    while (it.hasNext())
    {
      FilterBean filterBean=it.next();
      boolean containsFilter=false;
      Iterator<FilterBean> itOtherFilters=otherFilters.listefilter.iterator();
      while (itOtherFilters.hasNext())
      {
        FilterBean otherFilterBean=itOtherFilters.next();
        if (filterBean.equalsToFilter(otherFilterBean))
        {
          containsFilter=true;
          break;
        }
      }
      if (!containsFilter) return false;
    }
    return true;

  }
}
