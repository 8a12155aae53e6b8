/*
 * Receives the version 1 insert and update requests of the form-data and form-data-compact
 * categories and passes them, tagged POST or PUT, to the shared perform of DrvAbstractDataService.
 * No GET or DELETE is declared here, so those methods are not routed for these categories by this
 * class. Path parameters other than the category reach perform still percent-encoded.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.base.misc.HttpUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.BuiltInServicesAccess;
import com.valbenia.dataservices.rest.bean.v1.PaginationBeanParam;
import com.valbenia.dataservices.rest.bean.v1.RequestDataBeanParams;
import com.valbenia.rest.annotation.Authorization;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.annotation.OpenApiResource;

import java.io.InputStream;

import javax.ws.rs.BeanParam;
import javax.ws.rs.Encoded;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Built-in REST resource of the form-data and form-data-compact categories, version 1: POST
 * inserts, PUT updates.
 */
@Path("/{category:form-data|form-data-compact}/v1")
@Produces(MediaType.APPLICATION_JSON)
@Authorization(BuiltInServicesAccess.class)
@Documentation("Built-in form data services")
@OpenApiResource
@EBXInternalAPI
public final class DrvFormDataService extends DrvAbstractDataService
{
    /**
     * Matches the route pattern PATH_IN_CATEGORY under a form-data category. The raw body stream
     * is left unread, so perform parses it.
     */
    @POST
    @Path(PATH_IN_CATEGORY)
    public Response post(
        @PathParam("category") final String aCategory,
        @Encoded @PathParam("dataspace") final String aDataspace,
        @Encoded @PathParam("dataset") final String aDataset,
        @Encoded @PathParam("pathInDataset") final String aPathInDataset,
        @BeanParam final RequestDataBeanParams aRequestDataBeanParams,
        @BeanParam final PaginationBeanParam aPaginationBeanParam,
        final InputStream aBody)
    {
        // Forwards the pagination bean as well, keeping the same perform signature as the data
        // category.
        return perform(HttpUtils.Method.POST, aCategory, aDataspace, aDataset, aPathInDataset, aRequestDataBeanParams, aPaginationBeanParam, aBody);
    }

    /**
     * Takes the same parameters as post, and only the method tag given to perform differs.
     */
    @PUT
    @Path(PATH_IN_CATEGORY)
    public Response put(
        @PathParam("category") final String aCategory,
        @Encoded @PathParam("dataspace") final String aDataspace,
        @Encoded @PathParam("dataset") final String aDataset,
        @Encoded @PathParam("pathInDataset") final String aPathInDataset,
        @BeanParam final RequestDataBeanParams aRequestDataBeanParams,
        @BeanParam final PaginationBeanParam aPaginationBeanParam,
        final InputStream aBody)
    {
        // The body is forwarded unread, so perform is its only reader.
        return perform(HttpUtils.Method.PUT, aCategory, aDataspace, aDataset, aPathInDataset, aRequestDataBeanParams, aPaginationBeanParam, aBody);
    }
}
