/*
 * Updates a master repository's configuration and history data by running a fixed sequence of
 * migration steps; most steps select only the records still missing the value they set. One
 * instance is kept in a static field and is built from the repository passed to the first
 * getInstance call; later calls ignore their argument until resetInstanceForTests clears the
 * field. Each step writes either through a ProgrammaticService procedure on the master adaptation
 * or through the master factory's history and branch factories, using the repository's session.
 * The record-based steps log how many records they changed.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.boot.VM;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.common.D3nConfigBean;
import com.valbenia.instance.BranchKey;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

/**
 * Utility class which does some migration: delivery profiles, detailed history, delivery branches, ...
 *
 */
public final class D3MasterConfMigrate {

	// Singleton
	private static D3MasterConfMigrate d3ConfMigrate = null;

	/**
	 * Written into the global configuration only when the replay delay has no value yet.
	 */
	private static final int DEFAULT_REPLAY_DELAY = 60;

	private final MasterRepository masterRepository;
	private final Session session;
	private final MasterFactory masterFactory;

	/**
	 * Lazy creation with no locking. After the first call the argument is unused, so a different
	 * repository is picked up only after resetInstanceForTests.
	 */
	public static D3MasterConfMigrate getInstance(MasterRepository aMasterRepository) {

		if(d3ConfMigrate == null) {
			d3ConfMigrate = new D3MasterConfMigrate(aMasterRepository);
		}
		return d3ConfMigrate;
	}

	public static void resetInstanceForTests() {
		d3ConfMigrate = null;
	}

	/**
	 * Rejects null; the session and the factory are captured once, from the repository given at
	 * creation.
	 */
	private D3MasterConfMigrate(MasterRepository aMasterRepository) {

		if(aMasterRepository == null) {
			throw new IllegalArgumentException("The delivery profile migration is only available for master or hub repositories.");
		}
		this.masterRepository = aMasterRepository;
		this.session = aMasterRepository.getSession();
		this.masterFactory = aMasterRepository.getMasterFactory();
	}

	private Adaptation getMasterAdaptation() {
		return this.masterRepository.getMasterAdaptation();
	}

	/**
	 * The steps run in the order listed; if one throws, the remaining steps are not run.
	 */
	public void migrate() {
		replayDelayMigration_v540();
        deliveryProfileMigration_v540();
        detailedHistoryMigration_v540();
        deliveryBranchMigration_v542();
        broadcastHistoryMigration_v551();
        slaveMigration_v560();
		notificationMigration_v570();
	}

	// version 5.4.0
	private void replayDelayMigration_v540() {

		// Any existing non-null value leaves the configuration untouched.
		if(getMasterAdaptation().get(MasterPaths._GlobalConfiguration_ReplayDelay)!=null) {
			return ;
		}

		ProgrammaticService ps = ProgrammaticService.createForSession(session, getMasterAdaptation().getHome());
		Procedure p = new Procedure() {
			@Override
			public void execute(final ProcedureContext aContext) throws Exception {
				ValueContextForUpdate update = aContext.getContext(getMasterAdaptation().getAdaptationName());
				update.setValue(DEFAULT_REPLAY_DELAY, MasterPaths._GlobalConfiguration_ReplayDelay);
				aContext.doModifyContent(getMasterAdaptation(), update);
			}
		};
		ps.execute(p);
	}

	// version 5.7.0
	private void notificationMigration_v570() {

		// The cast assumes the notification node holds a D3nConfigBean.
		D3nConfigBean notificationBean = (D3nConfigBean)getMasterAdaptation().get(MasterPaths._GlobalConfiguration_Notification);

		// The node 'notification' already exists for the master and doesn't have to be migrated
		if(notificationBean != null && ! notificationBean.isRequiredMigration()) {
			return ;
		}

		ProgrammaticService ps = ProgrammaticService.createForSession(session, getMasterAdaptation().getHome());
		Procedure p = new Procedure() {
			@Override
			public void execute(final ProcedureContext aContext) throws Exception {

				aContext.setExecutionInformation("D3 configuration migration for notifications.");
				ValueContextForUpdate update = aContext.getContext(getMasterAdaptation().getAdaptationName());
				D3nConfigBean notificationBeanUpdated;

				// An existing bean is migrated in place and written back; when there is none, a
				// new bean is migrated and written instead.
				if(notificationBean != null) {
					notificationBeanUpdated = notificationBean;
				} else {
					// The node doesn't exist yet, a new configuration is created.
					notificationBeanUpdated = new D3nConfigBean();
				}
				notificationBeanUpdated.migrate();
				update.setValue(notificationBeanUpdated, MasterPaths._GlobalConfiguration_Notification);
				aContext.doModifyContent(getMasterAdaptation(), update);
			}
		};
		ps.execute(p);
	}

	// version 5.4.0
	private void deliveryProfileMigration_v540() {

		AdaptationTable deliveryProfileTable = getMasterAdaptation().getTable(MasterPaths._DeliveryProfile.getPathInSchema());
		// Only profiles with a null delivery mode are selected, and each one is set to cluster
		// mode.
		RequestResult result = deliveryProfileTable.createRequestResult("osd:is-null(" + MasterPaths._DeliveryProfile._DeliveryMode.format() + ")");
		Adaptation dpRecord;
		int updatedRecordsCount = 0;

		try {
			while ((dpRecord = result.nextAdaptation()) != null) {
				MdpDeliveryProfile dp = MdpDeliveryProfile.getMdpDeliveryProfile(dpRecord);
				// The profile is switched to update mode with the session before its setter is
				// called. Each record is then saved through its own ProgrammaticService execution.
				dp.mdpAdapter().switchToUpdate(this.session);
				dp.setDeliveryMode(DeliveryMode.CLUSTER_MODE);

				MdpUpdateRecordEntity update = new MdpUpdateRecordEntity(dp);

				ProgrammaticService ps = ProgrammaticService.createForSession(session, getMasterAdaptation().getHome());
				ps.execute(update);
				++updatedRecordsCount;
			}
		} finally {
			// The result is closed even when an update throws partway through.
			result.close();
		}
		VM.log.d3Info("The delivery profile migration operation already updates " + updatedRecordsCount + " record(s)");
	}

	// version 5.4.0
	private void detailedHistoryMigration_v540() {

		AdaptationTable historyTable = getMasterAdaptation().getTable(MasterPaths._History.getPathInSchema());
		// Selects history records with no branch. The branch is taken from the delivered archive's
		// branch name; when there is no archive, or it has no branch name, the branch is set to
		// unknown.
		RequestResult result = historyTable.createRequestResult("osd:is-null(" + MasterPaths._History._Branch.format() + ")");
		Adaptation record;
		int updatedRecordsCount = 0;

		try {
			while ((record = result.nextAdaptation()) != null) {
				MdpHistory history = MdpHistory.getHistory(record);
				history.mdpAdapter().switchToUpdate(this.session);

				if(history.getDeliveredArchive() == null) {
					history.setUnknownBranch();
				} else if(history.getDeliveredArchive().getBranch() == null) {
					history.setUnknownBranch();
				} else {
					history.setBranchKey(BranchKey.forBranchName(history.getDeliveredArchive().getBranch()));
				}
				this.masterFactory.getHistoryFactory().updateHistoryDetailed(history, false);
				++updatedRecordsCount;
			}
		} finally {
			result.close();
		}
		VM.log.d3Info("The history migration operation already updates " + updatedRecordsCount + " record(s)");
	}

	// version 5.4.2
	private void deliveryBranchMigration_v542() {

		// try-with-resources closes the result. Only delivery branches with no severity threshold
		// get DEFAULT_SEVERITY_THRESHOLD.
		try(RequestResult result = this.masterFactory.getBranchFactory().getDeliveryBranchRequestResult(
			"osd:is-null(" + MasterPaths._DeliveryBranch._SeverityThreshold.format() + ")")) {
			Adaptation record;
			int updatedRecordsCount = 0;

			while ((record = result.nextAdaptation()) != null) {
				MdpDeliveryBranch db = MdpDeliveryBranch.getMdpDeliveryBranch(record);
				db.mdpAdapter().switchToUpdate(this.session);
				db.setSeverityThreshold(DeliveryBranchTableTrigger.DEFAULT_SEVERITY_THRESHOLD);
				this.masterFactory.getBranchFactory().update(db);
				++updatedRecordsCount;
			}
			VM.log.d3Info("The delivery dataspace migration operation already updates " + updatedRecordsCount + " record(s)");
		}
	}

	// version 5.5.1
	private void  broadcastHistoryMigration_v551() {
		ProgrammaticService ps = ProgrammaticService.createForSession(session, getMasterAdaptation().getHome());
		// A named local class is used so its counter i can still be read after ps.execute returns.
		// All records with a null IsFullResync are set to FALSE within one procedure.
		final class BroadCastHistoryMigrationProcedure implements Procedure {

			int i = 0;

			@Override
			public void execute(final ProcedureContext aContext) throws Exception {
				AdaptationTable historyTable = getMasterAdaptation().getTable(MasterPaths._BroadcastHistory.getPathInSchema());
				RequestResult result = historyTable.createRequestResult("osd:is-null(" + MasterPaths._BroadcastHistory._IsFullResync.format() + ")");
				try {
					Adaptation record;
					while ((record = result.nextAdaptation()) != null) {
						ValueContextForUpdate update = aContext.getContext(record.getAdaptationName());
						update.setValue(Boolean.FALSE, MasterPaths._BroadcastHistory._IsFullResync);
						aContext.doModifyContent(record, update);
						++i;
					}
				} finally {
					result.close();
				}
			}
		}
		final BroadCastHistoryMigrationProcedure p = new BroadCastHistoryMigrationProcedure();
		ps.execute(p);

		VM.log.d3Info("The broadcast history migration operation updated " + p.i + " record(s)");
	}

	// version 5.6.0
	private void slaveMigration_v560() {
		final AdaptationTable slaveTable = getMasterAdaptation().getTable(MasterPaths._Slave.getPathInSchema());

		// Check if there are slaves registered before the upgrade
		final RequestResult slavesResult = slaveTable.createRequestResult(
			"osd:is-not-null(" + MasterPaths._Slave._CommunicationLayer_Soap.format() + ")");
		// When no slave has a SOAP communication layer, the result is closed and no procedure
		// runs; otherwise the procedure consumes it and closes it in its own finally block.
		if (slavesResult.isEmpty()) {
			// close and leave
			slavesResult.close();
			return;
		}

		ProgrammaticService ps = ProgrammaticService.createForSession(session, getMasterAdaptation().getHome());
		Procedure p = new Procedure() {
			@Override
			public void execute(final ProcedureContext aContext) throws Exception {

				Adaptation record;
				Integer portMin;
				Integer portMax;
				int count = 0;
				try {
					while ((record = slavesResult.nextAdaptation()) != null) {
						portMin = (Integer)record.get(MasterPaths._Slave._CommunicationLayer_Soap_TcpPortMin);
						portMax = (Integer)record.get(MasterPaths._Slave._CommunicationLayer_Soap_TcpPortMax);
						// Each missing port is set to 0 on its own, and a record counts once even
						// if both are set. A record with a null minimum and a maximum of 8080 gets
						// only its minimum set to 0, adding 1 to count.
						if(portMin == null || portMax == null) {
							ValueContextForUpdate update = aContext.getContext(record.getAdaptationName());
							if(portMin == null) {
								update.setValue(Integer.valueOf(0), MasterPaths._Slave._CommunicationLayer_Soap_TcpPortMin);
							}
							if(portMax == null) {
								update.setValue(Integer.valueOf(0), MasterPaths._Slave._CommunicationLayer_Soap_TcpPortMax);
							}
							aContext.doModifyContent(record, update);
							++count;
						}
					}
				} finally {
					slavesResult.close();
				}
				if(count > 0) {
					VM.log.d3Info("The 'Registered slaves' table has been migrated, operation updates " + count + " record(s)");
				}
			}
		};
		ps.execute(p);
	}
}
