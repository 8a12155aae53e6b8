/*
 * Lists the ways a caller can authenticate, each with a display text and, for every constant
 * except the two SOAP header methods, a handler object. lookup examines the connector, the HTTP
 * request and the SOAP session context to decide which methods apply to a request. It uses
 * isMethodActivated to drop methods the connector does not allow. The static handler set is built
 * once from the constants, and fromString maps a constant name back to its method.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.HttpUtils;
import com.daldador.front.Connector;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.DsaSessionInformationContext;
import com.valbenia.dataservices.impl.DsaSOAPHeaderContext;
import com.valbenia.rest.internal.security.Authentication;
import com.valbenia.rest.internal.security.AuthenticationBasic;
import com.valbenia.rest.internal.security.AuthenticationHttpRequest;
import com.valbenia.rest.internal.security.AuthenticationNone;
import com.valbenia.rest.internal.security.AuthenticationRestForward;
import com.valbenia.rest.internal.security.AuthenticationStandard;
import com.valbenia.rest.internal.security.AuthenticationToken;
import com.valbenia.service.directory.AuthenticationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServletRequest;

/**
 * User's authentication method.
 *
 */
@EBXInternalAPI
public enum AuthenticationMethod
{
    /**
     * auth with no authentication data.
     */
    NO_AUTHENTICATION("No authentication", AuthenticationNone.SINGLETON),
    /**
     * Basic authorization header.
     */
    BASIC("Basic", AuthenticationBasic.SINGLETON),
    /**
     * Token authorization header.
     */
    TOKEN("Token", AuthenticationToken.SINGLETON),
    /**
     * auth by using the HTTP request.
     */
    HTTP_REQUEST("HTTP request", AuthenticationHttpRequest.SINGLETON),
    /**
     * Standard authentication with login parameters.
     */
    STANDARD("Standard", AuthenticationStandard.SINGLETON),
    /**
     * Authentication with Web Services SOAP security headers.
     */
    SOAP_SECURITY_HEADER("SOAP Security Header", null),
    /**
     * Authentication with Web Services specific SOAP headers.
     */
    SOAP_SPECIFIC_HEADER("SOAP Specific Header", null),
    /**
     * Request forwarded by the front servlet.
     */
    REST_FORWARD("REST FrontServlet forward", AuthenticationRestForward.SINGLETON);

    /**
     * Appended to the exception text when lookup finds more than one kind of credential in the
     * same request.
     */
    public static final String MULTIPLE_AUTHENTICATION_METHODS_ERROR_MESSAGE =
            "Several authentication methods are used, please use only one.";

    /**
     * Built once when the enum initializes, from every constant's handler. The null handlers of
     * the two SOAP header methods are filtered out, so at most six entries remain, and the
     * resulting set cannot be modified.
     */
    private static final Set<Authentication> AUTHENTICATIONS = Arrays.stream(AuthenticationMethod.values())
                                                                                                    .map(
                                                                                                            AuthenticationMethod::getAuthenticationOrNull)
                                                                                                    .filter(
                                                                                                            Objects::nonNull)
                                                                                                    .collect(
                                                                                                            Collectors.collectingAndThen(
                                                                                                                    Collectors.toSet(),
                                                                                                                    Collections::unmodifiableSet));

    private final String description;
    /**
     * Null for the two SOAP header methods, which have no handler here.
     */
    private final Authentication authenticationOrNull;

    /**
     * @param aDescription description.
     * @param anAuthenticationOrNull A method authentication.
     */
    AuthenticationMethod(String aDescription, Authentication anAuthenticationOrNull)
    {
        this.description = aDescription;
        this.authenticationOrNull = anAuthenticationOrNull;
    }

    public final String getDescription()
    {
        return description;
    }

    public final Authentication getAuthenticationOrNull()
    {
        return authenticationOrNull;
    }

    public static Set<Authentication> authentications()
    {
        return AUTHENTICATIONS;
    }

    /**
     * Matches the exact, case-sensitive constant name; for example, "basic" does not match BASIC.
     * Unknown input and null both fall back to NO_AUTHENTICATION rather than failing.
     */
    public static AuthenticationMethod fromString(String aString)
    {
        for (AuthenticationMethod authentication : AuthenticationMethod.values())
        {
            if (authentication.name().equals(aString))
            {
                return authentication;
            }
        }
        return AuthenticationMethod.NO_AUTHENTICATION;
    }

    /**
     * Returns the methods to try, in order. SOAP over JMS gets at most one SOAP header method.
     * Other connectors get a single method when exactly one credential kind is present and
     * allowed; otherwise they get a fallback list. Throws when more than one credential kind is
     * present, or when a token is sent on a connector that does not allow tokens.
     */
    public static List<AuthenticationMethod> lookup(
            Connector aConnector,
            HttpServletRequest aRequestOrNull,
            DsaSessionInformationContext aSessionInfoContext)
            throws AuthenticationException
    {
        boolean soapSecurityHeaderEnabled = DsaSOAPHeaderContext.isSecurityHeaderEnabled(aSessionInfoContext);
        // Sized for the fallback path, which can add up to three methods.
        List<AuthenticationMethod> methods = new ArrayList<>(3);

        if (aConnector == Connector.SOAP_JMS)
        {
            // The security header takes precedence over the specific header. The list stays empty
            // if the chosen method is not allowed for this connector.
            if (soapSecurityHeaderEnabled)
            {
                addIfActivated(methods, SOAP_SECURITY_HEADER, aConnector);
            }
            else
            {
                addIfActivated(methods, SOAP_SPECIFIC_HEADER, aConnector);
            }
            return methods;
        }
        // other connectors than SOAP over JMS

        boolean tokenAuthorizationEnabled = HttpUtils.Header.isTokenAuthorizationEnabled(aRequestOrNull);
        boolean basicAuthorizationEnabled = HttpUtils.Header.isBasicAuthorizationEnabled(aRequestOrNull);
        boolean loginEnabled = HttpUtils.Parameter.isLoginEnabled(aRequestOrNull);
        // The && means getDispatcherType is called only when hasDaldador returns true.
        boolean restForwardEnabled = HttpUtils.Parameter.hasDaldador(aRequestOrNull)
                && aRequestOrNull.getDispatcherType() == DispatcherType.FORWARD;

        // Counts the distinct credential kinds found. For example, a Basic header plus login
        // parameters gives 2, which is rejected below before any method is chosen.
        int enabledMethods = 0;
        if (soapSecurityHeaderEnabled)
        {
            enabledMethods++;
        }
        if (tokenAuthorizationEnabled)
        {
            enabledMethods++;
        }
        if (basicAuthorizationEnabled)
        {
            enabledMethods++;
        }
        if (loginEnabled)
        {
            enabledMethods++;
        }
        if (restForwardEnabled)
        {
            enabledMethods++;
        }
        if (enabledMethods > 1)
        {
            throw new AuthenticationException("Authentication failed due to technical issue. "
                    + MULTIPLE_AUTHENTICATION_METHODS_ERROR_MESSAGE);
        }

        // Unlike the other credential kinds, a token on a connector that does not allow it is an
        // error rather than a fall-through to the fallback methods.
        if (tokenAuthorizationEnabled)
        {
            if (addIfActivated(methods, TOKEN, aConnector))
            {
                return methods;
            }
            else
            {
                throw new AuthenticationException("'" + TOKEN.getDescription() + "' authentication method is not authorized for '"
                        + aConnector.format() + "'.");
            }
        }
        // When a credential kind is present but not allowed for the connector, addIfActivated
        // returns false and the checks continue down to the fallback list.
        if (basicAuthorizationEnabled && addIfActivated(methods, BASIC, aConnector))
        {
            return methods;
        }
        if (loginEnabled && addIfActivated(methods, STANDARD, aConnector))
        {
            return methods;
        }
        if (soapSecurityHeaderEnabled && addIfActivated(methods, SOAP_SECURITY_HEADER, aConnector))
        {
            return methods;
        }
        if (restForwardEnabled && addIfActivated(methods, REST_FORWARD, aConnector))
        {
            return methods;
        }

        // The fallback order is HTTP_REQUEST, which is allowed for every connector, then the SOAP
        // specific header if the context carries one, then NO_AUTHENTICATION for the REST
        // connector only. For example, REST with no credentials and no SOAP header yields
        // [HTTP_REQUEST, NO_AUTHENTICATION].
        addIfActivated(methods, HTTP_REQUEST, aConnector);

        if (DsaSOAPHeaderContext.hasHeader(aSessionInfoContext))
        {
            addIfActivated(methods, SOAP_SPECIFIC_HEADER, aConnector);
        }

        addIfActivated(methods, NO_AUTHENTICATION, aConnector);

        return methods;
    }

    /**
     * Adds the method only when the connector allows it, and reports whether it was added. This
     * lets lookup put the check directly inside its if conditions.
     */
    private static boolean addIfActivated(List<AuthenticationMethod> methods, AuthenticationMethod aMethod,
            Connector aConnector)
    {
        if (isMethodActivated(aMethod, aConnector))
        {
            return methods.add(aMethod);
        }
        return false;
    }

    /**
     * NO_AUTHENTICATION compares against the REST connector itself, while REST_FORWARD and TOKEN
     * accept any connector whose isREST is true. The trailing return false is needed because Java
     * does not treat a switch over an enum as exhaustive.
     */
    private static boolean isMethodActivated(AuthenticationMethod aMethod, Connector aConnector)
    {
        switch (aMethod)
        {
            case NO_AUTHENTICATION:
                return aConnector == Connector.REST;
            case REST_FORWARD:
                return aConnector.isREST();
            case TOKEN:
                return aConnector.isREST();
            case BASIC:
                return aConnector != Connector.UI;
            case STANDARD:
                return aConnector != Connector.SOAP_JMS;
            case SOAP_SECURITY_HEADER:
            case SOAP_SPECIFIC_HEADER:
                return aConnector.isSOAP();
            case HTTP_REQUEST:
                return true;
        }
        return false;
    }

}
