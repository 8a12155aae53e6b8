package com.valbenia.service.directory;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.bean.Label;
import com.daldador.core.session.UIRequestInfo;
import com.daldador.core.session.UserSession_urlConfiguration;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.rest.internal.UriBuildersBridge;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.URLQuery;
import com.valbenia.service.UserReference;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.UriBuilder;

import org.w3c.dom.Element;

/**
 * Represents a directory.
 * <p>
 * A directory is a place where a list of users (their authentication information) is stored
 * (preferences, roles...) and can be queried.
 * </p>
 */
@EBXPublicAPI
public abstract class Directory
{
	/**
	 * Default constructor
	 */
	public Directory()
	{
		super();
		
		// The four labels are static and shared by every directory, and each construction sets
		// them again with the same core messages. getLocalizedBuiltInLabel is an instance method,
		// so the labels are always filled by the time it reads them.
		ADMINISTRATOR_LABELS.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_Administrator_Label());
		READ_ONLY_LABELS.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_ReadOnly_Label());
		ALL_PROFILES_LABELS.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_AllProfiles_Label());
		OWNER_LABELS.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_Owner_Label());
	}

	/**
	 * Return the user from the login and password; the request is not used by default.
	 *
	 * @param aLogin
	 *            the login of the user.
	 * @param aPassword
	 *            the password of this user.
	 * @param aRequest
	 *            the request of the user.
	 * @return the result of {@link #authenticateUserFromLoginPassword(String, String)}.
	 */
	@EBXInternalAPI
	protected UserReference authenticateUserFromLoginPassword(String aLogin, String aPassword, HttpServletRequest aRequest)
	{
		// The request is dropped here, so a directory that needs it must override this overload.
		// This method declares no throws clause, so the AuthenticationException of the
		// two-argument form must be unchecked and passes straight through.
		return authenticateUserFromLoginPassword(aLogin, aPassword);
	}

	/**
	 * Return the user from the login and password. <code>null</code> otherwise. For security
	 * reasons, it is not possible to know why these couples don't match.
	 *
	 * @param aLogin
	 *            the login of the user.
	 * @param aPassword
	 *            the password of this user.
	 * @return the user if the username and password are matching, <code>null</code> otherwise.
	 */
	public abstract UserReference authenticateUserFromLoginPassword(String aLogin, String aPassword) throws AuthenticationException;

	/**
	 * Return the user from the HttpRequest parameters.
	 *
	 * @param aRequest
	 *            the request of the user.
	 * @return the user reference if available, <code>null</code> otherwise.
	 */
	public UserReference authenticateUserFromHttpRequest(HttpServletRequest aRequest) throws AuthenticationException
	{
		return null;
	}

	/**
	 * Return the user from the <code>WS-Security header</code>.
	 *
	 * @param aHeader
	 *            the <code>WS-Security header</code> of a SOAP message.
	 * @return the user associated with this <code>WS-Security header</code> <code>null</code> if no
	 *         user can be retrieved from this header.
	 */
	public UserReference authenticateUserFromSOAPHeader(Element aHeader)
	{
		// The prefix bound to the WS-Security namespace is read from the header itself because the
		// sender of the message chooses it. This directory is passed so that the lookup is made
		// against it.
		String prefixWSSE = SOAPMessageHelper.getPrefix(aHeader, "http://schemas.xmlsoap.org/ws/2002/04/secext");
		return SOAPMessageHelper.authenticateFromSOAPHeader(aHeader, prefixWSSE, this);
	}

	/**
	 * Return the user from the parameter array.
	 *
	 * @param params
	 *            the parameter array.
	 * @return the <code>User</code> object associated with these parameters or <code>null</code> if
	 *         these parameters are not suitable for the authenticate process.
	 */
	public UserReference authenticateUserFromArray(Object[] params)
	{
		return null;
	}

	/**
	 * Verify whether or not the user is defined in the directory.
	 *
	 * @param aUserReference
	 *            the user reference.
	 * @return <code>true</code> if the user is defined, <code>false</code> otherwise.
	 */
	public abstract boolean isUserDefined(UserReference aUserReference);

	/**
	 * Indicates if the specified role is defined or not in the directory.
	 *
	 * @param aSpecificRole
	 *            the role reference.
	 * @return <code>true</code> if the role is defined in the directory, <code>false</code>
	 *         otherwise.
	 */
	public abstract boolean isSpecificRoleDefined(Role aSpecificRole);

	/**
	 * Verify whether or not the user is in the specified role.
	 *
	 * @param aUserReference
	 *            the user reference.
	 * @param aRole
	 *            the role reference.
	 * @return <code>true</code> if the user is defined in the specified role, <code>false</code>
	 *         otherwise.
	 */
	public abstract boolean isUserInRole(UserReference aUserReference, Role aRole);

	/**
	 * Tests whether a specified role is strictly included in another specified role.
	 * <p>
	 * The default implementation always returns <code>false</code>.
	 * </p>
	 *
	 * @param aRole
	 *            a role.
	 * @param anotherRole
	 *            another role that includes <code>aRole</code>.
	 * @return <code>true</code> if the role <code>aRole</code> is included in role
	 *         <code>anotherRole</code>; <code>false</code> in any other case.
	 */
	public boolean isRoleStrictlyIncluded(Role aRole, Role anotherRole)
	{
		return false;
	}

	/**
	 * Returns the list of user profiles
	 *
	 * @param aContext
	 *            the context where this profile list is returned.
	 * @return the list of user profiles
	 */
	public abstract List<Profile> getProfiles(ProfileListContext aContext);

	/**
	 * Returns the email address associated with the specified role.
	 *
	 * @param aRole
	 *            the role reference.
	 * @return the email address associated with the specified role or <code>null</code> if no email
	 *         address is defined for this role.
	 */
	public String getRoleEmail(Role aRole)
	{
		return null;
	}

	/**
	 * Returns the users defined in the specified role.
	 * <p>
	 * The default implementation is not supported; directories must override this method.
	 * </p>
	 *
	 * @param aRole
	 *            the role reference.
	 * @return the users defined in the specified role.
	 * @throws UnsupportedOperationException
	 *             when the directory does not support this operation.
	 */
	public List<UserReference> getUsersInRole(Role aRole)
	{
		// Unlike the other optional methods, this one fails instead of returning null.
		// hasUsersInRole calls it, so a directory that keeps this default must also override
		// hasUsersInRole.
		throw new UnsupportedOperationException("This method has to be overridden.");
	}

	/**
	 * Returns whether the specified role has users, or not.
	 *
	 * <br>
	 * An equivalent code can be:
	 *
	 * <pre>
	 * return !getUsersInRole(aRole).isEmpty();
	 * </pre>
	 *
	 * @param aRole
	 *            the role reference.
	 * @return <code>true</code> if the specified role is used, <code>false</code> otherwise.
	 */
	public boolean hasUsersInRole(Role aRole)
	{
		// getUsersInRole must not return null here, or this throws NullPointerException.
		return !getUsersInRole(aRole).isEmpty();
	}

	/**
	 * Returns the email address associated with the specified user.
	 *
	 * @param aUserReference
	 *            the user reference.
	 * @return the email address associated with the specified user or <code>null</code> if no email
	 *         address is defined for this user.
	 */
	public String getUserEmail(UserReference aUserReference)
	{
		return null;
	}

	/**
	 * Returns a String identifier for this user suitable for being displayed in EBX user interface.
	 * <p>
	 * This representation shouldn't be used for programmatic decisions such as access control
	 * checks because it is not guaranteed to be different for distinct users.
	 * </p>
	 *
	 * @param aUserReference
	 *            the user reference to get the display for.
	 * @param aLocale
	 *            the locale of the returned string.
	 * @return a String identifier for this user that can be displayed to the user of EBX.
	 */
	public String displayUser(UserReference aUserReference, Locale aLocale)
	{
		// isUserDefined runs on every call. An unknown user still gets a display string: its id
		// wrapped in the unknown-user message.
		if (isUserDefined(aUserReference))
		{
			return aUserReference.getUserId();
		}
		return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_UserUnknown_Label(aUserReference.getUserId()));
	}

	/**
	 * Returns a String representing this user for salutation messages.
	 * <p>
	 * The default implementation returns {@link #displayUser(UserReference, Locale)}.
	 * </p>
	 *
	 * @param aUserReference
	 *            the user reference to get the salutation for.
	 * @param aLocale
	 *            the locale of the returned string.
	 * @return a String that can be used to salute an EBX user.
	 */
	public String displayUserWithSalutation(UserReference aUserReference, Locale aLocale)
	{
		return displayUser(aUserReference, aLocale);
	}

	/**
	 * Returns a String identifier for this built-in role suitable for being displayed in EBX user
	 * interface.
	 *
	 * @param aBuiltInRole
	 *            the role reference to get the display for.
	 * @param aLocale
	 *            the locale of the returned string.
	 * @return a String identifier for this built-in role that can be displayed to the user of EBX.
	 */
	public String displayBuiltInRole(Role aBuiltInRole, Locale aLocale)
	{
		// A built-in role uses its localized label when one exists. Any other role falls back to
		// its own label, inside the same role message.
		String label = getLocalizedBuiltInLabel(aBuiltInRole, aLocale);
		if (label != null)
		{
			return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_Role_Label(label));
		}
		return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_Role_Label(aBuiltInRole.getLabel()));
	}

	/**
	 * Returns the list of all users backed up by the specified user. This method returns the list
	 * of all the users on behalf of which the specified user can perform actions.
	 *
	 * @param aUserReference
	 *            the user reference.
	 * @return the list of all users backed up by the specified user or <code>null</code>.
	 */
	public List<UserReference> getBackedUpUsers(UserReference aUserReference)
	{
		return null;
	}

	/**
	 * Returns the list of all users who has the possibility to back up the specified user. This
	 * method returns the list of all the users being able to perform actions on behalf of the
	 * specified user (reverse of {@link #getBackedUpUsers(UserReference)}).
	 *
	 * @param aUserReference
	 *            the user reference.
	 * @return the list of all users backing up the specified user or <code>null</code>.
	 */
	public List<UserReference> getBackingUpUsers(UserReference aUserReference)
	{
		return null;
	}

	/**
	 * Returns the localized label of the specified built-in role (administrator, read-only,
	 * everyone or owner).
	 *
	 * @param aBuiltInRole
	 *            the role reference to get the label for.
	 * @param aLocale
	 *            the locale of the returned string.
	 * @return the localized built-in role label, or <code>null</code> if the role is none of these.
	 */
	@EBXInternalAPI
	protected String getLocalizedBuiltInLabel(Role aBuiltInRole, Locale aLocale)
	{
		String label = null;
		// The checks run in this order and the first match wins. A role that is none of the four
		// keeps the null label, which displayBuiltInRole relies on to fall back.
		if (aBuiltInRole.isBuiltInAdministrator())
		{
			label = ADMINISTRATOR_LABELS.getLocalizedDocumentation(aLocale).getLabel();
		}
		else if (aBuiltInRole.isBuiltInReadOnly())
		{
			label = READ_ONLY_LABELS.getLocalizedDocumentation(aLocale).getLabel();
		}
		else if (aBuiltInRole.isBuiltInEveryone())
		{
			label = ALL_PROFILES_LABELS.getLocalizedDocumentation(aLocale).getLabel();
		}
		else if (aBuiltInRole.isBuiltInOwner())
		{
			label = OWNER_LABELS.getLocalizedDocumentation(aLocale).getLabel();
		}
		return label;
	}

	/**
	 * Returns the URL of the login page.
	 * <p>
	 * It allows to disable the default EBX login page and redirect users to the one defined by
	 * URL.
	 * </p>
	 * <p>
	 * If this URL is absolute, it is used as is. If it is relative, then "servletUrl" is used as a
	 * prefix.
	 * </p>
	 * <p>
	 * The current request parameters are appended to the URL.
	 * </p>
	 *
	 * @param aSession
	 *            the session requiring the URI (Unused now).
	 * @return null if login URL has to be displayed by EBX.
	 */
	public URI getUserAuthenticationURI(Session aSession)
	{
		return null;
	}

	/**
	 * Returns whether the default EBX login page is disable.
	 * <p>
	 * See {@link #getUserAuthenticationURI(Session)}.
	 * </p>
	 *
	 * @param request
	 * @return <code>true</code> if the default EBX login page is disable.
	 */
	boolean isDefaultLoginDisabled(HttpServletRequest request, Repository aRepository)
	{
		// The default login page is disabled as soon as either the entry configuration or
		// getUserAuthenticationURI gives a URI.
		return getApplicableUserAuthenticationURI(request, aRepository) != null;
	}

	/**
	 * Redirects to the applicable user authentication URI.
	 *
	 * @param request
	 * @param response
	 * @param aResumeURL
	 * @throws IOException
	 */
	void displayLoginPage(HttpServletRequest request, HttpServletResponse response, Repository aRepository, String aResumeURL) throws IOException
	{
		// determine the target URI
		final URI target = getApplicableUserAuthenticationURI(request, aRepository);
		// Without a URI there is nowhere to redirect, so callers should check
		// isDefaultLoginDisabled before calling this.
		if(target == null)
		{
			throw new EbxRuntimeException("User authentication URI is not defined");
		}

		// build the complete default parameters list
		final Map<String, String> parameters = request.getParameterMap().entrySet().stream()
				.filter(e -> 0 < e.getValue().length)
				.collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue()[0]));

		// build the actual URI
		final UriBuilder uriBuilder = UriBuildersBridge.createURIBuilder(response, parameters) // 
				.uri(target);

		// The map above keeps only the first value of each parameter and skips names with no
		// value, so [0] cannot fail. Its keys come from a map, so toMap sees no duplicates. Here,
		// by contrast, every value is appended and only ebxru is left out: for a=1&a=2&ebxru=x the
		// target gains a=1&a=2.
		request.getParameterMap().entrySet().stream() //
				.filter(entry -> !entry.getKey().equals("ebxru")) //
				.forEach(entry -> uriBuilder.queryParam(entry.getKey(), entry.getValue()));
		// The parameters are added to whatever query the target already carries.
		final URI builtUri = uriBuilder.build();

		// determine the redirected location
		final String redirectedLocation;
		// An absolute target is used as is. toURL throws MalformedURLException, an IOException,
		// when no handler exists for its scheme.
		if (builtUri.isAbsolute())
		{
			redirectedLocation = builtUri.toURL().toExternalForm();
		}
		else
		{
			final UIRequestInfo requestInfo = new UIRequestInfo(request, aRepository);
			final boolean isSecureMode = requestInfo.isSecureMode();
			final UserSession_urlConfiguration urlConfiguration = requestInfo.getInterfaceConfiguration().getUrlConfiguration();
			final URI baseUri = UriBuilderExtended.fromUri(urlConfiguration.getServletUrlString(isSecureMode)).build();
			// A relative target is resolved against the servlet URL with java.net.URL rules, so a
			// trailing slash matters. A base path /ebx/ with login gives /ebx/login, but /ebx
			// gives /login.
			if (baseUri.isAbsolute())
			{
				redirectedLocation = new URL(baseUri.toURL(), builtUri.toString()).toExternalForm();
			}
			else
			{
				// With no absolute base, the relative location goes to sendRedirect unchanged, and
				// the servlet container resolves it against the current request.
				redirectedLocation = builtUri.toString();
			}
		}

		// redirect to the expected URL
		response.sendRedirect(redirectedLocation);
	}

	/**
	 * Returns the <i>claim id</i> of the current request.
	 * 
	 * @return a <i>claim id</i> or {@code null}.
	 */
	String getRequestClaimId(HttpServletRequest request)
	{
		return null;
	}

	/**
	 * Returns the URI of the login page.
	 * <p>
	 * This methods returns the login described in the applicable entry or the user authentication
	 * URI.
	 * </p>
	 * 
	 * @return the loggin page URL or null.
	 */
	URI getApplicableUserAuthenticationURI(HttpServletRequest request, Repository aRepository)
	{
		final UIRequestInfo requestInfo = new UIRequestInfo(request, aRepository);
		// A login URL from the entry configuration wins over the directory's own URI. The session
		// is passed as null, so overrides of getUserAuthenticationURI must not depend on their
		// argument.
		final URI loginURI = requestInfo.getInterfaceConfiguration().getEntryConfiguration().getLoginURL();
		return (loginURI != null) ? loginURI : this.getUserAuthenticationURI(null);
	}

	/**
	 * Returns a String identifier for this specific role suitable for being displayed in EBX user
	 * interface.
	 *
	 * @param aSpecificRole
	 *            the role reference to get the display for.
	 * @param aLocale
	 *            the locale of the returned string.
	 * @return a String identifier for this specific role that can be displayed to the user of EBX.
	 */
	public String displaySpecificRole(Role aSpecificRole, Locale aLocale)
	{
		// An undefined role still gets a display string: its label inside the unknown-role
		// message.
		if (isSpecificRoleDefined(aSpecificRole))
		{
			return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_Role_Label(aSpecificRole.getLabel()));
		}
		return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_RoleUnknown_Label(aSpecificRole.getLabel()));
	}

	/**
	 * Builds dynamically URL query part for all permalink of the specified repository.
	 *
	 * @param aRepository
	 *            the repository for which to retrieve permalink parameters.
	 * @return the URL query part to append to all permalinks of the specified repository.
	 */
	@EBXInternalAPI
	protected URLQuery getPermaLinkSpecificParameters(Repository aRepository)
	{
		return null;
	}

	/**
	 * Returns the URL of the user profile.
	 * <p>
	 * If it returns a null value, then the URL of the user profile remains hidden.
	 * </p>
	 *
	 * @param aBuilder
	 *            the UIBuilder from which to retrieve informations.
	 * @return the user profile URL or <code>null</code>.
	 */
	@EBXInternalAPI
	protected String getUserProfileURL(UIBuilder aBuilder)
	{
		return null;
	}

	/**
	 * Returns the URI indicating the user's avatar.
	 *
	 * @param aUserReference
	 * @return the URI indicating the user's avatar.
	 */
	public URI getUserAvatarURI(UserReference aUserReference)
	{
		return null;
	}

	/**
	 * Returns the initials of the specified user.
	 *
	 * @param aUserReference
	 * @param aLocale
	 * @return the initials of the specified user, or <code>null</code>.
	 */
	public String getUserInitials(UserReference aUserReference, Locale aLocale)
	{
		return null;
	}

	/**
	 * These are shared by all instances. The constructor fills them and getLocalizedBuiltInLabel
	 * reads them.
	 */
	private static final Label ADMINISTRATOR_LABELS = new Label();
	private static final Label READ_ONLY_LABELS = new Label();
	private static final Label ALL_PROFILES_LABELS = new Label();
	private static final Label OWNER_LABELS = new Label();

}
