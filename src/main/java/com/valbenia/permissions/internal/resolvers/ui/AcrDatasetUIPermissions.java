/*
 * Computes one user's UI permissions on a dataset. These are an overall access, a default node
 * access, per-node access keyed by schema path, per-table action permissions, dataset action
 * permissions and user-service permissions. The constructor either hard-codes everything for
 * header content or calls the inherited resolve(). The overrides below supply the rights-table
 * request, the per-record user and restriction tests, the step that combines records, and the
 * fixed fallback. The public maps are filled in place, and the node visitors write to them too:
 * they receive this object and reach its fields directly, so the maps must exist before any
 * visitor runs.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.AccessRightOnValue;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.AbstractUsdService;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.userservice.permission.PermissionSpecHolder;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class AcrDatasetUIPermissions extends AcrAbstractUIPermissionResolver
{
	/**
	 * Package-visible so AcvNodePermissionsResolver can read it and check whether the dataset's
	 * repository is virtual.
	 */
	final DstDatasetWithContentType dataset;

	private AccessPermission access;
	/**
	 * Stays null until a record or a hard-coded branch sets it; each record's default flag is
	 * folded into the previous value through minOrMax.
	 */
	public AccessPermission nodeDefaultAccess;

	/**
	 * Access per schema path, written by the node visitors, which this class hands its own
	 * instance to.
	 */
	public final Map<Path, AccessPermission> nodeAccessPermissions;
	public final Map<Path, Map<AcfTablePermissions.InternalAction, ActionPermission>> tableActionPermissions;
	public final Map<AcfDatasetPermissions.InternalAction, ActionPermission> actionPermissions;
	public final Map<ServiceKey, UserServicePermission> servicePermissions;

	/**
	 * @param aDataset
	 *            Should refer to a Session aware dataset.
	 */
	@SuppressWarnings("javadoc")
	public AcrDatasetUIPermissions(DstDatasetWithContentType aDataset, SessionImpl aSession)
	{
		super(aSession);
		dataset = aDataset;
		nodeAccessPermissions = new HashMap<>();
		tableActionPermissions = new HashMap<>();
		// Hard-coding puts every dataset InternalAction here; record resolution adds one entry per
		// action only once at least one record is merged.
		actionPermissions = Collections.synchronizedMap(new EnumMap<>(AcfDatasetPermissions.InternalAction.class));
		servicePermissions = new HashMap<>();
		// Header content never reads the rights table: read-write access, enabled actions and
		// enabled services for everyone.
		if (dataset.getContentType().isHeader())
			hardCodePermissions(AccessPermission.getReadWrite(), ActionPermission.getEnabled(), UserServicePermission.getEnabled());
		else
			resolve();
	}

	@Override
	protected Request getRequestForAllPermissionsRecords()
	{
		// Rights records live in the dataset's own access-right table, opened with the RIGHTS
		// content type.
		final TblTableInTransaction permissionsTable = dataset.getDataset().getTable(AccessRightsSchemaDefinition._accessRightTablePath, CfContentType.RIGHTS);
		return permissionsTable.createRequest();
	}

	@Override
	protected boolean isForCurrentUser(Adaptation aPermissionRecord)
	{
		final Profile profile = safelyParseProfile(aPermissionRecord.getString(AccessRightsSchemaDefinition._profilePath));
		// A record without a usable profile applies to nobody.
		if (profile == null)
			return false;
		// The built-in owner profile is matched by ownership of this dataset, not by role
		// membership.
		if (profile.isBuiltInOwner())
			return session.isUserOwner(dataset.getDataset());
		return session.isUserInRole(profile);
	}

	@Override
	protected boolean isRestricted(Adaptation aPermissionRecord)
	{
		return aPermissionRecord.get_boolean(AccessRightsSchemaDefinition._isRestrictionPolicyPath);
	}

	@Override
	protected void resolvePermissionsRecords(List<Adaptation> filteredPermissionRecords, PermissionResolvingMode minOrMax)
	{
		// Overall access depends only on the read-only role, not on the records; any other user
		// gets read-write here.
		if (session.isUserInRole(Profile.READ_ONLY))
			access = AccessPermission.getReadOnly();
		else
			access = AccessPermission.getReadWrite();

		TNode datasetNode = dataset.getDatasetRootNode();

		UsdServiceManager usd = UsdServiceManager.get(session);
		// Uses the adaptation for the dataset's current content type; the iterator below removes
		// entries, so this list must support removal.
		List<UsdService> allServices = usd.getAllServicesForDatasetPermission(dataset.getDataset().getAdaptation(dataset.getContentType()), null, false);
		// remove non-configurable services from all services list and also put their default perms in the servicePermissions map
		PermissionSpecHolder permissionSpec = dataset.getSchema().getExtensions().getPermissionSpecHolder();
		// Without a spec, every service stays in the list and is resolved from the records alone.
		if (permissionSpec != null)
		{
			for (ListIterator<UsdService> it = allServices.listIterator(); it.hasNext();)
			{
				AbstractUsdService service = (AbstractUsdService) it.next();
				ServiceKey serviceKey = service.getServiceKey();
				if (!permissionSpec.isConfigurable(serviceKey))
				{
					// Non-configurable services bypass the records: their spec default is merged
					// here, and removing them keeps the record loop below from combining anything
					// more into their entry.
					servicePermissions.merge(serviceKey, service.getDefaultPermissionFromSpecIfAny(permissionSpec), minOrMax::resolve);
					it.remove();
				}
			}
		}

		for (Adaptation permissionRecord : filteredPermissionRecords)
		{
			// Resolve actions Permissions
			for (AcfDatasetPermissions.InternalAction action : AcfDatasetPermissions.InternalAction.values())
			{
				// The first record stores its value for the action; each later record's value is
				// combined with the stored one through minOrMax.resolve(old, new).
				ActionPermission actionPermissionForRecord = AcfPermissionBridge.getActionPermissionFromRecord(permissionRecord, action);
				actionPermissions.merge(action, actionPermissionForRecord, minOrMax::resolve);
			}

			// Resolve nodes Permission
			{
				AccessRightOnValue nodePermissionsInRecord = (AccessRightOnValue) permissionRecord.get(AccessRightsSchemaDefinition._valuesAccessPath);
				if (nodePermissionsInRecord == null)
					nodePermissionsInRecord = new AccessRightOnValue();
				AccessPermission nodeDefaultAccessForRecord = AccessPermission.parseFlag(nodePermissionsInRecord.getValueAccessDefault());
				nodeDefaultAccess = minOrMax.resolve(nodeDefaultAccessForRecord, nodeDefaultAccess);
				// The visitor reads the same record field again and merges per-node access into
				// nodeAccessPermissions.
				datasetNode.accept(new AcvNodePermissionsResolver(this, permissionRecord, minOrMax));
			}
			// Resolve actions on table nodes
			{
				// This visitor merges table action permissions into tableActionPermissions, keyed
				// by table path.
				datasetNode.accept(new AcvTableActionPermissionsResolver(this, permissionRecord, minOrMax));
			}

			// Resolve service permissions
			{
				// if no service permission set, fall back to getDefaultPermissionFromSpecIfAny
				AccessRightOnAllServices permissionOnAllServices = (AccessRightOnAllServices) permissionRecord.get(AccessRightsSchemaDefinition._listServicesPermissionsPath);
				// A record without a service list leaves every service unchanged, so a
				// configurable service that no record lists ends with no entry at all.
				if (permissionOnAllServices != null)
				{
					// resolve conflict via minOrMax
					for (UsdService service : allServices)
					{
						ServiceKey serviceKey = service.getServiceKey();
						UserServicePermission permissionForService = permissionOnAllServices.getPermissionForService(serviceKey);
						// A record with a list but no entry for this service contributes the spec
						// default instead, so the service still takes part in the combination.
						servicePermissions.merge( //
								serviceKey, //
								permissionForService != null //
										? permissionForService //
										: ((AbstractUsdService) service).getDefaultPermissionFromSpecIfAny(permissionSpec), //
								minOrMax::resolve);
					}
				}
			}
		}

		// Resolving the permissions for the non terminal nodes of the AccessRight table

		AcvUnsetNodesPermissionsResolver nonTerminalNodePermissionsResolver = new AcvUnsetNodesPermissionsResolver(this);
		// Runs once, after every record has been merged, so it sees the final per-node map.
		datasetNode.accept(nonTerminalNodePermissionsResolver);
	}

	@Override
	protected void resolveWhenNoPermissionsOrSystem()
	{
		// When system users and dataset owners get hard-coded permissions, a null service argument
		// leaves each service with its own default. Everyone else gets hidden access, actions
		// disabled with a not-owner reason, and disabled services.
		if (session.isSystemUser())
		{
			hardCodePermissions(AccessPermission.getReadWrite(), ActionPermission.getEnabled(), null);
		}
		else if (session.isUserOwner(dataset.getDataset()))
		{
			hardCodePermissions(AccessPermission.getReadWrite(), ActionPermission.getEnabled(), null);
		}
		else
		{
			hardCodePermissions(//
					AccessPermission.getHidden(), //
					ActionPermission.getDisabled(CompilationMessages.get_Perm_Instance_Action_Reason_NoPermissionFound_UserNotOwner(Severity.ERROR)), //
					UserServicePermission.getDisabled());
		}
	}

	/**
	 * Sets every permission to fixed values through the same maps the record path fills; a null
	 * service permission means each service keeps getDefaultPermission().
	 */
	private void hardCodePermissions( //
			AccessPermission anAccessPermission, //
			ActionPermission aPermissionForAllActions, //
			UserServicePermission aPermissionForAllServicesOrNull)
	{
		access = anAccessPermission;
		nodeDefaultAccess = anAccessPermission;
		// The hard-coder fills terminal and root nodes and every table's actions; the unset-nodes
		// pass must follow it to complete the remaining nodes.
		TNode node = dataset.getDatasetRootNode();
		node.accept(new AcvNodePermissionsHardCoder(this, anAccessPermission, aPermissionForAllActions));
		node.accept(new AcvUnsetNodesPermissionsResolver(this));
		for (AcfDatasetPermissions.InternalAction action : AcfDatasetPermissions.InternalAction.values())
		{
			// EDIT_INFORMATION is enabled for administrators and owners even when the other
			// actions are disabled. For example, a non-owner administrator who is not the system
			// user gets hidden access in the fallback, yet can still edit information.
			if (action == AcfDatasetPermissions.InternalAction.EDIT_INFORMATION
					&& (session.isUserAdministrator() || (session.isUserOwner(dataset.getDataset()))))
				actionPermissions.put(action, ActionPermission.getEnabled());
			else
				actionPermissions.put(action, aPermissionForAllActions);
		}
		for (UsdService service : getAllServicesForDataset())
		{
			ServiceKey serviceKey = service.getServiceKey();
			// Validation is enabled for any administrator; for anyone else it follows the same
			// rule as every other service.
			if (ServiceKey.VALIDATION.equals(serviceKey))
			{
				if (session.isUserAdministrator())
					servicePermissions.put(serviceKey, UserServicePermission.getEnabled());
				else
					servicePermissions.put(serviceKey, aPermissionForAllServicesOrNull != null ? aPermissionForAllServicesOrNull : service.getDefaultPermission());
			}
			else
				servicePermissions.put(serviceKey, aPermissionForAllServicesOrNull != null ? aPermissionForAllServicesOrNull : service.getDefaultPermission());
		}
	}

	/** Only the configurable services */
	private List<UsdService> getAllServicesForDataset()
	{
		// Unlike resolvePermissionsRecords, this lists only configurable services and always uses
		// the VALUES adaptation.
		UsdServiceManager usdServiceManager = UsdServiceManager.get(session);
		return usdServiceManager.getAllConfigurableServicesForDatasetPermission( //
				dataset.getDataset().getAdaptation(CfContentType.VALUES));
	}

	public ActionPermission getActionPermission(AcfDatasetPermissions.InternalAction anAction)
	{
		// Returns null for an action that has no entry, as happens when no record was merged.
		return actionPermissions.get(anAction);
	}

	public AccessPermission getAccess()
	{
		return access;
	}
}
