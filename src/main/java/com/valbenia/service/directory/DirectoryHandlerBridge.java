/*
 * Static helpers that build DirectoryHandler instances and reach the wrapped Directory for members
 * the handler doesn't expose. Most helpers take a handler, get its implementation and forward the
 * call. The rest first settle missing input themselves: a missing handler or request gives null,
 * and a missing expected claim id passes the check. Claim ids work in two steps: getRequestClaimId
 * reads an id from a request, and checkRequestClaimId later compares a recorded value with the
 * current request.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.URLQuery;
import com.valbenia.service.UserReference;

import java.io.IOException;
import java.net.URI;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Gives internal access to {@link DirectoryHandler} and to the members of {@link Directory} that
 * are not public.
 */
@EBXInternalAPI
public final class DirectoryHandlerBridge
{
	/**
	 * Creates the handler wrapping the specified directory.
	 *
	 * @param aDirectory
	 *            the directory created by the configured {@link DirectoryFactory}.
	 * @return the new handler.
	 */
	public static DirectoryHandler newDirectoryHandler(Directory aDirectory)
	{
		// Builds a new handler on every call; nothing is cached or registered here.
		return new DirectoryHandler(aDirectory);
	}

	/**
	 * Returns the default directory of the repository.
	 *
	 * @param aRepository
	 *            the repository.
	 * @return the directory if it is a {@link DirectoryDefault}; <code>null</code> if the
	 *         repository has no directory or another implementation.
	 */
	public static DirectoryDefault getDirectoryDefaultOrNull(Repository aRepository)
	{
		// Looked up afresh each time through DirectoryHandler.getInstance.
		final DirectoryHandler handler = DirectoryHandler.getInstance(aRepository);
		if (handler == null)
		{
			return null;
		}
		final Directory directory = handler.getDirectoryImplementation();
		// instanceof also rejects a null directory, which then gives null as well.
		if (directory instanceof DirectoryDefault)
		{
			return (DirectoryDefault) directory;
		}
		return null;
	}

	/**
	 * Returns the user from the login and password; the request, which may be <code>null</code>,
	 * is handed to the directory.
	 *
	 * @see Directory#authenticateUserFromLoginPassword(String, String, HttpServletRequest)
	 */
	public static UserReference authenticateUserFromLoginPassword(
		String aLogin,
		String aPassword,
		HttpServletRequest aRequestOrNull,
		DirectoryHandler aDirectoryHandler) throws AuthenticationException
	{
		// The handler must not be null, here and in the next two helpers, because it is
		// dereferenced at once.
		return aDirectoryHandler.getDirectoryImplementation().authenticateUserFromLoginPassword(aLogin, aPassword, aRequestOrNull);
	}

	/**
	 * Returns whether the default login page is disabled.
	 *
	 * @see Directory#isDefaultLoginDisabled(HttpServletRequest, Repository)
	 */
	public static boolean isDefaultLoginDisabled(
		DirectoryHandler aDirectoryHandler,
		HttpServletRequest aRequest,
		Repository aRepository)
	{
		return aDirectoryHandler.getDirectoryImplementation().isDefaultLoginDisabled(aRequest, aRepository);
	}

	/**
	 * Redirects to the login page of the directory.
	 *
	 * @see Directory#displayLoginPage(HttpServletRequest, HttpServletResponse, Repository, String)
	 */
	public static void displayLoginPage(
		DirectoryHandler aDirectoryHandler,
		HttpServletRequest aRequest,
		HttpServletResponse aResponse,
		Repository aRepository,
		String aResumeURL) throws IOException
	{
		aDirectoryHandler.getDirectoryImplementation().displayLoginPage(aRequest, aResponse, aRepository, aResumeURL);
	}

	/**
	 * Returns the <i>claim id</i> of the request.
	 *
	 * @param aDirectoryHandler
	 *            the directory handler.
	 * @param aRequestOrNull
	 *            the HTTP request, may be <code>null</code>.
	 * @return the claim id given by the directory, or <code>null</code> if there is no request or
	 *         no claim id.
	 * @see Directory#getRequestClaimId(HttpServletRequest)
	 */
	public static String getRequestClaimId(DirectoryHandler aDirectoryHandler, HttpServletRequest aRequestOrNull)
	{
		// A null request short-circuits to null without calling the directory.
		if (aRequestOrNull == null)
		{
			return null;
		}
		return aDirectoryHandler.getDirectoryImplementation().getRequestClaimId(aRequestOrNull);
	}

	/**
	 * Checks the <i>claim id</i> of the request against the expected one.
	 *
	 * @param aDirectoryHandler
	 *            the directory handler.
	 * @param aRequestOrNull
	 *            the HTTP request, may be <code>null</code>.
	 * @param anExpectedClaimId
	 *            the claim id recorded earlier, may be <code>null</code>.
	 * @return <code>true</code> if no claim id is expected, or if the request carries the expected
	 *         one; <code>false</code> otherwise.
	 */
	public static boolean checkRequestClaimId(
		DirectoryHandler aDirectoryHandler,
		HttpServletRequest aRequestOrNull,
		String anExpectedClaimId)
	{
		if (anExpectedClaimId == null)
		{
			// No recorded claim id means there is nothing to check, whatever the request carries.
			return true;
		}
		// equals is called on the expected id, which is non-null here, so a null id from the
		// request gives false; for example, an expected id with a null request returns false.
		return anExpectedClaimId.equals(getRequestClaimId(aDirectoryHandler, aRequestOrNull));
	}

	/**
	 * Returns the URL query part to append to all permalinks of the repository.
	 *
	 * @param aRepository
	 *            the repository.
	 * @return the query given by the directory, or <code>null</code>.
	 * @see Directory#getPermaLinkSpecificParameters(Repository)
	 */
	public static URLQuery getPermaLinkSpecificParameters(Repository aRepository)
	{
		final DirectoryHandler handler = DirectoryHandler.getInstance(aRepository);
		// Without a handler there is no directory, so there are no extra permalink parameters.
		if (handler == null)
		{
			return null;
		}
		return handler.getDirectoryImplementation().getPermaLinkSpecificParameters(aRepository);
	}

	/**
	 * Returns the avatar of the user, built from the avatar URI and the initials that the
	 * directory gives.
	 *
	 * @param aUserReference
	 *            the user.
	 * @param aLocale
	 *            the locale used for the initials.
	 * @param aDirectoryHandler
	 *            the directory handler, may be <code>null</code>.
	 * @return the avatar, or <code>null</code> if there is no directory or it gives neither a URI
	 *         nor initials.
	 */
	public static UserAvatar getUserAvatar(UserReference aUserReference, Locale aLocale, DirectoryHandler aDirectoryHandler)
	{
		if (aDirectoryHandler == null)
		{
			return null;
		}
		final Directory directory = aDirectoryHandler.getDirectoryImplementation();
		// Both values are asked for, even when the first one is already non-null.
		final URI url = directory.getUserAvatarURI(aUserReference);
		final String initials = directory.getUserInitials(aUserReference, aLocale);
		// One value is enough: an avatar may carry a URI with null initials, or initials with a
		// null URI.
		if ((url == null) && (initials == null))
		{
			return null;
		}
		// A fresh avatar on each call, filled through its setters.
		final UserAvatar avatar = new UserAvatar();
		avatar.setUrl(url);
		avatar.setInitials(initials);
		return avatar;
	}

	/**
	 * Returns whether a profile extends another profile, that is whether what is granted to
	 * <code>anotherProfile</code> also applies to <code>aProfile</code>.
	 * <p>
	 * Every profile extends {@link Profile#EVERYONE}; otherwise <code>aProfile</code> must be
	 * included in <code>anotherProfile</code> (see
	 * {@link DirectoryHandler#isProfileIncluded(Profile, Profile)}).
	 * </p>
	 *
	 * @param aDirectoryHandler
	 *            the directory handler.
	 * @param aProfile
	 *            the profile to test.
	 * @param anotherProfile
	 *            the extended profile, may be <code>null</code>.
	 * @return <code>true</code> if <code>aProfile</code> extends <code>anotherProfile</code>.
	 */
	public static boolean isProfileExtending(DirectoryHandler aDirectoryHandler, Profile aProfile, Profile anotherProfile)
	{
		// A null on either side gives false, even when the other side is EVERYONE.
		if ((aProfile == null) || (anotherProfile == null))
		{
			return false;
		}
		// Checked before inclusion, so EVERYONE matches any non-null profile without a directory
		// call.
		if (anotherProfile.isBuiltInEveryone())
		{
			return true;
		}
		// Otherwise the answer is isProfileIncluded's, so a profile also extends itself.
		return aDirectoryHandler.isProfileIncluded(aProfile, anotherProfile);
	}
}
