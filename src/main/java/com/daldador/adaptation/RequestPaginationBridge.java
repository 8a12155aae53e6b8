package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;

/**
 * For {@link RequestPagination} helpers which need access to package level content.
 * 
 * <p>
 * Do not expose.
 */
public final class RequestPaginationBridge
{
  /**
   * Static holder only: the constructor throws.
   */
  private RequestPaginationBridge()
  {
    throw new ShouldNotBeCalledException("Do not instantiate.");
  }
  
  /**
   * @see RequestPagination#getPageContaining(PrimaryKey)
   */
  public static RequestPagination.Page getPageContaining(RequestPagination pagination, PrimaryKey rowInPage)
  {
    return pagination.getPageContaining(rowInPage);
  }
  
  public static AdaptationTable getTable(RequestPagination pagination)
  {
    return pagination.getTable();
  }
}
