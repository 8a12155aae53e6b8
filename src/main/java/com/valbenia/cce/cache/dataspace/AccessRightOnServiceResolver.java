/*
 * Merges per-service permissions from successive child branch permission sets into one decision
 * per service key, then turns the decisions back into AccessRightOnService entries. Restricting
 * and extending sets go to separate maps, chosen by the isRestricted flag of each call, and are
 * never mixed. Every set should be added before getResolvedAccessRightOnAllServices reads the
 * outcome.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.AccessRightOnService;
import com.daldador.boot.VM;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <br>
 * <b>Description</b> :  Helper class to compute the resulting permissions on services by
 * examining the custom permissions and the default services permissions.<br>
 * The permissions on services are consolidated between all the given
 * {@link RtaChildBranchPermission} custom permissions and the services default permissions.<br>
 * <b>Restricted case</b> : (isRestricted == true) : Resulting permission on a service is min(defaultPermissionOnService,All restrictions on this service)<br>
 * <b>Extended case</b> : (isRestricted == false) : Resulting permission on a service is max(defaultPermissionOnService,All extensions on this service)<br>
 * <br>
 */
final class AccessRightOnServiceResolver
{
	/**
	 * Decisions from restricting sets, merged with min; read in preference to the other map.
	 */
	private final Map<ServiceKey, UserServicePermission> decisionsWithRestriction = new HashMap<>();
	/**
	 * Decisions from extending sets, merged with max; read only when no restriction decision
	 * exists.
	 */
	private final Map<ServiceKey, UserServicePermission> decisionsWithoutRestriction = new HashMap<>();
	private final UsdServiceManager svcManager;

	AccessRightOnServiceResolver(UsdServiceManager usdServiceManager)
	{
		this.svcManager = usdServiceManager;
	}

	void addChildBranchPermissions(RtaChildBranchPermission childBranchPermissions,
			boolean isRestricted)
	{
		// A null set, a null services access or a null list leaves both maps unchanged.
		if (childBranchPermissions == null)
		{
			return;
		}
		final AccessRightOnAllServices servicesAccess = childBranchPermissions
				.getListServicesAccess();
		if (servicesAccess == null)
		{
			return;
		}

		final List<AccessRightOnService> serviceAccess = servicesAccess.getServiceAccess();
		if (serviceAccess == null)
		{
			return;
		}

		final Map<ServiceKey, UserServicePermission> decisionsMap = (isRestricted
				? decisionsWithRestriction
				: decisionsWithoutRestriction);

		// An empty map means a first pass, even after an earlier call kept no known service, so
		// that set's permissions are stored as given, without being compared to the defaults.
		if (decisionsMap.isEmpty())
		{
			// First pass
			for (final AccessRightOnService accessRightOnService : serviceAccess)
			{
				final ServiceKey serviceKey = accessRightOnService.getServiceKey();
				final UserServicePermission permission = accessRightOnService.getPermission();
				UsdService service = null;
				try
				{
					service = svcManager.findService(serviceKey);
				}
				catch (final ModuleNotFoundException ex)
				{
					VM.log.kernelError(
							"Error while computing child dataspace's owner permission for service '"
									+ serviceKey.format() + "': " + ex.getMessage());
				}

				// A key whose lookup returned null or threw ModuleNotFoundException is not
				// recorded.
				if (service != null)
				{
					decisionsMap.put(serviceKey, permission);
				}
			}
		}
		else
		{
			// Any other pass
			final Set<ServiceKey> srvPermSetToDefault = new HashSet<>(decisionsMap.keySet());
			// The keys already decided start in a copy of the key set, and each key this set
			// mentions is removed from that copy as it is merged.
			for (final AccessRightOnService accessRightOnService : serviceAccess)
			{
				final ServiceKey serviceKey = accessRightOnService.getServiceKey();
				final UserServicePermission servicePermission = accessRightOnService.getPermission();
				UserServicePermission existingPermission = decisionsMap.get(serviceKey);
				// A key first seen on a later pass starts from its service default; if the service
				// is not found, the key is skipped and stays undecided.
				if (existingPermission == null)
				{
					// Not yet known: start from the service default permission
					UsdService service = null;
					try
					{
						service = svcManager.findService(serviceKey);
					}
					catch (final ModuleNotFoundException ex)
					{
						VM.log.kernelError(
								"Error while computing child dataspace's owner permission for service '"
										+ serviceKey.format() + "': " + ex.getMessage());
					}
					if (service == null)
					{
						continue;
					}
					existingPermission = service.getDefaultPermission();
				}

				// For an existing decision E and a new permission P, the entry becomes P.min(E)
				// when restricted and P.max(E) otherwise.
				if (isRestricted)
				{ // min
					decisionsMap.put(serviceKey, servicePermission.min(existingPermission));
				}
				else
				{ // max
					decisionsMap.put(serviceKey, servicePermission.max(existingPermission));
				}
				srvPermSetToDefault.remove(serviceKey);
			}

			// Changes the permissions left by default
			for (final ServiceKey serviceKey : srvPermSetToDefault)
			{
				// Keys decided earlier but not named in this set merge with their service default:
				// if the first pass recorded s1 and s2 and this pass names only s1, s2 becomes
				// default.min(existing) when restricted.
				final UsdService usdService = svcManager.findService(serviceKey);
				final UserServicePermission defaultPermission = usdService
						.getDefaultPermission();
				final UserServicePermission existingPermission = decisionsMap.get(serviceKey);

				if (isRestricted)
				{
					decisionsMap.put(serviceKey,
							defaultPermission.min(existingPermission));
				}
				else
				{
					decisionsMap.put(serviceKey,
							defaultPermission.max(existingPermission));
				}
			}
		}
	}


	List<AccessRightOnService> getResolvedAccessRightOnAllServices()
	{
		final Map<ServiceKey, UserServicePermission> decisionsMap;
		// Restriction decisions win whenever any exist, and an empty list comes back when both
		// maps are empty.
		if (!decisionsWithRestriction.isEmpty())
		{
			decisionsMap = decisionsWithRestriction;
		}
		else
		{
			decisionsMap = decisionsWithoutRestriction;
		}

		final List<AccessRightOnService> res = new ArrayList<>(decisionsMap.size());
		for (final Map.Entry<ServiceKey, UserServicePermission> entry : decisionsMap.entrySet())
		{
			final AccessRightOnService permissionOnService = new AccessRightOnService();
			permissionOnService.setServiceKey(entry.getKey());
			permissionOnService.setServicePermission(entry.getValue().getFlagString());
			res.add(permissionOnService);
		}
		return res;
	}
}
