/*
 * Builds the first, previous, next and last page links for a paged record response from the
 * current page and the request's base URI. Previous and first are set only when an earlier page
 * exists. Next and last are set only when a later page exists, so absent links stay null. Previous
 * and next links anchor on a record: the XPath predicate of the page's first or last row goes into
 * pageRecordFilter. First and last links drop that parameter. Each link keeps the caller's page
 * size.
 */
package com.valbenia.dataservices.rest.dto.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestPagination;
import com.valbenia.build.EBXReflection;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.util.UriBuilderExtended;

import java.net.URI;
import java.util.List;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"firstPage", "previousPage", "nextPage", "lastPage"})
@EBXReflection
public final class PaginationDTO {

  public URI firstPage;
  public URI previousPage;
  public URI nextPage;
  public URI lastPage;

  public static PaginationDTO to(RequestPagination.Page aPage, int aPageSize, URI aBaseURI) {
    PaginationDTO pagination = new PaginationDTO();
    List<Adaptation> rows = aPage.getRows();
    if (aPage.hasPreviousPage()) {
      // An empty page has no anchor row, so recordFilter is null.
      String recordFilter = rows.isEmpty() ? null : rows.get(0).toXPathPredicateString();
      pagination.previousPage =
          UriBuilderExtended.fromUri(aBaseURI)
              .replaceQueryParam("pageAction", PageAction.PREVIOUS.getWebName())
              .replaceQueryParam("pageRecordFilter", recordFilter)
              .replaceQueryParam("pageSize", aPageSize)
              .build();
      pagination.firstPage =
          UriBuilderExtended.fromUri(aBaseURI)
              .segment()
              .replaceQueryParam("pageAction", PageAction.FIRST.getWebName())
              .replaceQueryParam("pageRecordFilter")
              .replaceQueryParam("pageSize", aPageSize)
              .build();
    }

    if (aPage.hasNextPage()) {
      int pageSize = aPage.getSize();
      // The next-page anchor is the row at index getSize() - 1; for a page of 10 rows that is
      // rows.get(9), the last row.
      String recordFilter = rows.isEmpty() ? null : rows.get(pageSize - 1).toXPathPredicateString();
      pagination.nextPage =
          UriBuilderExtended.fromUri(aBaseURI)
              .replaceQueryParam("pageAction", PageAction.NEXT.getWebName())
              .replaceQueryParam("pageRecordFilter", recordFilter)
              .replaceQueryParam("pageSize", aPageSize)
              .build();
      pagination.lastPage =
          UriBuilderExtended.fromUri(aBaseURI)
              .replaceQueryParam("pageAction", PageAction.LAST.getWebName())
              .replaceQueryParam("pageRecordFilter")
              .replaceQueryParam("pageSize", aPageSize)
              .build();
    }

    return pagination;
  }
}
