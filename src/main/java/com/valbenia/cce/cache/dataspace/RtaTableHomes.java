package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.HomeKey;

import java.util.function.Function;

final class RtaTableHomes
  extends RtaTableAbstract_Purgeable
  {
    /**
     * Selects the home records registered for a safe merge of the given home key.
     */
    private final static String FOR_SAFE_MERGE=
        RtaRepositoryAdaptationPaths._homes_forSafeMergePath.format()+
        "= $homeKey";
    

    RtaTableHomes(DstDataset aEbxDataSet)
    { super(aEbxDataSet, RtaRepositoryAdaptationPaths._homesPath);
    }
    
    /**
     * Returns the home itself if it is an open branch, otherwise the first
     * open branch registered for a safe merge of this home, or null. 
     **/
    DspDataspace getCurrentSafeMergeBranch(DspDataspace aHomeToMerge)
    { // An open home is also a branch. Nothing special to do in this case.
      // Records are searched only when the home itself is not an open branch.
      if (aHomeToMerge.isOpenBranch()) { return aHomeToMerge; }
      
      // Iterates on safe merge branches to find an open one.
      CfRepository repository=aHomeToMerge.getRepository();
      Function<Adaptation,DspDataspace> safeMergeBranchFinder=(Adaptation homeRecord)->getOpenBranchOrNull(repository,homeRecord);
      
      Request requestForSafeMerge=createRequest(FOR_SAFE_MERGE);
      requestForSafeMerge.setXPathParameter("homeKey",aHomeToMerge.getKey().format());
      // Returns the first registered home that is an open branch, or null if there is none.
      return RequestBridge.findFirstNonNull(requestForSafeMerge,safeMergeBranchFinder);
    }
    
    private DspDataspace getOpenBranchOrNull(CfRepository repository, Adaptation homeRecord)
    { String keyString=homeRecord.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
      // Each registered key must resolve to a home, because the result is used without a null
      // check.
      DspDataspace mergeHome=repository.lookupHome(HomeKey.parse(keyString));
      return (mergeHome.isOpenBranch())?mergeHome:null;
    }

    
    @Override
    boolean isPurgeOnLivingHomes() { return true; }

    
}
