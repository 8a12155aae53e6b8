/*
 * Makes the protected RequestSortCriterionBean.getBeansForSortCriteria callable from outside this
 * package by delegating to it unchanged.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.RequestSortCriteria;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;

/**
 * <p>
 * Internal bridge
 * </p>
 */
@EBXInternalAPI
public final class RequestSortCriterionBeanBridge
{
  public static List<RequestSortCriterionBean> getBeansForSortCriteria(final RequestSortCriteria aSortCriteria)
  {
    return RequestSortCriterionBean.getBeansForSortCriteria(aSortCriteria);
  }
}
