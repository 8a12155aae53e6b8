/*
 * Replaces the default directory's login behaviour with JWT-based authentication when cloud single
 * sign-on is on. Each HTTP request's JWT token is checked against the configured subscription id,
 * and the matching user row is created or refreshed from the token's names, email and role flags.
 * When there is no valid token, displayLoginPage redirects to an external SAML login URL. That URL
 * carries a Base64 URL-safe JSON relay state built from system properties. Password login is kept
 * only for technical users, and SOAP header login is refused.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.cloud.JwtToken;
import com.valbenia.service.cloud.JwtTokenHelper;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.json.bind.JsonbBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

final public class DirectoryDefaultCloud extends DirectoryDefault
{
  /**
   * System property holding the expected subscription id; when it is unset, no subscription check
   * is made and the relay state falls back to TCI_TENANT_ID.
   */
  private static final String SUBSCRIPTION_ID_PROPERTY_NAME = "cic.subscription.id";
  /**
   * System property read only when the subscription property is set; it supplies the relay state's
   * tenant id and enables the subscription hash.
   */
  private static final String TENANT_ID_PROPERTY_NAME = "cic.tenant.id";
  /**
   * Fallback tenant id written to the relay state when either property is missing.
   */
  private static final String TCI_TENANT_ID = "TCI";
  
  /**
   * Immutable carrier of the fields written to a user row: id, names, email and the two built-in
   * role flags.
   */
  public static class CloudUserEntity
  {
    private final String userId;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final boolean hasAdminRole;
    private final boolean hasReadOnlyRole;
    
    public CloudUserEntity(String aUserId,
                           String aFirstName,
                           String aLastName,
                           String anEmail,
                           boolean hasAdminRole,
                           boolean hasReadOnlyRole)
    {
      this.userId = aUserId;
      this.firstName = aFirstName;
      this.lastName = aLastName;
      this.email = anEmail;
      this.hasAdminRole = hasAdminRole;
      this.hasReadOnlyRole = hasReadOnlyRole;
    }
    
    public final String getUserId()
    {
      return this.userId;
    }
    
    public final String getFirstName()
    {
      return this.firstName;
    }
    
    public final String getLastName()
    {
      return this.lastName;
    }
    
    public final String getEmail()
    {
      return this.email;
    }
    
    public final boolean hasAdminRole()
    {
      return this.hasAdminRole;
    }
    
    public final boolean hasReadOnlyRole()
    {
      return this.hasReadOnlyRole;
    }
  }
  
  /**
   * Serialized to JSON by JSON-B from its public fields, so the field names are the JSON keys the
   * login endpoint receives; hs is filled only when both system properties are set.
   */
  @EBXInternalAPI
  static final class RelayStateDTO
  {
    public String resumeURL;
    /* Do not rename the field or introduce setter/getter. */
    public String tenantId;
    /* Do not rename the field or introduce setter/getter. */
    public String hs;
  }
  
  /**
   * Absolute path strings, built with fromRoot, of the user fields that users may edit on their
   * own record; getSelfEditableFields returns this shared unmodifiable list.
   */
  private static final List<String> CLOUD_SELF_EDITABLE_FIELDS = Collections.unmodifiableList(
      Arrays.asList(
          fromRoot(DirectoryPaths._Directory_Users._FirstName),
          fromRoot(DirectoryPaths._Directory_Users._LastName),
          fromRoot(DirectoryPaths._Directory_Users._Email),
          fromRoot(DirectoryPaths._Directory_Users._Avatar),
          fromRoot(DirectoryPaths._Directory_Users._Password),
          fromRoot(DirectoryPaths._Directory_Users._JobFunction),
          fromRoot(DirectoryPaths._Directory_Users._OfficePhoneNumber),
          fromRoot(DirectoryPaths._Directory_Users._MobilePhoneNumber)
          ));

  protected DirectoryDefaultCloud(AdaptationHome aHome)
  {
    super(aHome);
  }

  /**
   * Checked by the directory factory; both the cloud runtime flag and the cloud SSO setting must
   * be true.
   */
  static boolean isEnabled()
  {
    return VM.isCloudTIBCO() && VM.getSettingsForCloud().isCloudSSOEnabled();
  }

  /* Try to find user given the JWT token of the HTTP request.
   * If the JWT token is found but user does not exist in EBX,
   * we create it and return it.
   * If the user exists but differs from the token, it is updated.
   */
  @Override
  public UserReference authenticateUserFromHttpRequest(HttpServletRequest aRequest)
      throws AuthenticationException
  {
    // A missing token yields null rather than an exception, so the caller treats the request as
    // unauthenticated.
    JwtToken token = JwtTokenHelper.getToken(aRequest);
    if (token == null)
    {
      VM.log.kernelInfo("Authentication: JWT token not found.");
      return null;
    }
    String subscriptionId = System.getProperty(SUBSCRIPTION_ID_PROPERTY_NAME);
    // A token from another subscription is rejected the same way as a missing one, and no user row
    // is touched.
    if (subscriptionId != null && !subscriptionId.equals(token.getSubscriptionId()))
    {
      VM.log.kernelInfo("Authentication: JWT token found but subscription id " + token.getSubscriptionId() + " is not equal to '" + subscriptionId +  "'");
      return null;
    }
    UserReference userRef = Profile.forUser(token.getUserId());
    Adaptation user = lookupUserAdaptation(userRef);
    // Check if user already exists
    if (user == null)
    {
      // First login for this token: a new user row is created from the token's fields inside a
      // system-session procedure.
      DirectoryDefaultCloudHelperInternal.createOrUpdateUser(token, this);
      if (VM.log.getKernelCategory().isInfo())
        VM.log.kernelInfo("Authentication: Created user: " + token.toString());
    }
    else
    {
      // Nothing changed ? We avoid the create/update procedure
      if (doUpdateUser(token, user))
      {
        // The write happens only when doUpdateUser finds a difference, so unchanged users cost a
        // read but no write.
        DirectoryDefaultCloudHelperInternal.createOrUpdateUser(token, this);
        if (VM.log.getKernelCategory().isInfo())
          VM.log.kernelInfo("Authentication: Updated user: " + token.toString());
      }
    }
    if (VM.log.getKernelCategory().isInfo())
      VM.log.kernelInfo("Authentication: Authenticated user: " + token.toString());
    // Returns the reference built from the token's user id, whether the row was found, created or
    // updated.
    return userRef;
  }
  
  @Override
  public String displayUser(UserReference aUserReference, Locale aLocale)
  {
    // We're cloud, we want the salutation
    return super.displayUserWithSalutation(aUserReference, aLocale);
  }

  @Override
  String getRequestClaimId(HttpServletRequest aRequest)
  {
    // The token id serves as the request's claim id; a missing token gives null.
    JwtToken token = JwtTokenHelper.getToken(aRequest);
    if (token == null)
      return null;
    return token.getTokenId();
  }
  
  @Override
  public URI getUserAuthenticationURI(Session aSession)
  {
    // Null means no external authentication URI is offered for a session.
    return null;
  }

  /* We're using JWT authentication, we want to disable the default login/password page.
   */
  @Override
  boolean isDefaultLoginDisabled(HttpServletRequest aRequest,
                                 Repository aRepository)
  {
    // Returns true for every request and repository, so the built-in login/password form is never
    // shown.
    return true;
  }
  
  /* We're using JWT authentication so no need to display a default /login page.
   * Without a JWT token, the user is redirected to the login URL;
   * with a token for another subscription, the user is logged out first.
   */
  @Override
  @SuppressFBWarnings(value = { "REQUESTDISPATCHER_FILE_DISCLOSURE", "UNVALIDATED_REDIRECT" }, justification = "REQUESTDISPATCHER_FILE_DISCLOSURE: Path redirection is done on purpose within an application control scope, UNVALIDATED_REDIRECT: Code checks that the redirect is in the same domain as the current request.")
  void displayLoginPage(HttpServletRequest aRequest,
                               HttpServletResponse aResponse,
                               Repository aRepository,
                               String aResumeURL) throws IOException
  {
    // Reachable only in the cloud runtime; elsewhere the call is a programming error.
    if (!VM.isCloudTIBCO())
      throw new IllegalStateException();
    // Guards both redirects below: the resume URL is used as a redirect target, so one on a
    // different host is refused with an exception.
    if (!HttpUtils.isSameHost(aRequest, aResumeURL))
      throw new IllegalArgumentException("The resume URL must be in the same domain as the current request");

    JwtToken token = JwtTokenHelper.getToken(aRequest);
    if (token == null)
    {
      // No token: the browser is sent to the SAML login URL, whose relay state carries the resume
      // URL back.
      String loginURL = getLoginURL(aRequest, aResumeURL);
      VM.log.kernelInfo("Authentication: JWT Token not found. Redirecting to login " + loginURL);
      aResponse.sendRedirect(loginURL);
      return;
    }
    if (VM.log.getKernelCategory().isInfo())
      VM.log.kernelInfo("Authentication: JWT Token found: " + token.toString());
    
    String subscriptionId = System.getProperty(SUBSCRIPTION_ID_PROPERTY_NAME);
    // Same subscription test as in authenticateUserFromHttpRequest, so a token that would be
    // refused there gets the logout page here instead of a redirect loop.
    if (subscriptionId != null && !subscriptionId.equals(token.getSubscriptionId()))
    {
      VM.log.kernelInfo("Authentication: User is already authenticated but subscription id is incorrect.");
      aResponse.setContentType("text/html;charset=UTF-8");
      PrintWriter out = aResponse.getWriter();
      // Auto-submitting form that posts to the logout endpoint with the login URL as resumeURL, so
      // after logout the user starts a fresh login for this subscription.
      out.write("<html><body><form action='/idm/v1/internal-logout' method='post'>");
      out.write("<input type='hidden' name='resumeURL' value='");
      // The login URL is escaped for a single-quoted attribute because it embeds the
      // caller-supplied resume URL.
      out.write(ValueToHTMLEscaping.ATTRIBUTE_WITH_SINGLE_QUOTES.escape(getLoginURL(aRequest, aResumeURL)));
      out.write("'/>");
      out.write("<input type='submit' id='submit' value='Submit' style='display:none'/>");
      out.write("</form>");
      out.write("<script language='javascript'>document.getElementById('submit').click();</script>");
      out.write("</body></html>");
      return;
    }
    
    VM.log.kernelInfo("Authentication: User is already authenticated. Redirecting to EBX " + aResumeURL);

    // A matching token is present, so the user goes straight back to the resume URL.
    aResponse.sendRedirect(aResumeURL);
  }
  
  @Override
  public UserReference authenticateUserFromLoginPassword(String aLogin, String aPassword)
  {
    // Only technical users may authenticate with login and password
    if (DirectoryDefaultCloudHelper.isTechnicalUser(aLogin))
      return super.authenticateUserFromLoginPassword(aLogin, aPassword);
    return null;
  }
  
  /* There is no way we support SOAP header based authentication in the EBX-Cloud context */
  @Override
  public UserReference authenticateUserFromSOAPHeader(Element header)
  {
    // Always null, so SOAP header credentials never authenticate anyone.
    return null;
  }

  @Override
  boolean isSelfEditionAllowed(TNode aNode)
  {
    // Delegates to the two-argument check with false.
    return isSelfEditionAllowed(aNode, false);
  }

  /*
   * Password reminder is disabled for cloud users.
   */
  @Override
  boolean isPasswordReminderEnabled()
  {
    // Always false in this directory.
    return false;
  }

  @Override
  List<String> getSelfEditableFields()
  {
    return CLOUD_SELF_EDITABLE_FIELDS;
  }

  /**
   * Builds the SAML login URL with a relay state. Example: both properties set gives tenantId from
   * the tenant property plus hs; subscription set but tenant missing logs a warning and uses
   * TCI_TENANT_ID without hs; subscription unset uses TCI_TENANT_ID.
   */
  private static String getLoginURL(HttpServletRequest aRequest,
                                    String aResumeURL)
  {
    RelayStateDTO rs = new RelayStateDTO();
    String subscriptionId = System.getProperty(SUBSCRIPTION_ID_PROPERTY_NAME);
    if (subscriptionId != null)
    {
      String tenantId = System.getProperty(TENANT_ID_PROPERTY_NAME);
      if (tenantId == null)
      {
        VM.log.kernelWarn("Authentication: Property '" + TENANT_ID_PROPERTY_NAME + "' is not set.");
        rs.tenantId = TCI_TENANT_ID;
      }
      else
      {
        rs.tenantId = tenantId;
        rs.hs = getSubscriptionHash(subscriptionId);
      }
    }
    else
    {
	    rs.tenantId = TCI_TENANT_ID;
    }
    rs.resumeURL = aResumeURL;
    StringBuilder sb = new StringBuilder();
    // Behind a proxy the URL is made absolute from the forwarded host, with https unless
    // x-forwarded-proto is exactly "http" (any case); without that header the URL stays a path on
    // the current host.
    String forwardedHost = aRequest.getHeader("x-forwarded-host");
    if (StringUtils.isNotEmpty(forwardedHost))
    {
      if ("http".equalsIgnoreCase(aRequest.getHeader("x-forwarded-proto")))
        sb.append("http://");
      else
        sb.append("https://");
      sb.append(forwardedHost);
    }
    sb.append("/idm/v1/login-saml?relayState=");

    String rsJson = JsonbBuilder.create().toJson(rs);
    // The JSON is UTF-8 encoded, then Base64 URL-safe encoded so it can sit in the query string;
    // the padding is kept.
    sb.append(Base64.getUrlEncoder().encodeToString(rsJson.getBytes(StandardCharsets.UTF_8)));

    String url = sb.toString();
    if (VM.log.getKernelCategory().isInfo())
      VM.log.kernelInfo("Authentication: Login URL is: " + url + "\nRelay State is: " + rsJson);
    return url;
  }

  /**
   * Turns the checked NoSuchAlgorithmException into an unchecked one; every Java platform must
   * provide SHA-256, so this path is not expected.
   */
  private static String getSubscriptionHash(String aSubscriptionId)
  {
    try
    {
      return getSubscriptionHashInternal(aSubscriptionId);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new EbxRuntimeException(e);
    }
  }

  /**
   * Prefixes a relative user-table path with the root path and formats it as the string form used
   * in CLOUD_SELF_EDITABLE_FIELDS.
   */
  private static String fromRoot(Path aPath)
  {
    return Path.ROOT.add(aPath).format();
  }

  private static String getSubscriptionHashInternal(String aSubscriptionId)
      throws NoSuchAlgorithmException
  {
    byte[] digest = MessageDigest.getInstance("SHA-256").digest(aSubscriptionId.getBytes(StandardCharsets.UTF_8));
    // SHA-256 yields 32 bytes, which Base64 encodes to 44 characters ending in one '='; only the
    // first 24 characters are kept as hs.
    return Base64.getUrlEncoder().encodeToString(digest).substring(0, 24);
  }

  /**
   * True when any of first name, last name, email, administrator flag or read-only flag differs
   * between token and stored row; Objects.equals treats two nulls as equal.
   */
  private static boolean doUpdateUser(JwtToken aToken,
                                      Adaptation aUser)
  {
    return !Objects.equals(aToken.getFirstName(), aUser.getString(DirectoryPaths._Directory_Users._FirstName))
        || !Objects.equals(aToken.getLastName(), aUser.getString(DirectoryPaths._Directory_Users._LastName))
        || !Objects.equals(aToken.getEmail(), aUser.getString(DirectoryPaths._Directory_Users._Email))
        || aToken.hasAdminRole() != aUser.get_boolean(DirectoryPaths._Directory_Users._BuiltInRoles_Administrator)
        || aToken.hasReadOnlyRole() != aUser.get_boolean(DirectoryPaths._Directory_Users._BuiltInRoles_ReadOnly);
  }
}
