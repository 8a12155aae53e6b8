package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.TablePageNavigatorHelper;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * Computes the {@link Request}s used to navigate through the pages of a table.
 *  
 */
@EBXAddonAPI
public final class AddonTablePageNavigator {
  
  /**
   * The class exposes only static methods, so it is never instantiated.
   */
  private AddonTablePageNavigator() {
    // Should never be called.
  }

  /**
   * Builds a {@code Request} to read data starting from the first record.
   * 
   * @param pageSize the max number of records to read in a page.
   * @param originalRequest the request used to read data over many pages.
   * @return the request for the first page.
   */
  public static Request getRequestForFirstPage(int pageSize, Request originalRequest) {
    // pageSize and originalRequest go unchanged to the shared helper singleton, as in every method
    // here.
    return TablePageNavigatorHelper.SINGLETON.getRequestForFirstPage(pageSize, originalRequest);
  }
  
  /**
   * Builds a {@code Request} to read data up to the last record.
   * 
   * @param pageSize the max number of records to read in a page.
   * @param originalRequest the request used to read data over many pages.
   * @return the request for the last page; its content may not be full.
   */
  public static Request getRequestForLastPage(int pageSize, Request originalRequest) {
    return TablePageNavigatorHelper.SINGLETON.getRequestForLastPage(pageSize, originalRequest);
  }

  /**
   * Builds a {@link Request} to read data starting from the next record after the provided one.
   * 
   * @param rowJustBeforePage the primary key of the record before the begin of the page.
   * @param pageSize the max number of records to read in a page.
   * @param originalRequest the request used to read data over many pages.
   * @return the method looks up for the provided record in the table of the supplied request. Then the
   *         looked up record becomes the cursor of the returned page.
   * @throws IllegalStateException the looked up record is not a table record.
   */
  public static Request getRequestForNextPage(PrimaryKey rowJustBeforePage, int pageSize,
      Request originalRequest) {
    // The key is looked up in the table that originalRequest reads, so it must belong to that
    // table. The record overload then rejects anything that is not a table record.
    return getRequestForNextPage(RequestBridge.getTable(originalRequest).lookupAdaptationByPrimaryKey(rowJustBeforePage), pageSize, originalRequest);
  }

  /**
   * Builds a {@link Request} to read data starting from the next record after the provided one.
   * 
   * @param rowJustBeforePage the record before the begin of the page.
   * @param pageSize the max number of records to read in a page.
   * @param originalRequest the request used to read data over many pages.
   * @return the request of the page whose cursor is the provided record.
   * @throws IllegalStateException the {@code rowJustBeforePage} is not a table record.
   */
  public static Request getRequestForNextPage(Adaptation rowJustBeforePage, int pageSize,
      Request originalRequest) {
    // This check guards the CfOccurrence cast below. A non-record fails with IllegalStateException
    // instead of ClassCastException.
    if (!rowJustBeforePage.isTableOccurrence()) {
      throw new IllegalStateException("rowJustBeforePage must be a table record.");
    }
    return TablePageNavigatorHelper.SINGLETON.getRequestForNextPage((CfOccurrence) rowJustBeforePage, pageSize, originalRequest);
  }

  /**
   * Builds a {@link Request} to read data of the page preceding the provided record.
   * 
   * @param rowJustBeforePage the primary key of the reference record of the page.
   * @param pageSize the max number of records to read in a page.
   * @param originalRequest the request used to read data over many pages.
   * @return the method looks up for the provided record in the table of the supplied request. Then the
   *         looked up record becomes the cursor of the returned page.
   * @throws IllegalStateException the looked up record is not a table record.
   */
  public static Request getRequestForPreviousPage(PrimaryKey rowJustBeforePage, int pageSize,
      Request originalRequest) {
    // Same lookup as for the next page: the key is resolved in the table read by originalRequest
    // before the record overload runs.
    return getRequestForPreviousPage(RequestBridge.getTable(originalRequest).lookupAdaptationByPrimaryKey(rowJustBeforePage), pageSize, originalRequest);
  }

  /**
   * Builds a {@link Request} to read data of the page preceding the provided record.
   * 
   * @param rowJustBeforePage the reference record of the page.
   * @param pageSize the max number of records to read in a page.
   * @param originalRequest the request used to read data over many pages.
   * @return the request of the page whose cursor is the provided record.
   * @throws IllegalStateException the {@code rowJustBeforePage} is not a table record.
   */
  public static Request getRequestForPreviousPage(Adaptation rowJustBeforePage, int pageSize,
      Request originalRequest) {
    // This guards the CfOccurrence cast below, just as for the next page.
    if (!rowJustBeforePage.isTableOccurrence()) {
      throw new IllegalStateException("rowJustBeforePage must be a table record.");
    }
    return TablePageNavigatorHelper.SINGLETON.getRequestForPreviousPage((CfOccurrence) rowJustBeforePage, pageSize, originalRequest);
  }

}
