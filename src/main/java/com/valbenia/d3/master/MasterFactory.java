package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.instance.BranchKey;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** This class handles the creation of Master D3 entities.*/
public final class MasterFactory {
	/**
	 * Each sub-factory is an inner instance bound to this MasterFactory, and every write goes
	 * through the single commonFactory.
	 */
	private final MasterCommonFactory commonFactory;
	private final MdpSlaveFactory slaveFactory;
	private final MdpDeliveryBranchFactory branchFactory;
	private final MdpDeliveryProfileFactory profileFactory;
	private final MdpHistoryFactory historyFactory;

	MasterFactory(MasterRepository aRepository) {
		commonFactory = new MasterCommonFactory(aRepository);
		slaveFactory = new MdpSlaveFactory(aRepository);
		branchFactory = new MdpDeliveryBranchFactory(aRepository);
		profileFactory = new MdpDeliveryProfileFactory(aRepository);
		historyFactory = new MdpHistoryFactory(aRepository);
	}

	public MasterCommonFactory getCommonFactory() {
		return commonFactory;
	}

	public MdpSlaveFactory getSlaveFactory() {
		return slaveFactory;
	}

	public MdpDeliveryBranchFactory getBranchFactory() {
		return branchFactory;
	}

	public MdpDeliveryProfileFactory getProfileFactory() {
		return profileFactory;
	}

	public MdpHistoryFactory getHistoryFactory() {
		return historyFactory;
	}

	/**
	 * Tables are looked up on the master adaptation at each call, not cached.
	 */
	private abstract class MdpFactoryAbstract {

		private final MasterRepository masterRepository;

		private MdpFactoryAbstract(MasterRepository aMasterRepository) {
			masterRepository = aMasterRepository;
		}

		final MasterRepository getMasterRepository() {
			return masterRepository;
		}

		final AdaptationTable getDeliveryBranchTable() {
			return getMasterRepository().getMasterAdaptation().getTable(MasterPaths._DeliveryBranch.getPathInSchema());
		}

		final AdaptationTable getBranchProfileAssociationTable() {
			return getMasterRepository().getMasterAdaptation().getTable(
					MasterPaths._BranchProfileAssociation.getPathInSchema());
		}

		final AdaptationTable getDeliveryProfileTable() {
			return getMasterRepository().getMasterAdaptation().getTable(MasterPaths._DeliveryProfile.getPathInSchema());
		}

		final AdaptationTable getSlaveTable() {
			return getMasterRepository().getMasterAdaptation().getTable(MasterPaths._Slave.getPathInSchema());
		}
	}

	/** This class handles the generic create/update/delete of Master D3 entities using Procedures.*/
	public final class MasterCommonFactory extends MdpFactoryAbstract {

		private MasterCommonFactory(MasterRepository aMasterRepository) {
			super(aMasterRepository);
		}

		/** Creates and commit the given entity.
		 * @param anEntity the entity to create in the master repository.
		 * @throws OperationException if the creation operation fails.
		 */
		private synchronized void create(MdpEntityOnOccurrence anEntity) throws OperationException {
			// Each write runs one procedure in its own ProgrammaticService on the D3 branch, so
			// each entity is committed on its own. The three methods are synchronized on the one
			// commonFactory, so writes from all sub-factories run one at a time.
			MdpCreateRecordEntity create = new MdpCreateRecordEntity(anEntity);
			ProgrammaticService ps = ProgrammaticService.createForSession(getMasterRepository().getSession(),
					getMasterRepository().getD3Repository().getD3Branch());
			ProcedureResult execute = ps.execute(create);
			// A failed procedure surfaces as its OperationException, so callers never see a silent
			// failure here.
			if(execute.hasFailed()) {
				throw execute.getException();
			}
		}

		/** Updates and commit the given entity.
		 * @param anEntity the entity to update in the master repository.
		 * @throws OperationException if the update operation fails.
		 */
		private synchronized void update(MdpEntityOnOccurrence anEntity) throws OperationException {
			MdpUpdateRecordEntity update = new MdpUpdateRecordEntity(anEntity);
			ProgrammaticService ps = ProgrammaticService.createForSession(getMasterRepository().getSession(),
					getMasterRepository().getD3Repository().getD3Branch());
			ProcedureResult execute = ps.execute(update);
			if(execute.hasFailed()) {
				throw execute.getException();
			}
		}

		/** Deletes and commit the given entity.
		 * @param anEntity the entity to delete from the master repository.
		 * @throws OperationException if the delete operation fails.
		 */
		private synchronized void delete(MdpEntityOnOccurrence anEntity) throws OperationException {
			MdpDeleteRecordEntity proc = new MdpDeleteRecordEntity(anEntity);
			ProgrammaticService ps = ProgrammaticService.createForSession(getMasterRepository().getSession(),
					getMasterRepository().getD3Repository().getD3Branch());
			ProcedureResult execute = ps.execute(proc);
			if(execute.hasFailed()) {
				throw execute.getException();
			}
		}
	}

	/** This class handles the creation of Slave D3 entities.*/
	public final class MdpSlaveFactory extends MdpFactoryAbstract {

		private MdpSlaveFactory(MasterRepository aMasterRepository) {
			super(aMasterRepository);
		}

		/** @return the list of slaves registered in the Master repository. 
		 * Returns an empty list if there are no slave registered.
		 */
		public List<MdpSlave> getAllSlaves() {
			// A null sort path leaves the request without sort criteria.
			return getAllSlavesWithSortCriteria(null);
		}

		/** @param aSortPath the path used to sort the slaves across the master repository (can be null).
		 * @return the list of the slaves. 
		 * Returns an empty list if there are no slave registered.
		 */
		public List<MdpSlave> getAllSlavesWithSortCriteria(Path aSortPath) {
			AdaptationTable table = getSlaveTable();
			Request createRequest = table.createRequest();
			if(aSortPath != null) {
				RequestSortCriteria sortCriteria = new RequestSortCriteria();
				sortCriteria.add(aSortPath);
				createRequest.setSortCriteria(sortCriteria);
			}
			List<MdpSlave> result = new ArrayList<MdpSlave>();
			try (RequestResult rr = createRequest.execute()) {
				for (Adaptation record = rr.nextAdaptation(); record != null; record = rr.nextAdaptation()) {
					result.add(MdpSlave.getSlave(record));
				}
			}
			return result;
		}

		/** @param aRepositoryId the slave repository ID .
		 * @return the {@link MdpSlave} object whose repository ID is the given aRepositoryId.
		 * Returns null if there is no slave registered for the given repository ID.
		 */
		public MdpSlave getSlave(String aRepositoryId) {
			// Null or empty IDs return null without a table lookup.
			if(StringUtils.isEmpty(aRepositoryId)) {
				return null;
			}
			// The repository ID is used directly as the slave table's primary key string.
			PrimaryKey pk = PrimaryKey.parseString(aRepositoryId);
			Adaptation ada = getSlaveTable().lookupAdaptationByPrimaryKey(pk);
			if(ada == null) {
				return null;
			}
			return MdpSlave.getSlave(ada);
		}

		/** @return the {@link MdpSlave} object whose communication layer is the given aCommunicationLayer.
		 * Returns null if there is no slave registered with the given communication layer.
		 */
		MdpSlave getSlave(SOAPCommunicationLayer aCommunicationLayer) {
			// This is a linear scan in table order and the first matching slave wins. A slave
			// whose communication layer cannot be read is logged and skipped, so one bad record
			// does not stop the search.
			for (MdpSlave slave : getAllSlaves()) {
				try {
					if(!slave.getCommunicationLayer().equals(aCommunicationLayer)) {
						continue;
					}
					return slave;
				} catch (Exception anEx) {
					VM.log.d3Error("Cannot get slave communication layer from the repository ID [" + slave.getRepositoryId() + "].", anEx);
				}
			}
			return null;
		}

		/** Update the slave in slave table of master D3 project.
		 * @param aSlave slave to update.
		 */
		public void update(MdpSlave aSlave) {
			// Update failures are logged and swallowed, while create and delete propagate
			// OperationException.
			try {
				MasterFactory.this.getCommonFactory().update(aSlave);
			} catch (OperationException anEx) {
				VM.log.d3Error("Unable to update the registered slave for repository ID [" + aSlave.getRepositoryId() + "]", anEx);
			}
		}

		void create(MdpSlave aSlave) throws OperationException {
			MasterFactory.this.getCommonFactory().create(aSlave);
		}

		/** Delete the slave from the slave table of master D3 project.
		 * @param aSlave slave to delete.
		 * @throws OperationException when the delete process failed.
		 */
		public void delete(MdpSlave aSlave) throws OperationException {
			MasterFactory.this.getCommonFactory().delete(aSlave);
		}
	}

	/** This class handles the creation of delivery branch D3 entities.*/
	public final class MdpDeliveryBranchFactory extends MdpFactoryAbstract {

		private MdpDeliveryBranchFactory(MasterRepository aMasterRepository) {
			super(aMasterRepository);
		}

		/** @return the set of all MdpDeliveryBranches defined on master repository.*/
		public Set<MdpDeliveryBranch> getAllMdpDeliveryBranches() {
			// A set, so duplicates by MdpDeliveryBranch equality collapse and read order is not
			// kept. Records that give no branch are skipped.
			Set<MdpDeliveryBranch> deliveryBranches = new HashSet<MdpDeliveryBranch>();
			try (RequestResult rr = getDeliveryBranchRequestResult(null)) {
				for (Adaptation ada = rr.nextAdaptation(); ada != null; ada = rr.nextAdaptation()) {
					MdpDeliveryBranch deliveryBranch = MdpDeliveryBranch.getMdpDeliveryBranch(ada);
					if(deliveryBranch == null) {
						continue;
					}
					deliveryBranches.add(deliveryBranch);
				}
			}
			return deliveryBranches;
		}

		/** Gets the MdpDeliveryBranch row from the branch's name.
		 * @param aBranchKey the key of the branch name.
		 * @return the MdpDeliveryBranch matching the given branch name.
		 */
		public MdpDeliveryBranch getDeliveryBranch(BranchKey aBranchKey) {
			if(aBranchKey == null) {
				return null;
			}

			// The branch name is used directly as the delivery branch table's primary key.
			Adaptation deliveryBranchAdaptation = getDeliveryBranchTable().lookupAdaptationByPrimaryKey(
					PrimaryKey.parseString(aBranchKey.getName()));
			if(deliveryBranchAdaptation == null) {
				return null;
			}
			return MdpDeliveryBranch.getMdpDeliveryBranch(deliveryBranchAdaptation);
		}

		public void update(MdpDeliveryBranch aBranch) {
			try {
				MasterFactory.this.getCommonFactory().update(aBranch);
			} catch (OperationException anEx) {
				VM.log.d3Error("Unable to update the delivery branch for name [" + aBranch.getBranchName() + "].", anEx);
			}
		}

		/** Delete the branch and all its branch/profile association records.
		 * @param aBranch the MdpDeliveryBranch to delete with its association records.
		 * @throws OperationException if the branch cannot be deleted.
		 */
		public void deleteBranchAndAllDependantRecords(final MdpDeliveryBranch aBranch) throws OperationException {
			// Associations are deleted in one committed procedure and the branch in a second one.
			// If the branch deletion fails, the associations stay deleted.
			final List<Adaptation> mappingRecordsToDelete = getBranchProfileAssociationTable().selectOccurrences(
					MasterPaths._BranchProfileAssociation._Branch.format() + "='" + aBranch.getBranchName() + "'");
			ProgrammaticService ps = ProgrammaticService.createForSession(getMasterRepository().getSession(),
			getMasterRepository().getD3Repository().getD3Branch());
			Procedure proc = new Procedure() {
				@Override
				public void execute(ProcedureContext aContext) throws Exception {
					for (Iterator<Adaptation> iterator = mappingRecordsToDelete.iterator(); iterator.hasNext();) {
						Adaptation record = iterator.next();
						aContext.doDelete(record.getAdaptationName(), false);
					}
				}
			};
			ProcedureResult execute = ps.execute(proc);
			if(execute.hasFailed()) {
				throw execute.getException();
			}
			MasterFactory.this.getCommonFactory().delete(aBranch);
		}

		/** @param aPredicate the filter which shall be passed (can be null).
		 * @return the RequestResult object to read and to close when finished.
		 */
		public RequestResult getDeliveryBranchRequestResult(String aPredicate) {
			Request request = getDeliveryBranchTable().createRequest();
			request.setXPathFilter(aPredicate);
			return request.execute();
		}
	}

	/** This class handles the creation of delivery profile D3 entities.*/
	public final class MdpDeliveryProfileFactory extends MdpFactoryAbstract {

		private MdpDeliveryProfileFactory(MasterRepository aMasterRepository) {
			super(aMasterRepository);
		}

		/**@return the list of all delivery profiles saved in the master repository.*/
		public List<MdpDeliveryProfile> getAllDeliveryProfiles() {
			List<MdpDeliveryProfile> profiles = new ArrayList<MdpDeliveryProfile>();
			try (RequestResult rr = getDeliveryProfileTable().createRequest().execute()) {
				for (Adaptation ada = rr.nextAdaptation(); ada != null; ada = rr.nextAdaptation()) {
					profiles.add(MdpDeliveryProfile.getMdpDeliveryProfile(ada));
				}
			}
			return profiles;
		}

		/**
		 * @param aBranch the MdpDeliveryBranch object on which the profile must be.
		 * @param aSlave the MdpSlave object to which the profile must be assigned.
		 * @return the list of all delivery profiles matching the branch to deliver
		 * and the slave needing to have such profiles.
		 */
		public List<MdpDeliveryProfile> getDeliveryProfilesMatching(MdpDeliveryBranch aBranch, MdpSlave aSlave) {
			// Profiles are kept only if they are on both the branch and the slave, in master table
			// order, using MdpDeliveryProfile equality. For example, branch {A, B} and slave {B,
			// C} give [B], and an empty side gives an empty list.
			List<MdpDeliveryProfile> profiles = getAllDeliveryProfiles();
			profiles.retainAll(aBranch.getDeliveryProfiles());
			profiles.retainAll(aSlave.getMdpDeliveryProfiles());
			return profiles;
		}

		/**
		 * @param aName the name of the profile.
		 * @return the MdpDeliveryProfile from this name.
		 */
		public MdpDeliveryProfile getDeliveryProfileFromName(String aName) {
			// This returns the first profile whose name equals aName, or null when none matches.
			for (MdpDeliveryProfile profile : getAllDeliveryProfiles()) {
				if(profile.getName().equals(aName)) {
					return profile;
				}
			}
			return null;
		}

		List<String> getAllDeliveryProfileName() {
			List<String> dpName = new ArrayList<String>();
			for (MdpDeliveryProfile profile : getAllDeliveryProfiles()) {
				dpName.add(profile.getName());
			}
			return dpName;
		}
	}

	/** This class handles the creation of history D3 entities.*/
	public final class MdpHistoryFactory extends MdpFactoryAbstract {

		private MdpHistoryFactory(MasterRepository aMasterRepository) {
			super(aMasterRepository);
		}

		/** Updates and commits the delivery history.
		 * @param anHistory the history to update.
		 * @param isShallUpdateDateOfEvent when this flag is true, the date of event
		 * will be set at the execution time of this method.
		 */
		public void updateHistoryDetailed(MdpHistory anHistory, boolean isShallUpdateDateOfEvent) {
			// The date is set before the update, so it reflects this call even when the update
			// fails. Failures are only logged.
			if(isShallUpdateDateOfEvent) {
				anHistory.setDateOfEvent(new Date());
			}
			try {
				MasterFactory.this.getCommonFactory().update(anHistory);
			} catch (OperationException anEx) {
				VM.log.d3Error("Unable to update the detailed history.", anEx);
			}
		}

		MdpHistory createHistoryDetailed(MdpSlave aSlave, MdpDeliveryBranch aBranch, String anUUID, DeliveryStatus aDeliveryStatus) {
			MdpHistory mdpHistory = MdpHistory.initForCreateHistory(getMasterRepository());
			mdpHistory.setSlaveLabel(aSlave.getRepositoryLabel());
			mdpHistory.setBranchKey(aBranch.getBranchKey());
			mdpHistory.setRepositoryId(aSlave.getRepositoryId());
			mdpHistory.setUUID(anUUID);
			// An unreadable user reference is stored as null and the history is still created.
			try {
				mdpHistory.setUserReference(aSlave.getCommunicationLayer().getUserReference());
			} catch (DataServicesException ex) {
				mdpHistory.setUserReference(null);
			}
			mdpHistory.setStatus(aDeliveryStatus);
			// One Date instance, so start date and event date are identical at creation.
			Date date = new Date();
			mdpHistory.setStartDate(date);
			mdpHistory.setDateOfEvent(date);

			try {
				MasterFactory.this.getCommonFactory().create(mdpHistory);
				// After the create commits, the adapter switches to update mode so later
				// updateHistoryDetailed calls modify this record. If the create fails, the switch
				// is skipped and the uncommitted history is still returned.
				mdpHistory.mdpAdapter().switchToUpdate(getMasterRepository().getSession());
			} catch (OperationException anEx) {
				VM.log.d3Error("Unable to historize", anEx);
			}
			return mdpHistory;
		}

		/**
		 * The broadcast handler itself is the persisted global history entity, and failures are
		 * logged, not thrown.
		 */
		void updateHistoryGlobal(BroadcastHandlerAbstract anHandler) {
			try {
				MasterFactory.this.getCommonFactory().update(anHandler);
			} catch (OperationException anEx) {
				VM.log.d3Error("Unable to update broadcast or initialization history.", anEx);
			}
		}

		/**
		 * Creation failures are logged, not thrown, so the broadcast goes on without a global
		 * history record.
		 */
		void createHistoryGlobal(BroadcastHandlerAbstract anHandler) {
			try {
				MasterFactory.this.getCommonFactory().create(anHandler);
			} catch (OperationException anEx) {
				VM.log.d3Error("Unable to create broadcast or initialization history.", anEx);
			}
		}
	}
}
