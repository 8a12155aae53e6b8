package com.valbenia.token;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryResources;
import com.daldador.adaptation.RootSessionImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.ManagerSchemaMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.service.SessionHelper;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.AuthenticationException;
import com.valbenia.service.directory.DdeUserHelper;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.service.directory.PasswordMustChangeException;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Repository of the EBX session tokens used to authenticate users
 */
@EBXInternalAPI
public final class TokenRepository
{
  private static final String REPOSITORY_CACHE_ID = "ebx.tokens";

  private final Repository repository;
  private final TokenCollection tokens;

  private TokenRepository(Repository aRepository)
  {
    this.repository = aRepository;
    this.tokens = new TokenCollection(aRepository);
  }

  /**
   * Returns the current token repository.
   *
   * @param aRepository
   */
  public static TokenRepository getTokenRepository(Repository aRepository)
  {
    // The cast fails with ClassCastException for a Repository that is not a CfRepository.
    final CfRepositoryResources repositoryResources = ((CfRepository) aRepository).getCfRepositoryResources();
    final TokenRepository tokenRepository = (TokenRepository) repositoryResources.getSpecificCache(REPOSITORY_CACHE_ID);
    // Fast path without locking. A miss falls through to newInstance, which checks the cache again
    // under a lock.
    if (tokenRepository != null)
      return tokenRepository;

    // creating token repository
    return newInstance((CfRepository) aRepository);
  }

  /**
   * Authenticates a user using the given login and password and returns a token.<br>
   * User is authenticated with the configured UI authentication.
   *
   * @param aUserId
   *          User identifier
   * @param aPassword
   *          User password
   * @param aTokenType
   *          Token type
   * @param aRequest
   *          Http request used for authentication (if not null)
   * @return The token (In REST format) or <code>null</code> if login and password are invalid.
   * @throws IllegalArgumentException
   *           If the user cannot open a session.
   * @throws PasswordMustChangeException
   *           If password change is required.
   * @throws AuthenticationException
   *           if an error occurred when trying to authenticate the user.
   */
  public String createToken(String aUserId, String aPassword, TokenType aTokenType, HttpServletRequest aRequest) throws AuthenticationException
  {
    return this.createToken(aUserId, aPassword, aTokenType, true, aRequest);
  }

  /**
   * Authenticates a user using the given login and password and returns a token.<br>
   * User is authenticated with the configured UI authentication.
   *
   * @param aUserId
   *          User identifier
   * @param aPassword
   *          User password
   * @param aTokenType
   *          Token type
   * @param isCheckPasswordChangeRequired
   *          Check if password change is required
   * @param aRequest
   *          Http request used for authentication (if not null)
   * @return The token or <code>null</code> if login and password are invalid.
   * @throws IllegalArgumentException
   *           If the user cannot open a session.
   * @throws PasswordMustChangeException
   *           If password change is required and the flag is activated.
   */
  public String createToken(String aUserId, String aPassword, TokenType aTokenType, boolean isCheckPasswordChangeRequired, HttpServletRequest aRequest)
      throws AuthenticationException
  {
    return this.createTokenInternal(aUserId, aPassword, null, aTokenType, isCheckPasswordChangeRequired, aRequest);
  }

  /**
   * Authenticates a user using the given login and password and returns a token.<br>
   * Token is for the user matching <i>aBackedUpUserId</i> if it is one of the backed up users for the authenticated user.
   *
   * @param aMainUserId
   *          Login of the user to be authenticated by using the provided password
   * @param aMainUserPassword
   *          Password of the user to be authenticated
   * @param aBackedUpUserId
   *          Login of the backed up user
   * @return The Token or <code>null</code> if login or password are invalid
   * @throws IllegalArgumentException
   *           if authentication fails or one of the provided arguments are invalid
   * @throws AuthenticationException
   *           if an error occurred during the authentication process.
   */
  public String createBackedUpUserToken(String aMainUserId, String aMainUserPassword, String aBackedUpUserId, HttpServletRequest aRequest)
      throws AuthenticationException
  {
    if (aBackedUpUserId == null)
      throw new IllegalArgumentException("Backed up user id cannot be null");

    // The backed-up user's access is checked before the main user's password is checked.
    final RootSessionImpl session = (RootSessionImpl) SessionImpl.createSession(UserReference.forUser(aBackedUpUserId), this.repository);
    SessionHelper.checkUserInterfaceRestrictedAccess(session);

    // Backed-up tokens are always UI tokens, and the password-change check is skipped.
    return this.createTokenInternal(aMainUserId, aMainUserPassword, aBackedUpUserId, TokenType.UI, false, aRequest);
  }

  /**
   * Authenticates a user using an existing token of another user.<br>
   * The resulting token will be for the <i>aBackedUpUserId</i> user.
   *
   * @param aMainUserId
   *          Login of the user that owns the existing token
   * @param aMainUserTokenId
   *          Token id of the main user generated with method {@link #createToken(String, String, TokenType, HttpServletRequest)}
   * @param aBackedUpUserId
   *          Login of the backed up user that the user can impersonate
   * @return The Token or <code>null</code> if error occurs
   * @throws IllegalArgumentException
   *           if authentication fails or one of the provided arguments are invalid
   * @throws AuthenticationException
   *           if an error occurred during the authentication process.
   */
  @SuppressWarnings("deprecation")
  public String createBackedUpUserTokenUsingExistingToken(String aMainUserId, String aMainUserTokenId, String aBackedUpUserId, HttpServletRequest aRequest)
      throws AuthenticationException
  {
    if (aBackedUpUserId == null)
      throw new IllegalArgumentException("Backed up user id cannot be null");

    // Validates existence, expiry and claim id without extending the main token's lifetime.
    if (!this.checkToken(aMainUserTokenId, aRequest))
      throw new IllegalArgumentException("User authentication failed");

    // A second lookup; the token may have expired since checkToken, hence the null test. The login
    // must also match, or a valid token of another user would pass.
    final TokenData mainToken = this.getToken(aMainUserTokenId);
    if (mainToken == null || !Objects.equals(mainToken.getUserLogin(), aMainUserId))
      throw new IllegalArgumentException("User authentication failed");

    final RootSessionImpl mainSession = (RootSessionImpl) SessionImpl.createSession(mainToken.getUserReference(), this.repository);
    final List<UserReference> backedUpUsers = mainSession.getDirectory().getBackedUpUsers(mainSession.getUserReference());
    if (backedUpUsers.isEmpty())
      throw new IllegalArgumentException("Backed up user unavailable");

    boolean isBackedUpUser = false;
    for (final UserReference backedUpUser : backedUpUsers)
      if (aBackedUpUserId.equals(backedUpUser.getUserId()))
      {
        isBackedUpUser = true;
        break;
      }

    // Not among the main user's backed-up users: null, whereas an empty list throws above.
    if (!isBackedUpUser)
      return null;

    final RootSessionImpl session = (RootSessionImpl) SessionImpl.createSession(UserReference.forUser(aBackedUpUserId), this.repository);
    SessionHelper.checkUserInterfaceRestrictedAccess(session);

    // No password is involved here; the main user's valid token stands in for authentication.
    return this.createTokenInternal(aBackedUpUserId, TokenType.UI, aRequest);
  }

  /**
   * Authenticates a user from an HTTP request header or using an external authentication module (LDAP, CAS, etc), and returns a token.
   * <p>
   * Note : REST WS internally use both Web UI tokens & REST tokens. <br>
   * REST tokens are subject to timeout. The timeout value is set in the configuration file (ebx.properties).
   * <p>
   * Note: Once created, a token must have its expiration time reset at each request, otherwise it expires.<br>
   * To manage token expiration times, refer to the EBX documentation about REST.
   *
   * @param aRequest
   *          The HTTP request, possible containing authentication information (i.e. a login/password header)
   * @param aTokenType
   *          The requested type of token
   * @return The token or <code>null</code> if request does not allow to authenticate the user.
   * @throws com.valbenia.service.directory.AuthenticationException
   *           if an error occurred when trying to authenticate the user.
   */
  public String createToken(HttpServletRequest aRequest, TokenType aTokenType) throws AuthenticationException
  {
    // Unlike the login/password paths, a null request is rejected here because authentication
    // depends on it.
    if (aRequest == null)
      throw new IllegalArgumentException("HTTP request cannot be null");

    if (aTokenType == null)
      throw new IllegalArgumentException("Token type cannot be null");

    final DirectoryHandler directory = DirectoryHandler.getInstance(this.repository);
    final UserReference user = directory.authenticateUserFromHttpRequest(aRequest);
    // The request carried nothing the directory could authenticate.
    if (user == null)
      return null;

    final RootSessionImpl session = (RootSessionImpl) SessionImpl.createSession(user, this.repository);
    SessionHelper.checkUserInterfaceRestrictedAccess(session);

    // The claim id and IP address are captured now. Later checks compare the claim id against each
    // new request.
    return this.tokens.create(session.getUserReference().getUserId(), aTokenType, DirectoryHandlerBridge.getRequestClaimId(directory, aRequest),
        HttpUtils.getIpAdressAsString(aRequest));
  }

  @SuppressWarnings("null")
  private static void checkPasswordChangeRequired(DirectoryDefault aDirectoryDefault, String aUserId) throws PasswordMustChangeException
  {
    // With no default directory in use, no password-change flag can be checked, so the check is
    // skipped.
    if (null == aDirectoryDefault)
      return;

    // The user has just authenticated, so a missing entry ends in a NullPointerException with this
    // message.
    final DirectoryDefault.UserEntity userEntity = Objects.requireNonNull(DdeUserHelper.lookupUser(UserReference.forUser(aUserId), aDirectoryDefault),
        "User cannot be null");

    if (userEntity.isPasswordChangeRequired()) // check if password change is required
    {
      final UserMessage msg = ManagerSchemaMessages.get_ManagerContext_ChangePassword_Mandatory_ErrorMessage();
      throw new PasswordMustChangeException(msg);
    }
  }

  /**
   * Destroys the given token.
   *
   * @param aTokenId
   *          The token to be revoked
   */
  public void revokeToken(String aTokenId)
  {
    // Removes the token silently: no destroy event is fired, unlike revokeUserTokens.
    this.tokens.remove(aTokenId);
  }

  /**
   * Destroy all tokens (if any) of a given user.
   *
   * @param aUserId
   *          The user whose tokens must be removed
   */
  public void revokeUserTokens(String aUserId)
  {
    // Fires a destroy event for each token removed.
    this.tokens.removeUser(aUserId);
  }

  /**
   * Create a session from a valid token of a given user.
   * <p>
   * The session can then be used to access data sets.
   * <p>
   *
   * @param aTokenId
   *          The token identifier
   * @param isResetExpirationTime
   *          Reset the expiration time
   * @param aRequest
   *          HTTP Request (may be <code>null</code>)
   * @return <code>null</code> if the token has expired (and removes the token) or does not exist.
   */
  public Session createSession(String aTokenId, boolean isResetExpirationTime, Map<String, String> initialParameters, HttpServletRequest aRequest)
  {
    // With true, every successful call pushes the expiry forward by the full inactivity duration.
    final Token token = this.tokens.get(aTokenId, isResetExpirationTime);

    if (token == null)
    {
      // Each missing or expired token costs the caller 100 ms before null is returned.
      ThreadUtils.sleepCatchingInterrupt(100L);
      return null;
    }

    final DirectoryHandler directory = DirectoryHandler.getInstance(this.repository);
    final boolean claimIdOk = DirectoryHandlerBridge.checkRequestClaimId(directory, aRequest, token.getExternalClaimId());
    if (!claimIdOk)
    {
      // Removed without a timeout event, unlike checkToken, which fires one for the same mismatch.
      this.tokens.remove(aTokenId);
      return null;
    }

    // The session is opened for the token's stored login, whatever user the request might claim.
    return SessionImpl.createSessionForDataService(UserReference.forUser(token.getUserLogin()), this.repository, initialParameters);
  }

  /**
   * Returns the data associated with the given token id. Returns <code>null</code> if no such token exists
   *
   * @param aTokenId
   *          The token id to query
   */
  public TokenData getToken(String aTokenId)
  {
    // A lookup does not extend the lifetime, but it does remove the token if it has expired.
    final Token token = this.tokens.get(aTokenId, false);
    if (token == null)
      return null;

    return token;
  }

  /**
   * Verifies if the given token and current HTTP request are valid.
   * <p>
   * This method checks that the token exists, has not expired and the request comes from the same authentication source (or has not authentication source).
   *
   * @param aTokenId
   *          The token id to verify
   * @param aRequest
   *          The current HTTP request
   * @return True if everything is consistent, False otherwise.
   */
  public boolean checkToken(String aTokenId, HttpServletRequest aRequest)
  {
    return this.tokens.check(aTokenId, aRequest);
  }

  /**
   * Utility method that resets the expiration time of a token (i.e. pushes back by the maximum duration).
   *
   * @param aTokenId
   *          The token id.
   */
  public void resetTokenExpirationTime(String aTokenId)
  {
    // The result is ignored; an unknown id does nothing, and an expired one is removed with a
    // timeout event.
    this.tokens.get(aTokenId, true);
  }

  /**
   * Returns the repository associated with this token repository
   */
  public Repository getRepository()
  {
    return this.repository;
  }

  /**
   * Static synchronized, so one lock covers every repository. The re-read below ensures that two
   * first callers racing here register and share a single instance.
   */
  private static synchronized TokenRepository newInstance(CfRepository aRepository)
  {
    // attempt to read from cache

    final CfRepositoryResources repositoryResources = aRepository.getCfRepositoryResources();
    final TokenRepository tokenRepository = (TokenRepository) repositoryResources.getSpecificCache(REPOSITORY_CACHE_ID);
    if (tokenRepository != null)
      return tokenRepository;

    @SuppressWarnings("deprecation")
    final TokenRepository newTokenRepository = new TokenRepository(aRepository);
    repositoryResources.registerSpecificCache(REPOSITORY_CACHE_ID, newTokenRepository);
    return newTokenRepository;
  }

  public Set<String> getTokenIds()
  {
    return this.tokens.getTokenIds();
  }

  /**
   * Authenticates a user using the given login and password and returns a token.<br>
   * Token is for the user matching <i>aBackedUpUserId</i> if it is one of the backed up users for the authenticated user or if <i>aBackedUpUserId</i> is
   * <code>null</code>.
   *
   * @param aUserId
   *          Login of the user to be authenticated by using the provided password
   * @param aPassword
   *          Password of the user to be authenticated
   * @param aBackedUpUserId
   *          Login of the backed up user (may be <code>null</code>.)
   * @param aTokenType
   *          Token type
   * @param aRequest
   *          Http request used for authentication (if not null)
   * @param isCheckPasswordChangeRequired
   *          Check if password change is required
   * @return The Token or <code>null</code> if login or password are invalid
   * @throws IllegalArgumentException
   *           if authentication fails or one of the provided arguments are invalid
   * @throws AuthenticationException
   *           if an error occurred during the authentication process.
   */
  private String createTokenInternal(String aUserId, String aPassword, String aBackedUpUserId, TokenType aTokenType, boolean isCheckPasswordChangeRequired,
      HttpServletRequest aRequest) throws AuthenticationException
  {
    if (aUserId == null)
      throw new IllegalArgumentException("User id cannot be null");

    if (aTokenType == null)
      throw new IllegalArgumentException("Token type cannot be null");

    // A null session means the login or password was rejected. That gives a null result, not an
    // exception.
    final RootSessionImpl session = (RootSessionImpl) this.repository.createSessionFromLoginPassword(aUserId, aPassword);

    if (session == null)
      return null;

    // The interface access check runs before the password-change check, so a restricted user gets
    // the restriction error first.
    SessionHelper.checkUserInterfaceRestrictedAccess(session);

    // Runs only after the credentials are validated, so PasswordMustChangeException shows that the
    // password was correct.
    if (isCheckPasswordChangeRequired)
      TokenRepository.checkPasswordChangeRequired(DirectoryDefault.getInstance(this.repository), session.getUserReference().getUserId());

    // Without a backed-up user, the token belongs to the id taken from the session, not to the
    // string the caller passed.
    if (aBackedUpUserId == null)
      // normal token
      return this.createTokenInternal(session.getUserReference().getUserId(), aTokenType, aRequest);

    final UserReference userReference = session.getUserReference();
    final List<UserReference> backedUpUsers = session.getDirectory().getBackedUpUsers(userReference);
    // An empty list throws, while a non-empty list without a match returns null below. Callers
    // must handle both outcomes.
    if (backedUpUsers.isEmpty())
      throw new IllegalArgumentException("Backed up user unavailable");

    for (final UserReference backedUpUser : backedUpUsers)
      if (aBackedUpUserId.equals(backedUpUser.getUserId()))
        return this.createTokenInternal(aBackedUpUserId, aTokenType, aRequest);

    return null;
  }

  /**
   * Create a token from a user that has been correctly authenticated.
   *
   * @param aUserId
   *          Login of the authenticated user that owns the token being created
   * @param aTokenType
   *          Token type
   * @param aRequest
   *          Http request used for authentication (if not null)
   * @return The token value
   */
  private String createTokenInternal(String aUserId, TokenType aTokenType, HttpServletRequest aRequest) throws AuthenticationException
  {
    // The request may be null on the login/password paths; the IP and claim id are derived from
    // whatever it provides.
    final String ipAddress = HttpUtils.getIpAdressAsString(aRequest);
    final String externalClaimId = DirectoryHandlerBridge.getRequestClaimId(DirectoryHandler.getInstance(this.repository), aRequest);
    return this.tokens.create(aUserId, aTokenType, externalClaimId, ipAddress);
  }
}
