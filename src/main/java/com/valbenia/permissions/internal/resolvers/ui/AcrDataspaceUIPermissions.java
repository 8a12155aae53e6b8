/*
 * Computes one user's UI permissions on a dataspace: an overall access, permissions for the
 * dataspace actions handled in permissions, and user-service permissions. Rights records, the
 * owner check and the service list come from dataspaceHoldingUiPermissions, while action
 * permissions read from each record are evaluated against dataspace. Archive-source repositories
 * get read-only access and skip resolution. Otherwise the constructor clears access and calls the
 * inherited resolve(), which works through the overrides below. Records are folded one by one with
 * a PermissionResolvingMode, and a fixed fallback fills every map.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Load the permissions for a dataspace.
 * <p>
 * We first load the permissions. Then we resolve them according to a {@link PermissionResolvingMode}.
 *
 */
public final class AcrDataspaceUIPermissions extends AcrAbstractUIPermissionResolver
{
	/**
	 * Record field holding the dataspace access flag, parsed with AccessPermission.parseFlag.
	 */
	private static final Path DATASPACE_ACCESS = RtaRepositoryAdaptationPaths._permissions_branchAccessPath;

	private final DspDataspace dataspace;
	/**
	 * Dataspace from which the UI permissions are read; may differ from {@link #dataspace}.
	 */
	private final DspDataspace dataspaceHoldingUiPermissions;

	/**
	 * Each record's flag is combined with the previous value, starting from null.
	 */
	public AccessPermission access;
	/**
	 * This class puts only actions from getActionsHandledInPermissions into this map.
	 */
	public final Map<AcfDataspacePermissions.InternalAction, ActionPermission> dataspaceActionPermissions;
	public final Map<ServiceKey, UserServicePermission> dataspaceServicePermissions;

	/**
	 * @param aDataspace
	 *            Should refer to a Session aware Dataspace.
	 */
	public AcrDataspaceUIPermissions(DspDataspace aDataspace, DspDataspace aDataspaceHoldingUIPermissions, SessionImpl aSession)
	{
		super(aSession);
		this.dataspace = aDataspace;
		dataspaceHoldingUiPermissions = aDataspaceHoldingUIPermissions;
		dataspaceActionPermissions = new HashMap<>();
		dataspaceServicePermissions = new HashMap<>();
		// Archive sources stay read-only and skip resolve(), which leaves both maps empty.
		if (aDataspace.getRepository().isArchiveSource())
			access = AccessPermission.getReadOnly();
		else
		{
			// Cleared explicitly so the first record's flag is folded against null.
			access = null;
			super.resolve();
		}
	}

	@Override
	protected Request getRequestForAllPermissionsRecords()
	{
		// Records come from the permission-holding dataspace, which may differ from the one being
		// checked.
		return dataspaceHoldingUiPermissions.getPermissions();
	}

	@Override
	protected boolean isForCurrentUser(Adaptation aPermissionRecord)
	{
		final Profile profile = safelyParseProfile(aPermissionRecord.getString(AccessRightsSchemaDefinition._profilePath));
		if (profile == null)
			return false;
		if (profile.isBuiltInOwner())
			return session.isUserOwner(dataspaceHoldingUiPermissions);
		return session.isUserInRole(profile);
	}

	@Override
	protected boolean isRestricted(Adaptation aPermissionRecord)
	{
		return aPermissionRecord.get_boolean(RtaRepositoryAdaptationPaths._permissions_isRestrictionPolicyPath);
	}

	@Override
	protected void resolvePermissionsRecords(List<Adaptation> filteredPermissionRecords, PermissionResolvingMode minOrMax)
	{
		// Fetched once and reused for every record.
		final List<UsdService> allServices = getAllServicesForDataspace();

		for (final Adaptation permissionRecord : filteredPermissionRecords)
		{
			{
				final AccessPermission current = AccessPermission.parseFlag(permissionRecord.getString(DATASPACE_ACCESS));
				access = minOrMax.resolve(current, access);
			}

			{
				final EnumSet<AcfDataspacePermissions.InternalAction> allActions = AcfDataspacePermissions.InternalAction.getActionsHandledInPermissions();
				for (AcfDataspacePermissions.InternalAction action : allActions)
				{
					// Evaluated against the checked dataspace, even though the record came from
					// the permission-holding one.
					ActionPermission actionPermissionForRecord = AcfPermissionBridge.getActionPermissionFromRecord(dataspace, permissionRecord, action);
					dataspaceActionPermissions.merge(action, actionPermissionForRecord, minOrMax::resolve);
				}
			}

			{
				AccessRightOnAllServices permissionOnAllServices = (AccessRightOnAllServices) permissionRecord.get(AccessRightsSchemaDefinition._listServicesPermissionsPath);
				// A record without a service list leaves services unchanged. A record with a list
				// falls back to service.getDefaultPermission() for any service it does not
				// mention.
				if (permissionOnAllServices != null)
				{
					for (UsdService service : allServices)
					{
						ServiceKey serviceKey = service.getServiceKey();
						UserServicePermission permissionForService = permissionOnAllServices.getPermissionForService(serviceKey);
						dataspaceServicePermissions.merge(//
								serviceKey, //
								permissionForService != null ? permissionForService : service.getDefaultPermission(), //
								minOrMax::resolve);
					}
				}
			}
		}
	}

	@Override
	protected void resolveWhenNoPermissionsOrSystem()
	{
		// The branches are tried in order, so owners and administrators get read-write access but
		// disabled actions and services even when the dataspace is reserved for administration.
		// Only other users reach the reserved branch, which enables everything.
		if (session.isSystemUser())
		{
			hardCodePermissions(AccessPermission.getReadWrite(), ActionPermission.getEnabled(), UserServicePermission.getEnabled());
		}
		else if (session.isUserInRole(dataspaceHoldingUiPermissions.getOwner()) //
				|| session.isUserInRole(Profile.ADMINISTRATOR))
		{
			hardCodePermissions(AccessPermission.getReadWrite(), ActionPermission.getDisabled(), UserServicePermission.getDisabled());
		}
		else if (HomeSpecs.SINGLETON.isReservedForAdministration(dataspaceHoldingUiPermissions))
		{
			hardCodePermissions(AccessPermission.getReadWrite(), ActionPermission.getEnabled(), UserServicePermission.getEnabled());
		}
		else
		{
			hardCodePermissions(AccessPermission.getHidden(), ActionPermission.getDisabled(), UserServicePermission.getDisabled());
		}
	}

	private void hardCodePermissions( //
			AccessPermission anAccessPermission, //
			ActionPermission aPermissionForAllActions, //
			UserServicePermission aPermissionForAllServices)
	{
		access = anAccessPermission;
		final EnumSet<AcfDataspacePermissions.InternalAction> allActions = AcfDataspacePermissions.InternalAction.getActionsHandledInPermissions();
		// A disabled or hidden permission is replaced by a disabled one whose reason names the
		// action's label, so each blocked action carries its own message; enabled ones are stored
		// as given.
		allActions.forEach(action -> {
			ActionPermission permission = aPermissionForAllActions;
			if (permission.isDisabledOrHidden())
			{
				UserMessage disabledReason = CompilationMessages.get_Perm_Home_Action_Reason_NotAllowed_NoRuleAllows(Severity.ERROR,
						AcfPermissionBridge.getActionLabel(dataspaceHoldingUiPermissions, action));
				permission = ActionPermission.getDisabled(disabledReason);
			}
			dataspaceActionPermissions.put(action, permission);
		});
		// Every service gets the same permission, with no per-service default and no validation
		// exception as in the dataset resolver.
		getAllServicesForDataspace().forEach(service -> dataspaceServicePermissions.put(service.getServiceKey(), aPermissionForAllServices));
	}

	private List<UsdService> getAllServicesForDataspace()
	{
		UsdServiceManager usdServiceManager = UsdServiceManager.get(session);
		// Services are listed for the permission-holding dataspace.
		return usdServiceManager.getAllServicesForDataspacePermission(dataspaceHoldingUiPermissions, null);
	}
}
