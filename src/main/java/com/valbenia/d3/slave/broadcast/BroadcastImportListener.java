package com.valbenia.d3.slave.broadcast;

import com.daldador.boot.VM;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.archive.ArchiveImportAbstract;
import com.valbenia.d3.archive.ArchiveImportListener;
import com.valbenia.d3.communication.AckTransferVersionRequest;
import com.valbenia.d3.communication.AckTransferVersionResponse;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.SwitchVersionCommitResponse;
import com.valbenia.d3.communication.SwitchVersionRollbackResponse;
import com.valbenia.d3.slave.D3ReceiveBroadcastTrigger;
import com.valbenia.d3.slave.SlaveInputServices;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.dataservices.impl.DsaProvider;
import com.valbenia.service.Archive;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>
 * Implementation of the {@link ArchiveImportListener} interface for D3 goals.
 * </p>
 */
public final class BroadcastImportListener implements ArchiveImportListener
{

    /* ---------- Attributes ---------- */

    private final BroadcastImportContextImpl context;
    /**
     * Written only under the monitor in createAndStartArchiveImportThread and never reset to null,
     * so each listener starts at most one import thread.
     */
    private volatile Thread archiveImportThread;



    /**
     * <p>
     * Constructor.
     * </p>
     * 
     * @param aContext
     *        The context to use.
     */
    public BroadcastImportListener(BroadcastImportContextImpl aContext)
    {
        context = aContext;
    }



    /* ---------- Public methods ---------- */

    /**
     * <p>
     * Perform the import of the archive where the execution of the given {@link ArchiveImportAbstract} is called. This is provided by
     * a concrete implementation of {@link ArchiveImportAbstract}.
     * </p>
     * 
     * @param anArchive
     *        The archive file to import.
     */
    @Override
    public final void performArchiveImport(Archive anArchive)
    {
        // BEFORE:

        D3ReceiveBroadcastTrigger trigger = context.getTrigger();
        // The trigger is optional; without one the import starts directly.
        if (trigger != null)
        {
            try
            {
                trigger.handleBeforeBroadcast(context);
            }
            catch (Exception aBeforeBroadcastException)
            {
                // A failing before-broadcast trigger takes the normal failure path (rollback in
                // federation mode, failure ack), and the return below keeps the archive from being
                // imported at all.
                handleFailure(
                              "Error when executing trigger before broadcast.",
                              aBeforeBroadcastException);
                return;
            }
        }

        // DURING:

        BroadcastImportHandler archiveImportHandler = BroadcastImportHandler
                .createArchiveImportHandler(context.getSlaveRepository(), context
                        .getArchiveDesc(), anArchive, context.getCommunicationKey());
        BroadcastImportHandlerResult result = archiveImportHandler.performImport();
        // The temporary version is stored on the context before the outcome is handled, on both
        // the success and the failure path.
        context.setTempVersion(result.getTempVersion());
        // AFTER:

        String message = result.getMessage();
        // A successful import can still end as a failure ack if the federation auto-commit fails
        // in handleSuccess.
        if (result.isSuccess())
        {
            VM.log.d3Info("Ack OK: " + message);
            handleSuccess(message);
        }
        else
        {
            VM.log.d3Error("Ack Failure: " + message);
            handleFailure(result.getMessage(), result.getException());
        }

    }

    /**
     * <p>
     * Indicates the context of the archive import.
     * </p>
     * 
     * @return Returns the context with information about the archive import.
     */
    public final BroadcastImportContextImpl getContext()
    {
        return context;
    }

    /**
     * <p>
     * Handles an error that occurred during the archive import.
     * <p>
     * 
     * @param aMsg
     *        Message for error.
     * @param aEx
     *        Exception for error (can be null).
     */
    @Override
    public final void handleArchiveImportError(String aMsg,
                                               Exception aEx)
    {
        handleFailure(aMsg, aEx);
    }

    /**
     * <p>
     * Indicates the <i>MD5 sum</i> expected for this archive.
     * </p>
     * 
     * @return Returns the <i>MD5 sum</i> expected for this archive, taken from the archive description.
     */
    @Override
    public final String getExpectedMd5Sum()
    {
        return context.getArchiveDesc().getCheckSum();
    }

    /**
     * <p>
     * The processing of the archive import was ended with a success.
     * </p>
     * 
     * @param anInfoMessage
     *        A parameter that specifies additional information.
     */
    private void handleSuccess(String anInfoMessage)
    {
        // Only federation mode commits automatically; in any other mode the success ack is sent
        // with no commit.
        if (context.getDeliveryMode().isFederation())
        {
            CommunicationKey d3Key = context.getCommunicationKey();
            SwitchVersionCommitResponse response = autoCommit();
            if (!response.isStatusOK())
            {
                // An error occurred with the auto-commit.
                VM.log.d3Info("Try an auto-rollback [" + d3Key + "].");
                // A failed commit is turned into a failure, which tries a rollback and sends a
                // status 99 ack. The return keeps a second, success ack from being sent.
                handleFailure(response.getMessage(), response.getException());
                return;
            }
        }
        // We can send back a success ack at this point.
        sendAck(0, anInfoMessage);
    }

    /**
     * <p>
     * The processing of the archive import was ended with a failure.
     * </p>
     * 
     * @param anErrorMessage
     *        Explanation error message.
     * @param anException
     *        An unexpected exception that occurred during the process.
     */
    private void handleFailure(String anErrorMessage,
                               Exception anException)
    {
        // The original error is logged first, so it is kept even when the rollback below replaces
        // the message.
        VM.log.d3Error(anErrorMessage, anException);
        if (context.getDeliveryMode().isFederation())
        {
            CommunicationKey d3Key = context.getCommunicationKey();
            SwitchVersionRollbackResponse rollbackResponse = autoRollback();
            // When the rollback fails, both reasons reach the master in one message, e.g.
            // "Auto-rollback aborted [key]: <rollback message>:<original message>".
            if (!rollbackResponse.isStatusOK())
            {
                // Logs the error message when the rollback failed.
                anErrorMessage = "Auto-rollback aborted [" + d3Key + "]: "
                        + rollbackResponse.getMessage() + ":" + anErrorMessage;
                VM.log.d3Error(anErrorMessage);
            }
        }
        // We can send the failure ack at this point.
        sendAck(99, anErrorMessage, anException);
    }



    /**
     * <p>
     * Sends back an <i>Ack</i> to the federated D3 master.
     * </p>
     * 
     * @param status
     *        Status of ack.
     * @param message
     *        Message of status.
     */
    private void sendAck(int status,
                         String message)
    {
        this.sendAck(status, message, null);
    }



    /**
     * <p>
     * Sends back an <i>Ack</i> to the federated D3 master.
     * </p>
     * 
     * @param aStatus
     *        Status of ack.
     * @param aMessage
     *        Message of status.
     * @param anException
     *        An optional parameter that specifies an exception that occurred during the import.
     */
    private void sendAck(int aStatus,
                         String aMessage,
                         Exception anException)
    {
        // The stack trace is sent as text; it stays null when no exception is given, as for
        // success acks.
        String stackAsStringOrNull = null;
        if (anException != null)
        {
            StringWriter errors = new StringWriter();
            anException.printStackTrace(new PrintWriter(errors));
            stackAsStringOrNull = errors.toString();
        }
        // Sends information by call to the D3 master's services.
        try
        {
            SlaveRepository slaveRepository = context.getSlaveRepository();
            AckTransferVersionRequest request = new AckTransferVersionRequest(slaveRepository,
                                                                              aStatus,
                                                                              aMessage,
                                                                              stackAsStringOrNull,
                                                                              context
                                                                                      .getCommunicationKey(),
                                                                              context
                                                                                      .getBroadcastType());
            D3Repository.logOutputBean(request, slaveRepository.getMasterCommunicationLayer());
            AckTransferVersionResponse response = new AckTransferVersionResponse(DsaProvider
                    .getClient().send(slaveRepository.getMasterCommunicationLayer(), request),
                                                                                 slaveRepository);
            D3Repository.logInputBean(response, slaveRepository.getMasterCommunicationLayer());
            // A non-zero status from the master is turned into an exception so it shares the
            // single log path below. No ack failure ever propagates to the caller; it is only
            // logged and never retried.
            if (response.getStatus() != D3Constants.STATUS_OK)
            {
                throw new RuntimeException(response.getMessage());
            }
        }
        catch (Exception ackException)
        {
            VM.log.d3Error("Unable to ack import delivery archive", ackException);
        }
    }



    /**
     * <p>
     * Calls the switch version commit service on this on-going import.
     * </p>
     * 
     * @return A commit response object.
     */
    private SwitchVersionCommitResponse autoCommit()
    {
        // Wall-clock milliseconds around the service call, used only in the log lines.
        long startTime = System.currentTimeMillis();
        CommunicationKey d3Key = context.getCommunicationKey();
        SlaveInputServices slaveInputServices = context.getSlaveRepository().getSlaveInputServices();
        SwitchVersionCommitResponse response = slaveInputServices.switchVersionCommit(d3Key);

        long duration = System.currentTimeMillis() - startTime;
        if (response.isStatusOK())
        {
            VM.log.d3Info("Auto-commit performed in " + duration + " ms [" + d3Key + "].");
        }
        else
        {
            VM.log.d3Error("Auto-commit aborted in " + duration + " ms [" + d3Key
                    + "] with message: " + response.getMessage(), response.getException());
        }
        return response;
    }



    /**
     * <p>
     * Calls the switch version rollback service on this on-going import.
     * </p>
     * 
     * @return A rollback response object.
     */
    SwitchVersionRollbackResponse autoRollback()
    {
        // Package-private so that BroadcastImportQueue can roll back pending imports. Unlike
        // handleFailure, it sends no ack; it only logs and returns the response.
        long startTime = System.currentTimeMillis();
        CommunicationKey d3Key = context.getCommunicationKey();
        SwitchVersionRollbackResponse response = context.getSlaveRepository()
                .getSlaveInputServices().switchVersionRollback(d3Key);

        long duration = System.currentTimeMillis() - startTime;
        if (response.isStatusOK())
        {
            VM.log.d3Info("Auto-rollback performed in " + duration + " ms [" + d3Key + "].");
        }
        else
        {
            VM.log.d3Error("Auto-rollback aborted in " + duration + " ms [" + d3Key
                    + "] with message: " + response.getMessage(), response.getException());
        }
        return response;
    }



    /**
     * <p>
     * Create a thread for an import of an archive file. The created thread executes the code of the given
     * {@link ArchiveImportAbstract}, that import the archive. The thread is started.
     * </p>
     * 
     * @param aArchiveImportAbstract
     *        The class that will execute the import (containing the import code). Used as the "target" object of the newly created
     *        thread.
     * @param aThreadName
     *        The name that will be assigned to the thread.
     */
    @Override
    public synchronized void createAndStartArchiveImportThread(final ArchiveImportAbstract aArchiveImportAbstract,
                                                               final String aThreadName)
    {
        // Because the field is never cleared, every call after the first is ignored silently, even
        // once the first thread has finished.
        if (archiveImportThread != null)
        {
            // Not allowed to have multiple simultaneous imports, so simply return.
            return;
        }

        // Prepares the context for the import and starts the thread.
        this.context.switchStatusToInProgress();
        // The status is already in progress before the thread exists. BroadcastImportQueue refuses
        // to replace a context whose status is neither commit nor rollback.
        archiveImportThread = new Thread(aArchiveImportAbstract);
        archiveImportThread.setName(aThreadName);
        // A daemon thread does not keep the JVM alive, so an import still running at shutdown is
        // cut off.
        archiveImportThread.setDaemon(true);
        archiveImportThread.start();
    }

    /**
     * <p>
     * Check if the thread that performs the import of the archive is alive.
     * </p>
     * 
     * @return True if the thread that performs the import of the archive is alive.
     */
    public synchronized boolean isArchiveImportThreadAlive()
    {
        // Null until an import thread has been created. A finished thread also reports false
        // below.
        if (archiveImportThread == null)
        {
            return false;
        }

        return archiveImportThread.isAlive();
    }
}
