package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3Slave;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.communication.HTTPCommunicationLayer;
import com.valbenia.d3.communication.JMSCommunicationLayer;
import com.valbenia.d3.communication.RepoLog;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.jms.JMSFacade;
import com.valbenia.persistence.MdpEntityOnOccurrence;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.jms.Queue;

/**
 * Represent a Slave.
 */
public final class MdpSlave extends MdpEntityOnOccurrence implements D3Slave,RepoLog
{
  /**
   * Get a the Slave from table {@link MasterPaths#_Slave} for a given adaptation record.
   *
   * @param aRecord the understanding adaptation
   * @return the Mdp from the Slave table
   */
  public static MdpSlave getSlave(Adaptation aRecord)
  {
    // Wraps an existing Slave record for reading; nothing is created or written.
    MdpSlave mdpSlave = new MdpSlave();
    mdpSlave.mdpAdapter().initForRead(aRecord);
    return mdpSlave;
  }

  /**
   * Create a slave occurrence directly binded to an adaptation record.
   *
   * @param aMasterRepository the master repository
   * @return the Mdp from the Slave table
   */
  protected static MdpSlave initForCreateSlave(MasterRepository aMasterRepository)
  {
    MdpSlave mdpSlave = new MdpSlave();
    // Binds a new, not yet stored Slave occurrence to the master adaptation, using the repository
    // session for the later write.
    mdpSlave.mdpAdapter().initForCreate(aMasterRepository.getMasterAdaptation(),true,aMasterRepository.getSession());
    return mdpSlave;
  }

  /**
   * For internal use only - use the factory methods.
   */
  private MdpSlave()
  {
    super(MasterPaths._Slave.getPathInSchema());
  }

  /* (non-Javadoc)
   * @see com.valbenia.d3.D3Slave#getDeliveryProfiles()
   */
  @Override
  public List<String> getDeliveryProfiles()
  {
    return mdpAdapter().getList(MasterPaths._Slave._DeliveryProfiles);
  }

  /**
   * @deprecated use {@link #getRepositoryLabel()}.
   */
  @Override
  @Deprecated
  public String getSlaveId()
  {
    return getRepositoryLabel();
  }

  /* (non-Javadoc)
   * @see com.valbenia.d3.D3Slave#getRepositoryId()
   */
  @Override
  public String getRepositoryId()
  {
    return mdpAdapter().getString(MasterPaths._Slave._RepositoryId);
  }

  /* (non-Javadoc)
   * @see com.valbenia.d3.D3Slave#getRepositoryLabel()
   */
  @Override
  public String getRepositoryLabel()
  {
    return mdpAdapter().getString(MasterPaths._Slave._SlaveId);
  }

  /* (non-Javadoc)
   * @see com.valbenia.d3.D3Slave#getBuild()
   */
  @Override
  public String getBuild()
  {
    return mdpAdapter().getString(MasterPaths._Slave._Build);
  }

  /* (non-Javadoc)
   * @see com.valbenia.d3.D3Slave#getSlaveState()
   */
  @Override
  public D3Slave.State getSlaveState()
  {
    // A null value here means the state field is empty or cannot be parsed, which forces a
    // refresh.
    D3Slave.State persistedState = getPersistedSlaveStateOrNull();

    // A stopped slave is never contacted: its persisted state is returned as it stands.
    if(persistedState != null && persistedState.isStopped())
      return persistedState;

    // Any other state queries the slave and writes the result back, so this getter has a
    // persistent side effect.
    return refreshSlaveState();
  }

  /**
   * Builds the communication layer (HTTP first, then JMS) from the persisted configuration.
   *
   * @return the first valid communication layer
   * @throws DataServicesException on communication layer errors
   */
  public SOAPCommunicationLayer getCommunicationLayer() throws DataServicesException
  {
    // Is HTTP/HTTPS?
    if(mdpAdapter().get(MasterPaths._Slave._CommunicationLayer_Soap) != null)
    {
      // Authentication/UsernameToken
      String userName = mdpAdapter().getString(MasterPaths._Slave._CommunicationLayer_Soap_Authentication_UsernameToken_User);
      String password = mdpAdapter().getString(MasterPaths._Slave._CommunicationLayer_Soap_Authentication_UsernameToken_Password);

      // Url
      String url = mdpAdapter().getString(MasterPaths._Slave._CommunicationLayer_Soap_Url);

      // HTTP is tried first; if its configuration is not valid, the code falls through to JMS
      // instead of failing.
      HTTPCommunicationLayer http = new HTTPCommunicationLayer(userName, password, url);
      if(http.isValid()) return http;
    }

    // Is JMS?
    if(mdpAdapter().get(MasterPaths._Slave._CommunicationLayer_Jms) != null)
    {
      // Authentication/UsernameToken
      String userName = mdpAdapter().getString(MasterPaths._Slave._CommunicationLayer_Jms_Authentication_UsernameToken_User);
      String password = mdpAdapter().getString(MasterPaths._Slave._CommunicationLayer_Jms_Authentication_UsernameToken_Password);

      // MessageType
      String messageType = mdpAdapter().getString(MasterPaths._Slave._CommunicationLayer_Jms_MessageType);

      // Communication/Archive Queues
      String communicationQueueString = mdpAdapter().getString(MasterPaths._Slave._CommunicationLayer_Jms_CommunicationQueue);
      String archiveQueueString = mdpAdapter().getString(MasterPaths._Slave._CommunicationLayer_Jms_ArchiveQueue);

      try
      {
        // Any failure while resolving the JMS environment or the queues is rethrown unchecked, not
        // as DataServicesException.
        JMSFacade jmsFacade = VM.getJMSEnvironment();

        Queue communicationQueue = jmsFacade.getCommunicationQueueFromPhysicalName(communicationQueueString);
        Queue archiveQueue = jmsFacade.getArchiveQueueFromPhysicalName(archiveQueueString);

        JMSCommunicationLayer jms = new JMSCommunicationLayer(userName, password, messageType, communicationQueue, archiveQueue);
        if(jms.isValid()) return jms;
      }
      catch(Exception ex)
      {
        throw new RuntimeException(ex);
      }

    }

    // Reached when neither protocol group is set, or when every configured layer is invalid.
    throw new RuntimeException("No valid protocol defined for communication with slave '" + this.toString() + "'.");
  }

  /**
   * Sets the communication layer - a JMS or HTTP communication layer.
   * The configuration of the other protocol is reset.
   *
   * @param aLayer the communication layer to set
   */
  public void setCommunicationLayer(SOAPCommunicationLayer aLayer)
  {
    // A null layer is ignored, and the stored configuration is left as it was.
    if(aLayer == null)
      return;

    if(aLayer.isHTTP())
    {
      HTTPCommunicationLayer layer = (HTTPCommunicationLayer) aLayer;

      mdpAdapter().setValue(layer.getUserName(), MasterPaths._Slave._CommunicationLayer_Soap_Authentication_UsernameToken_User);
      mdpAdapter().setValue(layer.getPassword(), MasterPaths._Slave._CommunicationLayer_Soap_Authentication_UsernameToken_Password);
      mdpAdapter().setValue(layer.formatURL(), MasterPaths._Slave._CommunicationLayer_Soap_Url);
      // The TCP port range is stored for HTTP only.
      mdpAdapter().setValue(layer.getTcpPortMin(), MasterPaths._Slave._CommunicationLayer_Soap_TcpPortMin);
      mdpAdapter().setValue(layer.getTcpPortMax(), MasterPaths._Slave._CommunicationLayer_Soap_TcpPortMax);
      // Clearing the JMS group keeps a single protocol configured, so getCommunicationLayer
      // returns this HTTP layer.
      mdpAdapter().setValue(null, MasterPaths._Slave._CommunicationLayer_Jms);
    }
    else if(aLayer.isJMS())
    {
      JMSCommunicationLayer layer = (JMSCommunicationLayer) aLayer;
      mdpAdapter().setValue(layer.getUserName(), MasterPaths._Slave._CommunicationLayer_Jms_Authentication_UsernameToken_User);
      mdpAdapter().setValue(layer.getPassword(), MasterPaths._Slave._CommunicationLayer_Jms_Authentication_UsernameToken_Password);

      try
      {
        // Reading the queue names can throw a checked exception, which is rethrown unchecked.
        mdpAdapter().setValue(layer.getCommunicationQueue().getQueueName(), MasterPaths._Slave._CommunicationLayer_Jms_CommunicationQueue);
        mdpAdapter().setValue(layer.getArchiveQueue().getQueueName(), MasterPaths._Slave._CommunicationLayer_Jms_ArchiveQueue);
        mdpAdapter().setValue(layer.getMessageType(), MasterPaths._Slave._CommunicationLayer_Jms_MessageType);
      }
      catch(Exception ex)
      {
        throw new RuntimeException(ex);
      }

      // Set target switch field as null
      mdpAdapter().setValue(null,MasterPaths._Slave._CommunicationLayer_Soap);
    }
    else
    {
      // A layer that is neither HTTP nor JMS is rejected, and no field is changed.
      throw new IllegalArgumentException("Communication layer not supported [" + aLayer + "]");
    }
  }

  /**
   * Set the associated delivery profiles.
   *
   * @param aList the new delivery profiles
   */
  public void setDeliveryProfiles(List<String> aList)
  {
    mdpAdapter().setValue(aList, MasterPaths._Slave._DeliveryProfiles);
  }

  /**
   * Set the user-friendly label for this repository.
   *
   * @param slaveId the label
   */
  public void setSlaveId(String slaveId)
  {
    mdpAdapter().setValue(slaveId, MasterPaths._Slave._SlaveId);
  }

  /**
   * Set the repository ID.
   *
   * @param repositoryId the repository ID
   */
  public void setRepositoryId(String repositoryId)
  {
    mdpAdapter().setValue(repositoryId, MasterPaths._Slave._RepositoryId);
  }

  /**
   * Set the build.
   *
   * @param aBuild the build
   */
  public void setBuild(String aBuild)
  {
    mdpAdapter().setValue(aBuild, MasterPaths._Slave._Build);
  }

  /**
   * Update slave state.
   *
   * @param aSlaveState the new slave status
   */
  public void setSlaveState(D3SlaveStateImpl aSlaveState)
  {
    // Update refresh date
    mdpAdapter().setValue(new Date(), MasterPaths._Slave._LastRefresh);
    // The refresh date is set to now on every call, even when the state key stays the same.
    mdpAdapter().setValue(aSlaveState.getKey(), MasterPaths._Slave._State);
  }

  /**
   * Utility method to get the MDP delivery profiles.
   *
   * @return the delivery profiles
   */
  public List<MdpDeliveryProfile> getMdpDeliveryProfiles()
  {
    // The order follows getAllDeliveryProfiles rather than the subscription list, and subscribed
    // names with no matching profile are dropped.
    List<MdpDeliveryProfile> mdpDeliveryProfiles = new ArrayList<>();
    List<String> dpSubscribed = getDeliveryProfiles();

    List<MdpDeliveryProfile> profiles = D3Repository.getD3Repository().getMasterRepository().getMasterFactory().getProfileFactory().getAllDeliveryProfiles();

    for(MdpDeliveryProfile mdpDeliveryProfile : profiles)
    {
      if(dpSubscribed.contains(mdpDeliveryProfile.getName()))
        mdpDeliveryProfiles.add(mdpDeliveryProfile);
    }

    return mdpDeliveryProfiles;
  }

  /**
   * Utility method to return a set of delivery branches that are subscribed to this slave.
   *
   * @return the delivery branches
   */
  public Set<MdpDeliveryBranch> getMdpDeliveryBranches()
  {
    // The set removes branches shared by several profiles; this relies on the equals and hashCode
    // of MdpDeliveryBranch.
    Set<MdpDeliveryBranch> deliveryBranches = new HashSet<>();
    for(MdpDeliveryProfile deliveryProfile : getMdpDeliveryProfiles())
      deliveryBranches.addAll(deliveryProfile.getDeliveryBranches());

    return deliveryBranches;
  }

  /**
   * Validates this slave recursively (slave, delivery profiles and delivery branches).
   *
   * @return the validation result
   */
  protected ValidationResult validateForInitialization()
  {
    // Merges the validation reports of the slave, its profiles and their branches; each of them
    // must be bound to an adaptation.
    ValidationResult validationResult = new ValidationResultImpl();

    // Slave
    validationResult.feedWith(mdpAdapter().getAdaptation().getValidationReport());
    // Slave / Delivery Profile(s)
    for(MdpDeliveryProfile dp : getMdpDeliveryProfiles())
    {
      validationResult.feedWith(dp.mdpAdapter().getAdaptation().getValidationReport());
    }
    // Slave / Delivery Branche(s)
    for(MdpDeliveryBranch db : getMdpDeliveryBranches())
    {
      validationResult.feedWith(db.mdpAdapter().getAdaptation().getValidationReport());
    }

    return validationResult;
  }

  /**
   * Get the persisted slave state or <code>null</code> if the persisted field is not valid (empty or unable to parse).
   */
  private D3Slave.State getPersistedSlaveStateOrNull()
  {
    // Returns null for an empty or unparseable state field, as the method comment states.
    return D3SlaveStateImpl.parse(mdpAdapter().getString(MasterPaths._Slave._State));
  }

  /**
   * Refresh this slave state.
   *
   * @return the new state
   */
  private D3SlaveStateImpl refreshSlaveState()
  {
    // The status is fetched and then persisted right away through the slave factory.
    MasterRepository masterRepository = D3Repository.getD3Repository().getMasterRepository();

    // Get status
    D3SlaveStateImpl slaveCurrentStatut = masterRepository.getMasterOutputServices().getStatus(MdpSlave.this);

    // Update slave
    mdpAdapter().switchToUpdate(masterRepository.getSession());
    // switchToUpdate must run before this setter so that the change can be saved by the update
    // that follows.
    setSlaveState(slaveCurrentStatut);
    masterRepository.getMasterFactory().getSlaveFactory().update(this);

    return slaveCurrentStatut;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o)
  {
    // Equality depends only on the repository ID, which must be set before the slave is compared
    // or put in a hashed collection.
    if(o == null) return false;
    if(this == o) return true;
    if(!MdpSlave.class.isInstance(o)) return false;

    MdpSlave other = (MdpSlave)o;
    return getRepositoryId().equals(other.getRepositoryId());
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Uses the same repository ID as equals.
    return getRepositoryId().hashCode();
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Builds "label (id)", for example "Slave1 (R2)"; this text also appears in the no-protocol
    // error message.
    StringBuilder sb = new StringBuilder();
    sb.append(getRepositoryLabel());
    sb.append(" (").append(getRepositoryId()).append(")");

    return sb.toString();
  }
}
