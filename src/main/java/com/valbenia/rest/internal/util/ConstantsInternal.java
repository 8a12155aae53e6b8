/*
 * Groups the constants shared by the REST layer into nested interfaces: common strings, OpenAPI
 * property keys, authorization header prefixes, request and response filter priorities, provider
 * registration data, log keys and serialization defaults. Fields of an interface are implicitly
 * public, static and final, so each value is created once when its interface is initialized and is
 * read directly by name. The JSESSIONID patterns are compiled once here and reused on every
 * request.
 */
package com.valbenia.rest.internal.util;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.RESTApplicationAbstract;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.core.Feature;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.ReaderInterceptor;
import javax.ws.rs.ext.WriterInterceptor;

/**
 * Defines global constants
 *
 *
 */
@EBXInternalAPI
public interface ConstantsInternal {

    /**
     * Common utility constants.
     *
     *
     */
    @EBXInternalAPI
    interface Common {
        String COMMA = ",";
        /**
         * A CR followed by an LF, the line ending used by HTTP.
         */
        String CARRIAGE_RETURN = "\r\n";
        String ANONYMOUS = "Anonymous";
        String OBFUSCATED_VALUE = "XXX";
        String WHITE_SPACE = " ";
        char PATH_SEPARATOR = '/';
        /**
         * Produces application/json;charset=UTF-8, so a response declared with it names its
         * charset explicitly.
         */
        String JSON_MEDIA_TYPE = MediaType.APPLICATION_JSON + ";charset=UTF-8";
    }

    /**
     * Openapi related constants.
     *
     *
     */
    @EBXInternalAPI
    interface OpenApi {
        /**
         * Property keys under which the OpenAPI application and its path are looked up.
         */
        String KEY_UNDERLYING_APPLICATION = "service.open.api.underlying.application";
        String KEY_OPEN_API_APPLICATION_PATH = "service.open.api.application.path";
        String OPEN_API_SERVLET_NAME_SUFFIX = "-openApi";
    }

    /**
     * HTTP Headers related constants.
     *
     *
     */
    @EBXInternalAPI
    interface Header {
        /**
         * Header Authorization when User given credentials are used.
         */
        String BASIC_AUTH = "Basic ";
        /**
         * Header Authorization with the EBX scheme.
         */
        String EBX_AUTH = "EBX ";

        /**
         * Given in lowercase; HTTP header names are case-insensitive.
         */
        String REFERER = "referer";
    }

    /**
     * Constants related to the incoming request.
     *
     *
     */
    @EBXInternalAPI
    interface Request {
        /**
         * Priority of the URI encoding checker filter.
         */
        int PRIORITY_URI_ENCODING_CHECKER_FILTER = 1;

        /**
         * Priorities of the request filters.
         */
        int PRIORITY_AUTHENTICATION_FILTER = Priorities.AUTHENTICATION;
        /**
         * In JAX-RS, request filters with lower priority run first: the URI encoding checker (1)
         * runs before authentication (1000) and authorization (2000), and lineage, forward and log
         * (3000 to 3002) run after them in that order.
         */
        int PRIORITY_AUTHORIZATION_FILTER = Priorities.AUTHORIZATION;
        int PRIORITY_LINEAGE_FILTER = 3000;
        int PRIORITY_REST_FORWARD_FILTER = 3001;
        int PRIORITY_LOG_FILTER = 3002;

        String SESSION_NAME = "com.valbenia.rest.session";
        String FORM_REJECTED = "com.valbenia.form.rejected";
        String JSESSIONID = "jsessionid";
        /**
         * Matches jsessionid= followed by word characters and an optional comma or semicolon, such
         * as jsessionid=AB12; inside a URI.
         */
        String JSESSIONID_REGEX = "jsessionid=\\w*[,;]?";
        /**
         * Anchored at the start and requires a semicolon somewhere before jsessionid, so it
         * matches a whole path segment that carries the session id as a matrix parameter.
         */
        String JSESSIONID_SEGMENT_REGEX = "^.*;.*jsessionid=\\w*[,;]?";
        Pattern JSESSIONID_PATTERN = Pattern.compile(JSESSIONID_REGEX);
        Pattern JSESSIONID_SEGMENT_PATTERN = Pattern.compile(JSESSIONID_SEGMENT_REGEX);
    }

    /**
     * Constants related to the outgoing response.
     *
     */
    @EBXInternalAPI
    interface Response {
        /**
         * JAX-RS runs response filters in descending priority order, so the log filter (100) runs
         * after the headers filter (3000).
         */
        int PRIORITY_HEADERS_FILTER = 3000;
        int PRIORITY_LOG_FILTER = 100;
    }

    /**
     * Constants used to register Component in Apache CXF.
     *
     *
     */
    @EBXInternalAPI
    interface Registration {
        /**
         * The key is the simple class name of the application base class, not a free-form string.
         */
        String KEY_JAXRS_APPLICATION = RESTApplicationAbstract.class.getSimpleName();
        String KEY_EBX_MODULE_NAME = "ebxModuleName";
        /**
         * The JAX-RS provider contracts; the set is unmodifiable, so callers cannot change it.
         */
        Set<Class<?>> JAX_RS_PROVIDERS_CLASS =
                Collections.unmodifiableSet(new HashSet<>(Arrays.asList(MessageBodyWriter.class, MessageBodyReader.class, ExceptionMapper.class, ContextResolver.class,
                        ReaderInterceptor.class, WriterInterceptor.class, ParamConverterProvider.class, ContainerRequestFilter.class, ContainerResponseFilter.class,
                        DynamicFeature.class, Feature.class)));
    }

    /**
     * Constants used for logging.
     *
     *
     */
    @EBXInternalAPI
    interface Log {
        /**
         * Keys of log values stored during request processing, such as the start time in
         * milliseconds used to measure duration.
         */
        String KEY_START_TIME_PROCESSING_MILLIS = "service.log.start.time.processing.millis";
        String KEY_LOG_CATEGORY = "service.log.category";
        String KEY_LOG_LEVEL_FOR_STATUS_FAMILY = "service.log.level.status.family";
    }

    /**
     * Null values are left out of serialized output unless configured otherwise, and the JSON-B
     * provider class is referred to by its fully qualified name.
     */
    @EBXInternalAPI
    interface Serialization {
        /**
         * Default value for serializing null values.
         */
        Boolean DEFAULT_VALUE_SERIALIZE_NULL_VALUES = Boolean.FALSE;

        String JSONB_PROVIDER_REF = "com.daldador.org.apache.johnzon.jsonb.JohnzonProvider";
    }
}
