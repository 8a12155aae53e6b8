/*
 * Dispatches a parsed REST data request to the operation handler that matches its category,
 * version and operation scope, then finalizes the response and writes audit and debug logs. One
 * shared engine, created lazily, holds a fixed map from category-version keys to registries; the
 * private constructor fills it and onRESTMessage only reads it. onRESTMessage resolves the key,
 * finds the registry, asks it for a handler, runs the handler on the response facade and calls
 * perform, and only then logs. An unknown category-version or a missing registry raises
 * IllegalArgumentException, and an unsupported scope raises a 400 LocalizedException before the
 * handler runs.
 */
package com.valbenia.dataservices.rest;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.connector.DsaServletResponseFacade;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.dataservices.rest.data.v1.DrvRegistry_Data_V1;
import com.valbenia.dataservices.rest.data.v1.DrvRegistry_Form_V1;
import com.valbenia.dataservices.rest.data.v1.DrvRegistry_History_V1;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.security.auditlog.framework.DataServiceCallAuditContext;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@EBXInternalAPI
public final class RestEngine
{

    /**
     * Holds the one shared engine, so every caller of getInstance gets the same registry map.
     */
    private static final AtomicReference<RestEngine> LAZY_SINGLETON = new AtomicReference<>();
    public static RestEngine getInstance()
    {
     // Two racing threads may each construct an engine, but compareAndSet(null, ...) installs only
     // the first one; the other instance is dropped, and the following get returns the installed
     // one to both threads.
     if (LAZY_SINGLETON.get() == null) LAZY_SINGLETON.compareAndSet(null, new RestEngine());
     return LAZY_SINGLETON.get();
    }
    
    /**
     * Five keys are registered in the constructor, matching the initial capacity; the map is never
     * written again.
     */
    private final Map<CategoryVersion, DrvRegistry> registry_cache = new HashMap<>(5);
    private RestEngine()
    {
        // Each compact variant maps to the nested Compact registry of the same family, so DATA_V1
        // and DATA_COMPACT_V1 resolve to different handler sets.
        this.registry_cache.put(CategoryVersion.DATA_V1, DrvRegistry_Data_V1.getInstance());
        this.registry_cache.put(CategoryVersion.DATA_COMPACT_V1, DrvRegistry_Data_V1.Compact.getInstance());
        this.registry_cache.put(CategoryVersion.HISTORY_V1, DrvRegistry_History_V1.getInstance());
        this.registry_cache.put(CategoryVersion.FORM_DATA_V1, DrvRegistry_Form_V1.getInstance());
        this.registry_cache.put(CategoryVersion.FORM_DATA_COMPACT_V1, DrvRegistry_Form_V1.Compact.getInstance());
    }

    /**
     * If the handler or perform throws, the exception propagates and no audit or debug entry is
     * written, because all logging comes after execution.
     */
    public final void onRESTMessage(
        DsaServletRequestFacade aServletRequest,
        DrcRequestData aRequestData,
        DsaServletResponseFacade aServletResponse,
        SessionImpl aSession)  
    {
        // Taken before any lookup, so the logged duration covers resolution, handler execution and
        // response writing.
        final long startTimeStamp = System.currentTimeMillis();
        
        final DrcDataOperation operation = aRequestData.getOperation();
        final DrcCategory category = aRequestData.getCategory();
        final DrcCategoryVersion version = aRequestData.getCategoryVersion();
        final OperationScope scope = aRequestData.getOperationScope();
        
        // Set before the handler runs, so the handler writes in the category's compact or full
        // form.
        aServletResponse.setCompact(category.isCompact());
        
        // A null key means the category has no entry for this version; it is reported as
        // IllegalArgumentException, not as an HTTP error code.
        final CategoryVersion categoryVersion = CategoryVersion.getCategoryVersionOrNull(category, version);
        if (categoryVersion == null) 
        {
            throw new IllegalArgumentException("Category " + category.getWebName() + " not found for request operation [" + operation + "] and version [" + version + "].");
        }
        
        // A key can resolve and still have no registry if it is not one of the five put in the
        // constructor.
        final DrvRegistry registry = this.registry_cache.get(categoryVersion);
        if (registry == null) 
        {
            throw new IllegalArgumentException("Operation registry not found for request operation [" + operation + "] and version [" + version + "].");
        }
        
        // The cast is unchecked, so the handler's declared request type is not verified here;
        // execute below receives aRequestData under that type.
        @SuppressWarnings("unchecked")
        final DrvOperationHandler<DrcRequest> operationHandler = (DrvOperationHandler<DrcRequest>) registry.getOperationHandlerFromRequest(operation,scope);
        // A null handler means the registry has no handler for this operation in this scope; the
        // client gets 400 with the operation, category and scope labels.
        if(operationHandler==null) 
        {
            throw new LocalizedException(HttpServletResponse.SC_BAD_REQUEST,
                    
                    RestExecutionMessages.get_Error_BadRequest_UnsupportedScopeForOperation(
                            operation.getLabel(), 
                            category.getWebName(), 
                            scope.getLabel()));
        }
        
        // perform is called only after the handler has filled the facade.
        operationHandler.execute(aRequestData, aServletResponse, aSession);
        aServletResponse.perform();
        
        // Reached only after execute and perform succeed; logAuditData then records only read-type
        // operations.
        logAuditData(aSession, aServletRequest.getHttpRequest(), aRequestData.getAllParameters(), operation);
        
        // debug mode : log operation type + json response content and time spent
        if(RestHelper.isLogOperationEnabled())
        {
            // The handler's log description is built only when operation logging is on; the
            // duration is milliseconds since startTimeStamp.
            final String operationInformationForLog = operationHandler.getFullInformationForLog(aRequestData);
            RestHelperInternal.logOperation(aSession, aServletRequest, operationInformationForLog, (System.currentTimeMillis() - startTimeStamp));
            
        }
        
        // if rest logs content is enabled then log the whole response content as json
        RestHelperInternal.logOutputContent(aServletResponse);

    }
    
    /**
     * Writes an audit entry only for COUNT, SELECT, HISTORY_COUNT and HISTORY_SELECT, using the
     * enum name and the request path info; any other operation leaves no entry.
     */
    private void logAuditData(SessionImpl aSession, HttpServletRequest httpRequest, Map<String, String> parameters,
			DrcDataOperation operation) {
    	// Calling equals on the constants means a null operation just fails every test instead of
    	// throwing.
    	if ( (DrcDataOperation.COUNT.equals(operation)) || (DrcDataOperation.SELECT.equals(operation)) || (DrcDataOperation.HISTORY_COUNT.equals(operation)) || (DrcDataOperation.HISTORY_SELECT.equals(operation)) ) {
    		AuditLogHandler.logRESTDataServiceCall(aSession, DataServiceCallAuditContext.Event.REST_SERVICE, operation.name(), httpRequest.getPathInfo(), parameters);
    	}
    }

}
