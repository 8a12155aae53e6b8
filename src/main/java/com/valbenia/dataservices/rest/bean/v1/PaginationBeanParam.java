package com.valbenia.dataservices.rest.bean.v1;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.rest.internal.AbstractServiceWithSessionContext;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

/**
 * This bean stores pagination parameters.
 *
 * @see PaginationConfig
 */
@EBXReflection
public final class PaginationBeanParam extends AbstractServiceWithSessionContext
{
    /**
     * Injected by JAX-RS for each request; createPaginationConfig reads the full query parameter
     * map from it.
     */
    @Context
    private UriInfo uriInfo;

    /**
     * Direction action for pagination navigation. <br>
     * Defaults to "first".
     * @see PageAction
     */
    @DefaultValue("first")
    @QueryParam("pageAction")
    public PageAction pageAction;

    /**
     * Defines what the pageRecordFilter represents.
     */
    @QueryParam("pageRecordFilter")
    public String pageRecordFilter;

    /**
     * The size of the paginated selection
     */
    @QueryParam("pageSize")
    public String pageSize;

    // ----------------- Public Methods -----------------

    /**
     * Create {@link PaginationConfig} from the query parameters of the request
     *
     * @return the pagination configuration
     */
    public PaginationConfig createPaginationConfig()
    {
        // The builder gets the raw query map and the session, not the annotated fields above. The
        // session must be a SessionImpl, or the cast throws ClassCastException.
        return PaginationConfig.builder()
                .parameters(uriInfo.getQueryParameters(), (SessionImpl)getSessionContext().getSession())
                .build();
    }
}
