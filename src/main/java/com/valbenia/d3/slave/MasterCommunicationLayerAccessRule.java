/*
 * Access rule that shows a master communication-layer node read-only when the slave's current
 * layer uses one of the rule's accepted protocols, and hides it otherwise. The two static
 * factories build the HTTP/HTTPS and JMS variants, and getPermission walks from the D3 repository
 * to the slave repository to its communication layer, then checks that layer's protocol against
 * the set.
 */
package com.valbenia.d3.slave;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.SOAPMessageHelper;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

import java.util.HashSet;
import java.util.Set;

/**
 * An access rule that hides the <code>MasterCommunicationLayer</code> when the current one does not match the defined protocols.
 * 
 *
 */
public final class MasterCommunicationLayerAccessRule implements AccessRule
  {
  /**
   * Return an access rule for SOAP/HTTP protocol. 
   * 
   * @return the access rule for SOAP/HTTP protocol. 
   */
  protected static MasterCommunicationLayerAccessRule getAccessRuleForHTTP()
    {
    Set<SOAPMessageHelper.Protocol> soapProtocols = new HashSet<SOAPMessageHelper.Protocol>();
    soapProtocols.add(SOAPMessageHelper.Protocol.HTTP);
    soapProtocols.add(SOAPMessageHelper.Protocol.HTTPS);
    
    return new MasterCommunicationLayerAccessRule(soapProtocols);
    }
  
  /**
   * Return an access rule for JMS protocol. 
   * 
   * @return the access rule for JMS protocol. 
   */
  protected static MasterCommunicationLayerAccessRule getAccessRuleForJMS()
    {
    Set<SOAPMessageHelper.Protocol> jmsProtocols = new HashSet<SOAPMessageHelper.Protocol>();
    jmsProtocols.add(SOAPMessageHelper.Protocol.JMS);
    
    return new MasterCommunicationLayerAccessRule(jmsProtocols);
    }

  /**
   * Fixed at construction by one of the factories and only read afterwards.
   */
  private final Set<SOAPMessageHelper.Protocol> acceptedProtocols;
  
  private MasterCommunicationLayerAccessRule(Set<SOAPMessageHelper.Protocol> acceptedProtocols)
    {
    this.acceptedProtocols = acceptedProtocols;
    }

  @Override
  public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
    {
    // Any missing link in the chain (no D3 repository, no slave repository, no layer) gives
    // read-only rather than hidden, so the node stays visible when the current protocol cannot be
    // determined.
    D3Repository d3Repository = D3Repository.getD3Repository();
    if (d3Repository == null)
      {
      return AccessPermission.getReadOnly();
      }
    
    SlaveRepository slaveRepository = d3Repository.getSlaveRepository();
    if (slaveRepository == null)
      {
      return AccessPermission.getReadOnly();
      }
    
    SOAPCommunicationLayer soapCommunicationLayer = slaveRepository.getMasterCommunicationLayerForIHM();
    if (soapCommunicationLayer == null)
      {
      return AccessPermission.getReadOnly();
      }
    
    if (acceptedProtocols.contains(soapCommunicationLayer.getProtocol()))
      {
      return AccessPermission.getReadOnly();
      }
    
    // Example: the HTTP rule facing a JMS layer reaches this line and hides the node.
    return AccessPermission.getHidden();
    }
  }
