package com.valbenia.service.directory;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.ManagerRescue;

/**
 * Gives internal access to {@link DirectoryDefault}.
 */
@EBXInternalAPI
public final class DirectoryDefaultBridge
{
	/**
	 * Returns the permission for self-edition regarding the given edited entity.
	 *
	 * @param aNode
	 *            TNode.
	 * @param aRepository
	 *            the Repository for which to retrieve the self-edition permission.
	 * @return the permission for self-edition regarding the given edited entity.
	 */
	public static AccessPermission getSelfEditionPermission(TNode aNode, Repository aRepository)
	{
		// A missing directory means hidden. Read-write is checked before read-only, so a node that
		// allows both is editable.
		final DirectoryDefault directoryDefault = DirectoryDefault.getInstance(aRepository);
		if (directoryDefault == null)
		{
			return AccessPermission.getHidden();
		}
		if (directoryDefault.isSelfEditionAllowed(aNode))
		{
			return AccessPermission.getReadWrite();
		}
		if (directoryDefault.isSelfReadAllowed(aNode))
		{
			return AccessPermission.getReadOnly();
		}
		return AccessPermission.getHidden();
	}

	/**
	 * Indicates if a dataset is defined in the {@link DirectoryDefault}.
	 *
	 * If there is no {@link DirectoryDefault} for the repository, this method will return
	 * <code>false</code>.
	 *
	 * @param aRepository
	 *            the Repository.
	 *
	 * @return <code>true</code> if a dataset is defined, otherwise <code>false</code>
	 */
	public static boolean isDatasetInstalled(Repository aRepository)
	{
		final DirectoryDefault dde = DirectoryDefault.getInstance(aRepository);
		if (dde == null)
		{
			return false;
		}
		// An instance with no adaptation counts as having no dataset.
		return (dde.getAdaptation() != null);
	}

	/**
	 * Obtains the password reminder status.
	 *
	 * @param aRepository
	 *            the Repository.
	 * @return <code>true</code> if the password reminder is enabled.
	 */
	public static boolean isPasswordReminderEnabled(Repository aRepository)
	{
		DirectoryDefault directory = DirectoryDefault.getInstance(aRepository);
		// The null check runs first so the calls after it cannot fail on a missing directory.
		// Unlike the session overload, rescue mode is not considered here.
		return directory != null && directory.isPasswordReminderEnabled() && VM.mailManager.isActivated();
	}
	
	/**
	 * Indicates if the password reminder is enable or not for the specified user session.
	 * <p>
	 * The password reminder is enable if and only if the repository associated with the specified
	 * user session is handled by an instance of {@link DirectoryDefault}, password reminder is
	 * enabled on this directory, the mail manager is activated and the session is not in rescue
	 * mode.
	 * </p>
	 *
	 * @param userSession
	 *            the user session to use.
	 * @return <code>true</code> if the password reminder is enable, <code>false</code> otherwise.
	 * @see DirectoryDefault#getInstance(Repository)
	 */
	public static final boolean isPasswordReminderEnabled(UserSession userSession)
	{
		DirectoryDefault directory = DirectoryDefault.getInstance(userSession.getRepository());
		if (directory == null)
		{
			return false;
		}
		// Rescue mode turns the reminder off even when the directory and the mail manager allow
		// it.
		if (directory.isPasswordReminderEnabled() == false)
		{
			return false;
		}
		return (VM.mailManager.isActivated() && !ManagerRescue.isRescue(userSession));
	}

	/**
	 * Returns the password associated with the specified user.
	 *
	 * @param aUser UserEntity.
	 * @return the password in plain text if {@link #isPasswordEncrypted} returns <code>false</code>,
	 *         or its encrypted form otherwise.
	 */
	public static String getUserPassword(DirectoryDefault.UserEntity aUser)
	{
		// aUser must be a DdeUserImpl, or the cast throws ClassCastException. The same holds for
		// isPasswordEncrypted.
		return ((DdeUserImpl)aUser).getPassword();
	}
	
	/**
	 * Indicates if the password of the specified user is encrypted.
	 *
	 * @param aUser UserEntity.
	 *
	 * @return <code>true</code> if the password is crypted; <code>false</code> otherwise.
	 */
	public static boolean isPasswordEncrypted(DirectoryDefault.UserEntity aUser)
	{
		return ((DdeUserImpl) aUser).isPasswordEncrypted();
	}

	/**
	 * Returns the schema node with the given path from the DirectoryDefault adaptation.
	 *
	 * @param aPath
	 * @param aDirectoryDefault
	 *
	 * @return the datamodel node located by the given path in the DirectoryDefault adaptation,
	 *         <code>null</code> is no such node exists.
	 */
	public static SchemaNode getNode(Path aPath, DirectoryDefault aDirectoryDefault)
	{
		// Throws NullPointerException when no dataset is installed, since getAdaptation is then
		// null. Check isDatasetInstalled first.
		return aDirectoryDefault.getAdaptation().getSchemaNode().getNode(aPath);
	}

	/**
	 * Returns the main table containing details about the users.
	 *
	 * @param aDirectoryDefault
	 * @return the main table containing details about the users.
	 * @see DirectoryDefault#getUserAdaptationTable()
	 */
	public static AdaptationTable getUserAdaptationTable(DirectoryDefault aDirectoryDefault)
	{
		return aDirectoryDefault.getUserAdaptationTable();
	}

	/**
	 * Returns the roles table related to the users.
	 *
	 * @param aDirectoryDefault
	 * @return the roles table related to the users.
	 */
	public static AdaptationTable getUserRolesAdaptationTable(DirectoryDefault aDirectoryDefault)
	{
		return aDirectoryDefault.getUserRolesAdaptationTable();
	}

	/**
	 * Returns the roles table.
	 *
	 * @param aDirectoryDefault
	 * @return the roles table.
	 */
	public static AdaptationTable getRoleAdaptationTable(DirectoryDefault aDirectoryDefault)
	{
		return aDirectoryDefault.getRoleAdaptationTable();
	}

	/**
	 * Returns the role inclusions table.
	 *
	 * @param aDirectoryDefault
	 * @return the role inclusions table.
	 */
	public static AdaptationTable getRoleInclusionsAdaptationTable(DirectoryDefault aDirectoryDefault)
	{
		return aDirectoryDefault.getRoleInclusionsAdaptationTable();
	}

	/**
	 * Returns whether the {@link DirectoryDefault} has a user whose password is hashed with a
	 * 256-bit hash or not.
	 *
	 * @param aRepository
	 *            the repository used to retrieve the {@link DirectoryDefault}
	 * 
	 * @return <code>null</code> if there are no such {@link DirectoryDefault} or if no dataset is
	 *         installed; otherwise whether there is a user whose password is hashed with a 256-bit
	 *         hash.
	 */
	public static Boolean hasUserWith256Hash(Repository aRepository)
	{
		final DirectoryDefault directory = DirectoryDefault.getInstance(aRepository);
		// Returns null rather than false when there is no directory or no dataset, so callers can
		// tell an unknown state from "no such user". isDatasetInstalled is false for a missing
		// directory, so directory is not dereferenced in that case.
		if (!isDatasetInstalled(aRepository))
		{
			return null;
		}
		return directory.hasUserWith256Hash();
	}
}
