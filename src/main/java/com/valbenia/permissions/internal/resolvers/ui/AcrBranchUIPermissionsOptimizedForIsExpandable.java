/*
 * Precomputes, at construction, the session user's dataspace access on every open branch, keyed by
 * home key, so that getAccessFor is a single map lookup. One pass over all dataspace permission
 * records groups those that apply to the user by dataspace, split into restricted and other. Each
 * open branch then takes MIN over its restricted records, or else MAX over the others, or else a
 * default based on ownership, administrator role and reserved dataspaces. This is the same rule as
 * AcrAbstractUIPermissionResolver, applied per dataspace.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AcrBranchUIPermissionsOptimizedForIsExpandable {
  private static final Path DATASPACE_ACCESS_PATH = RtaRepositoryAdaptationPaths._permissions_branchAccessPath;
  private static final Path HOME_KEY_PATH         = RtaRepositoryAdaptationPaths._permissions_branchKeyPath;
  private static final Path RESTRICTION_POLICY_PATH = RtaRepositoryAdaptationPaths._permissions_isRestrictionPolicyPath;
  private static final Path PERMISSIONS_PROFILE_PATH = RtaRepositoryAdaptationPaths._permissions_profilePath;

  /**
   * Filled only by resolve during construction and not changed afterwards.
   */
  private final Map<HomeKey, AccessPermission> accessByHome = new HashMap<HomeKey, AccessPermission>();

  private final SessionImpl session;
  // ------------------------------------------------------------------------//

  public AcrBranchUIPermissionsOptimizedForIsExpandable(SessionImpl aSession) {
    super();
    this.session = aSession;

    // Resolves eagerly, so the object is complete as soon as it is constructed.
    this.resolve();
  }

  // ------------------------------------------------------------------------//

  private void resolve() {
    // The system user gets read-write on every open branch, and no permission records are read.
    if (this.session.isSystemUser()) {
      // The system user gets read-write on every open branch.
      this.session.getRepository().getAllOpenBranches().forEach(dspDataspace ->
          this.accessByHome.put(dspDataspace.getKey(), AccessPermission.getReadWrite()));
      return;
    }

    Map<HomeKey, List<Adaptation>> restrictedPermissionsByHome = new HashMap<HomeKey, List<Adaptation>>();
    Map<HomeKey, List<Adaptation>> otherPermissionsByHome = new HashMap<HomeKey, List<Adaptation>>();
    RequestBridge.forEach(this.getPermissionsForAllBranchesRequest(), record -> {
      if (this.isForCurrentUser(record)) {
        // getRecordDataspace throws IllegalStateException for a home key that does not resolve,
        // which aborts the whole resolution and the constructor.
        HomeKey homeKey = this.getRecordDataspace(record).getKey();
        if(this.isRestricted(record)){
          restrictedPermissionsByHome.putIfAbsent(homeKey, new ArrayList<Adaptation>());
          restrictedPermissionsByHome.get(homeKey).add(record);
        } else {
          List<Adaptation> restrictedPermissions = restrictedPermissionsByHome.get(homeKey);
          // A non-restricted record is kept only if no restricted record for the same home has
          // been seen yet. Whichever group is found is settled per home below.
          if(restrictedPermissions == null  || restrictedPermissions.isEmpty()) {
            otherPermissionsByHome.putIfAbsent(homeKey, new ArrayList<Adaptation>());
            otherPermissionsByHome.get(homeKey).add(record);
          }
        }
      }
    });

    // Only open branches receive entries; records for any other dataspace are dropped here.
    this.session.getRepository().getAllOpenBranches().forEach(dspDataspace -> {
      HomeKey homeKey = dspDataspace.getKey();
      List<Adaptation> restrictedPermissions = restrictedPermissionsByHome.get(homeKey);
      if(restrictedPermissions != null && !restrictedPermissions.isEmpty()) {
        this.accessByHome.put(homeKey, this.resolvePermissionsRecords(restrictedPermissions, PermissionResolvingMode.MIN));
        return;
      }
      List<Adaptation> otherPermissions = otherPermissionsByHome.get(homeKey);
      if(otherPermissions != null && !otherPermissions.isEmpty()) {
        this.accessByHome.put(homeKey, this.resolvePermissionsRecords(otherPermissions, PermissionResolvingMode.MAX));
        return;
      }
      this.accessByHome.put(homeKey, this.resolveWhenNoPermissionsOrSystem(dspDataspace));
    });
  }
  
  private Request getPermissionsForAllBranchesRequest() {
    Request dataspaceTablePermissionRequest = DspBridge.getDataspaceTablePermissionRequest(this.session.getRepository());
    dataspaceTablePermissionRequest.setSortCriteria(null);
    return dataspaceTablePermissionRequest;
  }

  private boolean isForCurrentUser(Adaptation aPermissionRecord) {
    Profile profile = AcrAbstractUIPermissionResolver.safelyParseProfile(aPermissionRecord.getString(PERMISSIONS_PROFILE_PATH));

    if (profile == null) {
      return false;
    }

    // The built-in owner profile matches when the user owns the record's dataspace. Any other
    // profile matches through role membership.
    if (profile.isBuiltInOwner()) {
      return this.session.isUserOwner(this.getRecordDataspace(aPermissionRecord));
    }

    return this.session.isUserInRole(profile);
  }

  private DspDataspace getRecordDataspace(Adaptation aPermissionRecord) {
    String homeKey = aPermissionRecord.getString(HOME_KEY_PATH);
    DspDataspace dspDataspace = this.session.getRepository().lookupHome(HomeKey.parse(homeKey));
    if (dspDataspace == null) {
      throw new IllegalStateException(String.format(
          "Error while resolving dataspace permission: homeKey '%s' can not be resolved as a dataspace.", homeKey));
    }
    return dspDataspace;
  }

  protected boolean isRestricted(Adaptation aPermissionRecord){
    return aPermissionRecord.get_boolean(RESTRICTION_POLICY_PATH);
  }

  
  private AccessPermission resolvePermissionsRecords(List<Adaptation> aPermissionRecords, 
      PermissionResolvingMode aMinOrMax) {
    // res starts as null, so the first record's parsed flag is combined with null. Each later
    // record is folded into the running result in the given mode.
    AccessPermission res = null;
    for (Adaptation permissionRecord : aPermissionRecords) {
      AccessPermission permission = AccessPermission.parseFlag(permissionRecord.getString(DATASPACE_ACCESS_PATH));
      res = aMinOrMax.resolve(permission, res);
    }
    return res;
  }

  private AccessPermission resolveWhenNoPermissionsOrSystem(DspDataspace dataspace) {
    if (this.session.isSystemUser()) {
      return AccessPermission.getReadWrite();
    }

    // Without any matching record, the dataspace owner's role or the administrator role gives
    // read-write, as does a dataspace reserved for administration. Anything else is hidden.
    if (this.session.isUserInRole(dataspace.getOwner()) || this.session.isUserInRole(Profile.ADMINISTRATOR)) {
      return AccessPermission.getReadWrite();
    }

    if (HomeSpecs.SINGLETON.isReservedForAdministration(dataspace)) {
      return AccessPermission.getReadWrite();
    }

    return AccessPermission.getHidden();
  }

  
  
  
  public AccessPermission getAccessFor(HomeKey aDataspaceKey){
    // A key with no computed entry, such as a branch that was not open at construction, is treated
    // as hidden.
    return this.accessByHome.getOrDefault(aDataspaceKey, AccessPermission.getHidden());
  }
}
