package com.valbenia.token;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.directory.AuthenticationException;

import javax.servlet.http.HttpServletRequest;

/**
 * Class for managing EBX REST tokens.
 *
 */
@EBXAddonAPI
public final class RESTToken
{
  /**
   * Throwing here as well as making the constructor private stops instances even through
   * reflection; the class only offers static methods.
   */
  private RESTToken()
  {
    throw new AssertionError(getClass().getSimpleName() + " MUST not be instantiated");
  }

  /**
   * <p>
   * Authenticate a user from an HTTP request header or using an external authentication module (LDAP, CAS, etc), and returns a token.
   * <p>
   * Note : REST WS internally use both Web UI tokens & REST tokens. <br>
   * REST tokens are subject to timeout. The timeout value is set in the configuration file (ebx.properties).
   * <p>
   * Note: Once created, a token must have its expiration time reset at each request, otherwise it expires.<br>
   * To manage token expiration times, refer to the EBX documentation about REST.
   *
   * @param aRequest
   *          The HTTP request, possibly containing authentication information (i.e. a login/password header)
   * @param aRepository
   *          The repository on which authentication in performed
   * @return A token (In REST format) or <code>null</code> if no authentication token could be generated.
   * @throws com.valbenia.service.directory.AuthenticationException
   *           if an error occurred when trying to authenticate the user.
   */
  @SuppressWarnings("null")
  public static String createToken(HttpServletRequest aRequest, Repository aRepository) throws AuthenticationException
  {
    @SuppressWarnings("deprecation")
    TokenRepository tokenRepository = TokenRepository.getTokenRepository(aRepository);
    // Always asks for DATASERVICES, so the lifetime comes from the REST timeout property rather
    // than the Web UI session setting. It returns null when the request does not identify a user.
    return tokenRepository.createToken(aRequest, TokenType.DATASERVICES);
  }
}
