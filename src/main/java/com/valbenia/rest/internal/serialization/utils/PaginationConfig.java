/*
 * Holds paging settings taken from request parameters: the page size, whether that size came from
 * user preferences, and two record filters that locate where a page starts. The Builder reads
 * "pageSize", "pageRecordFilter" and "pageFirstRecordFilter", validates the size, and produces an
 * immutable instance. Lookups then evaluate the filters as XPath predicates against the request's
 * table and return the first matching record. Each kind of bad input becomes a LocalizedException
 * with status 400.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestPagination;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.preferences.UserPreferencesFactory;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

@EBXInternalAPI
public final class PaginationConfig {

    // Smallest page size accepted from a request parameter.
    private static final int PAGINATION_MIN_INTERNAL_SIZE = 2;


    /**
     * True only when no pageSize parameter was given and the size came from the user's table
     * display preference.
     */
    private final boolean isDefault;
    /**
     * Fallback filter, used only when pageRecordFilter is empty.
     */
    private final String pageFirstRecordFilter;
    /**
     * When non-empty, this filter takes priority everywhere, and getRecordFilterForNextPage
     * returns it unchanged.
     */
    private final String pageRecordFilter;
    /**
     * Already normalised by the Builder, so it is never below 2 and never above the configured
     * pagination maximum.
     */
    private final int pageSize;

    private PaginationConfig(String aPageRecordFilter, String aPageFirstRecordFilter, int aPageSize, boolean isDefault) {
        this.pageSize = aPageSize;
        this.isDefault = isDefault;
        this.pageRecordFilter = aPageRecordFilter;
        this.pageFirstRecordFilter = aPageFirstRecordFilter;
    }


    /**
     * Works out the filter that locates the record used by lookupNextRecord. With pageRecordFilter
     * set, that filter is returned as is. Otherwise the record matched by pageFirstRecordFilter
     * anchors a fresh pagination of the same size, and one row of the following page is turned
     * into an XPath predicate.
     */
    private String getRecordFilterForNextPage(Request aRequest, RequestPagination aRequestPagination){

        if (this.isConfiguredByRecordFilter()) {
            return this.getPageRecordFilter();
        }

        // Throws a 400 if neither filter is set or no record matches, so a missing anchor never
        // reaches getNextPage.
        Adaptation FirstRecordDeprecated = this.lookupPreviousRecord(aRequest);

        // A new pagination is taken from the request so that setting its page size leaves the
        // caller's RequestPagination untouched.
        RequestPagination rp = aRequest.paginate();
        rp.setPageSize(aRequestPagination.getPageSize());

        RequestPagination.Page page = rp.getNextPage(FirstRecordDeprecated);
        List<Adaptation> rows = page.getRows();
        // With a page size of 10 the index is 8, the ninth row of the page. If that page holds 8
        // rows or fewer, the index is out of range and the request fails with the next-page-empty
        // 400 instead of an IndexOutOfBoundsException.
        int index = aRequestPagination.getPageSize() - PaginationConfig.PAGINATION_MIN_INTERNAL_SIZE;
        if (index >= rows.size()) {
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_NextPageEmpty());
        }
        Adaptation lastInPage = rows.get(index);
        if (null == lastInPage) {
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_NextPageEmpty());
        }
        // The chosen row's occurrence is expressed as an XPath predicate, which lookupNextRecord
        // then resolves back to a record through lookupRecord.
        return AdaptationBridge.toCfOccurrence(lastInPage).toXPathPredicateString();
    }

    /**
     * Resolves the filter for the next page and looks up the first record it matches.
     */
    public Adaptation lookupNextRecord(Request aRequest, RequestPagination aRequestPagination) {
        String recordFilter = getRecordFilterForNextPage(aRequest, aRequestPagination);
        return lookupRecord(aRequest, recordFilter);
    }

    /**
     * Looks up the first record matching the effective page filter, which is pageRecordFilter or
     * else pageFirstRecordFilter.
     */
    public Adaptation lookupPreviousRecord(Request anOriginalRequest) {
        return lookupRecord(anOriginalRequest, this.getPageRecordFilter());
    }


    /**
     * Evaluates a filter against the request's table, passing the request's occulting flag
     * through. Every outcome other than a found record becomes a 400.
     */
    private Adaptation lookupRecord(Request aRequest, String aFilter) {
        try {
            Adaptation firstRecord = RequestBridge.getTable(aRequest).lookupFirstRecordMatchingPredicate(false, aFilter, aRequest.isIncludeOcculting());
            if (null == firstRecord) {
                // A filter that matches nothing is reported as a record that does not exist, and
                // the message quotes the effective page filter.
                throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_RecordUnexist(this.getPageRecordFilter()));
            }
            return firstRecord;
        } catch (IllegalArgumentException ex) {
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), UserMessage.createError(ex.getMessage()));
        }
        catch (MalformedXPathExpressionException ex) {
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), ex.getUserMessage());
        }
        catch (PathAccessException ex) {
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), ex.getUserMessage());
        }
    }

    /**
     * A null or empty pageRecordFilter counts as not configured.
     */
    boolean isConfiguredByRecordFilter() {
        return StringUtils.isNotEmpty(this.pageRecordFilter);
    }

    public boolean isPageSizeDefault() {
        return this.isDefault;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Returns pageRecordFilter if set, else pageFirstRecordFilter. When both are empty it throws a
     * 400 that names only "pageRecordFilter" as the mandatory parameter.
     */
    public String getPageRecordFilter() {

        if (this.isConfiguredByRecordFilter()) {
            return this.pageRecordFilter;
        }

        if (StringUtils.isNotEmpty(this.pageFirstRecordFilter)) {
            return this.pageFirstRecordFilter;
        }

        throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
                RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_Pagination_RecordFilterMandatory("pageRecordFilter"));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields start with a page size of 10, no filters and isDefault false. Every value is copied
     * into PaginationConfig only when build is called.
     */
    public static final class Builder {
        private boolean isDefault;
        private String pageFirstRecordFilter;
        private String pageRecordFilter;
        private int pageSize = 10;

        /**
         * A later pageSize(String, SessionImpl) call sets isDefault again, so whichever of the two
         * runs last wins.
         */
        public Builder isDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }


        /**
         * Private, so this filter can only be set through parameters.
         */
        private Builder pageFirstRecordFilter(String aPageFirstRecordFilter) {
            this.pageFirstRecordFilter = aPageFirstRecordFilter;
            return this;
        }

        public Builder pageRecordFilter(String aPageRecordFilter) {
            this.pageRecordFilter = aPageRecordFilter;
            return this;
        }

        private Builder pageSize(int aPageSize) {
            // Values of 1 or less become 10, and larger values are capped at the configured
            // maximum. With a maximum of 100, 1 gives 10, 50 stays 50 and 500 gives 100.
            this.pageSize = 1 >= aPageSize ? 10 : Integer.min(aPageSize, VM.properties.getDsvProperties().getPaginationMaxSizeValue());
            return this;
        }

        /**
         * Interprets the raw pageSize parameter and sets isDefault to match the branch taken.
         */
        public Builder pageSize(String aPageSize, SessionImpl aSession) {
            if (StringUtils.isEmpty(aPageSize)) {
                // An empty parameter falls back to the user's table display preference, which
                // needs the repository's user preferences cache to be present.
                UserPreferencesFactory userPreferenceFactory = aSession.getRepository().getFromCacheResourcesOrNull(CacheResources::getUserPreferences);
                if (null == userPreferenceFactory) {
                    throw new IllegalStateException("The user preferences factory is not correctly initialized.");
                }
                this.isDefault = true;
                return this.pageSize(
                        userPreferenceFactory.getUserTableMaxDisplay(aSession.getUserReference()));
            }
            // Both "unbounded" and "0" ask for the configured maximum page size.
            if ("unbounded".equals(aPageSize)
                    || "0".equals(aPageSize)) {
                this.isDefault = false;
                return this.pageSize(VM.properties.getDsvProperties().getPaginationMaxSizeValue());

            } else {
                try {
                    int pageSize = Integer.parseInt(aPageSize);
                    // Numbers below 2, such as "1", "0" after the check above, or "-5", are
                    // rejected here with a 400 giving the accepted range. They never reach the int
                    // overload's fallback to 10.
                    if (PAGINATION_MIN_INTERNAL_SIZE > pageSize) {
                        UserMessageRef message = RestExecutionMessages.get_Error_BadRequest_Data_Parameters_OutOfRangePageSize(
                                "pageSize",
                                PAGINATION_MIN_INTERNAL_SIZE,
                                VM.properties.getDsvProperties().getPaginationMaxSizeValue());
                        throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), message);
                    }
                    this.isDefault = false;
                    return this.pageSize(pageSize);
                } catch (NumberFormatException ex) {
                    UserMessageRef message = RestExecutionMessages.get_Error_BadRequest_Data_Parameters_InvalidPageSize("pageSize");
                    throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), message);
                }
            }
        }

        /**
         * Reads the three paging parameters and applies them. pageSize runs first, so a missing
         * pageSize parameter can still fail on the user preferences lookup before any filter is
         * stored.
         */
        public Builder parameters(Map<String, ? extends List<String>> parameters, SessionImpl aSession) {
            String pageSize = Builder.getParameter(parameters, "pageSize");
            String pageRecordFilter = Builder.getParameter(parameters, "pageRecordFilter");
            String pageFirstRecordFilter = Builder.getParameter(parameters, "pageFirstRecordFilter");

            return this
                    .pageSize(pageSize, aSession)
                    .pageRecordFilter(pageRecordFilter)
                    .pageFirstRecordFilter(pageFirstRecordFilter);
        }

        /**
         * Returns null for a null or empty map, a missing key or an empty list. Otherwise only the
         * first value of a repeated parameter is used.
         */
        private static String getParameter(Map<String, ? extends List<String>> parameters, String aKey) {
            if (null == parameters || parameters.isEmpty()) {
                return null;
            }

            List<String> value = parameters.get(aKey);
            if (null == value || value.isEmpty()) {
                return null;
            }
            return value.get(0);
        }

        /**
         * Hands the current builder values to the private constructor without further checks.
         */
        public PaginationConfig build() {
            return new PaginationConfig(pageRecordFilter, pageFirstRecordFilter, pageSize, isDefault);
        }
    }

}
