package com.valbenia.d3.master;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.Archive;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

/** Handler for the same archive preparation coming from different delivery handler aiming different branches. */
final class MasterArchivePreparation {

	private final CommunicationKey masterCommunicationKey;
	private final VersionKey slaveVersionKey;
	private final BroadcastHandlerAbstract broadcastHandler;
	private volatile MasterArchiveDesc masterArchiveDesc = null;
	/**
	 * Starts at 1 for the creator; each incrementRefCount adds one sharer, and deletArchive
	 * removes the archive only when the count drops to zero or below. For example, after two
	 * increments the count is 3, so the third deletArchive call deletes the archive.
	 */
	private final AtomicInteger refCount = new AtomicInteger(1);

	/**
	 * Constructor.
	 * @param aMasterCommunicationKey the key of the master communication (which includes its version number).
	 * @param aSlaveVersionKey the version key of the slave (may be null).
	 * @param aBroadcastHandler the broadcast handler managed by this object.
	 */
	MasterArchivePreparation(CommunicationKey aMasterCommunicationKey, VersionKey aSlaveVersionKey, BroadcastHandlerAbstract aBroadcastHandler) {
		masterCommunicationKey = aMasterCommunicationKey;
		slaveVersionKey = aSlaveVersionKey;
		broadcastHandler = aBroadcastHandler;
	}

	@Override
	public boolean equals(Object anObj) {
		if(this == anObj) {
			return true;
		}
		if(anObj == null) {
			return false;
		}
		if(!(anObj instanceof MasterArchivePreparation)) {
			return false;
		}
		MasterArchivePreparation x = (MasterArchivePreparation) anObj;

		if(masterCommunicationKey != null) {
			if(!masterCommunicationKey.getVersionKey().equals(x.getMasterCommunicationKey().getVersionKey())) {
				return false;
			}
		} else if(x.getMasterCommunicationKey() != null) {
			return false;
		}

		// Two full-resync preparations on the same master version are equal whatever their slave
		// version keys, so they share one preparation and one archive.
		if(isFullResync() && x.isFullResync()) {
			return true;
		}

		if(slaveVersionKey != null) {
			return slaveVersionKey.equals(x.getSlaveVersionKey());
		}
		return x.getSlaveVersionKey() == null;
	}

	@Override
	public int hashCode() {
		int resultat = 19;
		VersionKey masterVK = getMasterCommunicationKey().getVersionKey();
		resultat = 43 * resultat + masterVK.hashCode();
		// This mirrors equals: the slave key is hashed only when not in full resync, so equal
		// full-resync preparations get the same hash.
		Boolean isFullResynch = isFullResync();
		resultat = 43 * resultat + isFullResynch.hashCode();
		if(!isFullResync()) {
			int slaveHashCode;
			if(slaveVersionKey != null) {
				slaveHashCode = slaveVersionKey.hashCode();
			} else {
				slaveHashCode = 0;
			}
			resultat = 43 * resultat + slaveHashCode;
		}
		return resultat;
	}

	void incrementRefCount() {
		refCount.incrementAndGet();
	}

	/** This method is synchronized (both) to avoid creating different archives at the same time */
	private synchronized boolean isValidArchiveDesc() {
		// Valid means a descriptor with an archive whose location is non-empty and names an
		// existing regular file. If the file has since been removed, the caller creates a new
		// archive.
		if(masterArchiveDesc == null) {
			return false;
		}

		Archive archive = masterArchiveDesc.getArchive();
		if(archive == null) {
			return false;
		}

		if(StringUtils.isEmpty(archive.getLocationInfo())) {
			return false;
		}

		return new File(archive.getLocationInfo()).isFile();
	}

	/** Gets or creates the archive description in a synchronized way to avoid creating multiple archives for a same batch of records.
	 * @return the archive to use for the broadcast/history/statistics.
	 * @throws NoSuchAlgorithmException when a required algorithm is not available while creating the archive.
	 * @throws IOException when the archive cannot be created.
	 * @throws OperationException when the archive preparation fails.
	 */
	synchronized MasterArchiveDesc getArchiveOrCreateIfNotExists() throws NoSuchAlgorithmException, IOException, OperationException {
		if(isValidArchiveDesc()) {
			VM.log.d3Debug("Archive retrieval [" + masterArchiveDesc.getArchive().getLocationInfo() + "]");
			return masterArchiveDesc;
		}

		// The returned descriptor may hold no archive. It is still cached and returned, and the
		// next call checks validity again and may create again.
		masterArchiveDesc = MasterArchiveDesc.createDeltaOrFullD3ArchiveIfNecessary(this);
		Archive archive = masterArchiveDesc.getArchive();
		if(archive != null) {
			VM.log.d3Debug("Archive creation [" + archive.getLocationInfo() + "]");
		}
		return masterArchiveDesc;
	}

	void deletArchive() {
		// masterArchiveDesc must already be set by getArchiveOrCreateIfNotExists before the last
		// release reaches this point.
		if(refCount.decrementAndGet() <= 0) {
			masterArchiveDesc.deleteArchive();
		}
	}

	Session getSession() {
		return broadcastHandler.getMasterRepository().getSession();
	}

	boolean isFullResync() {
		return broadcastHandler.isFullResync();
	}

	/** @return the key of the master communication. */
	CommunicationKey getMasterCommunicationKey() {
		return masterCommunicationKey;
	}

	/** @return the version key of the slave.*/
	VersionKey getSlaveVersionKey() {
		return slaveVersionKey;
	}
}
