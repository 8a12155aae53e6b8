/*
 * Decides, row by row over the repository's dataspace table, whether a dataspace is listed, and
 * records why it passed. accept reads the home key from the row and rejects the D3 slave reference
 * dataspace unless the repository runs in slave mode. It then rejects keys the session's
 * repository cannot resolve. A row passes if its own access is not hidden or, failing that, if
 * DrvDataspaceSelectHelper finds a visible child dataspace under one of its initial snapshots.
 * Each passing row leaves an entry in a per-instance map, which callers read afterwards through a
 * read-only view.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.D3Repository;
import com.valbenia.dataservices.rest.bean.v1.SelectDataspaceBeanParam;
import com.valbenia.instance.HomeKey;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.util.RESTParamHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DrvDataspaceSelectFilter implements AdaptationFilter {

  /**
   * Filled only as a side effect of accept and keyed by home key, so rejected rows add nothing and
   * a key accepted twice keeps its later entry; one filter instance therefore serves one request.
   */
  private final Map<HomeKey, DrvDataspaceSelectHelper.ViewAllowedPermissionCache> cache = new HashMap<>();
  private final SessionContext sessionContext;
  private final SelectDataspaceBeanParam selectParam;

  DrvDataspaceSelectFilter(SessionContext aSessionContext, SelectDataspaceBeanParam aSelectParam) {
    sessionContext = aSessionContext;
    selectParam = aSelectParam;
  }

  @Override
  public boolean accept(Adaptation aRecord) {
    // Keys
    String homeKeyStr =
        aRecord.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    HomeKey homeKey = RESTParamHelper.getDataspaceKey(homeKeyStr);
    // The D3 slave reference dataspace is only listed in slave mode
    if (D3HomeSpecForSlaveReference.BRANCH.equals(homeKey)) {
      D3Repository repo = D3Repository.getD3Repository();
      boolean isSlaveMode = repo.getMode().isSlave();
      if (!isSlaveMode) {
        return false;
      }
    }
    // Home and permissions
    DspDataspace home = (DspDataspace) sessionContext.getRepository().lookupHome(homeKey);
    // A key with no home in the session's repository is dropped rather than failing the whole
    // request.
    if (home == null) {
      return false;
    }
    // Pass dataspace if isHomeViewAllowed
    AcfPermissionsManager permissionsManager =
        ((SessionImpl) sessionContext.getSession()).getPermissionsManager();
    boolean isHomeViewAllowed =
        !permissionsManager.getDataspacePermissions(home).access().isHidden();
    if (isHomeViewAllowed) {
      // The children flag stays null here because the children lookup is skipped once the home
      // itself is visible.
      cache.put(homeKey, new DrvDataspaceSelectHelper.ViewAllowedPermissionCache(isHomeViewAllowed));
      return true;
    }
    // Pass dataspace if contains subdataspaces
    boolean hasChildrenDataspacesViewAllowed =
        DrvDataspaceSelectHelper.hasChildrenDataspacesViewAllowed(sessionContext, selectParam,
            home);
    if (hasChildrenDataspacesViewAllowed) {
      // Home hidden but reachable through a visible child is stored as (false, TRUE).
      cache.put(homeKey, new DrvDataspaceSelectHelper.ViewAllowedPermissionCache(false, Boolean.TRUE));
      return true;
    }
    return false;
  }

  /**
   * A view over the live map, so entries added by later accept calls still show through it.
   */
  Map<HomeKey, DrvDataspaceSelectHelper.ViewAllowedPermissionCache> getUnmodifiableCache() {
    return Collections.unmodifiableMap(cache);
  }
}
