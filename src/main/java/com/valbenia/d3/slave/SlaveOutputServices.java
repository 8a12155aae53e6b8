package com.valbenia.d3.slave;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.d3.D3PropertiesFacade;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.common.SynchronizationMode;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.FullResyncRequest;
import com.valbenia.d3.communication.FullResyncResponse;
import com.valbenia.d3.communication.NotifyStopRequest;
import com.valbenia.d3.communication.NotifyStopResponse;
import com.valbenia.d3.communication.RepoLog;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.d3.communication.SubscribeRequest;
import com.valbenia.d3.communication.SubscribeResponse;
import com.valbenia.d3.communication.UnregisterRequest;
import com.valbenia.d3.communication.UnregisterResponse;
import com.valbenia.d3.communication.WaitingInitializationRequest;
import com.valbenia.d3.communication.WaitingInitializationResponse;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.impl.DsaProvider;
import com.valbenia.instance.BranchKey;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.directory.AuthenticationException;

import java.util.List;

import org.w3c.dom.Element;

public final class SlaveOutputServices {

  private final SlaveRepository slaveRepository;

  public SlaveOutputServices(SlaveRepository aSlaveRepository) {
    this.slaveRepository = aSlaveRepository;
  }

  /**
   * Subscribes the replica node on the master.
   * @param deliveryProfiles The delivery profiles.
   * @return The result of the subscription.
   * @throws DataServicesException An error occurred.
   */
  public synchronized SubscribeResponse subscribe(final List<String> deliveryProfiles)
      throws DataServicesException {
    // Delegates with the repository itself as the log and with request logging enabled.
    return subscribe(this.slaveRepository, deliveryProfiles, false);
  }

  /**
   * Subscribes the replica node on the master.
   * @param aRepo The log.
   * @param deliveryProfiles The delivery profiles.
   * @param isSilentMode <code>true</code> to disable the log.
   * @return The result of the subscription.
   * @throws DataServicesException An error occurred.
   */
  public synchronized SubscribeResponse subscribe(
      final RepoLog aRepo,
      final List<String> deliveryProfiles,
      final boolean isSilentMode) throws DataServicesException {

    // Step 1 : checks user repository
    if (!this.isSlaveUserParameterCorrect()) {
      final String message = "D3 replica node login does not exist ["
          + D3PropertiesFacade.get_D3_Slave_Username_Property() + "] and/or incorrect password ["
          + D3PropertiesFacade.get_D3_Slave_Password_Property() + "]";
      // Status 99 marks a failure; the master is never contacted when a local login check fails.
      return new SubscribeResponse(aRepo, 99, message, deliveryProfiles, null,
          null, null, null);
    }

    // Step 1.1 : the slave user has to be a built-in administrator
    if (!this.isSlaveUserBuildInAdministrator()) {
      // This check opens its own session, so the configured login is authenticated a second time.
      final String message = "D3 replica login ["
          + D3PropertiesFacade.get_D3_Slave_Username_Property()
          + "] does not correspond to a built-in administrator";
      return new SubscribeResponse(aRepo, 99, message, deliveryProfiles, null,
          null, null, null);
    }

    // Step 2 : sends the subscription request
    final SOAPCommunicationLayer slaveCommunicationLayer = this.slaveRepository
        .getSlaveCommunicationLayer();
    final SOAPCommunicationLayer masterCommunicationLayer = this.slaveRepository
        .getMasterCommunicationLayer();
    // This method is synchronized and the send below has no timeout, so a stalled master also
    // blocks waitingInitialization on this instance.
    final SubscribeRequest request = new SubscribeRequest(
        this.slaveRepository,
        _ProductInfo.getProductFullVersion(),
        slaveCommunicationLayer,
        deliveryProfiles);

    // Silent mode only suppresses logging of the request; the response is always logged.
    if (!isSilentMode) {
      // Log the subscription request if the mode is not silent
      D3Repository.logOutputBean(request, masterCommunicationLayer);
    }

    // Sends the subscription request to the master
    final Element rootElement = DsaProvider.getClient().sendWithInfiniteTimeOut(
        masterCommunicationLayer,
        request);

    // Analyze the subscription response
    final SubscribeResponse response = new SubscribeResponse(rootElement, request.getRepoLog());

    // Log the response
    D3Repository.logInputBean(response, masterCommunicationLayer);

    // If the subscription is successful, the master description is defined
    if (response.getStatus() != D3Constants.STATUS_EXCEPTION) {
      // The master description is stored for any status other than 99, not only for a full
      // success.
      final MasterDesc masterDesc = new MasterDesc(
          response.getMasterBuild(),
          response.getMasterRepositoryId(),
          response.getMasterRepositoryLabel());
      this.slaveRepository.setMasterDesc(masterDesc);
    }

    return response;
  }

  /**
   * Unregister the replica node from the master.
   * @return The result of the unregistration.
   */
  public UnregisterResponse unregister() {

    // Step 1 : logs if the node is already unregistered
    if (this.slaveRepository.getStatus() == D3SlaveStateImpl.UNAVAILABLE) {
      // Only logged; the unregistration request is still sent.
      VM.log.d3Info("The replica node is already unregistered.");
    }

    // Step 2 : sends unregistration request
    final UnregisterRequest request = new UnregisterRequest(this.slaveRepository);

    try {

      // Logs the unregistration request to the master
      D3Repository.logOutputBean(request, this.slaveRepository.getMasterCommunicationLayer());

      // Sends the unregistration request
      final UnregisterResponse response = new UnregisterResponse(
          DsaProvider.getClient().send(this.slaveRepository.getMasterCommunicationLayer(), request),
          request.getRepoLog());

      // Logs the unregistration response
      D3Repository.logInputBean(response, this.slaveRepository.getMasterCommunicationLayer());

      // Reached only when the send succeeds; on failure the status is left unchanged.
      this.slaveRepository.switchStatusToUnavailable();

      return response;

    } catch (DataServicesException ex) {
      // Send failures are returned as a status-99 response instead of being thrown.
      final String message = "Unable to unregister: " + ex.getMessage();
      VM.log.d3Error(message, ex);
      // Error
      return new UnregisterResponse(
          request.getRepoLog(),
          99,
          message,
          ex);
    }
  }

  /**
   * Sends a "waiting for initialization" request to the master.
   * @param anUuid A unique replica id.
   * @param deliveryProfiles The requested delivery profiles.
   * @return The response.
   * @throws DataServicesException The request fails.
   */
  public synchronized WaitingInitializationResponse waitingInitialization(
      final String anUuid,
      final List<String> deliveryProfiles) throws DataServicesException {
    // Unlike the other requests, this one carries the master user name; send failures propagate to
    // the caller here.
    final WaitingInitializationRequest request = new WaitingInitializationRequest(
        anUuid,
        this.slaveRepository,
        this.slaveRepository.getMasterCommunicationLayer().getUserName(),
        deliveryProfiles);
    D3Repository.logOutputBean(request, this.slaveRepository.getMasterCommunicationLayer());
    final WaitingInitializationResponse response = new WaitingInitializationResponse(
        DsaProvider.getClient().sendWithInfiniteTimeOut(
            this.slaveRepository.getMasterCommunicationLayer(),
            request),
        request.getRepoLog());
    D3Repository.logInputBean(response, this.slaveRepository.getMasterCommunicationLayer());
    return response;
  }

  /**
   * Sends a stop notification of the replica node to the master.
   * @return The result of the stop request.
   */
  public NotifyStopResponse notifyStop() {
    // Send failures become a status-99 response, so the caller never sees the exception.
    try {
      final NotifyStopRequest request = new NotifyStopRequest(this.slaveRepository);
      D3Repository.logOutputBean(request, this.slaveRepository.getMasterCommunicationLayer());
      final NotifyStopResponse response = new NotifyStopResponse(
          DsaProvider.getClient().send(this.slaveRepository.getMasterCommunicationLayer(), request),
          this.slaveRepository);
      D3Repository.logInputBean(response, this.slaveRepository.getMasterCommunicationLayer());
      return response;
    } catch (DataServicesException ex) {
      final String message = "Unable to deactivate the replica node.";
      VM.log.d3Error("Unable to deactivate the replica node.", ex);
      return new NotifyStopResponse(this.slaveRepository, 99, message, ex);
    }
  }

  /**
   * Requests a full resynchronization of a delivery data space.<br>
   * The maximum time of the processing can be specified.
   * @param aDataspaceKey The replica delivery dataspace key.
   * @param aSyncMode To define the synchronization mode of the delivery.
   * @param aTimeOut The constraint timeout.
   * @return The result of the full resynchronization request.
   */
  public FullResyncResponse fullResync(
      final BranchKey aDataspaceKey,
      final SynchronizationMode aSyncMode,
      final long aTimeOut) {
    // The broad catch also turns the argument checks below into a status-99 response, so this
    // method does not throw for a null, unknown or non-D3 key.
    try {
      if (aDataspaceKey == null) {
        throw new IllegalArgumentException("The D3 replica dataspace key is required.");
      }

      final AdaptationHome dataspace = this.slaveRepository.getRepository()
          .lookupHome(aDataspaceKey);

      if (dataspace == null) {
        throw new IllegalArgumentException(
            "The D3 replica [" + aDataspaceKey + "] delivery dataspace does not exist.");
      }

      // Only a dataspace passes; any other kind of home for the key is rejected.
      if (!dataspace.isBranch()) {
        throw new IllegalArgumentException(
            "The D3 replica [" + aDataspaceKey + "] delivery key is not a dataspace.");
      }

      if (!this.slaveRepository.isD3Branch((BranchKey) dataspace.getKey())) {
        throw new IllegalArgumentException("The D3 replica [" + aDataspaceKey
            + "] delivery dataspace is not D3 concerned.");
      }

      // The sync mode and timeout are forwarded to the master unchecked.
      final FullResyncRequest request = new FullResyncRequest(
          aDataspaceKey,
          this.slaveRepository,
          aSyncMode,
          aTimeOut);

      D3Repository.logOutputBean(request, this.slaveRepository.getMasterCommunicationLayer());
      final FullResyncResponse response = new FullResyncResponse(
          DsaProvider.getClient().send(this.slaveRepository.getMasterCommunicationLayer(), request),
          this.slaveRepository);
      D3Repository.logInputBean(response, this.slaveRepository.getMasterCommunicationLayer());
      return response;

    } catch (Exception ex) {
      final String message = "Unable to request full resynchronization.";
      VM.log.d3Error("Unable to request full resynchronization.", ex);
      return new FullResyncResponse(
          this.slaveRepository,
          99,
          UserMessage.createError("Unable to request full resynchronization."),
          ex);
    }
  }

  /**
   * Checks if the D3 user (defined in the D3 properties) exists.
   * @return <code>true</code> if the user exists, <code>false</code> otherwise.
   */
  private boolean isSlaveUserParameterCorrect() {
    Session slaveSession = this.createSessionForSlaveD3UserOrNull();
    return (slaveSession != null);
  }

  /**
   * Checks if the D3 user (defined in the D3 properties) has the "Administrator" role
   * @return <code>true</code> if the user is an administrator, <code>false</code>
   *         otherwise.
   */
  private boolean isSlaveUserBuildInAdministrator() {
    final Session slaveSession = this.createSessionForSlaveD3UserOrNull();
    if (slaveSession == null) {
      return false;
    }
    return slaveSession.isUserInRole(Profile.ADMINISTRATOR);
  }

  /**
   * Creates the D3 user session.
   * @return The D3 user session, or <code>null</code> if the D3 user does not exist or is
   *         not configured correctly.
   */
  private Session createSessionForSlaveD3UserOrNull() {
    final D3PropertiesFacade d3Properties = VM.properties.getD3Properties();
    try {
      // Only an authentication failure maps to null; any other exception from session creation
      // propagates.
      return this.slaveRepository.getRepository()
          .createSessionFromLoginPassword(d3Properties.getSlaveUsername(),
              d3Properties.getSlavePassword());
    } catch (AuthenticationException ex) {
      // The slave user is not defined properly : no error to manage here
      return null;
    }
  }
}
