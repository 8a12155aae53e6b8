/*
 * Stamps a stored record with its last-update time and user and, for merges and imports, also its
 * UUID and creator. The operation kind decides the source: the merge source record, metadata
 * carried by the unit of work, or the unit of work's own time and session user. Subclasses supply
 * the setters; the public tx_ methods only choose which values to pass.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfrEntity;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfCreateOccurrence;
import com.daldador.adaptation.UowCfUpdate;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.UUID;
import com.daldador.boot.VM;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.instance.RepositoryId;
import com.valbenia.service.UserReference;

import java.util.Date;

public abstract class IccTupleEntity implements CfrEntity,IccContent_updatable{
  
  /**
   * Takes the internal time id and the user to record as the last update.
   */
  protected abstract void tx_setLastUpdateInfos(final long anInternalTimeId, final UserReference aUser);
  /**
   * The create path for merges passes both the unit of work's time id and the source record's
   * converted modification time.
   */
  protected abstract void tx_setLastUpdateInfos(final long anInternalTimeId, final long aLastUpdateTimeId, final UserReference aUser);
  protected abstract void setUUID(final UUID anUUIDValue);
  protected abstract void setCreator(final UserReference aCreator);
  
  
  /**
   * Copies the source tuple's time and user only when both are present, converting the Date's
   * milliseconds into a time id with the transaction clock; otherwise it uses the unit of work's
   * time id and its session user.
   */
  protected final void tx_setLastUpdateInfosFromSourceRecord(final CfContent aSourceTuple, final UnitOfWork aUnitOfWork)
  {
  	final Date timeOfLastModification = aSourceTuple.getTimeOfLastModification();
	  final UserReference lastUser = aSourceTuple.getLastUser(); 
	  if(timeOfLastModification!=null && lastUser!=null) 
	  {
	    tx_setLastUpdateInfos(TxmTransactionManager.getClock().timestampToId(timeOfLastModification.getTime()), lastUser);
	  }
	  else 
	  {
	    tx_setLastUpdateInfos(aUnitOfWork.getTimeUniqueId(),aUnitOfWork.getSession().getUserReference());
	  }
  }
  
  /**
   * Throws only when the operation is a merge without human decision and the VM is an internal
   * development environment; in every other case it records the unit of work's time id and session
   * user.
   */
  public final void tx_setLastUpdateInfos(final UnitOfWork uow) 
  {
    
    if(uow.isMergeOperationWithoutHumanDecision() && VM.dev.isInternalDevelopmentEnvironment()) 
    {
      // Programmatic merges must keep the source record's metadata, so they may not use this method.
      throw new IllegalArgumentException("This method should not be called for programmatic merges!");
    }
    
    tx_setLastUpdateInfos(uow.getTimeUniqueId(),uow.getSession().getUserReference());
    
  }
  
  /**
   * Chooses one of three outcomes. For a merge without human decision whose source has both a time
   * and a last user, it keeps the source's time, UUID and creator. Otherwise, if the unit of work
   * carries metadata, it uses that metadata's time, updater and creator, with a UUID built from
   * the creation time and repository id. A merge whose source lacks time or user skips the
   * metadata branch because of the else-if. In all remaining cases it falls back to the unit of
   * work's time and session user.
   */
  public final void tx_setLastUpdateInfosForCreate(final UowCfCreateOccurrence uow){
	  
	  if (uow.isMergeOperationWithoutHumanDecision()) {
		  
		  final CfContent sourceContent = getSourceContent(uow);
		  if (sourceContent != null) {
			  final UserReference lastUser = sourceContent.getLastUser();
			  final Date time = sourceContent.getTimeOfLastModification();
			  final UserReference creator = sourceContent.getCreator();
			  final UUID uuid = sourceContent.getUUID();
			  
			  if(time!=null && lastUser!=null) {
				  tx_setLastUpdateInfos(uow.getTimeUniqueId(),TxmTransactionManager.getClock().timestampToId(time.getTime()), lastUser);
				  this.setUUID(uuid);
				  this.setCreator(creator);
				  
				  return;
			  }
		  }
	  } else if (uow.hasMetadataToApply()) {

		  // The repository id feeds UUID.createFromDate together with the metadata creation time.
		  final RepositoryId repositoryId = uow.getHome().getRepository().getDeclaration().getRepositoryId();
		  tx_setLastUpdateInfos(TxmTransactionManager.getClock().timestampToId(uow.getMetadataLastUpdateTime().getTime()), uow.getMetadataLastUpdater());  
		  this.setUUID(UUID.createFromDate(uow.getMetadataCreationTime(), repositoryId));

		  this.setCreator(uow.getMetadataCreator());

		  return;
	  }
	  
	  tx_setLastUpdateInfos(uow.getTimeUniqueId(),uow.getSession().getUserReference());
  }
  
  
  /**
   * Returns the content itself when it is a CfContent, the record to copy when it is a create
   * holder, and null for any other type, including null.
   */
  private CfContent getSourceContent(final UowCfCreateOccurrence uow) {
	  final ICfContent contentToApply = uow.getContentToApply();
	  if (contentToApply instanceof CfContent) {
		  return (CfContent) contentToApply;
	  } else if (contentToApply instanceof CfContentHolderForCreate) {
		  return ((CfContentHolderForCreate) contentToApply).getRecordToCopy();
	  }
	  
	  return null;
  }
  
  /**
   * A merge without human decision takes its source from the update holder when present, or else
   * casts the source content to Adaptation. If that source has both a time and a last user, its
   * time, UUID and creator are kept. Unlike the create path, the two-argument setter is used here,
   * so the unit of work's time id is not passed. Every other case records the unit of work's time
   * and session user.
   */
  public final void tx_setLastUpdateInfosForUpdate(final UowCfUpdate uow){
	  if (uow.isMergeOperationWithoutHumanDecision()) {
		  final ICfContent sourceContent = uow.getSourceContent();
		  Adaptation sourceInMerge;
		  if (sourceContent instanceof CfContentHolderForUpdate) {
			  sourceInMerge = ((CfContentHolderForUpdate) sourceContent).getSourceInMerge();  
		  } else {
			  sourceInMerge = (Adaptation) uow.getSourceContent();
		  }
		  if (sourceInMerge != null) {
			  final UserReference lastUser = sourceInMerge.getLastUser();
			  final Date time = sourceInMerge.getTimeOfLastModification();
			  // The UUID is read through a CfContent cast, so a source that is an Adaptation but
			  // not a CfContent throws ClassCastException.
			  final UUID uuid = ((CfContent)sourceInMerge).getUUID();  
			  final UserReference creator = sourceInMerge.getCreator();

			  
			  if(time!=null && lastUser!=null) {
				  tx_setLastUpdateInfos(TxmTransactionManager.getClock().timestampToId(time.getTime()), lastUser);
				  this.setUUID(uuid);
				  this.setCreator(creator);

				  return;
			  }
		  }
	  }

	  tx_setLastUpdateInfos(uow.getTimeUniqueId(),uow.getSession().getUserReference());

  }
}
