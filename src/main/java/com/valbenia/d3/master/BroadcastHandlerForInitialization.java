/*
 * Builds the slave-registration log record for one slave's initialization, then runs that
 * initialization through a federation delivery handler and sets the slave's state from the
 * outcome. The constructor gathers the branches of every delivery profile and creates the history
 * record. `BroadcastQueue.run` then calls `performBroadcast` inline, after the broadcast pool has
 * drained. That call either finishes at once or hands the branches to the delivery handler. Each
 * per-branch acknowledgment then arrives through `handleAck`, which activates or deactivates the
 * slave once the delivery handler reports completion. Every setter writes into the
 * `_SlaveRegistrationLog` fields through `mdpAdapter`, and `persistGlobalHistory` is called after
 * each group of changes.
 */
package com.valbenia.d3.master;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.common.SynchronizationMode;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusGlobalLibrary;
import com.valbenia.instance.BranchKey;
import com.valbenia.service.UserReference;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Initialization broadcast handler
 * 
 */
final class BroadcastHandlerForInitialization  extends BroadcastHandlerAbstract
{
	/**
	 * Status values used for every transition after construction come from the federation-mode
	 * library.
	 */
	private static final DeliveryStatusGlobalLibrary STATUS_LIB = DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.FEDERATION_MODE);

	private final MdpSlave mdpSlave;

	private final Set<MdpDeliveryBranch> deliveryBranches;

	/**
	 * This stays null until `performBroadcast` assigns it, and also when there is nothing to
	 * initialize. It is volatile because the acknowledgment and abort paths read it and may run on
	 * a different thread from the one that assigned it.
	 */
	private volatile FederationDeliveryHandler federationDeliveryHandler = null;

	/**
	 * The branches of all profiles merge into one set, so a branch shared by two profiles is
	 * initialized once.
	 */
	protected BroadcastHandlerForInitialization(final MasterRepository aMasterRepository,final UserReference aUserReference,String uuid,List<MdpDeliveryProfile> deliveryProfiles,MdpSlave slave)
	{
		super(aMasterRepository, MasterPaths._SlaveRegistrationLog.getPathInSchema(), SynchronizationMode.ASYNCHRONOUS);
		this.mdpSlave=slave;
		this.deliveryBranches = new HashSet<>();

		for (MdpDeliveryProfile dp:deliveryProfiles) {
			deliveryBranches.addAll(dp.getDeliveryBranches());
		}

		// The adapter is set up for a new record, the fields are filled, and the global history
		// record is created from them. Only then does the adapter switch to update mode, so later
		// setters modify that existing record instead of building another.
		mdpAdapter().initForCreate(this.getMasterRepository().getMasterAdaptation(), true, this.getMasterRepository().getSession());
		Date date = new Date();
		this.setStartDate(date);
		this.setDateOfEvent(date);
		this.setDeliveryStatus(DeliveryStatusGlobalLibrary.getNotInitializedStatus());
		this.setUserReference(aUserReference);
		this.setRepositoryId(slave.getRepositoryId());
		this.setRepositoryLabel(slave.getRepositoryLabel());
		this.setUUID(uuid);
		this.getMasterRepository().getMasterFactory().getHistoryFactory().createHistoryGlobal(this);
		this.mdpAdapter().switchToUpdate(this.getMasterRepository().getSession());
	}


	/**
	 * Returns the distinct branch keys of the collected delivery branches; with no profiles the
	 * set is empty.
	 */
	@Override
	protected Set<BranchKey> getBranchKeys() {
		Set<BranchKey> branchKeys=new HashSet<>();
		if (this.deliveryBranches==null) {
			return branchKeys;
		}

		for (MdpDeliveryBranch current:this.deliveryBranches) {
			branchKeys.add(current.getBranchKey());
		}
		return branchKeys;
	}

	@Override
	protected void performBroadcast() {
		// The in-progress status is persisted before contexts are prepared, so the log shows the
		// operation as started even if preparation takes long or fails.
		this.setDeliveryStatus(STATUS_LIB.getInProgressStatus());
		this.persistGlobalHistory();
		this.federationDeliveryHandler = this.getBroadcastContextFactory().prepareForInitialization(this.deliveryBranches,this);
		// A null handler means no dataspace needs initializing. The operation is then marked
		// successful, the slave is activated directly, and a global acknowledgment is posted at
		// once, because no per-branch acknowledgment will ever come.
		if (this.federationDeliveryHandler==null) {
			this.setDeliveryStatus(STATUS_LIB.getSuccessStatus());
			this.setMessage("No dataspace has to be initialized for the slave "+this.mdpSlave.getRepositoryLabel());
			this.persistGlobalHistory();
			this.getMasterRepository().getMasterOutputServices().activate(this.mdpSlave);
			AckQueue.getInstance().handleGlobalAck(this);
		} else {
			this.federationDeliveryHandler.performDelivery();
		}
	}

	@Override
	protected void handleAck(int status,MdpSlave slave,CommunicationKey d3Key,String messageFromSlave,String slaveStackTrace) {
		BroadcastContext broadcastContext = getBroadcastContextFromD3Key(d3Key);
		// A null context covers two cases: a key that matches no prepared context, and any
		// acknowledgment received before `performBroadcast` created the delivery handler. This
		// also guarantees the delivery handler is non-null below.
		if (broadcastContext==null) {
			VM.log.d3Error("Unexpected initialization acknowledgment received from the slave "+slave+".");
			return;
		}
		VM.log.d3Debug("The slave "+slave+" just sent the status code "+status+" for init of the branch ["+d3Key.getBranchKey().getName()+"].");
		String detailedMessage;
		if (status==D3Constants.STATUS_OK) {
			detailedMessage = "Ack init succeed: "+messageFromSlave;
			VM.log.d3Info(detailedMessage);
		} else {
			detailedMessage = "Ack init failed: "+messageFromSlave;
			VM.log.d3Error(detailedMessage);
		}

		// The delivery handler records this branch's result, and the counts logged next reflect
		// it.
		federationDeliveryHandler.handleAck(status, broadcastContext, detailedMessage, slaveStackTrace);


		VM.log.d3Debug("AckHandlerForInitialization.completed() whose status code is " + status + ": "
				+ "Expecting to process " + this.federationDeliveryHandler.getBroadcastContexts().size() + " delivery branches. "
				+ this.federationDeliveryHandler.countOK() + " branch(es) succeeded. "
				+ this.federationDeliveryHandler.countKO() + " branch(es) failed. "
				+ this.federationDeliveryHandler.countAborted() + " branch(es) aborted. "
				);


		// The archive prepared for this branch is deleted once its acknowledgment is processed,
		// whether the branch succeeded or failed.
		MasterArchivePreparation archivePreparation = broadcastContext.getArchivePreparation();
		if (archivePreparation != null) {
			archivePreparation.deletArchive();
		}
		// Nothing is persisted until every context has answered. Then any failure deactivates the
		// slave, otherwise it is activated, and the final message is saved.
		if (this.federationDeliveryHandler.isCompleted()) {
			if (this.federationDeliveryHandler.hasFailed()) {
				this.getMasterRepository().getMasterOutputServices().deactivate(this.mdpSlave);
				this.setMessage("The initialization operation failed, the slave is deactivated");
			} else {
				this.getMasterRepository().getMasterOutputServices().activate(this.mdpSlave);
				this.setMessage("The initialization operation succeeded, the slave is activated");
			}
			this.persistGlobalHistory();
		}

	}

	@Override
	protected boolean isCompleted() {
		return this.federationDeliveryHandler.isCompleted();
	}

	//Get the broadcast context linked to the d3Key
	protected BroadcastContext getBroadcastContextFromD3Key(CommunicationKey aD3Key) {
		// Before `performBroadcast` has prepared contexts, no acknowledgment can be matched.
		// Afterwards the first context whose key equals the given key is returned, or null if none
		// matches.
		if (this.federationDeliveryHandler==null) {
			return null;
		}
		Set<BroadcastContext> allExpectedContexts=new HashSet<>(this.federationDeliveryHandler.getBroadcastContexts());
		return allExpectedContexts.stream().filter(slaveCtxt->aD3Key.equals(slaveCtxt.getD3Key())).findFirst().orElse(null);
	}


	protected MdpSlave getMdpSlave() {
		return this.mdpSlave;
	}

	@Override
	protected void abortOperation(String aMessage) {
		// The aborted status and message are persisted first. Contexts are aborted only when a
		// delivery handler exists, that is, when `performBroadcast` found something to initialize.
		this.setDeliveryStatus(STATUS_LIB.getAbortedStatus());
		this.setMessage(aMessage);
		this.persistGlobalHistory();
		if (this.federationDeliveryHandler!=null) {
			this.federationDeliveryHandler.processAbortForAllContexts();
		}
	}


	@Override
	protected void setDeliveryStatus(DeliveryStatus aStatus) {
		// Only the status key is stored in the record.
		this.mdpAdapter().setValue(aStatus.getKey(), MasterPaths._SlaveRegistrationLog._Status);
	}

	private void setRepositoryLabel(String aRepositoryLabel) {
		this.mdpAdapter().setValue(aRepositoryLabel, MasterPaths._SlaveRegistrationLog._SlaveId);
	}

	private void setRepositoryId(String aRepositoryId) {
		this.mdpAdapter().setValue(aRepositoryId, MasterPaths._SlaveRegistrationLog._RepositoryId);
	}

	/**
	 * Returning false means `BroadcastQueue` only picks this handler when no other handler is
	 * working.
	 */
	@Override
	protected boolean isAcceptedForParallelProcessing(BroadcastHandlerAbstract aWorkingHandler) {
		return false;
	}

	/**
	 * These flags route the handler in `BroadcastQueue.run` to the inline initialization path.
	 */
	@Override
	protected boolean isForInitialization() {
		return true;
	}

	@Override
	protected boolean isForBroadcast() {
		return false;
	}

	@Override
	protected boolean isFullResync() {
		return false;
	}

	@Override
	protected String getUUID() {
		return this.mdpAdapter().getString(MasterPaths._SlaveRegistrationLog._Uuid);
	}


	@Override
	protected void setUUID(String anUUID) {
		this.mdpAdapter().setValue(anUUID, MasterPaths._SlaveRegistrationLog._Uuid);

	}

	@Override
	protected void setStartDate(Date aDate) {
		this.mdpAdapter().setValue(aDate,MasterPaths._SlaveRegistrationLog._StartDate);
	}

	@Override
	protected void setDateOfEvent(Date aDate) {
		this.mdpAdapter().setValue(aDate,MasterPaths._SlaveRegistrationLog._DateOfEvent);
	}



	@Override
	protected void setUserReference(UserReference aUserReference) {
		// The user reference is stored in its formatted string form.
		this.mdpAdapter().setValue(aUserReference.format(), MasterPaths._SlaveRegistrationLog._UserReference);

	}

	@Override
	protected void setMessage(String aMessage) {
		this.mdpAdapter().setValue(aMessage, MasterPaths._SlaveRegistrationLog._Message);
	}

	@Override
	protected void setStackTrace(Exception anException) {
		// The whole printed stack trace is stored as text.
		this.mdpAdapter().setValue(ExceptionUtils.getPrintStackTrace(anException), MasterPaths._SlaveRegistrationLog._StackTrace);
	}
}
