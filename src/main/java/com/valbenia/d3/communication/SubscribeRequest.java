/*
 * Defines a subscription request that carries the repository ID and label, a build string, a
 * communication layer and a list of delivery profile names. The parsing constructor passes false
 * for both the ID and label optional flags, requires the communication-layer and
 * distributed-data/deliveryProfiles elements, and rejects an empty profile list; the value
 * constructor checks nothing. addSpecificElements writes the same structure back and delegates the
 * protocol-specific part to the layer's addCommunicationLayer.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;
import com.valbenia.dataservices.DataServicesException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@EBXReflection
final public class SubscribeRequest extends StandardRequest
{
    private final String slaveBuild;
    private final SOAPCommunicationLayer communicationLayer;
    private final List<String> deliveryProfiles;

    public SubscribeRequest(Element aRootElement) throws DataServicesException
    {
        super(RepoLogImpl.createFromElement(aRootElement, false, false));
        final String buildReq = D3XmlUtils.getElementText(aRootElement, "slaveBuild", true);
        // A missing build element is stored as "unknown", so slaveBuild is never null after
        // parsing.
        this.slaveBuild = (buildReq == null) ? "unknown" : buildReq;
        // The factory builds an HTTP layer when soap-protocol is present, otherwise a JMS layer
        // when jms-protocol is present, and otherwise throws IllegalArgumentException.
        this.communicationLayer = SOAPCommunicationLayer.createFromElement(D3XmlUtils.getElement(aRootElement, "communication-layer", false));

        // getElementsByTagName searches all descendants, so deliveryProfile elements at any depth
        // under deliveryProfiles are collected, in document order.
        final NodeList profilesList = D3XmlUtils.getElement(D3XmlUtils.getElement(aRootElement, "distributed-data", false), "deliveryProfiles", false).getElementsByTagName("deliveryProfile");
        final int size = profilesList.getLength();
        if (size == 0)
        {
            // This rejection is an unchecked IllegalArgumentException, not the declared
            // DataServicesException.
            throw new java.lang.IllegalArgumentException("Cannot subscribe with no profile.");
        }
        List<String> profiles = new ArrayList<String>();
        for (int i = 0; i < size; i++)
        {
            final Node node = profilesList.item(i);
            profiles.add(D3XmlUtils.extractTextValue(node));
        }
        this.deliveryProfiles = profiles;
    }

    /**
     * Nothing is validated here, although addSpecificElements dereferences both the layer and the
     * profile list.
     */
    public SubscribeRequest(RepoLog aRepo, String aSlaveBuild, SOAPCommunicationLayer aCommunicationLayer, List<String> deliveryProfiles)
    {
        super(aRepo);
        this.slaveBuild = aSlaveBuild;
        this.communicationLayer = aCommunicationLayer;
        // The caller's list is kept as passed, so later changes to it show through
        // getDeliveryProfiles and in serialization.
        this.deliveryProfiles = deliveryProfiles;
    }

    @Override
    protected void addSpecificElements(Document aDocument, Element aRootElement)
    {
        aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "repositoryId", getRepositoryId()));
        // The label goes into slaveId, which RepoLogImpl reads back as the label.
        aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "slaveId", getRepositoryLabel()));
        aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "slaveBuild", this.slaveBuild));
        final Element communicationLayerElement = aDocument.createElementNS(null, "communication-layer");
        this.communicationLayer.addCommunicationLayer(aDocument, communicationLayerElement);
        aRootElement.appendChild(communicationLayerElement);

        final Element deliveryProfilesElement = aDocument.createElementNS(null, "deliveryProfiles");
        // Profiles are written in list order, each as a deliveryProfile element nested under
        // distributed-data/deliveryProfiles, the same path the parsing constructor reads.
        this.deliveryProfiles.stream()
            .map(dp -> D3XmlUtils.createElementWithText(aDocument, "deliveryProfile", dp))
            .forEach(deliveryProfilesElement::appendChild);

        final Element distributedDataElement = aDocument.createElementNS(null, "distributed-data");
        distributedDataElement.appendChild(deliveryProfilesElement);

        aRootElement.appendChild(distributedDataElement);
    }

    public SOAPCommunicationLayer getCommunicationLayer()
    {
        return this.communicationLayer;
    }

    public List<String> getDeliveryProfiles()
    {
        return this.deliveryProfiles;
    }

    @Override
    public String getRootElementName()
    {
        return "subscribe-request";
    }

    public String getBuild()
    {
        return this.slaveBuild;
    }

    @Override
    public Class<? extends StandardResponse> getResponseClass()
    {
        return SubscribeResponse.class;
    }

    @Override
    protected String toLogComplements()
    {
        // The list prints through its toString, for example two profiles a and b appear as [a, b].
        return " slave build [" + this.slaveBuild + "] delivery profiles " + this.deliveryProfiles;
    }
}
