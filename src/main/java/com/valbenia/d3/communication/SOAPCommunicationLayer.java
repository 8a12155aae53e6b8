package com.valbenia.d3.communication;

import com.daldador.base.misc.ObjectUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract Communication Layer for SOAP protocols used to manage distributed deliveries.
 */
@EBXInternalAPI
abstract public class SOAPCommunicationLayer
{
    private final String userName;
    private final String password;

    /**
     * Implemented by concrete classes to add their JMS or HTTP parameters to the communication layer element.
     */
    protected abstract void addCommunicationLayer(Document aDocument, Element aCommunicationLayerElement);

    public SOAPCommunicationLayer(final String aUserName, final String aPassword)
    {
        this.userName = aUserName;
        this.password = aPassword;
    }

    protected SOAPCommunicationLayer(Element aProtocolElement)
    {
        // The authentication, usernameToken, user and password elements are all required.
        final Element usernameTokenElement = D3XmlUtils.getElement(D3XmlUtils.getElement(aProtocolElement, "authentication", false), "usernameToken", false);
        this.userName = D3XmlUtils.getElementText(usernameTokenElement, "user", false);
        this.password = D3XmlUtils.getElementText(usernameTokenElement, "password", false);
    }

    /**
     * @return The user reference for the user name of this communication layer, or null if there is no user name.
     */
    public final UserReference getUserReference()
    {
        return getUserName() != null ? Profile.forUser(getUserName()) : null;
    }

    /**
     * Generates a communication layer from a DOM Element
     * 
     * @param aCommunicationLayerElement
     * @return The communication layer
     * @throws DataServicesException
     */
    public static SOAPCommunicationLayer createFromElement(Element aCommunicationLayerElement) throws DataServicesException
    {
        // If both protocol elements are present, soap-protocol wins. If neither is present, this
        // throws IllegalArgumentException rather than DataServicesException.
        final Element soapProtocolElement = D3XmlUtils.getElement(aCommunicationLayerElement, "soap-protocol", true);
        final Element jmsProtocolElement = D3XmlUtils.getElement(aCommunicationLayerElement, "jms-protocol", true);
        final SOAPCommunicationLayer commLayer;
        if (soapProtocolElement != null)
        {
            commLayer = new HTTPCommunicationLayer(soapProtocolElement);
        }
        else if (jmsProtocolElement != null)
        {
            commLayer = new JMSCommunicationLayer(jmsProtocolElement);
        }
        else
        {
            throw new IllegalArgumentException("Cannot get the protocol element");
        }
        return commLayer;
    }

    /**
     * @return The protocol.
     */
    public abstract SOAPMessageHelper.Protocol getProtocol();

    public final String getUserName()
    {
        return this.userName;
    }

    public final String getPassword()
    {
        return this.password;
    }

    /**
     * Builds the same authentication, usernameToken, user and password nesting that the element
     * constructor reads, so the output can be parsed back.
     */
    protected final Element getAuthenticationElement(final Document aDocument)
    {
        final Element usernameTokenElement = aDocument.createElementNS(null, "usernameToken");
        usernameTokenElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "user", getUserName()));
        usernameTokenElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "password", getPassword()));
        final Element authenticationElement = aDocument.createElementNS(null, "authentication");
        authenticationElement.appendChild(usernameTokenElement);
        return authenticationElement;
    }

    /**
     * This is final so that subclasses add comparisons only through isEquals. Credentials are
     * compared first, then the protocol-specific parameters.
     */
    @Override
    public final boolean equals(Object anObj)
    {
        if (anObj == null)
        {
            return false;
        }
        if (!(anObj instanceof SOAPCommunicationLayer))
        {
            return false;
        }
        final SOAPCommunicationLayer soapComm = (SOAPCommunicationLayer) anObj;
        if (ObjectUtils.notEquals(getUserName(), soapComm.getUserName()))
        {
            return false;
        }
        if (ObjectUtils.notEquals(getPassword(), soapComm.getPassword()))
        {
            return false;
        }
        return isEquals(soapComm);
    }

    /**
     * Lets each subclass compare its own specific parameters for equals.
     */
    protected abstract boolean isEquals(SOAPCommunicationLayer anObj);

    /**
     * @return true for the HTTP implementation.
     */
    public abstract boolean isHTTP();

    /**
     * @return true for the JMS implementation.
     */
    public abstract boolean isJMS();

    /**
     * @return False if anything is missing for this communication layer to work.
     */
    public abstract boolean isValid();

    /**
     * Abstract so that each subclass hashes the same fields its isEquals compares.
     */
    @Override
    public abstract int hashCode();

}
