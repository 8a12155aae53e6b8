/*
 * Collects the query parameters of a hierarchy request and exposes them through DrhParameters.
 * JAX-RS fills the annotated public fields, applying the stated defaults, and injects UriInfo for
 * each request. The getters mostly return those fields, and a few apply defaults or combine
 * values. getAllParameters and getFilters are rebuilt from the raw query string on every call, so
 * dynamically named "filter_" parameters are captured even though no field declares them. The
 * pagination configuration is built from the same raw parameters together with the session of the
 * service context. All of these methods must therefore run inside a request, after injection.
 */
package com.valbenia.dataservices.rest.bean.v1;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.internal.AbstractServiceWithSessionContext;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

/**
 * Request parameters of the hierarchy requests.
 *
 * @see DrhParameters
 */
@EBXReflection
public final class HierarchyBeanParams extends AbstractServiceWithSessionContext implements DrhParameters
{
    /**
     * Injected by JAX-RS for each request; the 'filter_xxx' entries, the whole query and the
     * pagination configuration are read from its query parameters.
     */
    @Context
    private UriInfo uriInfo;

    /**
     * Predicate filtering the members.
     */
    @QueryParam("filter")
    public String filter;

    /**
     * Predicate of the members searched in a members collection.
     */
    @QueryParam("search")
    public String search;

    /**
     * Level of the searched members: "target" (by default), "all" or a level index.
     */
    @QueryParam("searchLevel")
    public String searchLevel;

    /**
     * Maximum number of searched members; no maximum by default.
     */
    @DefaultValue("-1")
    @QueryParam("maxSize")
    public int maxSize;

    /**
     * "yes" (by default) or "no".
     */
    @QueryParam("includeLabel")
    public String includeLabel;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("includeDetailedInfo")
    public boolean includeDetailedInfo;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("includeIsLeaf")
    public boolean includeIsLeaf;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("includeSibling")
    public boolean includeSibling;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("isPruned")
    public boolean isPruned;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("ebx-indent")
    public boolean ebxIndent;

    /**
     * false (by default) or true
     */
    @DefaultValue("false")
    @QueryParam("indent")
    @Deprecated
    public boolean indent;

    /**
     * Direction of the page: "first", "previous", "next" or "last"; none by default.
     * @see PageAction
     */
    @QueryParam("pageAction")
    public String pageAction;

    /**
     * Member after which the page starts.
     */
    @QueryParam("pageCursor")
    public String pageCursor;

    /**
     * Member that the page contains.
     */
    @QueryParam("pageContains")
    public String pageContains;

    @Override
    public boolean isFilter()
    {
        // An empty string counts as no filter, the same as an absent parameter.
        return StringUtils.isNotEmpty(this.filter);
    }

    @Override
    public boolean isFilters()
    {
        // Builds the whole filter map on every call just to test it for emptiness.
        return !getFilters().isEmpty();
    }

    @Override
    public boolean isIncludeIsLeaf()
    {
        return this.includeIsLeaf;
    }

    @Override
    public boolean isIncludeSibling()
    {
        return this.includeSibling;
    }

    @Override
    public boolean isIndent()
    {
        // The deprecated "indent" parameter is still honoured: either name turns indentation on.
        return this.ebxIndent || this.indent;
    }

    @Override
    public boolean isPruned()
    {
        return this.isPruned;
    }

    @Override
    public String getSearchLevel()
    {
        return this.searchLevel;
    }

    @Override
    public String getFilter()
    {
        return this.filter;
    }

    @Override
    public String getSearch()
    {
        return this.search;
    }

    @Override
    public Map<String, String> getFilters()
    {
        // Only names starting with "filter_" are kept, so the plain "filter" parameter is
        // excluded; e.g. "?filter=x&filter_a=1" gives {filter_a=1}.
        final Map<String, String> filters = new LinkedHashMap<>();
        getAllParameters().forEach((name, value) -> {
            if (name.startsWith("filter_"))
            {
                filters.put(name, value);
            }
        });
        return filters;
    }

    @Override
    public Map<String, String> getAllParameters()
    {
        final Map<String, String> parameters = new LinkedHashMap<>();
        // Only the first value of a repeated parameter is kept, e.g. "?x=1&x=2" gives x=1; a name
        // with an empty value list is skipped. The result keeps the iteration order of the query
        // parameter map.
        for (final Map.Entry<String, List<String>> entry : this.uriInfo.getQueryParameters().entrySet())
        {
            if (!entry.getValue().isEmpty())
            {
                parameters.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return parameters;
    }

    /**
     * Labels are included unless "no" is asked.
     */
    @Override
    public IncludeLabelOptions getIncludeLabel()
    {
        final IncludeLabelOptions option = IncludeLabelOptions.parseFromStringValue(this.includeLabel);
        // Any value that the parser maps to null, including an absent parameter if it maps null
        // that way, falls back to YES.
        return option == null ? IncludeLabelOptions.YES : option;
    }

    @Override
    public int getMaxSize()
    {
        // -1, the default, means no maximum.
        return this.maxSize;
    }

    @Override
    public PageAction getPageAction()
    {
        // Null when the parameter is absent; otherwise PageAction.fromString decides what the text
        // maps to.
        return this.pageAction == null ? null : PageAction.fromString(this.pageAction);
    }

    @Override
    public String getPageContains()
    {
        return this.pageContains;
    }

    @Override
    public String getPageCursor()
    {
        return this.pageCursor;
    }

    @Override
    public PaginationConfig getPaginationConfig()
    {
        // Reads the raw query parameters rather than the fields above. The session must be a
        // SessionImpl, and the service context must already hold it.
        return PaginationConfig.builder()
                .parameters(this.uriInfo.getQueryParameters(), (SessionImpl) getSessionContext().getSession())
                .build();
    }

    @Override
    public boolean isIncludeDetailedInfo()
    {
        return this.includeDetailedInfo;
    }
}
