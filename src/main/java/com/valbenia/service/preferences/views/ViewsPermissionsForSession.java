/*
 * Evaluates view permissions for the user of a session and uses the session's role membership for
 * each profile test. It adds a create-views permission, read from the session's own permissions
 * for the dataset.
 */
package com.valbenia.service.preferences.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

import java.util.function.Supplier;

@EBXInternalAPI
public final class ViewsPermissionsForSession extends ViewsPermissions
{
	private final SessionImpl session;
	protected final Supplier<ActionPermission> getPermissionToCreateViews;

	ViewsPermissionsForSession(
			final Repository aRepository,
			final SchemaName aSchema,
			final Adaptation aDataset,
			final Session aSession)
	{
		super(aRepository, aSchema, aDataset);
		// The session must be a SessionImpl; any other Session implementation throws
		// ClassCastException here.
		this.session = (SessionImpl)aSession;
		// Assigned after super returns and built with the same actionPermission helper as the base
		// class permissions.
		this.getPermissionToCreateViews =
				actionPermission(
						() -> this.session.getPermissionsImpl()
								.getInstanceActionPermissionToCreateViews(this.getDataset()).isEnabled());
	}

	@Override
	public Profile getProfile() { return this.session.getUserReference(); }

	@Override
	protected boolean hasProfile(final Profile aProfile)
	{
		return this.session.isUserInRole(aProfile);
	}

	public ActionPermission getPermissionToCreateViews() { return getPermissionToCreateViews.get(); }
}
