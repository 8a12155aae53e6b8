/*
 * Chooses and creates the SOAP sender for a communication layer's protocol. A static table maps
 * each protocol to a sender class name. getSOAPOverProtocolSender loads that class by name, checks
 * that it implements SOAPOverProtocolSender and builds a new instance through its default
 * constructor.
 */
package com.valbenia.dataservices.d3;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.jms.SOAPOverJMSSender;

import java.util.HashMap;
import java.util.Map;

abstract class SOAPClientBridge
{
  /**
   * Filled in the static block, where HTTP and HTTPS share the HTTP sender. Nothing in this class
   * changes it after class initialisation.
   */
  private static final Map<SOAPMessageHelper.Protocol, String> PROTOCOL_SENDER_MAPPING = new HashMap<>();
  static
  {
    // Class names are stored and resolved with Class.forName, so each must be a loadable binary
    // name. A nested class's canonical name, which uses '.' where the binary name uses '$', would
    // not load.
    registerProtocol(SOAPMessageHelper.Protocol.HTTP,  SOAPOverHTTPSender.class.getCanonicalName());
    registerProtocol(SOAPMessageHelper.Protocol.HTTPS, SOAPOverHTTPSender.class.getCanonicalName());
    registerProtocol(SOAPMessageHelper.Protocol.JMS,   SOAPOverJMSSender .class.getCanonicalName());
  }

  private static void registerProtocol(SOAPMessageHelper.Protocol aProtocol, String aSenderClass)
  {
    PROTOCOL_SENDER_MAPPING.put(aProtocol, aSenderClass);
  }

  static SOAPOverProtocolSender getSOAPOverProtocolSender(SOAPCommunicationLayer aCommunicationLayer) throws DataServicesException
  {
    // Example: a layer whose protocol is HTTPS maps to SOAPOverHTTPSender, which is loaded and
    // instantiated below.
    final String soapOverProtocolSenderStr = PROTOCOL_SENDER_MAPPING.get(aCommunicationLayer.getProtocol());
    if(soapOverProtocolSenderStr == null) throw new DataServicesException("The SOAP sender does not exist for the protocol: " + aCommunicationLayer.getProtocol().toString());

    final Class<?> soapOverProtocolSenderClass;
    try
    {
      soapOverProtocolSenderClass = Class.forName(soapOverProtocolSenderStr);
    }
    catch (ClassNotFoundException ex)
    {
      throw new DataServicesException("Cannot load the class ["+ soapOverProtocolSenderStr +"].", ex);
    }

    if(SOAPOverProtocolSender.class.isAssignableFrom(soapOverProtocolSenderClass) == false)
    {
      throw new DataServicesException("The class '"+ soapOverProtocolSenderStr +
                                       "' do not implement the interface '"+
                                       SOAPOverProtocolSender.class.getName() +"'.");
    }

    final SOAPOverProtocolSender soapOverProtocolSender;
    try
    {
      // A new sender is built on every call, with nothing cached between calls. Any constructor or
      // access failure is reported as a DataServicesException.
      soapOverProtocolSender = (SOAPOverProtocolSender) JavaClassUtils.getDefaultConstructor(soapOverProtocolSenderClass).newInstance((Object[])null);
    }
    catch (Exception anEx)
    {
      throw new DataServicesException("Unable to instanciate the SOAP sender on communication layer ["+ aCommunicationLayer +"] not yet or wrongly implemented", anEx);
    }
    return soapOverProtocolSender;
  }
}
