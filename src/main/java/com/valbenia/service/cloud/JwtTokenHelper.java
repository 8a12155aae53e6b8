/*
 * Reads a JWT from the request headers, decodes its payload without checking the signature, builds
 * a JwtToken and caches the outcome on the request. getToken is the entry point: it returns a
 * cached result or calls parseToken. parseToken picks the header, cuts out the middle
 * dot-separated segment, base64url-decodes it and parses it as a JSON object. It then maps claims
 * through getStringProperty and role codes through JwtRole. Every failure is logged and turns into
 * null, so callers see the same result as when no token is sent.
 */
package com.valbenia.service.cloud;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.servlet.http.HttpServletRequest;

/**
 * Helper class for working with JSON Web Token (JWT).
 */
public final class JwtTokenHelper
{

    /**
     * Return the JWT token associated to an HTTP servlet request if it exists.
     * <p>
     * The token is read from the HTTP header "x-atmosphere-token" (token of type domain)
     * or else from the HTTP header "x-tsc-token". The result is cached in an attribute
     * of the request.
     * <p>
     * Note that the signature and the expiration date of the token are not verified here.
     *
     * @param aRequest
     *    HTTP request of the session.
     *
     * @return The JWT token associated to the request
     *         or <code>null</code> if there is no token.
     */
    public static JwtToken getToken(HttpServletRequest aRequest)
    {
        // The attribute is keyed by JwtToken's canonical class name and holds either a parsed
        // token or the dummyToken marker, so each request is parsed at most once, whatever the
        // outcome.
        final JwtToken tokenFromAttribute = (JwtToken) aRequest.getAttribute(TOKEN_ATTRIBUTE_NAME);
        // Identity comparison: only the shared static marker means "no token", so a real token
        // whose fields happen to be empty is never taken for it.
        if (tokenFromAttribute == dummyToken) {
            // No token
            return null;
        }
        if (tokenFromAttribute != null) {
            // Existing token
            return tokenFromAttribute;
        }
        // Absence and parse failures both store the marker, so later calls on the same request
        // return null without reading headers or logging again.
        final JwtToken token = parseToken(aRequest);
        if (token == null) {
            // No token
            aRequest.setAttribute(TOKEN_ATTRIBUTE_NAME, dummyToken);
        } else {
            // Existing token
            aRequest.setAttribute(TOKEN_ATTRIBUTE_NAME, token);
        }
        return token;
    }

    /**
     * Exception thrown when an unexpected content is encountered
     * while parsing a decoded JWT payload.
     */
    private static final class ParserError
    extends Exception
    {
        /**
         * Constructor.
         */
        public ParserError()
        {
            // Nothing.
        }
    }

    /**
     * Parse the JWT token associated to an HTTP servlet request if it exists.
     *
     * @param aRequest
     *    HTTP request of the session.
     *
     * @return The JWT token associated to the request
     *         or <code>null</code> if there is no token.
     */
    private static JwtToken parseToken(HttpServletRequest aRequest)
    {
        boolean isDomainTypeToken;
        // The domain header is read first; when both headers are sent, the token is treated as
        // domain type and the subscription header is ignored.
        String rawToken = aRequest.getHeader(HEADER_DOMAIN_TOKEN);
        if (rawToken != null) {
            isDomainTypeToken = true;
        } else {
            isDomainTypeToken = false;
            rawToken = aRequest.getHeader(HEADER_TSC_TOKEN);
            if (rawToken == null) {
                VM.log.kernelDebug("JWT Token: No token found.");
                return null;
            }
        }

        // Find part one
        int beginPos = rawToken.indexOf('.');
        // A JWT has the form header.payload.signature, and only the payload is used. Input with no
        // dot, or whose first dot is its last character such as "abc.", is rejected here.
        if (beginPos < 0 || (beginPos + 1 >= rawToken.length())) {
            // Impossible to find part one
            VM.log.kernelError("JWT Token: Separator '.' not found.");
            return null;
        }

        // Find part two
        beginPos++;
        // The search starts just after the first dot. For "h.p.s", beginPos is 2 and endPos is 3,
        // so the payload is "p". For "h..s" both are 2 and the empty payload is rejected, and
        // "h.p" with no second dot fails as well. The signature segment after endPos is never
        // read.
        final int endPos = rawToken.indexOf('.', beginPos);
        if (endPos < 0 || (beginPos >= endPos)) {
            // Impossible to find the second separator '.'
            VM.log.kernelError("JWT Token: Second separator '.' not found.");
            return null;
        }

        // Decode second part
        final byte[] tokenBytes;
        try {
            // The URL-safe decoder matches the '-' and '_' alphabet of JWT segments and accepts
            // them without '=' padding; any other character makes it throw
            // IllegalArgumentException.
            tokenBytes = Base64.getUrlDecoder().decode(rawToken.substring(beginPos, endPos));
        } catch (IllegalArgumentException e) {
            VM.log.kernelError("JWT Token: Error when decoding Base64 data.", e);
            return null;
        }

        // The guard skips decoding the payload into a String when debug logging is off.
        if (VM.log.getKernelCategory().isDebug()) {
            VM.log.kernelDebug("JWT Token: isDomainTypeToken ="
                    + isDomainTypeToken
                    + ", Parsing :"
                    + StandardCharsets.UTF_8.decode(ByteBuffer.wrap(tokenBytes)));
        }
        try {
            // Parse JSON
            JsonReader jsonReader =
                    Json.createReader(
                            new InputStreamReader(
                                    new ByteArrayInputStream(tokenBytes),
                                    StandardCharsets.UTF_8));
            // readObject throws a JsonException subtype when the bytes are not a well-formed JSON
            // object; the catch below logs it together with the decoded payload.
            final JsonObject jwtObject = jsonReader.readObject();
            // Get roles
            final Set<String> roleSet = new HashSet<>();
            // getJsonArray returns null when "rolX" is absent, which leaves the set empty. It
            // throws ClassCastException when the value is not an array, and getString(i) does the
            // same for a non-string element. Traced through the flags below: ["ADM"] gives admin
            // true and read-only true, ["RW"] gives both false, and no array gives admin false and
            // read-only true. Duplicates collapse in the set.
            final JsonArray roles = jwtObject.getJsonArray("rolX");
            if (roles != null) {
                final int size = roles.size();
                for (int i = 0; i < size; i++) {
                    roleSet.add(roles.getString(i));
                }
            }
            // Create token
            final JwtToken token =
                    new JwtToken(
                            getStringProperty(jwtObject, "jti", true),
                            isDomainTypeToken,
                            getStringProperty(jwtObject, "guid", true),
                            getStringProperty(jwtObject, "fn", true),
                            getStringProperty(jwtObject, "ln", true),
                            getStringProperty(jwtObject, "email", false),
                            getStringProperty(jwtObject, "gsbc", false),
                            roleSet.contains(JwtRole.Administrator.role),
                            !roleSet.contains(JwtRole.ReadWrite.role));
            if (VM.log.getKernelCategory().isDebug()) {
                VM.log.kernelDebug("JWT Token: Found token: " + token.toString());
            }
            // Reaching here means jti, guid, fn and ln were all present. Arguments are evaluated
            // left to right, so the first missing mandatory claim stops construction with
            // ParserError.
            return token;
        } catch (ParserError eCaught) {
            // Exception when parsing has already been logged
            return null;
        } catch (JsonException | ClassCastException eCaught) {
            // Can be thrown by the JSON parser when the JSON entity is invalid.
            VM.log.kernelError("JWT Token: Parsing error.\nJWT Token: "
                    + StandardCharsets.UTF_8.decode(ByteBuffer.wrap(tokenBytes)), eCaught);
            // ClassCastException is caught alongside JsonException because the typed javax.json
            // getters report a wrong value type that way; both end in null like the other
            // failures.
            return null;
        }
    }

    /**
     * Marker stored in the request attribute when the request has no token.
     */
    private static final JwtToken dummyToken =
            new JwtToken("", false, "", "", "", "", "", false, false);

    /**
     * Name of the attribute of the HTTP request where the token
     * associated to the servlet request is stored.
     */
    private static final String TOKEN_ATTRIBUTE_NAME = JwtToken.class.getCanonicalName();

    /**
     * HTTP header name of a token bound to a subscription.
     */
    private static final String HEADER_TSC_TOKEN = "x-tsc-token";

    /**
     * HTTP header name of a token of type domain.
     */
    private static final String HEADER_DOMAIN_TOKEN = "x-atmosphere-token";

    /**
     * Helper method that parse a string property from a JSON object
     * and log exceptions.
     *
     * @param aJsonObject
     *     JSON object.
     * @param aName
     *     Name of the property.
     * @param isMandatory
     *     Flag indicating if the property is mandatory.
     *     An error is logged if the property is mandatory
     *     and it is not defined, a warning otherwise.
     *
     * @return The property value or <code>null</code> if an optional property is not defined.
     *
     * @throws ParserError
     *    If a mandatory property is not defined.
     */
    private static String getStringProperty(JsonObject aJsonObject, String aName, boolean isMandatory)
    throws ParserError
    {
        // getString with a default gives null both when the name is missing and when its value is
        // not a JSON string, so a numeric claim counts as undefined instead of throwing.
        final String value = aJsonObject.getString(aName, null);
        if (StringUtils.isEmpty(value)) {
            final String message = "JWT Token: Property '" + aName + "' is not defined.";
            // A missing mandatory claim (jti, guid, fn, ln) logs an error and aborts the whole
            // parse. A missing optional one (email, gsbc) logs a warning and yields null, so
            // getSubscriptionId can be null even for a subscription-bound token.
            if (isMandatory) {
                VM.log.kernelError(message);
                throw new ParserError();
            }
            VM.log.kernelWarn(message);
            return null;
        }
        return value;
    }

}
