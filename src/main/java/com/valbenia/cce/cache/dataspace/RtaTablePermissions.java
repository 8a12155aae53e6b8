/*
 * Reads and copies per-branch permission records, each holding a profile, child-branch permissions
 * and a restriction flag. getPermissions builds the request, filtered by branch key, that the
 * other methods share. copy duplicates one branch's records under another branch key. feedResolver
 * passes the parent branch's records through a filter into a resolver. createPermissionMap
 * collects a branch's records into a map keyed by profile.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

final class RtaTablePermissions 
  extends RtaTableAbstract
  {
    /**
     * Matches records whose branch key equals the bound $homeKey.
     */
    private static final String BY_HOME_KEY=
        RtaRepositoryAdaptationPaths._permissions_branchKeyPath.format()+"=$homeKey";
    
    
    RtaTablePermissions(DstDataset aEbxDataSet)
    { super(aEbxDataSet, RtaRepositoryAdaptationPaths._permissionsPath);
    }
    
    Request getPermissions(DspDataspace aDsp)
    { Request requestByHomeKey=createRequest(BY_HOME_KEY);
      requestByHomeKey.setXPathParameter("homeKey",aDsp.getKey().format());
      requestByHomeKey.setSortCriteria(null);
      return requestByHomeKey;
    }
    
    
    void copy(ProcedureContextImpl aCtx, DspDataspace aSrc, DspDataspace aTrg) throws OperationException
    { String trgKey=aTrg.getKey().format();
      Request permissionsReq=getPermissions(aSrc);
      // The try-with-resources closes the result even when copying a record throws.
      try (RequestResult permissionsResult=permissionsReq.execute())
      { Adaptation record=null;
        while ( null != (record=permissionsResult.nextAdaptation()) )
        { copyRecord(record,aCtx,(ValueContextForUpdate vcu)->
          { vcu.setValue(trgKey,RtaRepositoryAdaptationPaths._permissions_branchKeyPath);
          });
        }
      }

    }
    
    
    
    
    void feedResolver(DspDataspace aDsp, AccessRightOnServiceResolver aResolver, AdaptationFilter aFilter)
    { Consumer<Adaptation> consumer=(Adaptation aRecord)->addRecordToResolver(aRecord,aResolver,aFilter);
      // The records read belong to aDsp's parent branch, not to aDsp itself.
      RequestBridge.forEach(getPermissions(aDsp.getParentBranch()),consumer);
    }
    
    /**
     * Records rejected by aFilter are skipped; accepted ones pass their child permissions and
     * restriction flag to the resolver as two separate values.
     */
    private void addRecordToResolver(Adaptation aRecord, AccessRightOnServiceResolver aResolver, AdaptationFilter aFilter)
    { if (!aFilter.accept(aRecord)) { return; }
      RtaChildBranchPermission childBranchPermissions=(RtaChildBranchPermission)aRecord.get(RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
      boolean isRestricted=aRecord.get_boolean(RtaRepositoryAdaptationPaths._permissions_isRestrictionPolicyPath);
      aResolver.addChildBranchPermissions(childBranchPermissions, isRestricted);
    }
    
    
    /**
     * Entries are keyed by profile, so when two records share a profile the one visited later
     * replaces the earlier.
     */
    Map<Profile,RtaChildBranchPermission> createPermissionMap(DspDataspace aDsp)
    { Map<Profile,RtaChildBranchPermission> result=new HashMap<>();
      Consumer<Adaptation> consumer=(Adaptation aRecord)->addToPermissionMap(aRecord,result);
      RequestBridge.forEach(getPermissions(aDsp),consumer);
      return result;
    }
    
    private void addToPermissionMap(Adaptation aRecord, Map<Profile,RtaChildBranchPermission> aMap)
    { Profile profile=Profile.parse(aRecord.getString(RtaRepositoryAdaptationPaths._permissions_profilePath));
      RtaChildBranchPermission childPermission=(RtaChildBranchPermission)aRecord.get(RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
      // A missing child permission is replaced by a default object, so the restriction flag can
      // still be recorded on the map value.
      if (null==childPermission) { childPermission=new RtaChildBranchPermission(); }
      if (aRecord.get_boolean(RtaRepositoryAdaptationPaths._permissions_isRestrictionPolicyPath))
      { childPermission.setRestricted(); }
      aMap.put(profile,childPermission);
    }

  }
