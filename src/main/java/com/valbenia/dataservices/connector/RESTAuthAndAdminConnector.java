/*
 * REST connector whose auth and admin operations are answered by the registries in the base
 * handleRequest, so performOperation only turns the remaining paths into 400 or 404 errors. It
 * also narrows accepted request bodies to JSON or form-urlencoded content.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.front.Connector;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.DrcRequestURIHelper;
import com.valbenia.dataservices.rest.RestException_UnsupportedMediaType;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;

import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class RESTAuthAndAdminConnector extends RESTAbstractConnector {
   
   /**
    * Used both as the allowed Content-Type list and as the list named in the 415 error message.
    */
   private static final List<String> SUPPORTED_MEDIA_TYPES = ImmutableList.of("application/json", "application/x-www-form-urlencoded");
   
   /**
    * The servlet container needs a public no-argument constructor to instantiate the servlet.
    */
   public RESTAuthAndAdminConnector() {
   }
   
   @Override
   public final Connector getConnector() {
      // Returning REST enables the unset-user, auth-registry and admin-registry branches of the
      // base handleRequest.
      return Connector.REST;
   }
   
   @Override
   public final void init(ServletConfig aConfig) throws ServletException {
      super.init(aConfig);
   }
   
   @Override
   protected void checkRequestContentType(HttpServletRequest aRequest) throws RestException_UnsupportedMediaType {
      String requestContentType = aRequest.getHeader("Content-Type");
      // A missing or empty Content-Type, as on a GET with no body, is accepted.
      if (StringUtils.isEmpty(requestContentType)) {
         return;
      } else {
         try {
            // A null parse result or an IllegalArgumentException falls through to the 415 below,
            // as does a type matching neither supported media type.
            HttpUtils.HeaderMediaTypes contentTypeValue = HttpUtils.HeaderMediaTypes.parseContentTypeOrNull(requestContentType);
            if (contentTypeValue != null)
               for(String mediaType : SUPPORTED_MEDIA_TYPES) {
                  if (contentTypeValue.accept(mediaType))
                     return;
               }
         } catch (IllegalArgumentException e) {
            // an unparsable content type is rejected below
         }
         
         throw new RestException_UnsupportedMediaType(RestExecutionMessages.get_Error_UnsupportedMediaType_HeaderContentType(SUPPORTED_MEDIA_TYPES));
      }
   }
   
   @Override
   protected final void performOperation(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse, SessionImpl aSession, PerformanceEntry aPerfEntry) {
      String requestURI = aRequest.getRequestURI();
      if (StringUtils.isEmpty(requestURI))
         throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_RequestURI_EmptyPath());
      else {
         // Strips the context path and servlet path by length, so the URI must start with both;
         // for example /app/rest/x/y with context /app and servlet /rest leaves /x/y.
         Iterator<String> pathIterator = DrcRequestURIHelper.createPathIterator(requestURI.substring(aRequest.getContextPath().length()).substring(aRequest.getServletPath().length()));
         if (!pathIterator.hasNext())
            throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_RequestURI_EmptyPath());
         else {
            String categoryStr = pathIterator.next();
            DrcCategory category = DrcCategory.parseFromNameInPath(categoryStr);
            // An unknown category gives 404, and a missing version gives 400.
            if (category == null)
               throw new LocalizedException(404, RestExecutionMessages.get_Error_NotFound_RestCategory(categoryStr));
            else if (!pathIterator.hasNext())
               throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_RequestURI_EmptyPath());
            else {
               String categoryVersionStr = pathIterator.next();
               DrcCategoryVersion categoryVersion = DrcCategoryVersion.parseFromNameInPath(categoryVersionStr);
               // Every branch throws, so performOperation never completes normally; even a valid
               // category and version give 404.
               if (categoryVersion == null)
                  throw new LocalizedException(404, RestExecutionMessages.get_Error_NotFound_CategoryVersion(categoryVersionStr));
               else
                  // auth and admin requests are handled before this point; nothing else is served here
                  throw new LocalizedException(404, RestExecutionMessages.get_Error_NotFound_Operation_Handler(categoryStr, categoryVersionStr));
            }
         }
      }
   }
   
}
