package com.valbenia.dataservices.rest.hierarchy.v1;

import java.net.URI;
import java.util.Map;

/**
 * Pagination URIs.
 * <p>
 * Returned {@link URI} can be <code>null</code> if the given page does not exist.
 * </p>
 */
public interface Pagination {

    /**
     * MemberPageDTO calls only the variants that take the request's parameter map.
     */
    URI getFirstPage();

    URI getFirstPage(Map<String, String> parameters);

    URI getPreviousPage();

    URI getPreviousPage(Map<String, String> parameters);

    URI getNextPage();

    URI getNextPage(Map<String, String> parameters);

    URI getLastPage();

    URI getLastPage(Map<String, String> parameters);
}
