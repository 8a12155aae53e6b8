/*
 * Bridges the JAX-RS resources of the data categories to the REST engine. A subclass resource
 * calls perform with the HTTP method, the raw path segments, the bean parameters and the body.
 * perform splits the extended action off the last segment, maps method and action to an operation
 * with getOperation, and reads the body with readBody unless the method is GET. It then wraps the
 * injected servlet request and response in facades and lets RestEngine handle the built request.
 * Afterwards the status, the Location header and the entity are read back from the response facade
 * into a JAX-RS Response. The servlet objects are injected for each request, so perform only works
 * inside a request.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.front.ConnectorLayer;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.connector.DsaServletResponseFacade;
import com.valbenia.dataservices.rest.Constants;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.RestEngine;
import com.valbenia.dataservices.rest.RestHelper;
import com.valbenia.dataservices.rest.bean.v1.PaginationBeanParam;
import com.valbenia.dataservices.rest.bean.v1.RequestDataBeanParams;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.dataservices.rest.data.DrcRequestDataFactory;
import com.valbenia.dataservices.rest.data.RequestParamsContext;
import com.valbenia.dataservices.rest.json.importz.JsonInputContext;
import com.valbenia.rest.internal.AbstractServiceWithSessionContext;
import com.valbenia.rest.internal.util.RESTParamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

/**
 * Base of the built-in REST resources of the categories served by the REST engine: data,
 * data-compact, form-data, form-data-compact and history, version 1.
 * <p>
 * The URI is <code>/{category}/v1/{dataspace}/{dataset}[/{path in dataset}][:{extended action}]</code>.
 * The HTTP method and the extended action of the last segment give the operation, the path gives
 * the scope; the request is built by {@link DrcRequestDataFactory} and run by {@link RestEngine},
 * which picks the operation handler from the registry of the category.
 */
@EBXInternalAPI
public abstract class DrvAbstractDataService extends AbstractServiceWithSessionContext
{
    /** Template of the path under the category and its version. */
    static final String PATH_IN_CATEGORY = "/{dataspace}/{dataset}{pathInDataset:(?:/.*)?}";

    /**
     * Injected for each request; wrapped in the request facade together with the URI info utility.
     */
    @Context
    private HttpServletRequest httpServletRequest;

    /**
     * Injected for each request; the response facade is built on it, but the answer itself is
     * returned as the JAX-RS Response.
     */
    @Context
    private HttpServletResponse httpServletResponse;

    /**
     * Builds the request of the engine and runs it. The response facade has no output stream: the
     * operation handler leaves a response context on it, which is the entity of the answer.
     */
    final Response perform(
        final HttpUtils.Method aMethod,
        final String aCategory,
        final String aDataspace,
        final String aDataset,
        final String aPathInDataset,
        final RequestDataBeanParams aRequestDataBeanParams,
        final PaginationBeanParam aPaginationBeanParam,
        final InputStream aBody)
    {
        final DrcCategory category = RESTParamHelper.getCategory(aCategory);

        // The extended action ends the last segment of the URI, e.g. "/root/table:count"; it is cut
        // from the path and passed on with its colon.
        final boolean isPathInDataset = StringUtils.isNotEmpty(aPathInDataset);
        // The action belongs to the path in dataset when there is one, and otherwise to the
        // dataset segment.
        final String lastSegments = isPathInDataset ? aPathInDataset : aDataset;
        // The colon is searched for only after the last slash, so colons in earlier segments stay
        // in the path. For example, in "/root/table:count" the last slash is at 5 and the colon at
        // 11, giving the action ":count" and the path "/root/table".
        final int colonIndex = lastSegments.indexOf(':', lastSegments.lastIndexOf('/') + 1);
        final String extendedAction = colonIndex < 0 ? null : lastSegments.substring(colonIndex);
        final String withoutAction = colonIndex < 0 ? lastSegments : lastSegments.substring(0, colonIndex);
        // Without a path in dataset, the dataset segment is the one stripped, e.g. "ds:count"
        // gives the dataset "ds"; an empty path in dataset is treated as absent and becomes null.
        final String dataset = isPathInDataset ? aDataset : withoutAction;
        final String pathInDataset = isPathInDataset ? withoutAction : null;

        final DrcDataOperation operation = getOperation(aMethod, category, extendedAction);
        // GET never reads the body; for other methods, an absent or empty body gives null.
        final JsonInputContext jsonInputContext = aMethod == HttpUtils.Method.GET ? null : readBody(aBody);

        // Only the dataspace and the dataset are URL-decoded here; the path in dataset and the
        // action are passed on as captured.
        final RequestParamsContext requestParamsContext = RequestParamsContext
            .builder(decode(aDataspace), decode(dataset))
            .pathInDataSet(pathInDataset)
            .extendedAction(extendedAction)
            .requestDataBeanParams(aRequestDataBeanParams)
            .paginationBeanParam(aPaginationBeanParam)
            .build();

        final DsaServletRequestFacade requestFacade = new DsaServletRequestFacade(this.httpServletRequest, ConnectorLayer.REST, getURIInfoUtility());
        final DsaServletResponseFacade responseFacade = DsaServletResponseFacade.createWithoutOutputStream(getRepository(), this.httpServletResponse);
        responseFacade.setContentType(RestHelper.getSupportedContentType());
        // The response locale is chosen by RestHelper from the locales that the request accepts.
        responseFacade.setLocale(RestHelper.getFirstBuiltInLocale(requestFacade.getLocales()));
        responseFacade.setSession(getSession());

        final DrcRequestData requestData = DrcRequestDataFactory.buildRequest(requestFacade, category, DrcCategoryVersion.V1, getSessionContext(), aMethod, operation, requestParamsContext, jsonInputContext, extendedAction);
        // The engine fills the response facade, so the status, the location and the response
        // context read below exist only after this call.
        RestEngine.getInstance().onRESTMessage(requestFacade, requestData, responseFacade, (SessionImpl) getSession());

        // A status left at 0 means that the handler set none, and it is answered as 200.
        final Response.ResponseBuilder builder = Response.status(responseFacade.getStatus() == 0 ? HttpServletResponse.SC_OK : responseFacade.getStatus());
        if (responseFacade.getLocation() != null)
        {
            builder.header("Location", responseFacade.getLocation());
        }
        // Only a 204 answer goes without an entity; every other status, errors included, carries
        // the response context.
        if (responseFacade.getStatus() != HttpServletResponse.SC_NO_CONTENT)
        {
            builder.entity(responseFacade.getResponseContext());
        }
        return builder.build();
    }

    /**
     * GET selects (counts with <code>:count</code>), POST inserts (selects with <code>:select</code>),
     * PUT updates and DELETE deletes. <code>:prepareForCreation</code> and
     * <code>:prepareForDuplication</code> name their own operation. The history category has its
     * own select and count operations.
     */
    private static DrcDataOperation getOperation(final HttpUtils.Method aMethod, final DrcCategory aCategory, final String anExtendedAction)
    {
        // Drops the colon that perform kept, e.g. ":count" gives "count"; no action gives null,
        // which matches none of the constants.
        final String action = anExtendedAction == null ? null : anExtendedAction.substring(1);
        final boolean isHistory = aCategory == DrcCategory.HISTORY;
        // Actions are tested before the method, so these three win over any HTTP method, e.g. a
        // DELETE on ":count" gives COUNT.
        if (Constants.Data.URL_ACTION_COUNT.equals(action))
        {
            return isHistory ? DrcDataOperation.HISTORY_COUNT : DrcDataOperation.COUNT;
        }
        if (Constants.Data.URL_ACTION_PREPARE_FOR_CREATION.equals(action))
        {
            return DrcDataOperation.PREPARE_FOR_CREATION;
        }
        if (Constants.Data.URL_ACTION_PREPARE_FOR_DUPLICATION.equals(action))
        {
            return DrcDataOperation.PREPARE_FOR_DUPLICATION;
        }
        switch (aMethod)
        {
            case POST:
                // A POST with no action, or with any action other than select, inserts.
                if (!Constants.Data.URL_ACTION_SELECT.equals(action))
                {
                    return DrcDataOperation.INSERT;
                }
                return isHistory ? DrcDataOperation.HISTORY_SELECT : DrcDataOperation.SELECT;
            case PUT:
                return DrcDataOperation.UPDATE;
            case DELETE:
                return DrcDataOperation.DELETE;
            // GET and any unlisted method select, so an unrecognized action on GET changes nothing
            // here.
            default:
                return isHistory ? DrcDataOperation.HISTORY_SELECT : DrcDataOperation.SELECT;
        }
    }

    /**
     * An empty body gives no input context.
     */
    private static JsonInputContext readBody(final InputStream aBody)
    {
        if (aBody == null)
        {
            return null;
        }
        try
        {
            // Reading one byte tells an empty body from a non-empty one; unreading it gives the
            // whole body back to the deserializer.
            final PushbackInputStream stream = new PushbackInputStream(aBody);
            final int first = stream.read();
            if (first == -1)
            {
                return null;
            }
            stream.unread(first);
            return JsonInputContext.CUSTOM_DESERIALIZER.apply(stream);
        }
        catch (final IOException ex)
        {
            // An IOException in this block is rethrown as an InternalServerErrorException, which
            // JAX-RS answers with status 500.
            throw new InternalServerErrorException(ex);
        }
    }

    private static String decode(final String anEncodedSegment)
    {
        // A null segment passes through as null.
        return anEncodedSegment == null ? null : URLUtils.decode(anEncodedSegment);
    }
}
