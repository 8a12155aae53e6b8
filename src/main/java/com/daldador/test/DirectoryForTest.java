/*
 * Provides an in-memory user directory for tests: fixed default accounts, with role memberships
 * kept in a DirectoryForTestCache. Construction builds the cache, seeds it with the default users
 * and roles, then calls the initDirectory hook so subclasses can add more. Login by password, by
 * HTTP request parameters or by a custom SOAP header element all end in the same comparison
 * against the default credentials. Membership and profile queries read the cache, which the public
 * add and remove methods change afterwards.
 */
package com.daldador.test;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.AuthenticationException;
import com.valbenia.service.directory.Directory;
import com.valbenia.service.directory.ProfileListContext;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@EBXInternalAPI
public class DirectoryForTest extends Directory {

	/**
	 * Each default account pairs a login, a password and a user reference built from the login.
	 * Authentication below compares against these pairs.
	 */
	public static final String DEFAULT_ADMIN_LOGIN = "testAdministrator"; //$NON-NLS-1$
	public static final String DEFAULT_ADMIN_PASSWORD = "testAdministratorPassword"; //$NON-NLS-1$
	public static final UserReference DEFAULT_ADMIN_REF = Profile.forUser(DEFAULT_ADMIN_LOGIN);

	public static final String DEFAULT_ADMIN2_LOGIN = "test2Administrator"; //$NON-NLS-1$
	public static final String DEFAULT_ADMIN2_PASSWORD = "test2AdministratorPassword"; //$NON-NLS-1$
	public static final UserReference DEFAULT_ADMIN2_REF = Profile.forUser(DEFAULT_ADMIN2_LOGIN);

	public static final String DEFAULT_USER_LOGIN = "testUser"; //$NON-NLS-1$
	public static final String DEFAULT_USER_PASSWORD = "testUserPassword"; //$NON-NLS-1$
	public static final UserReference DEFAULT_USER_REF = Profile.forUser(DEFAULT_USER_LOGIN);

	public static final String DEFAULT_USER2_LOGIN = "test2User"; //$NON-NLS-1$
	public static final String DEFAULT_USER2_PASSWORD = "test2UserPassword"; //$NON-NLS-1$
	public static final UserReference DEFAULT_USER2_REF = Profile.forUser(DEFAULT_USER2_LOGIN);

	public static final String DEFAULT_PROVIDER_LOGIN = "provider"; //$NON-NLS-1$
	public static final String DEFAULT_PROVIDER_PASSWORD = "provider"; //$NON-NLS-1$
	public static final UserReference DEFAULT_PROVIDER_REF = Profile.forUser(DEFAULT_PROVIDER_LOGIN);
	
	
	/**
	 * Request parameter names read by authenticateUserFromHttpRequest. Both must be present for a
	 * login attempt.
	 */
	public static final String HTTP_AUTH_PARAM_LOGIN = "directoryLogin";	 //$NON-NLS-1$
	public static final String HTTP_AUTH_PARAM_PASSWORD = "directoryPassword";//$NON-NLS-1$
	
	/**
	 * Custom SOAP header layout: a root element directly under the header, holding login and
	 * password child elements.
	 */
	private static final String SOAP_CUSTOM_AUTH_ELEMENT_ROOT = "myAuthentification"; //$NON-NLS-1$
	private static final String SOAP_CUSTOM_AUTH_ELEMENT_LOGIN = "login"; //$NON-NLS-1$
	private static final String SOAP_CUSTOM_AUTH_ELEMENT_PASSWORD = "password"; //$NON-NLS-1$
	
	/**
	 * Built-in role obtained through a deprecated factory, hence the suppressed warning. init
	 * gives it to both admins, the first test user and the provider.
	 */
	@SuppressWarnings("deprecation")
	public static final Role DEPRECATED_PROVIDER_BUILTIN_ROLE =
		Role.forBuiltInRole("provider"); //$NON-NLS-1$
	

	/**
	 * Holds all users, specific roles and memberships. It is replaced entirely each time init
	 * runs.
	 */
	private DirectoryForTestCache directoryCache;

	/**
	 * Calls init, and with it the overridable initDirectory hook, during construction. A
	 * subclass's instance fields are therefore not yet assigned when its hook runs;
	 * DirectoryForTestPermission uses only static constants.
	 */
	protected DirectoryForTest() {
		super();
		this.init();
	}

	/**
	 * Discards any earlier cache and rebuilds it, so calling this again drops roles and
	 * memberships added since. Users must be added before addUserInRole, which rejects unknown
	 * users. The built-in roles used here need no addRole call, because the cache checks only
	 * specific roles.
	 */
	public final void init() {
		this.directoryCache = new DirectoryForTestCache();

		// Default users
		this.directoryCache.addUser(DEFAULT_ADMIN_REF);
		this.directoryCache.addUser(DEFAULT_ADMIN2_REF);
		this.directoryCache.addUser(DEFAULT_USER_REF);
		this.directoryCache.addUser(DEFAULT_USER2_REF);
		this.directoryCache.addUser(DEFAULT_PROVIDER_REF);

		// Administrators
		this.directoryCache.addUserInRole(DEFAULT_ADMIN_REF, Role.ADMINISTRATOR);
		this.directoryCache.addUserInRole(DEFAULT_ADMIN2_REF, Role.ADMINISTRATOR);

		// Users in the deprecated built-in provider role
		this.directoryCache.addUserInRole(DEFAULT_ADMIN_REF, DEPRECATED_PROVIDER_BUILTIN_ROLE);
		this.directoryCache.addUserInRole(DEFAULT_ADMIN2_REF, DEPRECATED_PROVIDER_BUILTIN_ROLE);
		this.directoryCache.addUserInRole(DEFAULT_USER_REF, DEPRECATED_PROVIDER_BUILTIN_ROLE);
		this.directoryCache.addUserInRole(DEFAULT_PROVIDER_REF, DEPRECATED_PROVIDER_BUILTIN_ROLE);
		
		// Only the provider is read-only. It also keeps the deprecated provider role assigned
		// above.
		this.directoryCache.addUserInRole(DEFAULT_PROVIDER_REF, Role.READ_ONLY);

		// Call hook
		this.initDirectory(this.directoryCache);
	}
	
	/** Returns the administrative {@link Session session} on aHome */
	public static Session createTestAdminSession(AdaptationHome aHome) {
		// Logs in through aHome's repository with the first admin's credentials. The other static
		// helpers do the same for the other default accounts.
		return aHome.getRepository().createSessionFromLoginPassword(DEFAULT_ADMIN_LOGIN, DEFAULT_ADMIN_PASSWORD);
	}

	/** Returns the administrative {@link Session session} 2 on aHome */
	public static Session createTestAdmin2Session(AdaptationHome aHome) {
		return aHome.getRepository().createSessionFromLoginPassword(DEFAULT_ADMIN2_LOGIN, DEFAULT_ADMIN2_PASSWORD);
	}
	
	/** Returns the {@link Session session} of user "testUser" on aHome */	
	public static Session createTestUserSession(AdaptationHome aHome) {
		return aHome.getRepository().createSessionFromLoginPassword(DEFAULT_USER_LOGIN, DEFAULT_USER_PASSWORD);
	}

	/** Returns the {@link Session session} of user "test2User" on aHome */	
	public static Session createTest2UserSession(AdaptationHome aHome) {
		return aHome.getRepository().createSessionFromLoginPassword(DEFAULT_USER2_LOGIN, DEFAULT_USER2_PASSWORD);
	}

	
	/** Returns a provider {@link Session session} on aHome */
	public static Session createTestProviderSession(AdaptationHome aHome) {
		return aHome.getRepository().createSessionFromLoginPassword(DEFAULT_PROVIDER_LOGIN, DEFAULT_PROVIDER_PASSWORD);
	}
	
	/**
	 * Registers a specific role. This must happen before addUserInRole assigns that role, or the
	 * cache throws IllegalArgumentException.
	 */
	public final void addRole(Role aRole) {
		this.directoryCache.addRole(aRole);
	}

	public final void addUserInRole(UserReference aUserReference, Role aRole) {
		this.directoryCache.addUserInRole(aUserReference,
			                              aRole);
	}

	/**
	 * Returns false when the role has no member set or the user was not in it.
	 */
	public final boolean removeUserInRole(UserReference aUserReference, Role aRole) {
		return this.directoryCache.removeUserInRole(aUserReference,
				                                    aRole);
	}

	//////////////////////////////////////////////////////////////////////////////
	// Extension points
	//////////////////////////////////////////////////////////////////////////////

	protected void initDirectory(DirectoryForTestCache aDirectoryCache) {
		// Nothing
	}

	//////////////////////////////////////////////////////////////////////////////
	// Hook-implementation
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the reference of the default user matching aLogin and aPassword,
	 * or null if they do not match any default user.
	 */
	private UserReference authenticateUserFromLoginPassword_Internal(String aLogin, String aPassword) {
		// Checks the default accounts in turn, and both strings must match exactly. A null login
		// or password matches none, since equals on a constant returns false for null. Users added
		// to the cache later cannot log in here.
		if (DEFAULT_ADMIN_LOGIN.equals(aLogin)
				&& DEFAULT_ADMIN_PASSWORD.equals(aPassword)) {
			return DEFAULT_ADMIN_REF;
		}
		if (DEFAULT_ADMIN2_LOGIN.equals(aLogin)
				&& DEFAULT_ADMIN2_PASSWORD.equals(aPassword)) {
			return DEFAULT_ADMIN2_REF;
		}
		if (DEFAULT_USER_LOGIN.equals(aLogin)
				&& DEFAULT_USER_PASSWORD.equals(aPassword)) {
			return DEFAULT_USER_REF;
		}
		if (DEFAULT_USER2_LOGIN.equals(aLogin)
				&& DEFAULT_USER2_PASSWORD.equals(aPassword)) {
			return DEFAULT_USER2_REF;
		}		
		if (DEFAULT_PROVIDER_LOGIN.equals(aLogin)
				&& DEFAULT_PROVIDER_PASSWORD.equals(aPassword)) {
			return DEFAULT_PROVIDER_REF;
		}
		return null;
	}

	/** HOOK implementation. */
	@Override
	public UserReference authenticateUserFromLoginPassword(String aLogin, String aPassword) {
		return this.authenticateUserFromLoginPassword_Internal(aLogin, aPassword);
	}

	@Override
	public UserReference authenticateUserFromHttpRequest(HttpServletRequest aRequest)
			throws AuthenticationException {
		// A missing parameter gives null, meaning no credentials were sent. Wrong credentials also
		// give null here, not an exception.
		String login = aRequest.getParameter(HTTP_AUTH_PARAM_LOGIN);
		if (login == null) {
			return null;
		}
		String password = aRequest.getParameter(HTTP_AUTH_PARAM_PASSWORD);
		if (password == null) {
			return null;
		}
		return this.authenticateUserFromLoginPassword_Internal(login, password);
	}
	
	@Override
	public UserReference authenticateUserFromSOAPHeader(Element anHeader) {
		// Only a header with the custom root as a direct child is handled here. Any other header
		// goes to the inherited implementation.
		if (isCustomSoapHeader(anHeader)) {
			String login = getLoginFromSoapHeader(anHeader);
			// A root without a login child counts as no attempt.
			if (login == null) {
				return null;
			}
			// A missing password element gives null, which matches no account and so leads to the
			// exception below.
			String password = getPasswordFromSoapHeader(anHeader);
			UserReference userReference = this.authenticateUserFromLoginPassword_Internal(login,
				                                                                          password);
			// Unlike the HTTP path, credentials that are present but wrong are rejected with an
			// exception.
			if (userReference == null) {
					throw new AuthenticationException("Bad custom authentication from a SOAP Header !");
				
			}
			return userReference;
		} else {
			return super.authenticateUserFromSOAPHeader(anHeader);
		}
	}

	private boolean isCustomSoapHeader(Element anHeader) {
		Element authRootNode = getFirstChildNodeByName(anHeader,SOAP_CUSTOM_AUTH_ELEMENT_ROOT);
		if (authRootNode == null) {
			return false;
		} else {
			return true;
		}
	}

	private String getLoginFromSoapHeader(Element anHeader) {
		Element authRootNode = getFirstChildNodeByName(anHeader,SOAP_CUSTOM_AUTH_ELEMENT_ROOT);
		if (authRootNode == null) {
			return null;
		}
		// A missing login child makes getNodeValue return null.
		Element loginElement = getFirstChildNodeByName(authRootNode,SOAP_CUSTOM_AUTH_ELEMENT_LOGIN);
		return getNodeValue(loginElement);		
	}
	
	private String getPasswordFromSoapHeader(Element anHeader) {
		Element authRootNode = getFirstChildNodeByName(anHeader,SOAP_CUSTOM_AUTH_ELEMENT_ROOT);
		if (authRootNode == null) {
			return null;
		}
		Element passwordElement = getFirstChildNodeByName(authRootNode,SOAP_CUSTOM_AUTH_ELEMENT_PASSWORD);
		return getNodeValue(passwordElement);		
	}


	
	
	/**
	 * Concatenates only direct text children, skipping comments, nested elements and CDATA
	 * sections, which have their own node type. For a login element holding text ab, a comment,
	 * then text cd, the result is abcd. An element with no text gives an empty string, not null.
	 */
	private String getNodeValue(Element anElement) {
		if (anElement == null) {
			return null;
		}
		NodeList list = anElement.getChildNodes();
		StringBuilder sb = new StringBuilder();
		for (int i = 0 ; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.TEXT_NODE) {
				sb.append(list.item(i).getTextContent());
			}				
		}
		return sb.toString();
	}

	/**
	 * Searches direct children only, returning the first element whose node name equals aTagName.
	 * DOM node names include any namespace prefix, so a prefixed tag does not match. Returns null
	 * for a null parent or no match.
	 */
	private Element getFirstChildNodeByName(Element anHeader, String aTagName) {
		if (anHeader == null) {
			return null;
		}
		NodeList nodeList = anHeader.getChildNodes();
		if (nodeList.getLength() == 0) {
			return null;
		}
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node currentNode = nodeList.item(i);
			if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
				Element currentElement = (Element) currentNode;
				if (aTagName.equals(currentElement.getNodeName())) {
					return currentElement;
				}
			}
		}
		return null;
	}

	@Override
	public final boolean isUserDefined(UserReference aUserReference) {
		// Only users added to the cache count, including those added by initDirectory.
		return this.directoryCache.getUsers().contains(aUserReference);
	}

	@Override
	public final boolean isSpecificRoleDefined(Role aSpecificRole) {
		// Built-in roles are never reported as specific, even if they were added to the cache.
		if (aSpecificRole == null || aSpecificRole.isBuiltIn()) {
			return false;
		}
		return this.directoryCache.getRoles().contains(aSpecificRole);
	}

	@Override
	public final boolean isUserInRole(UserReference aUser, Role aRole) {
		// A user outside the cache's user set is in no role, whatever the membership map holds.
		if (isUserDefined(aUser) == false) {
			return false;
		}
		// A role with no member set has no holders.
		Set<UserReference> usersInRole = this.directoryCache.getUsersInRoles().get(aRole);
		if (usersInRole == null) {
			return false;
		}
		return usersInRole.contains(aUser);
	}

	@Override
	public URI getUserAuthenticationURI(Session aSession) {
		try {
			// Returns a fixed relative URI whatever the session. The constructor fails only on a
			// malformed string, which is logged and rethrown unchecked.
			return new URI("/ebx-test/rest-test/login/v1"); //$NON-NLS-1$
		} catch (Exception ex) {
			VM.log.kernelError("Could not instantiate login URI", ex); //$NON-NLS-1$
			throw new EbxRuntimeException(ex);
		}
	}

	@Override
	public final List<Profile> getProfiles(ProfileListContext aProfileContext) {
		// EVERYONE comes first. Users and roles follow in the unspecified iteration order of the
		// cache's hash sets.
		List<Profile> profiles = new ArrayList<Profile>();
		profiles.add(Role.EVERYONE);
		// The context is ignored: the full list is returned.
		profiles.addAll(this.directoryCache.getUsers());
		// Lists only roles registered through addRole. Built-in roles assigned in init, such as
		// ADMINISTRATOR, do not appear.
		profiles.addAll(this.directoryCache.getRoles());
		return profiles;
	}

	@Override
	public final List<UserReference> getUsersInRole(Role aRole) {
		// Returns a new list copied from the member set, empty for a role without one, so callers
		// may change it without touching the cache.
		return new ArrayList<UserReference>(
			this.directoryCache.getUsersInRoles().getOrDefault(
				aRole,
				Collections.emptySet()));
	}
}
