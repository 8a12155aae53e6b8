/*
 * Collects static helpers for servlet code that reads or builds HTTP request data: method
 * classification, authorization headers, login parameters, media-type lists, client address,
 * scheme, host and port. Authorization goes through HeaderAuthorizationPolicy, which chooses the
 * header to read. Header's parsers then turn a Basic value into a LoginPassword, or an EBX value
 * into a token id and decoded initial parameters. Basic authorization reads the standard header,
 * while token authorization reads whichever header the technical settings' policy selects.
 * getIpAdressAsString, getProtocol, getHost and getPort prefer X-Forwarded-* headers only when
 * forwarded headers are activated in the technical settings; otherwise they use the servlet
 * request's own values.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.daldador.core.ui.ContentTypeUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.security.TokenInitialParametersParser;
import com.valbenia.ui.UIHttpConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.DatatypeConverter;

/**
 * Utilities about EBX and HTTP.
 */
@EBXInternalAPI
public final class HttpUtils {

  /**
   * Readable names for the two boolean constructor arguments of Method, so each constant reads as
   * (idempotency, safety).
   */
  private static final boolean IDEMPOTENT = true;
  private static final boolean NOTIDEMPOTENT = false;
  private static final boolean SAFE = true;
  private static final boolean UNSAFE = false;

  /**
   * Upper-case names of the Method constants. Each constant's constructor adds its own name, so
   * the set is filled when the enum is initialized. getMethodOrNull checks a name here before
   * calling Enum.valueOf, which would throw on an unknown name.
   */
  private static final Set<String> METHODS = new HashSet<>();

  @EBXInternalAPI
  public static enum Method {

    CONNECT(NOTIDEMPOTENT, UNSAFE),

    DELETE(IDEMPOTENT, UNSAFE),

    GET(IDEMPOTENT, SAFE),

    HEAD(IDEMPOTENT, SAFE),

    OPTIONS(IDEMPOTENT, UNSAFE),

    POST(NOTIDEMPOTENT, UNSAFE),

    PUT(IDEMPOTENT, UNSAFE),

    TRACE(IDEMPOTENT, UNSAFE);

    public static Method getMethodOrNull(HttpServletRequest aRequest) {
      return getMethodOrNull(aRequest.getMethod());
    }

    /**
     * Upper-cases the name before lookup, so "get" yields GET, while "PATCH" or any name not
     * declared here yields null instead of the IllegalArgumentException that valueOf would throw.
     */
    public static Method getMethodOrNull(String aMethod) {
      if (aMethod == null) {
        return null;
      }

      String method = aMethod.toUpperCase();
      if (!isMethod(method)) {
        return null;
      }

      return Method.valueOf(method);
    }

    /**
     * Exact, case-sensitive match against the declared constant names; mixed-case input should go
     * through getMethodOrNull.
     */
    public static boolean isMethod(String aMethod) {
      return METHODS.contains(aMethod);
    }

    private final boolean isIdempotent;
    private final boolean isSafe;

    private Method(boolean isIdempotent, boolean isSafe) {
      this.isIdempotent = isIdempotent;
      this.isSafe = isSafe;
      // Runs once per constant during enum initialization and is the only place METHODS is filled.
      METHODS.add(name());
    }

    public boolean isIdempotent() {
      return isIdempotent;
    }

    /**
     * Safety of a method means it must not change the server state (except logging, etc) Only GET
     * and HEAD are safe
     */
    public boolean isSafe() {
      return isSafe;
    }

  }

  /**
   * HTTP header utilities.
   */
  @EBXInternalAPI
  public static final class Header {

    public static final String ACCEPT = "Accept";

    public static final String ACCEPT_LANGUAGE = "Accept-Language";

    public static final String AUTHORIZATION = "Authorization";

    /**
     * Alternative authorization header.
     */
    public static final String EBX_AUTHORIZATION = "EBX_" + AUTHORIZATION;

    public static final String BASIC_AUTH = "Basic ";

    public static final String CONTENT_DISPOSITION = "Content-Disposition";

    public static final String CONTENT_LANGUAGE = "Content-Language";

    public static final String CONTENT_LENGTH = "Content-Length";

    public static final String CONTENT_TYPE = "Content-Type";

    public static final String EBX_AUTH = "EBX";

    public static final String LOCATION = "Location";

    public static final String RANGE = "Range";

    public static final String USER_AGENT = "User-Agent";

    public static final String WWW_AUTHENTICATE = "WWW-Authenticate";

    public static final String X_FORWARDED_FOR = "X-Forwarded-For";

    public static final String X_REQUESTED_WITH = "X-Requested-With";

    public static final String X_FORWARDED_PROTO = "X-Forwarded-Proto";

    public static final String X_FORWARDED_HOST = "X-Forwarded-Host";

    public static final String X_FORWARDED_PORT = "X-Forwarded-Port";

    /** Separates the token id from the initial parameters in a full token. */
    private static final char TOKEN_INIT_PARAMETER_SEP = '.';

    /**
     * Build basic authorization header value : "Basic " concatenated with the Base64 encoded
     * formatted login and password.
     */
    public static String buildBasicAuthorization(String aLogin, String aPassword) {
      // The LoginPassword constructor rejects an empty login or password, and a login containing
      // ':', with IllegalArgumentException before anything is encoded. The pair is formatted as
      // "login:password", turned into bytes with VM.ENCODING_CHARSET, then Base64-encoded. For
      // login "u" and password "p" the result is "Basic dTpw".
      LoginPassword loginPassword = new LoginPassword(aLogin, aPassword);
      return BASIC_AUTH
          + DatatypeConverter.printBase64Binary(loginPassword.format().getBytes(VM.ENCODING_CHARSET));
    }

    /**
     * Sets the basic authorization header on the connection.
     */
    public static void setBasicAuthorization(URLConnection anURLConnection, String aLogin, String aPassword) {
      // Replaces any Authorization request property already set on the connection; URLConnection
      // accepts this only before the connection is opened.
      anURLConnection.setRequestProperty(AUTHORIZATION, buildBasicAuthorization(aLogin, aPassword));
    }

    /**
     * Reads the header chosen by the HeaderAuthorizationPolicy configured in the technical
     * settings, so the token methods follow that policy. A null request yields null without
     * consulting the settings.
     */
    private static String getAuthorizationOrNull(HttpServletRequest aRequest) {
      if (aRequest == null) {
        return null;
      }

      return VM.properties.getTechnicalSettings().getHttpHeaderAuthorizationPolicy()
          .getAuthorizationOrNull(aRequest);
    }

    /**
     * Get basic authorization or null.
     */
    public static LoginPassword getBasicAuthorizationOrNull(HttpServletRequest aRequest) {
      // Reads the standard Authorization header whatever policy is configured. A missing header,
      // or one not starting with "Basic ", makes parseBasicAuthorization return null. A decoded
      // value without ':' (ParseException) or with an empty login or password
      // (IllegalArgumentException) also ends in null.
      String authorizationValue = HeaderAuthorizationPolicy.STANDARD.getAuthorizationOrNull(aRequest);
      try {
        return parseBasicAuthorization(authorizationValue);
      } catch (IllegalArgumentException | ParseException ignored) {
        return null;
      }

    }

    /**
     * Indicates if the header is present, case ignored.
     */
    public static boolean hasHeaderFromRequest(final HttpServletRequest aRequest, final String aHeader) {
      // A null request fails at once with NullPointerException, whereas most helpers here return a
      // default for null.
      Objects.requireNonNull(aRequest);

      if (StringUtils.isEmpty(aHeader)) {
        return false;
      }
      // Header names are compared ignoring case, so asking for "content-type" finds a
      // "Content-Type" header; the scan stops at the first match.
      Enumeration<String> headers = aRequest.getHeaderNames();
      while (headers.hasMoreElements()) {
        String header = headers.nextElement();
        if (header.equalsIgnoreCase(aHeader)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Check the enablement of basic authorization. AUTHORIZATION must be present and start with
     * BASIC_AUTH This method can lead to false positive but not false negative. The authorization
     * isn't attempted here (see getBasicAuthorizationOrNull).
     */
    public static boolean isBasicAuthorizationEnabled(HttpServletRequest aRequest) {

      // Only a prefix test: "Basic " followed by an undecodable payload still counts as enabled,
      // which is why decoding is left to getBasicAuthorizationOrNull.
      String authorizationValue = HeaderAuthorizationPolicy.STANDARD.getAuthorizationOrNull(aRequest);

      return StringUtils.isNotEmpty(authorizationValue) && authorizationValue.startsWith(BASIC_AUTH);

    }

    /**
     * Check that the token authorization. AUTHORIZATION must be present and start with EBX_AUTH.
     */
    public static boolean isTokenAuthorizationEnabled(HttpServletRequest aRequest) {

      // Uses the configured policy, unlike the basic check. Because this is a prefix test, a value
      // such as "EBXabc" counts as enabled even though parseAuthorizationHeader returns null for
      // it.
      String authorizationValue = getAuthorizationOrNull(aRequest);

      return StringUtils.isNotEmpty(authorizationValue) && authorizationValue.startsWith(EBX_AUTH);
    }

    private static LoginPassword parseBasicAuthorization(String aBasicAuthorization) throws ParseException {
      // The prefix test is case-sensitive, so a value starting with "basic " is not recognized and
      // yields null.
      if (aBasicAuthorization != null && aBasicAuthorization.startsWith(BASIC_AUTH)) {
        String loginPasswordBase64 = aBasicAuthorization.substring(BASIC_AUTH.length());
        // Decodes with the same charset that buildBasicAuthorization encodes with, so the two
        // round-trip. A decoded string without ':' makes LoginPassword.parse throw ParseException.
        String loginPassword = new String(DatatypeConverter.parseBase64Binary(loginPasswordBase64), VM.ENCODING_CHARSET);
        return LoginPassword.parse(loginPassword);
      }

      return null;
    }

    /**
     * Builds the token authorization header value: EBX_AUTH, a space, then the token.
     */
    public static String buildTokenAuthorization(String aToken) {
      // Round-trips with parseAuthorizationHeader when the token has no space: token "abc" gives
      // "EBX abc", which parses back to "abc".
      StringBuilder authorization = new StringBuilder();
      authorization.append(EBX_AUTH);

      authorization.append(" ");

      authorization.append(aToken);

      return authorization.toString();
    }

    /**
     * Gets the full token from the aRequest, and null if no valid token is found.
     *
     * @param aRequest
     *          The HTTP request
     */
    public static String getTokenAuthorization(HttpServletRequest aRequest) {
      // Null when the configured policy finds no header, or when the value is not of the form "EBX
      // <token>".
      return parseAuthorizationHeader(getAuthorizationOrNull(aRequest));
    }

    public static String getTokenIdAuthorization(HttpServletRequest aRequest) {
      // tokenid.initial-parameter-value
      String fullToken = getTokenAuthorization(aRequest);

      if (fullToken == null) {
        return null;
      }

      // Only the first '.' ends the id, so "abc.def.ghi" yields "abc"; a token without '.' is
      // returned whole.
      int separatorIndex = fullToken.indexOf(TOKEN_INIT_PARAMETER_SEP);

      return separatorIndex == -1 ? fullToken : fullToken.substring(0, separatorIndex);
    }

    public static String parseAuthorizationHeader(String anAuthorizationHeader) {
      if (StringUtils.isEmpty(anAuthorizationHeader)) {
        return null;
      }
      // Authorization: EBX aToken
      String[] items = anAuthorizationHeader.split(" ");
      // The value is split on single spaces. "EBX abc" gives "abc", and anything after a second
      // space is ignored. A first word other than exactly "EBX" (case-sensitive) gives null. Two
      // spaces in a row produce an empty second item, so "EBX  abc" returns an empty string.
      if (items.length >= 2 && Header.EBX_AUTH.equals(items[0])) {
        return items[1];
      }

      return null;
    }

    /**
     * Gets the token initial parameter from the aRequest. The returned map has option name for keys
     * and option value for values
     */
    public static Map<String, String> getTokenInitialParameters(HttpServletRequest aRequest,
        TokenInitialParametersParser aParser) {
      // tokenid.initial-parameter-value
      String fullToken = getTokenAuthorization(aRequest);

      // Each fallback in this method and its overload returns a fresh empty map rather than null.
      if (fullToken == null) {
        return new HashMap<>(0);
      }

      int separatorIndex = fullToken.indexOf(TOKEN_INIT_PARAMETER_SEP);

      if (separatorIndex == -1) {
        return new HashMap<>(0);
      }

      // Everything after the first '.' is the encoded parameter block: "abc.xyz" passes "xyz" on,
      // and "abc." passes an empty string, which the overload turns into an empty map.
      String initialParametersString = fullToken.substring(separatorIndex + 1);
      return getTokenInitialParameters(initialParametersString, aParser);
    }

    public static Map<String, String> getTokenInitialParameters(String anInitialParametersValue,
        TokenInitialParametersParser aParser) {
      if (StringUtils.isEmpty(anInitialParametersValue)) {
        return new HashMap<>(0);
      }

      byte[] decodedInitialParameters;
      try {
        // Any runtime failure while decoding is logged as a REST service error and reduces the
        // parameters to an empty map instead of failing the caller.
        decodedInitialParameters = TokenBase64Encoder.decode(anInitialParametersValue);
      } catch (RuntimeException anEx) {
        VM.log.restServicesError("Initial parameters could not be decode. "
            + "Their values will be ignored.", anEx);
        return new HashMap<>(0);
      }

      // The decoded bytes reach the parser as a stream. Try-with-resources closes the stream even
      // when parsing fails, and an IOException is logged and replaced by an empty map.
      try (InputStream stream = new BufferedInputStream(new ByteArrayInputStream(decodedInitialParameters))) {
        return aParser.parse(stream);
      } catch (IOException anException) {
        VM.log.restServicesError("Initial parameters could not be read. "
            + "Their values will be ignored.", anException);
        return new HashMap<>(0);
      }
    }

  }

  /**
   * Various policies to get the Authorization from a header.
   */
  @EBXInternalAPI
  public static enum HeaderAuthorizationPolicy {

    /**
     * The value of the Standard Authorization header.
     */
    STANDARD("standard") {
      @Override
      String getAuthorizationOrNullInternal(HttpServletRequest aRequest) {
        return aRequest.getHeader(Header.AUTHORIZATION);
      }

    },
    /**
     * The value of the EBX Authorization header.
     */
    EBX("ebx") {
      @Override
      String getAuthorizationOrNullInternal(HttpServletRequest aRequest) {
        return aRequest.getHeader(Header.EBX_AUTHORIZATION);
      }
    },
    /**
     * The value of the EBX Authorization header if it exists, else the standard header.
     */
    BOTH("both") {
      @Override
      String getAuthorizationOrNullInternal(HttpServletRequest aRequest) {

        // A present, non-empty EBX_Authorization header wins. An empty one falls through to the
        // standard Authorization header.
        String authHeaderOrNull = aRequest.getHeader(Header.EBX_AUTHORIZATION);
        if (StringUtils.isNotEmpty(authHeaderOrNull)) {
          return authHeaderOrNull;
        }

        return aRequest.getHeader(Header.AUTHORIZATION);
      }

    };

    private final String name;

    private HeaderAuthorizationPolicy(String aName) {
      name = aName;
    }

    /**
     * Handles a null request once for every policy, so each getAuthorizationOrNullInternal can
     * assume a non-null request.
     */
    public final String getAuthorizationOrNull(HttpServletRequest aRequest) {
      if (aRequest == null) {
        return null;
      }
      return getAuthorizationOrNullInternal(aRequest);
    }

    abstract String getAuthorizationOrNullInternal(HttpServletRequest aRequest);

    /**
     * Returns the lower-case configuration name ("standard", "ebx" or "both"), which parse accepts
     * back.
     */
    @Override
    public final String toString() {
      return name;
    }

    /**
     * Matches the configuration names ignoring case, so "Both" gives BOTH. An empty or unknown
     * string gives null, and the caller must choose a fallback such as getDefault.
     */
    public static HeaderAuthorizationPolicy parse(String aString) {
      if (StringUtils.isEmpty(aString)) {
        return null;
      }

      for (HeaderAuthorizationPolicy policy : HeaderAuthorizationPolicy.values()) {
        if (aString.equalsIgnoreCase(policy.name)) {
          return policy;
        }
      }

      return null;
    }

    public static HeaderAuthorizationPolicy getDefault() {
      return BOTH;
    }

  }

  /**
   * HttpParameter for basic authentication.
   */
  @EBXInternalAPI
  public static final class LoginPassword {

    /**
     * Splits at the first ':' only, so "user:pa:ss" gives login "user" and password "pa:ss". A
     * null string gives null, and a string without ':' throws ParseException. An empty login or
     * password throws IllegalArgumentException from the constructor.
     */
    public static LoginPassword parse(String aString) throws ParseException, IllegalArgumentException {
      if (aString == null) {
        return null;
      }

      int sep = aString.indexOf(':');
      if (sep == -1) {
        throw new ParseException("The formatted string must contains a separator character ':'.", 0);
      }

      String login = aString.substring(0, sep);
      String password = aString.substring(sep + 1);
      return new LoginPassword(login, password);

    }

    private final String login;

    private final String password;

    /**
     * Both parts must be non-empty and the login must not contain ':', because the formatted form
     * uses the first ':' as separator; this keeps format and parse inverse to each other.
     */
    public LoginPassword(String aLogin, String aPassword) throws IllegalArgumentException {
      if (StringUtils.isEmpty(aLogin)) {
        throw new IllegalArgumentException("The login is required.");
      }
      if (aLogin.contains(":")) {
        throw new IllegalArgumentException("The login must not contains character ':'.");
      }
      if (StringUtils.isEmpty(aPassword)) {
        throw new IllegalArgumentException("The password is required.");
      }

      login = aLogin;
      password = aPassword;
    }

    /**
     * Produces "login:password", the form that Header.buildBasicAuthorization encodes.
     */
    private String format() {
      StringBuilder loginPassword = new StringBuilder(48);
      loginPassword.append(login);
      loginPassword.append(":");
      if (password != null) {
        loginPassword.append(password);
      }

      return loginPassword.toString();
    }

    public String getLogin() {
      return login;
    }

    public String getPassword() {
      return password;
    }

    @Override
    public String toString() {
      // The password is masked so the object can be logged without revealing it.
      return "login [" + login + "] password[XXX]";
    }

  }

  /**
   * HTTP parameter utilities.
   */
  @EBXInternalAPI
  public static final class Parameter {

    /**
     * True only when both the user and the password parameters are non-empty. Checking this first
     * avoids the exception getLoginPasswordOrNull throws for a missing or empty parameter.
     */
    public static boolean isLoginEnabled(HttpServletRequest aRequest) {
      if (aRequest == null) {
        return false;
      }

      String login = aRequest.getParameter(UIHttpConstants.USER_PNAME.getName());
      String password = aRequest.getParameter(UIHttpConstants.PASSWORD_PNAME.getName());

      return StringUtils.isNotEmpty(login) && StringUtils.isNotEmpty(password);
    }

    public static boolean hasDaldador(HttpServletRequest aRequest) {
      if (aRequest == null) {
        return false;
      }
      String daldador = aRequest.getParameter("daldadorID");
      return StringUtils.isNotEmpty(daldador);
    }

    public static LoginPassword getLoginPasswordOrNull(HttpServletRequest aRequest) throws IllegalArgumentException {
      if (aRequest == null) {
        return null;
      }

      String login = aRequest.getParameter(UIHttpConstants.USER_PNAME.getName());
      String password = aRequest.getParameter(UIHttpConstants.PASSWORD_PNAME.getName());

      // Returns null only for a null request. Otherwise a missing or empty parameter, or a login
      // containing ':', makes the constructor throw IllegalArgumentException.
      return new LoginPassword(login, password);
    }

  }

  /**
   * Returns the raw X-Forwarded-For header, which may be a comma-separated chain, without checking
   * the forwarded-headers setting.
   */
  public static String getForwardedAdressAsString(HttpServletRequest request) {
    return request.getHeader(Header.X_FORWARDED_FOR);
  }

  @EBXInternalAPI
  public static String getIpAdressAsString(HttpServletRequest request) {
    String forwardedAddress = null;
    // The forwarded header is read only when forwarded headers are activated in the technical
    // settings. When the setting is off, or the header is empty, the servlet's remote address is
    // used.
    if (VM.getTechnicalSettings().isHttpHeaderForwardedActivated()) {
      forwardedAddress = getForwardedAdressAsString(request);
    }

    if (StringUtils.isEmpty(forwardedAddress)) {
      return request.getRemoteAddr();
    } else {
      // In some cases it can be the ip chain
      int commaPos = forwardedAddress.indexOf(",");
      // Only the first entry of a chain is kept, so "A, B" yields "A". It is returned as written,
      // without trimming.
      if (commaPos < 0) {
        return forwardedAddress;
      } else {
        return forwardedAddress.substring(0, commaPos);
      }
    }

  }

  /**
   * Each of these five checks tests an inclusive range of one hundred codes, so a code such as 99
   * or 600 matches none of them.
   */
  public static boolean isInformationalStatus(int aStatusCode) {
    return aStatusCode >= 100
        && aStatusCode <= 199;
  }

  public static boolean isSuccessStatus(int aStatusCode) {
    return aStatusCode >= 200
        && aStatusCode <= 299;
  }

  public static boolean isRedirectionStatus(int aStatusCode) {
    return aStatusCode >= 300
        && aStatusCode <= 399;
  }

  public static boolean isClientErrorStatus(int aStatusCode) {
    return aStatusCode >= 400
        && aStatusCode <= 499;
  }

  public static boolean isServerErrorStatus(int aStatusCode) {
    return aStatusCode >= 500
        && aStatusCode <= 599;
  }

  @EBXInternalAPI
  public static final class HeaderMediaTypes {

    /**
     * Separators between media-type entries, and between a media type and its parameters. They are
     * prefixed with a backslash because String.split takes a regular expression.
     */
    private static final String SEPARATOR_UNIT = ",";
    private static final String SEPARATOR_PARAMS = ";";

    /**
     * This class does not store the quality indicator. The 2 methods below can throw
     * IllegalArgumentException in case of invalid aMediaTypes.
     */

    public static HeaderMediaTypes parseAcceptOrNull(final String mediaTypes) {
      return parseValueOrNull(mediaTypes);
    }

    /**
     * The more-than-one check counts only entries kept after parsing, so entries rejected by
     * parseMimeTypeOrNull do not trigger it.
     */
    public static HeaderMediaTypes parseContentTypeOrNull(final String aMediaTypes) {
      HeaderMediaTypes mediaTypes = parseValueOrNull(aMediaTypes);
      if (mediaTypes == null) {
        return null;
      }

      if (mediaTypes.mediaRanges.size() > 1) {
        throw new IllegalArgumentException(
            "'" + HttpUtils.Header.CONTENT_TYPE + "' header is malformed, it should not declared several media types '" + mediaTypes.mediaTypes
                + "'");
      }

      return mediaTypes;
    }

    /**
     * Each comma-separated entry is cut at its first ';', stripped, and passed to
     * ContentTypeUtils.parseMimeTypeOrNull. Parameters such as q or charset are dropped, and
     * entries for which it gives null are left out without error. For "text/html;q=0.9,
     * application/json", the values passed on are "text/html" and "application/json". A non-empty
     * input whose entries are all rejected still yields an object with no ranges, not null.
     */
    private static HeaderMediaTypes parseValueOrNull(final String mediaTypes) {
      if (StringUtils.isEmpty(mediaTypes)) {
        return null;
      }
      List<String> mediaRanges = new ArrayList<>();

      final String[] stringUnits = mediaTypes.split("\\" + SEPARATOR_UNIT);
      for (String stringUnit : stringUnits) {

        final String[] stringMediaAndParams = stringUnit.split("\\" + SEPARATOR_PARAMS);

        String strippedMediaRange = StringUtils.strip(stringMediaAndParams[0]);
        final String mediaRange = ContentTypeUtils.parseMimeTypeOrNull(strippedMediaRange);

        if (mediaRange != null) {
          mediaRanges.add(mediaRange);
        }
      }
      return new HeaderMediaTypes(mediaTypes, mediaRanges);
    }

    /**
     * Raw header value, used only by toString; format rebuilds a value from the parsed ranges
     * instead.
     */
    private final String mediaTypes;
    private final List<String> mediaRanges;

    private HeaderMediaTypes(final String mediaTypes, List<String> mediaRanges) {
      this.mediaTypes = mediaTypes;
      this.mediaRanges = mediaRanges;
    }

    public boolean accept(String aMediaRange) {
      return mediaRanges.contains(aMediaRange);
    }

    /**
     * Joins the kept ranges with ", ", so parameters and rejected entries of the original value do
     * not appear.
     */
    public String format() {
      StringJoiner joiner = new StringJoiner(", ");
      mediaRanges.forEach(joiner::add);
      return joiner.toString();
    }

    @Override
    public String toString() {
      return this.mediaTypes;
    }
  }

  public static boolean isSecuredProtocol(HttpServletRequest aRequest) {

    // With forwarded headers activated, a non-empty X-Forwarded-Proto decides alone, even when the
    // request's own scheme is https. Otherwise the servlet scheme is used. Both comparisons ignore
    // case.
    if (VM.getTechnicalSettings().isHttpHeaderForwardedActivated()) {
      String scheme = aRequest.getHeader(Header.X_FORWARDED_PROTO);
      if (StringUtils.isNotEmpty(scheme)) {
        return "https".equalsIgnoreCase(scheme);
      }
    }
    return "https".equalsIgnoreCase(aRequest.getScheme());
  }

  public static String getProtocol(HttpServletRequest aRequest) {
    return isSecuredProtocol(aRequest) ? "https" : "http";
  }

  public static String getHost(HttpServletRequest aRequest) {

    // Same precedence as the scheme: a non-empty X-Forwarded-Host is returned as is, otherwise the
    // servlet server name.
    if (VM.getTechnicalSettings().isHttpHeaderForwardedActivated()) {
      String host = aRequest.getHeader(Header.X_FORWARDED_HOST);
      if (StringUtils.isNotEmpty(host)) {
        return host;
      }
    }

    return aRequest.getServerName();
  }

  public static int getPort(HttpServletRequest aRequest) {

    if (VM.getTechnicalSettings().isHttpHeaderForwardedActivated()) {
      // IntegerUtils.parse gives null for a missing or non-numeric header, so a value such as
      // "abc" falls back to the server port just as an absent header does.
      Integer port = IntegerUtils.parse(aRequest.getHeader(Header.X_FORWARDED_PORT));
      if (port != null) {
        return port;
      }
    }

    return aRequest.getServerPort();
  }

  /**
   * Calls Enum.valueOf directly, so unlike getMethodOrNull it is case-sensitive and throws
   * IllegalArgumentException for a name not declared in Method.
   */
  public static Method getMethodFrom(HttpServletRequest aRequest) {
    return Method.valueOf(aRequest.getMethod());
  }

  /**
   * Check host of a universal resource uri with aRequest.getServerName or http forwarded host.
   *
   * @throws MalformedURLException
   *           if absoluteUrl is malformed or not an url.
   */
  public static boolean isSameHost(HttpServletRequest aRequest, String absoluteUrl) throws MalformedURLException {
    // The URL constructor throws MalformedURLException for a relative string or an unknown
    // protocol. The hosts are compared as exact strings, so a difference in letter case gives
    // false.
    URL urlObject = new URL(absoluteUrl);
    return Objects.equals(urlObject.getHost(), getHost(aRequest));
  }

}
