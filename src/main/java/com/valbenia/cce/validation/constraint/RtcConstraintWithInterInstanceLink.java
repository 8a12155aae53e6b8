/*
 * Resolves which dataset, and with which content type, an inter-instance link constraint reads
 * from. Subclasses supply an optional dataset reference, an optional dataspace key and an
 * identifier for error messages. The one-argument getInstanceToBeUsed feeds these into the
 * four-argument form. With a key, the dataspace is looked up in a repository chosen by the current
 * repository's kind or by the validation context, then it must exist, be open and not be a
 * version. Without a key, the current dataspace is searched first, then an archive's import
 * target.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.validation.ValueContextForPvrValidation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.InvalidSchemaException;

/**
 * Helper for <i>EBX5 CONFIGURE constraints</i>.
 * <br>Describe how to lookup a remote home.
 * <br>On virtual or archived instances, the 'container instance' (aka container dataset) may be different than the local instance (== the same dataset where an inter-instance lookup is performed).
 */
@EBXInternalAPI public abstract class RtcConstraintWithInterInstanceLink
{

  /**
   * A null result makes getInstanceToBeUsed return the context's own dataset without any lookup.
   */
  public abstract AdaptationReference getContainerReference();
  /**
   * A null result means the dataset is searched in the current dataspace rather than in a named
   * one.
   */
  public abstract HomeKey getContainerHome();

  public final DstDatasetWithContentType getInstanceToBeUsed(ValueContextOnDataset aContext) {
    return getInstanceToBeUsed( getContainerReference() , getContainerHome() , this , aContext );
  }

  /**
   * Prefixes every InvalidSchemaException message raised while resolving the target dataspace.
   */
  protected abstract String toStringId();

  // if aContainerReference!=null, we probably have a virtual dataspace or an archived dataspace
  // in the last case, we look in both the local dataspace and the container dataspace (and prefer the first if found there)
  public final DstDatasetWithContentType getInstanceToBeUsed( AdaptationReference anInstanceKey , HomeKey aHomeKey , RtcConstraintWithInterInstanceLink aConstraint , ValueContextOnDataset aContext )
  {
    if ( anInstanceKey==null )
    { return aContext.getDatasetWithContentType(); }
    DspDataspace currentHome=aContext.getDataspace();
    CfRepository currentRepository=currentHome.getRepository();
    if ( aHomeKey!=null )
    {
      final DspDataspace targetHome;
      // Order matters: archive source is tested before virtual, and both before the PVR context,
      // so a PVR context on an archive or virtual repository still resolves through the import
      // target's repository or the wrapped repository.
      if  (  currentRepository.isArchiveSource() ) {
        targetHome=currentRepository.getTargetHomeForImport().getRepository().lookupHome(aHomeKey);
      } else if ( currentRepository.isVirtual() ) {
        targetHome=CfpVirtualRepositoryHelper.getWrappedRepository(currentRepository).lookupHome(aHomeKey);
      } else if ( aContext instanceof ValueContextForPvrValidation ) {
        targetHome = ( ( ValueContextForPvrValidation ) aContext ).getHome(aHomeKey);
      } else {
        CfRepository targetRepository = aContext.getDataspace().getRepository();
        targetHome=targetRepository.lookupHome(aHomeKey);
      }
      if ( targetHome==null ) { throw new InvalidSchemaException(aConstraint.toStringId()+": The element 'branch' has content '"+ aHomeKey.getName() +"' but a branch with such a reference does not exist in the repository."); }
      if ( !targetHome.isOpen() ) { throw new InvalidSchemaException(aConstraint.toStringId()+": The element 'branch' has content '"+ aHomeKey.getName() +"' but the branch is closed."); }
      // Versions are rejected only outside PVR validation contexts.
      if ( targetHome.isVersion() && ! (  aContext instanceof ValueContextForPvrValidation) ) { throw new InvalidSchemaException(aConstraint.toStringId()+" : The element 'branch' '"+ aHomeKey.getName() +"' cannot refer to a version."); }
      return lookupDatasetResolvingHistoryView(anInstanceKey,aContext,targetHome);
    }
    // For PVR validation, the context's own view of the current dataspace, matched by key,
    // replaces it.
    if  (aContext instanceof ValueContextForPvrValidation  ) currentHome = ( (ValueContextForPvrValidation) aContext ).getHome(currentHome.getKey());
    DstDatasetWithContentType instanceToBeUsed = lookupDatasetResolvingHistoryView(anInstanceKey,aContext,currentHome);
    if ( instanceToBeUsed!=null ) { return instanceToBeUsed; }
    // Fallback for archives: a dataset missing locally is taken from the import target dataspace,
    // always as VALUES content even when the context is a history view.
    if ( currentRepository.isArchiveSource() )
    {
      final DspDataspace targetHomeForImport=currentRepository.getTargetHomeForImport();
      return DstDatasetWithContentType.lookup(targetHomeForImport.lookupDataset(anInstanceKey), CfContentType.VALUES);
    }
    // Reached with no home key, nothing found locally and a repository that is not an archive
    // source.
    return null;
  }

  /**
   * Picks HISTORY content when the context's schema location is a table history view and VALUES
   * otherwise, so a link checked inside a history view reads the linked dataset's history content.
   */
  private DstDatasetWithContentType lookupDatasetResolvingHistoryView(AdaptationReference anInstanceKey, ValueContextOnDataset aContext, DspDataspace home) {
    final DstDataset dst = home.lookupDataset(anInstanceKey);
    if (Hvt_Bridge.isTableHistoryView(aContext.getSchemaLocation())) {
      return DstDatasetWithContentType.lookup(dst, CfContentType.HISTORY);
    } else {
      return DstDatasetWithContentType.lookup(dst, CfContentType.VALUES);
    }
  }
}
