/*
 * Carries the reply to a subscribe request, either parsed from an XML root element or built from
 * values, and writes it back to XML through addOtherSpecificElements. Delivery profiles are read
 * from a "distributed-data" section and unknown ones from "distributed-data-unknown". The known
 * list is derived once, at construction, as the delivery profiles minus the unknown ones. Only
 * that derived list is written under "distributed-data". Every constructor must assign
 * deliveryProfiles and unknownDeliveryProfiles before calling buildKnownDeliveryProfiles, because
 * that method reads both fields.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Response to a {@link SubscribeRequest}.
 */
@EBXReflection
public final class SubscribeResponse extends StandardResponse {
	/**
	 * The delivery profiles.
	 */
	private final List<String> deliveryProfiles;

	/**
	 * The unknown delivery profiles.
	 */
	private final List<String> unknownDeliveryProfiles;

	/**
	 * The known delivery profiles.
	 */
	private final List<String> knownDeliveryProfiles;

	private String masterRepositoryId    = null;
	private String masterRepositoryLabel = null;
	private String masterBuild           = null;

	public SubscribeResponse(Element aRootElement, RepoLog aRepo) {
		super(aRootElement, aRepo);
		// A null result here, meaning no distributed-data section, leaves deliveryProfiles null
		// rather than empty, so callers of getDeliveryProfiles must handle null.
		Element distributedDataElement = D3XmlUtils.getElement(aRootElement,
				"distributed-data", true);
		List<String> profiles;
		if(distributedDataElement != null) {
			profiles = new ArrayList<>();
			// This lookup passes false and dereferences the result at once, so a distributed-data
			// section must contain a deliveryProfiles child.
			NodeList profilesList = D3XmlUtils.getElement(distributedDataElement,
					"deliveryProfiles", false)
					.getElementsByTagName("deliveryProfile");
			int size = profilesList.getLength();
			// A present but empty profile list is rejected. The unknown section below accepts zero
			// entries.
			if(size == 0) {
				throw new IllegalArgumentException("Profile list is empty.");
			}
			for (int i = 0; i < size; i++) {
				Node node = profilesList.item(i);
				profiles.add(D3XmlUtils.extractTextValue(node));
			}
		} else {
			profiles = null;
		}
		this.deliveryProfiles = profiles;

		Element distributedDataUnknownElement = D3XmlUtils.getElement(aRootElement,
				"distributed-data-unknown", true);
		// In this constructor the unknown list is never null: it stays empty when the section is
		// absent.
		this.unknownDeliveryProfiles = new ArrayList<>();
		if(distributedDataUnknownElement != null) {
			NodeList profilesList = D3XmlUtils.getElement(
					distributedDataUnknownElement, "deliveryProfiles", false)
					.getElementsByTagName("deliveryProfile");
			for (int i = 0; i < profilesList.getLength(); i++) {
				Node node = profilesList.item(i);
				unknownDeliveryProfiles.add(D3XmlUtils.extractTextValue(node));
			}
		}

		// This must come after both lists are assigned, since buildKnownDeliveryProfiles reads
		// them.
		this.knownDeliveryProfiles = buildKnownDeliveryProfiles();
		this.masterBuild = D3XmlUtils.getElementText(aRootElement,
				"masterBuild", true);
		this.masterRepositoryId = D3XmlUtils.getElementText(aRootElement,
				"masterRepositoryId", true);
		this.masterRepositoryLabel = D3XmlUtils.getElementText(aRootElement,
				"masterRepositoryLabel", true);
	}

	/**
	 * Constructor used when an exception was thrown. Send a response with an error
	 * message.
	 * @param aRepo the repository for which the response is targetted.
	 * @param aStatus status of the response.
	 * @param aMessage message of the response.
	 * @param anException exception thrown (can be null)
	 */
	public SubscribeResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException,
			List<String> deliveryProfiles, List<String> unknownProfiles,
			String aMasterBuild, String aMasterRepositoryId, String aMasterRepositoryLabel) {
		super(aRepo, aStatus, aMessage, anException);
		// The lists are stored as passed and either may be null. buildKnownDeliveryProfiles treats
		// a null list as empty.
		this.deliveryProfiles = deliveryProfiles;
		this.unknownDeliveryProfiles = unknownProfiles;
		this.knownDeliveryProfiles = buildKnownDeliveryProfiles();
		this.masterBuild = aMasterBuild;
		this.masterRepositoryId = aMasterRepositoryId;
		this.masterRepositoryLabel = aMasterRepositoryLabel;
	}

	/**
	 * Constructor used when no exception was thrown. Send a response with a state message.
	 * @param aRepo the repository for which the response is targetted.
	 * @param aStatus status of the response.
	 * @param aMessage message of the response.
	 */
	public SubscribeResponse(RepoLog aRepo, int aStatus, String aMessage,
			List<String> deliveryProfiles, List<String> unknownProfiles,
			String aMasterBuild, String aMasterRepositoryId, String aMasterRepositoryLabel) {
		// Same as the constructor above, but the exception is fixed to null.
		super(aRepo, aStatus, aMessage, null);
		this.deliveryProfiles = deliveryProfiles;
		this.unknownDeliveryProfiles = unknownProfiles;
		this.knownDeliveryProfiles = buildKnownDeliveryProfiles();
		this.masterBuild = aMasterBuild;
		this.masterRepositoryId = aMasterRepositoryId;
		this.masterRepositoryLabel = aMasterRepositoryLabel;
	}

	/**
	 * This is the full list, including any names also listed as unknown. It is null when the XML
	 * had no distributed-data section or null was passed in.
	 */
	public List<String> getDeliveryProfiles() {
		return deliveryProfiles;
	}

	@Override
	public String getRootElementName() {
		return "subscribe-response";
	}

	/**
	 * Never null when parsed from XML, but it may be null when built from values.
	 */
	public List<String> getUnknownDeliveryProfiles() {
		return unknownDeliveryProfiles;
	}

	/**
	 * @return the masterBuild
	 */
	public String getMasterBuild() {
		return this.masterBuild;
	}

	/**
	 * @return the masterRepositoryId
	 */
	public String getMasterRepositoryId() {
		return this.masterRepositoryId;
	}

	/**
	 * @return the masterRepositoryLabel
	 */
	public String getMasterRepositoryLabel() {
		return this.masterRepositoryLabel;
	}

	@Override
	protected void addOtherSpecificElements(
			Document aDocument, Element aRootElement) {
		aRootElement.appendChild(D3XmlUtils.createElementWithText(
				aDocument, "masterBuild",
				masterBuild));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(
				aDocument, "masterRepositoryId",
				masterRepositoryId));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(
				aDocument, "masterRepositoryLabel",
				masterRepositoryLabel));

		// knownDeliveryProfiles is never null, so only emptiness is checked. When it is empty, no
		// distributed-data element is written at all.
		if(!knownDeliveryProfiles.isEmpty()) {
			Element deliveryProfilesElement = aDocument.createElementNS(
					null, "deliveryProfiles");
			knownDeliveryProfiles.stream().map((knownDP) -> {
				return D3XmlUtils.createElementWithText(aDocument,
						"deliveryProfile", knownDP);
			}).forEach(deliveryProfilesElement::appendChild);
			Element distributedDataElement = aDocument.createElementNS(null,
					"distributed-data");
			distributedDataElement.appendChild(deliveryProfilesElement);
			aRootElement.appendChild(distributedDataElement);
		}
		// The null check is needed because the value constructors accept a null unknown list.
		if(unknownDeliveryProfiles != null && !unknownDeliveryProfiles.isEmpty()) {
			Element deliveryProfilesUnkownElement = aDocument.createElementNS(
					null, "deliveryProfiles");
			unknownDeliveryProfiles.stream().map((unknownDP) -> {
				return D3XmlUtils.createElementWithText(aDocument,
						"deliveryProfile", unknownDP);
			}).forEach(deliveryProfilesUnkownElement::appendChild);
			Element distributedDataElement = aDocument.createElementNS(null,
					"distributed-data-unknown");
			distributedDataElement.appendChild(deliveryProfilesUnkownElement);
			aRootElement.appendChild(distributedDataElement);
		}
	}

	/**
	 * Copies the delivery profiles and then removes every occurrence of each unknown name. For
	 * example, deliveryProfiles [a, b, c, b] with unknown [b] gives [a, c]. A null list on either
	 * side counts as empty, so the result is never null.
	 */
	private List<String> buildKnownDeliveryProfiles() {
		List<String> result = new ArrayList<>();
		if(deliveryProfiles != null) {
			result.addAll(deliveryProfiles);
		}
		if(unknownDeliveryProfiles != null) {
			result.removeAll(unknownDeliveryProfiles);
		}
		return result;
	}

	/**
	 * @return the knownDeliveryProfiles
	 */
	public List<String> getKnownDeliveryProfiles() {
		// The list is computed once at construction, so later changes to the lists passed in are
		// not reflected here.
		return this.knownDeliveryProfiles;
	}
}
