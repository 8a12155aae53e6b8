/*
 * Saves and restores the broadcast queue across shutdowns as a plain stream of serialized UUID
 * strings. Shutdown first aborts every queued handler, then writes the UUIDs of the
 * non-initialization ones. Startup reads the strings until the stream ends, deletes the file, and
 * rebuilds each broadcast from its broadcast history record.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.d3.common.SynchronizationMode;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class BroadcastQueueSerializationHelper {

	private BroadcastQueueSerializationHelper() {
	}

	static void persistBroadcastQueue(File aPersistedQueueFile, Collection<BroadcastHandlerAbstract> broadcastHandlers) {
		try (	FileOutputStream f_out = new FileOutputStream(aPersistedQueueFile);
				ObjectOutputStream obj_out = new ObjectOutputStream ( f_out )) {

			// Each UUID is written as its own object. The `reset` after each write means no string
			// is written as a back-reference to an earlier one.
			for (BroadcastHandlerAbstract broadcastHandler : broadcastHandlers) {
				//Note: initialization handlers are not persisted
				if(broadcastHandler.isForInitialization()) {
					continue;
				}
				obj_out.writeObject ( broadcastHandler.getUUID () );
				obj_out.reset ();
			}

		} catch (IOException ex) {
			VM.log.d3Error("Cannot persist the waiting broadcast handlers, the broadcast queue is lost.", ex);
		}
	}

	/**
	 * A missing file gives an empty list. Otherwise strings are read until an `IOException`,
	 * normally end of file, stops the loop. The file is then deleted, and the strings read so far
	 * are returned. A `ClassNotFoundException` or a non-string object propagates to the caller
	 * instead.
	 */
	@SuppressFBWarnings(value="OBJECT_DESERIALIZATION", justification="No remote access to this part of code.")
	static List<String> retrievePersistedQueueByUUID(File aPersistedQueueFile) throws ClassNotFoundException {
		if (!aPersistedQueueFile.exists()) {
			VM.log.d3Info("The persisted queue file '" + aPersistedQueueFile.getAbsolutePath() + "' does not exist, so the broadcast queue cannot be retrieved and is thus empty.");
			return Collections.emptyList();
		}
		List<String> uuids = new ArrayList<> ();
		try (FileInputStream f_in = new FileInputStream ( aPersistedQueueFile );
				ObjectInputStream obj_in = new ObjectInputStream ( f_in )) {

			//Loop until EOF Exception
			while (true) {
				uuids.add ( (String) obj_in.readObject ());
			}

		} catch (IOException ex) {
			//The EOF Exception
			if (!aPersistedQueueFile.delete ()) {
				VM.log.d3Warn("The persisted queue file '" + aPersistedQueueFile.getAbsolutePath() + "' can not be deleted.");
			}
		}
		return uuids;
	}

	/**
	 * Each UUID is looked up as a primary key of the broadcast history table, and records no
	 * longer there are skipped. The stored version name and full-resync flag build a new
	 * asynchronous handler under a system session, and its `broadcast` call queues it again. Only
	 * calls that did not throw `OperationException` are counted.
	 */
	static void recreateBroadcastHandlersFromUUIDList(List<String> uuids, MasterRepository aMasterRepository) {
		AdaptationTable broadcastHistoryTable = aMasterRepository.getMasterAdaptation ().getTable (MasterPaths._BroadcastHistory.getPathInSchema ());
		int count = 0;
		for (String uuid:uuids) {
			Adaptation record = broadcastHistoryTable.lookupAdaptationByPrimaryKey (PrimaryKey.parseString (uuid));
			if (record==null) {
				VM.log.d3Error ("The record no longer exists on the broadcast history table [uuid = '"+uuid+"']");
				continue;
			}
			String versionStr = record.getString (MasterPaths._BroadcastHistory._Version);
			VersionKey vk = HomeKey.forVersionName( versionStr) ;

			Session session = SessionImpl.createSessionForSystem(aMasterRepository.getRepository());
			boolean isFullResync = record.get_boolean (MasterPaths._BroadcastHistory._IsFullResync);
			BroadcastHandlerForBroadcast broadcastHandler = new BroadcastHandlerForBroadcast(aMasterRepository,session,vk,SynchronizationMode.ASYNCHRONOUS,isFullResync,null);
			try {
				broadcastHandler.broadcast ();
				count++;
			} catch (OperationException ex) {
				VM.log.d3Error("Cannot rebroadcast the version " + vk.getName (), ex);
			}
		}
		VM.log.d3Info (count + " waiting broadcast handlers have been retrieved and reput to the broadcast queue.");
	}

	static void switchOperationsAndDependentsToAborted(Collection<BroadcastHandlerAbstract> broadcastHandlers) {
		// Every handler receives the same message, built from the product's log name.
		String message = _ProductInfo.getProductName ( For.LOG) + " has been shutdown";
		broadcastHandlers.forEach ( broadcastHandler -> broadcastHandler.abortOperation ( message ) );
	}
}
