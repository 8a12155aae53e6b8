package com.valbenia.dataservices.rest.bean.v1;

import com.valbenia.build.EBXReflection;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.QueryParam;

/**
 * Request Parameters for Data requests.
 */
@EBXReflection
public final class RequestDataBeanParams
{
    private static final class BooleanParam
    {
        /**
         * Canonical lowercase spelling of a true flag value, for string-typed flags.
         */
        public static final String TRUE = "true";
        /**
         * Canonical lowercase spelling of a false flag value, for string-typed flags.
         */
        public static final String FALSE = "false";
    }

    /**
     * Some additional filters on the dataset (by default all records)
     */
    @QueryParam("filter")
    @FormParam("filter")
    public String filter;

    /**
     * Some additional filters on the dataset (by default all records)
     */
    @QueryParam("filter_")
    @FormParam("filter_")
    public String filterX;

    /**
     * The primary key unique reference of the record to be selected.
     */
    @QueryParam("primaryKey")
    @FormParam("primaryKey")
    public String primaryKey;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("isPruned")
    @FormParam("isPruned")
    public Boolean isPruned;

    /**
     * Whether the result is sorted by relevancy
     */
    @QueryParam("sortByRelevancy")
    @FormParam("sortByRelevancy")
    public String sortByRelevancy;

    /**
     * Display sort parameters
     */
    @QueryParam("sort")
    @FormParam("sort")
    public String sort;

    /**
     * Sort on label with optional sort direction.
     * <p>The supported values are 'lasc' (for ascending) or 'ldesc' (for descending).</p>
     */
    @QueryParam("sortOnLabel")
    @FormParam("sortOnLabel")
    public String sortOnLabel;

    /**
     * Set the priority of sorting.
     * <p>This is only relevant if both the 'sortOnLabel' and 'sort' query parameters are used in the same request.</p>
     */
    @QueryParam("sortPriority")
    @FormParam("sortPriority")
    public String sortPriority;

    /**
     * Publication name of the view to apply
     */
    @QueryParam("viewPublication")
    @FormParam("viewPublication")
    public String viewPublication;

    /**
     * The ViewId is case-sensitive
     */
    @QueryParam("viewId")
    @FormParam("viewId")
    public String viewId;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("selector")
    @FormParam("selector")
    public Boolean selector;

    /**
     * Index of the first element to return
     */
    @QueryParam("firstElementIndex")
    @FormParam("firstElementIndex")
    public String firstElementIndex;

    /**
     * Filter applied to the selector
     */
    @QueryParam("selectorFilter")
    @FormParam("selectorFilter")
    public String selectorFilter;

    /**
     * Whether the redirection to the last broadcast dataspace is disabled
     */
    @QueryParam("disableRedirectionToLastBroadcast")
    @FormParam("disableRedirectionToLastBroadcast")
    public String disableRedirectionToLastBroadcast;

    /**
     * History selection requests history mode.
     */
    @QueryParam("historyMode")
    @FormParam("historyMode")
    public String historyMode;

    /**
     * Default value : true Indicates whether the content is included in the response.
     */
    @DefaultValue("true")
    @QueryParam("includeContent")
    @FormParam("includeContent")
    public Boolean includeContent;

    /**
     * Response richness 'details'.
     */
    @QueryParam("includeDetails")
    @FormParam("includeDetails")
    public Boolean includeDetails;

    /**
     * Response richness 'foreign key'.
     */
    @DefaultValue("false")
    @QueryParam("includeForeignKey")
    @FormParam("includeForeignKey")
    public Boolean includeForeignKey;

    /**
     * Response richness 'history'
     */
    @DefaultValue("false")
    @QueryParam("includeHistory")
    @FormParam("includeHistory")
    public Boolean includeHistory;

    /**
     * Response richness 'is leaf'
     */
    @DefaultValue("false")
    @QueryParam("includeIsLeaf")
    @FormParam("includeIsLeaf")
    public Boolean includeIsLeaf;

    /**
     * Response richness 'detailed info'
     */
    @DefaultValue("false")
    @QueryParam("includeDetailedInfo")
    @FormParam("includeDetailedInfo")
    public Boolean includeDetailedInfo;

    /**
     * Response richness 'sibling'
     */
    @DefaultValue("false")
    @QueryParam("includeSibling")
    @FormParam("includeSibling")
    public Boolean includeSibling;

    /**
     * Response richness 'meta'.
     */
    @DefaultValue("false")
    @QueryParam("includeMeta")
    @FormParam("includeMeta")
    public Boolean includeMeta;

    /**
     * Response richness 'metadata'. <br>
     * Default value : no metadata requested
     */
    @QueryParam("includeMetadata")
    @FormParam("includeMetadata")
    public String includeMetadata;

    /**
     * Response richness 'metamodel'. <br>
     * Default value : false
     */
    @DefaultValue("false")
    @QueryParam("includeMetamodel")
    @FormParam("includeMetamodel")
    public Boolean includeMetamodel;

    /**
     * Default value : true Indicates whether the merge metadata are included in the response.
     */
    @DefaultValue("true")
    @QueryParam("includeMergeInfo")
    @FormParam("includeMergeInfo")
    public Boolean includeMergeInfo;

    /**
     * Default value : false Indicates whether the occultation metadata are included in the response.
     */
    @DefaultValue("false")
    @QueryParam("includeOcculting")
    @FormParam("includeOcculting")
    public Boolean includeOcculting;

    /**
     * Default value : false Indicates whether the OpenAPI details are included in the response.
     */
    @DefaultValue("false")
    @QueryParam("includeOpenApiDetails")
    @FormParam("includeOpenApiDetails")
    public Boolean includeOpenApiDetails;

    /**
     * Default value : true Indicates whether the selector data are included.
     */
    @DefaultValue("true")
    @QueryParam("includeSelector")
    @FormParam("includeSelector")
    public Boolean includeSelector;

    /**
     * Default value : false Indicates whether the table sort criteria is included in the response.
     */
    @DefaultValue("false")
    @QueryParam("includeSortCriteria")
    @FormParam("includeSortCriteria")
    public Boolean includeSortCriteria;

    /**
     * Response richness 'technicals' <br>
     * Default value false
     */
    @DefaultValue("false")
    @QueryParam("includeTechnicals")
    @FormParam("includeTechnicals")
    public Boolean includeTechnicals;

    /**
     * Response richness 'validation' <br>
     * Default value false
     */
    @DefaultValue("false")
    @QueryParam("includeValidation")
    @FormParam("includeValidation")
    public Boolean includeValidation;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("indent")
    @FormParam("indent")
    @Deprecated
    public Boolean indent;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("ebx-indent")
    @FormParam("ebx-indent")
    public Boolean ebxIndent;

    /**
     * true (by default)
     */
    @DefaultValue("true")
    @QueryParam("byDelta")
    @FormParam("byDelta")
    public Boolean byDelta;

    /**
     * false (by default)
     */
    @DefaultValue("false")
    @QueryParam("updateOrInsert")
    @FormParam("updateOrInsert")
    public Boolean updateOrInsert;

    /**
     * false (by default)
     */
    @DefaultValue("false")
    @QueryParam("blockingConstraintsDisabled")
    @FormParam("blockingConstraintsDisabled")
    public Boolean blockingConstraintsDisabled;

    /**
     * Optional optimistic locking parameter.
     */
    @QueryParam("checkNotChangedSinceLastUpdateDate")
    @FormParam("checkNotChangedSinceLastUpdateDate")
    @Deprecated
    public String checkNotChangedSinceLastUpdateDate;

    /**
     * Optional optimistic locking parameter.
     */
    @QueryParam("checkNotChangedSinceLastUpdateTime")
    @FormParam("checkNotChangedSinceLastUpdateTime")
    public String checkNotChangedSinceLastUpdateTime;

    /**
     * Indicates whether in Occulting mode values are inherited. Default to be true.
     */
    @DefaultValue("true")
    @QueryParam("inheritIfInOccultingMode")
    @FormParam("inheritIfInOccultingMode")
    @Deprecated
    public Boolean inheritIfInOccultingMode;

    /**
     * Indicates whether the label is included in the response.
     */
    @DefaultValue("true")
    @QueryParam("includeLabel")
    @FormParam("includeLabel")
    public String includeLabel;
}
