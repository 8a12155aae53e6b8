package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

/**
 * A class dedicated to purge logging operations. Each purge has its own dedicated file for logs,
 * stored in the purge logs directory.
 */
final class CfRepositoryPurgeLogger {
	
	/**
	 * Each purge gets its own file, named from this prefix, the creation time and ".log".
	 */
	private static final String PREFIX = "purge_"; //$NON-NLS-1$
	private final File logFile;
	private final Writer writer;

	protected CfRepositoryPurgeLogger() {
		String formattedDate = DateUtils.formatDateToFullDateTimeForFileName(new Date());
		this.logFile = new File(VM.resourceLocator.getPurgeLogsDirectory(), PREFIX + formattedDate + ".log");
		try
		{
			// The file is opened in append mode and written as UTF-8. If a file with the same
			// time-based name already exists, entries are added to it. An open failure is rethrown
			// unchecked, so no instance ever exists without a writer.
			this.writer = new OutputStreamWriter(new FileOutputStream(this.logFile, true), "UTF-8");
			VM.log.persistenceInfo("Purge logged in " + this.logFile.getAbsolutePath());
		}
		catch (IOException ex)
		{
			throw new EbxRuntimeException(ex);
		}
	}
	
	protected void logPurgeOperation(String aMessage, int indentLevel) throws IOException {
		this.writer.write(DateUtils.formatDateToFullDateTimeForLog(new Date()));
		// Writes indentLevel + 1 tabs. Level 0 writes one tab, which separates the timestamp from
		// the message.
		for (int i = 0; i < indentLevel + 1; ++i) 
		{
			this.writer.write("\t"); //$NON-NLS-1$
		}
		this.writer.write(aMessage);
		this.writer.write(TextUtils.LINE_SEPARATOR);
		// Flushed after every entry so the file can be read while the purge is still running.
		this.writer.flush();
	}

	/**
	 * Close writer
	 */
	protected void closeWriter() throws IOException {
		this.writer.close();
	}
	
	/**
	 * Returns the name of the purge log file for this purge session
	 */
	protected String getPurgeLogFileName() {
		return this.logFile.getName();
	}
}
