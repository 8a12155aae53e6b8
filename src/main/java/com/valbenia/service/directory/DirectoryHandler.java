/*
 * Wraps one Directory and answers directory questions for the rest of the application. Most
 * methods forward their arguments to the directory unchanged, and pass its results and exceptions
 * back as they are. isProfileDefined, isProfileIncluded and displayProfile add their own logic.
 * Each sorts a profile into user, built-in role or specific role, testing isUserReference before
 * isBuiltIn, and casts any profile that is not a user to Role.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

import java.net.URI;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/**
 * Gives access to the directory of a repository.
 * <p>
 * The handler wraps the {@link Directory} that the repository was configured with (see
 * {@link DirectoryFactory}) and is the entry point used for authentication, for role and profile
 * checks and for the display of users and roles.
 * </p>
 */
@EBXPublicAPI
public final class DirectoryHandler
{
	/**
	 * Set once in the constructor and never replaced; every method reads it.
	 */
	private final Directory directory;

	/**
	 * Returns the directory handler of the specified repository.
	 * <p>
	 * The handler is looked up on every call, nothing is cached here.
	 * </p>
	 *
	 * @param aRepository
	 *            the repository.
	 * @return the directory handler of the repository, or <code>null</code> if the repository has
	 *         no directory yet.
	 */
	public static DirectoryHandler getInstance(Repository aRepository)
	{
		// Resolved through RepositoryBridge on every call; callers must handle a null handler, as
		// DirectoryHandlerBridge does.
		return RepositoryBridge.getDirectory(aRepository);
	}

	/**
	 * Package-private; code outside this package obtains instances through
	 * {@link DirectoryHandlerBridge#newDirectoryHandler(Directory)}.
	 */
	DirectoryHandler(Directory aDirectory)
	{
		// Stored as given; the handler keeps no other state.
		this.directory = aDirectory;
	}

	/**
	 * Returns the directory implementation wrapped by this handler.
	 *
	 * @return the directory implementation.
	 */
	public Directory getDirectoryImplementation()
	{
		// Gives DirectoryHandlerBridge access to directory methods that this class doesn't
		// forward.
		return this.directory;
	}

	/**
	 * Returns the user from the HTTP request.
	 *
	 * @see Directory#authenticateUserFromHttpRequest(HttpServletRequest)
	 */
	public UserReference authenticateUserFromHttpRequest(HttpServletRequest aRequest) throws AuthenticationException
	{
		// An AuthenticationException from the directory reaches the caller unchanged.
		return this.directory.authenticateUserFromHttpRequest(aRequest);
	}

	/**
	 * Returns the user from the <code>WS-Security header</code> of a SOAP message.
	 *
	 * @see Directory#authenticateUserFromSOAPHeader(Element)
	 */
	public UserReference authenticateUserFromSOAPHeader(Element aHeader)
	{
		// Unlike authenticateUserFromHttpRequest, declares no checked exception.
		return this.directory.authenticateUserFromSOAPHeader(aHeader);
	}

	/**
	 * Returns the user from the parameter array.
	 *
	 * @see Directory#authenticateUserFromArray(Object[])
	 */
	public UserReference authenticateUserFromArray(Object[] params)
	{
		return this.directory.authenticateUserFromArray(params);
	}

	/**
	 * Returns whether the user is defined in the directory.
	 *
	 * @see Directory#isUserDefined(UserReference)
	 */
	public boolean isUserDefined(UserReference aUserReference)
	{
		return this.directory.isUserDefined(aUserReference);
	}

	/**
	 * Returns whether the specific role is defined in the directory.
	 *
	 * @see Directory#isSpecificRoleDefined(Role)
	 */
	public boolean isSpecificRoleDefined(Role aSpecificRole)
	{
		return this.directory.isSpecificRoleDefined(aSpecificRole);
	}

	/**
	 * Returns whether the specified profile is defined.
	 * <p>
	 * A built-in role is always defined. A specific role or a user is defined when the directory
	 * defines it.
	 * </p>
	 *
	 * @param aProfile
	 *            the profile.
	 * @return <code>true</code> if the profile is defined, <code>false</code> otherwise.
	 */
	public boolean isProfileDefined(Profile aProfile)
	{
		// Null is rejected before any kind test, so it never reaches the directory.
		if (aProfile == null)
		{
			return false;
		}
		if (aProfile.isUserReference())
		{
			// For a user, gives the same answer as isUserDefined.
			return this.directory.isUserDefined((UserReference) aProfile);
		}
		if (aProfile.isBuiltIn())
		{
			// Built-in roles are answered here, without asking the directory.
			return true;
		}
		// Anything that is neither a user nor built-in is taken to be a specific role.
		return this.directory.isSpecificRoleDefined((Role) aProfile);
	}

	/**
	 * Returns whether the user is in the specified role.
	 *
	 * @see Directory#isUserInRole(UserReference, Role)
	 */
	public boolean isUserInRole(UserReference aUserReference, Role aRole)
	{
		// No shortcuts here: unlike isProfileIncluded, null and equal arguments go to the
		// directory as they are.
		return this.directory.isUserInRole(aUserReference, aRole);
	}

	/**
	 * Returns whether a profile is included in another profile.
	 * <p>
	 * A profile is included in itself. A user is included in a role when the directory puts the
	 * user in this role; a role is included in another role when the directory says it is
	 * strictly included in it. Nothing is included in a user but the user itself.
	 * </p>
	 *
	 * @param aProfile
	 *            the profile to test.
	 * @param anotherProfile
	 *            the profile that may include <code>aProfile</code>.
	 * @return <code>true</code> if <code>aProfile</code> is included in <code>anotherProfile</code>;
	 *         <code>false</code> otherwise, and when either profile is <code>null</code>.
	 */
	public boolean isProfileIncluded(Profile aProfile, Profile anotherProfile)
	{
		// Null on either side gives false before equality is tested, so two nulls are not included
		// in each other.
		if ((aProfile == null) || (anotherProfile == null))
		{
			return false;
		}
		// Equality is tested first, so a profile includes itself without a directory call; for
		// example, role A against role A returns true here, before isRoleStrictlyIncluded is
		// consulted.
		if (aProfile.equals(anotherProfile))
		{
			return true;
		}
		if (anotherProfile.isUserReference())
		{
			// A user includes only itself, and that case was handled above, so any other profile
			// tested against a user gives false.
			return false;
		}
		// The cast relies on every profile that is not a user being a Role.
		final Role role = (Role) anotherProfile;
		if (aProfile.isUserReference())
		{
			// A user is included in a role exactly when the directory puts it in that role.
			return this.directory.isUserInRole((UserReference) aProfile, role);
		}
		// Both sides are roles here; strict inclusion plus the equality test above gives an
		// inclusion that also holds for equal roles.
		return this.directory.isRoleStrictlyIncluded((Role) aProfile, role);
	}

	/**
	 * Returns the list of profiles for the specified context.
	 *
	 * @see Directory#getProfiles(ProfileListContext)
	 */
	public List<Profile> getProfiles(ProfileListContext aContext)
	{
		// The returned list comes straight from the directory.
		return this.directory.getProfiles(aContext);
	}

	/**
	 * Returns the email address associated with the specified role.
	 *
	 * @see Directory#getRoleEmail(Role)
	 */
	public String getRoleEmail(Role aRole)
	{
		return this.directory.getRoleEmail(aRole);
	}

	/**
	 * Returns the users defined in the specified role.
	 *
	 * @see Directory#getUsersInRole(Role)
	 */
	public List<UserReference> getUsersInRole(Role aRole)
	{
		return this.directory.getUsersInRole(aRole);
	}

	/**
	 * Returns whether the specified role has users.
	 *
	 * @see Directory#hasUsersInRole(Role)
	 */
	public boolean hasUsersInRole(Role aRole)
	{
		return this.directory.hasUsersInRole(aRole);
	}

	/**
	 * Returns the email address associated with the specified user.
	 *
	 * @see Directory#getUserEmail(UserReference)
	 */
	public String getUserEmail(UserReference aUserReference)
	{
		return this.directory.getUserEmail(aUserReference);
	}

	/**
	 * Returns the users on behalf of which the specified user can act.
	 *
	 * @see Directory#getBackedUpUsers(UserReference)
	 */
	public List<UserReference> getBackedUpUsers(UserReference aUserReference)
	{
		return this.directory.getBackedUpUsers(aUserReference);
	}

	/**
	 * Returns the users that can act on behalf of the specified user.
	 *
	 * @see Directory#getBackingUpUsers(UserReference)
	 */
	public List<UserReference> getBackingUpUsers(UserReference aUserReference)
	{
		return this.directory.getBackingUpUsers(aUserReference);
	}

	/**
	 * Returns the URI of the login page, or <code>null</code> if the login page is displayed by
	 * EBX.
	 *
	 * @see Directory#getUserAuthenticationURI(Session)
	 */
	public URI getUserAuthenticationURI(Session aSession)
	{
		return this.directory.getUserAuthenticationURI(aSession);
	}

	/**
	 * Returns a String identifier of the user suitable for being displayed in the user interface.
	 *
	 * @see Directory#displayUser(UserReference, Locale)
	 */
	public String displayUser(UserReference aUserReference, Locale aLocale)
	{
		return this.directory.displayUser(aUserReference, aLocale);
	}

	/**
	 * Returns a String representing the user for salutation messages.
	 *
	 * @see Directory#displayUserWithSalutation(UserReference, Locale)
	 */
	public String displayUserWithSalutation(UserReference aUserReference, Locale aLocale)
	{
		return this.directory.displayUserWithSalutation(aUserReference, aLocale);
	}

	/**
	 * Returns a String identifier of the profile suitable for being displayed in the user
	 * interface.
	 * <p>
	 * A user is displayed by {@link Directory#displayUser(UserReference, Locale)}, a built-in role
	 * by {@link Directory#displayBuiltInRole(Role, Locale)} and a specific role by
	 * {@link Directory#displaySpecificRole(Role, Locale)}.
	 * </p>
	 *
	 * @param aProfile
	 *            the profile to display.
	 * @param aLocale
	 *            the locale of the returned string.
	 * @return a String identifier of the profile.
	 */
	public String displayProfile(Profile aProfile, Locale aLocale)
	{
		// aProfile must not be null, because it is dereferenced at once.
		if (aProfile.isUserReference())
		{
			return this.directory.displayUser((UserReference) aProfile, aLocale);
		}
		// Tested after the user check, in the same order as in isProfileDefined.
		if (aProfile.isBuiltIn())
		{
			return this.directory.displayBuiltInRole((Role) aProfile, aLocale);
		}
		return this.directory.displaySpecificRole((Role) aProfile, aLocale);
	}
}
