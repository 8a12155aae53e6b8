/*
 * Evaluates view permissions for a given profile instead of for a logged-in session. A profile
 * counts as held when the directory handler reports that the stored profile extends it.
 */
package com.valbenia.service.preferences.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.DirectoryHandlerBridge;

public final class ViewsPermissionsForProfile extends ViewsPermissions
{
	private final Profile profile;

	private final DirectoryHandler directoryHandler;

	/**
	 * Package-private: it is built by ViewsPermissions.forProfile, which supplies the repository
	 * and the schema from the dataset.
	 */
	ViewsPermissionsForProfile(
			final Repository aRepository,
			final SchemaName aSchema,
			final Adaptation aDataset,
			final Profile aProfile,
			final DirectoryHandler aDirectoryHandler)
	{
		super(aRepository, aSchema, aDataset);
		this.profile = aProfile;
		this.directoryHandler = aDirectoryHandler;
	}

	@Override
	public Profile getProfile() { return this.profile; }

	/**
	 * The base class calls this for row profiles, the administrator profile, the dataset owner,
	 * view owners and view readers, and every answer comes from
	 * DirectoryHandlerBridge.isProfileExtending.
	 */
	@Override
	protected boolean hasProfile(final Profile aProfile)
	{
		return DirectoryHandlerBridge.isProfileExtending(this.directoryHandler, this.profile, aProfile);
	}
}
