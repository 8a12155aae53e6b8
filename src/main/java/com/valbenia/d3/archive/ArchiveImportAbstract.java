/*
 * Receiving side of archive transfer. The static factories build a socket or JMS receiver, let the
 * listener start it on a named thread, and return the handle the sender needs: a port, a
 * correlation id or a group id. run then performs a fixed sequence: wait for the archive, compare
 * its MD5 with the listener's expected sum, hand it to performArchiveImport, and delete the
 * temporary file. Any failing step is logged and reported through handleArchiveImportError, and
 * run stops there.
 */
package com.valbenia.d3.archive;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Utils;
import com.valbenia.service.Archive;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract class to import an {@link Archive} from SOAP communication.
 */
public abstract class ArchiveImportAbstract implements Runnable
{
  private final ArchiveImportListener archiveImportHandler;
  private final SOAPMessageHelper.Protocol protocol;
  /**
   * Unique thread index to track the threads
   */
  private static final AtomicInteger indexThread = new AtomicInteger(0);

  /**
   * Create a new <i>ArchiveServerSocket</i>.
   * @return the local port of the server socket
   */
  public static int newArchiveServerSocket(ArchiveImportListener aListener, String aThreadSuffix)
    throws IOException
  {
    // Constructing the receiver already binds its server socket, so the returned port is listening
    // before the thread runs and can be given to the sender straight away.
    ArchiveImportServerSocket target = new ArchiveImportServerSocket(aListener);
    // The counter is shared with the JMS factory, so thread names stay unique across both kinds,
    // for example ...importSocket-x-0 followed by ...jmsImport-x-1.
    int index = indexThread.getAndIncrement();
    // The listener owns thread creation; this class only supplies the Runnable and its name.
    aListener.createAndStartArchiveImportThread(target, "ebx-d3-archive-importSocket-" + aThreadSuffix + "-" + index);
    return target.getLocalPort();
  }

  /**
   * Create a new <i>ArchiveJMSQueue</i>.
   */
  public static String newArchiveJMSQueue(
    ArchiveImportListener aHandler,
    boolean useJMSXGroupID,
    int aJMSXGroupSeqCount,
    String aThreadSuffix)
  {
    ArchiveImportJMSQueue target = new ArchiveImportJMSQueue(aHandler, useJMSXGroupID, aJMSXGroupSeqCount);
    int index = indexThread.getAndIncrement();
    aHandler.createAndStartArchiveImportThread(target, "ebx-d3-archive-jmsImport-" + aThreadSuffix + "-" + index);
    // The receiver sets exactly one id, chosen by the flag, and the caller must pass that id to
    // the sender so the message can be matched.
    if (useJMSXGroupID)
    {
      return target.getJMSXGroupID();
    }
    return target.getJMSCorrelationID();
  }

  /**
   * @param archiveImportHandler listener to activate the task.
   * @param aProtocol the protocol used to import the archive.
   * For debug purpose only
   */
  protected ArchiveImportAbstract(ArchiveImportListener archiveImportHandler, SOAPMessageHelper.Protocol aProtocol)
  {
    this.archiveImportHandler = archiveImportHandler;
    this.protocol = aProtocol;
  }

  /**
   * Wait to receive an archive.
   * @throws Exception exception throw if the access to the archive fails.
   * @return the {@link Archive} sent by the server. <code>null</code> should never
   * be returned by this method.
   */
  protected abstract Archive waitForArchive() throws Exception;

  @Override
  public final void run()
  {
    Archive archive = null;
    VM.log.d3Info("Received (" + this.protocol + "): thread created to receive the archive.");
    // receive EBX archive.
    try
    {
      long startUploadArchive = System.currentTimeMillis();
      // Blocks until a complete archive is available or the receiver fails.
      archive = waitForArchive();
      // getLocationInfo is treated as a file path, and the size is used only for the log line.
      long fileSize = new File(archive.getLocationInfo()).length();
      VM.log.d3Info("Archive successfully downloaded from " + this.protocol + ", size " + fileSize + " octets, in "
          + (System.currentTimeMillis() - startUploadArchive) + " ms.");
    }
    catch (Exception ex)
    {
      // After an exception the archive stays null, so the null check below also runs and the
      // listener receives a second error report.
      String message = "Received (" + this.protocol + "): error occurs when downloading archive.";
      VM.log.d3Error(message, ex);
      this.archiveImportHandler.handleArchiveImportError(message, ex);
    }
    if (archive == null)
    {
      String message = "Downloaded archive is null.";
      VM.log.d3Error("Downloaded archive is null.");
      this.archiveImportHandler.handleArchiveImportError("Downloaded archive is null.", null);
      return;
    }

    // Validate EBX archive.
    String md5Calculated = "";
    try
    {
      md5Calculated = D3Utils.calculateCheckSum(archive);
    }
    catch (Exception ex)
    {
      String message = "Exception when calculating archive check sum.";
      VM.log.d3Error("Exception when calculating archive check sum.", ex);
      this.archiveImportHandler.handleArchiveImportError("Exception when calculating archive check sum.", ex);
      return;
    }
    // getExpectedMd5Sum must not return null. The comparison is case-sensitive against the
    // lowercase hex produced by calculateCheckSum.
    if (!this.archiveImportHandler.getExpectedMd5Sum().equals(md5Calculated))
    {
      String message = "Archive corrupted during transfer.";
      VM.log.d3Error("Archive corrupted during transfer.");
      this.archiveImportHandler.handleArchiveImportError("Archive corrupted during transfer.", null);
      return;
    }
    VM.log.d3Info("Archive integrity verified with success.");

    // Import the EBX archive.
    try
    {
      // Runs only after the checksum matched. The temporary file is deleted only when this
      // succeeds, and every early return leaves the file in place.
      this.archiveImportHandler.performArchiveImport(archive);
    }
    catch (Exception ex)
    {
      String message = "Error when importing archive.";
      VM.log.d3Error("Error when importing archive.", ex);
      this.archiveImportHandler.handleArchiveImportError("Error when importing archive.", ex);
      return;
    }

    // Delete the archive.
    D3Utils.deleteArchiveTempFile(archive, D3Utils.ArchiveType.slave);
  }
}
