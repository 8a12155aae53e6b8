package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Request asking a repository to wait for its initialization for the given
 * delivery profiles.
 */
@EBXReflection
public final class WaitingInitializationRequest extends StandardRequest {
	private final String uuid;
	private final List<String> deliveryProfiles;
	/** User who launch the request for the master repository. */
	private final String masterUserName;

	/**
	 * Create a request from an XML element.
	 *
	 * @param aRootElement the element representing this request.
	 */
	public WaitingInitializationRequest(Element aRootElement) {
		// "uuid" and "deliveryProfiles" are read with the flag false, while "masterUserName" is
		// read with true and may come back null.
		super(RepoLogImpl.createFromElement(aRootElement, false));
		this.uuid = D3XmlUtils.getElementText(aRootElement,
				"uuid", false);
		String userName = D3XmlUtils.getElementText(aRootElement,
				"masterUserName", true);
		// A missing user name becomes "unknown", so a parsed request never holds a null user name.
		// The other constructor stores whatever it is given.
		masterUserName = userName == null ? "unknown" : userName;

		NodeList profilesList = D3XmlUtils.getElement(aRootElement,
				"deliveryProfiles", false)
				.getElementsByTagName("deliveryProfile");

		int size = profilesList.getLength();
		// An empty profile list is rejected only on parse. The other constructor does not check
		// it, so an empty list is written out and then refused by this constructor on the
		// receiving side.
		if(size == 0) {
			throw new IllegalArgumentException("Cannot subscribe with no profile.");
		}
		List<String> profiles = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			Node node = profilesList.item(i);
			profiles.add(D3XmlUtils.extractTextValue(node));
		}
		this.deliveryProfiles = profiles;
	}

	/**
	 * Constructor from a repo object.
	 *
	 * @param aUuid uuid of the request.
	 * @param aRepo the repository from which the request is sent.
	 * @param aMasterUserName the user who launch the request for the
	 *            master repository.
	 * @param deliveryProfiles delivery profiles which are requested by the master.
	 */
	public WaitingInitializationRequest(String aUuid, RepoLog aRepo,
			String aMasterUserName, List<String> deliveryProfiles) {
		super(aRepo);
		this.uuid = aUuid;
		this.masterUserName = aMasterUserName;
		this.deliveryProfiles = deliveryProfiles;
	}

	@Override
	protected void addSpecificElements(Document aDocument, Element aRootElement) {
		aRootElement.appendChild(D3XmlUtils.createElementWithText(
				aDocument, "uuid", this.uuid));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(
				aDocument, "repositoryId",
				super.getRepositoryId()));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(
				aDocument, "masterUserName",
				masterUserName));
		// The profiles element is always written, even when empty. A null deliveryProfiles list
		// fails here.
		Element deliveryProfilesElement = aDocument.createElementNS(null, "deliveryProfiles");
		deliveryProfiles.stream()
				.map(dp -> D3XmlUtils.createElementWithText(aDocument, "deliveryProfile", dp))
				.forEach(deliveryProfilesElement::appendChild);
		aRootElement.appendChild(deliveryProfilesElement);
	}

	public List<String> getDeliveryProfiles() {
		return this.deliveryProfiles;
	}

	@Override
	public String getRootElementName() {
		return "waiting-initialization-request";
	}

	/**
	 * @return the masterUserName.
	 */
	public String getMasterUserName() {
		return this.masterUserName;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return this.uuid;
	}

	@Override
	protected String toLogComplements() {
		return "and uuid [" + this.uuid + "] and delivery profiles "
				+ this.deliveryProfiles + "]";
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass() {
		return WaitingInitializationResponse.class;
	}
}
