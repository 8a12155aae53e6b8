package com.daldador.adaptation;

import com.daldador.boot.VM;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * This class is used to record a sub action (=change unit) in a temporary file. When the main unit
 * of work commits, the temporary file is inserted into the history. <br>
 * Internal class.
 */
final class UowHistoryRecorderForSubUnits {

	private final UowHistory history;
	private final File file;
	private final OutputStreamWriter writer;

	/**
	 * Factory method used to create a recorder. If the factory method returns null, the recording
	 * should be disabled.
	 * 
	 * @param aRun
	 *            the current action
	 * @param aHistory
	 *            the current history
	 * @return a recorder, or null if recording is impossible (permissions, disk capacity, ...)
	 */
	protected static UowHistoryRecorderForSubUnits newRecorder(
		UnitOfWorkRun aRun,
		UowHistory aHistory) {
		// A null result means this action is not written to history; creation failures are only
		// logged and never reach the unit of work. FileNotFoundException from the constructor is
		// caught by the IOException branch.
		try {
			return new UowHistoryRecorderForSubUnits(aRun, aHistory);
		} catch (UnsupportedEncodingException ex) {
			VM.log.kernelError("Unable to create temp history file", ex);
		} catch (IOException ex) {
			VM.log.kernelError("Unable to create temp history file", ex);
		} // Well, can't create the file because insufficient permissions or because no place left
		// on disk, so we don't record the action in the history...
		return null;
	}

	/**
	 * Creates an object that stores actions on a temporary file.
	 */
	private UowHistoryRecorderForSubUnits(UnitOfWorkRun aRun, UowHistory aHistory)
			throws FileNotFoundException, UnsupportedEncodingException {
		this.history = aHistory;
		File historyDirectory = aHistory.getHistoryDirectory();
		if (!historyDirectory.exists()) {
			// The result of mkdirs is not checked. If the directory is still missing, the
			// FileOutputStream below throws, and newRecorder returns null.
			historyDirectory.mkdirs(); // Create directories if needed
		}
		// The file is named after the action id. FileOutputStream truncates, so a second recorder
		// for the same id overwrites the first file.
		String fileName = aRun.exec_getActionId().format() + ".txt";
		this.file = new File(historyDirectory, fileName);
		FileOutputStream fos = new FileOutputStream(this.file);
		// Output is buffered, so sub-unit entries reach the file only on flush or close.
		this.writer = new OutputStreamWriter(new BufferedOutputStream(fos), "UTF-8");
	}

	protected File getFile() {
		return this.file;
	}

	/**
	 * The writer is closed before the delete, because some platforms refuse to delete an open
	 * file.
	 */
	public void cleanUp() throws IOException {
		this.writer.close();
		this.file.delete();
		return;
	}

	/**
	 * Append the change unit to the temporary file.
	 */
	protected void recordSubUnit(UnitOfWork anAction) {
		// A fresh printer is made per sub-unit, all sharing one writer, so entries are appended in
		// call order.
		UowLogPrinter uowLogPrinter = new UowLogPrinter(this.writer);
		anAction.addToPrinter(uowLogPrinter);
	}

	protected void recordMainUnit(UnitOfWork uow) {
		try {
			// All buffered entries must be in the file before the history receives this recorder.
			// A close failure is only logged, and recording still goes on.
			this.writer.flush();
			this.writer.close();
		} catch (IOException ex) {
			VM.log.kernelError("Unable to close temp history file", ex);
		}
		this.history.recordMainUnit(uow, this);
	}

}
