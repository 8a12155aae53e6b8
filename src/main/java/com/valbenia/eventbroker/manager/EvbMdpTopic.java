/*
 * Does for the evbTopic table what EvbMdpSubscriber does for subscribers. Static factories open a
 * record for reading or create one with its id, getters read fields at EvbPaths._Root_EvbTopic
 * paths, and setters write them through the adapter. setTopicFromPublisher fills the documentation
 * and status from a publisher; unlike a subscriber, no module or class name is stored.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.eventbroker.EventStatus;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.instance.ValueContext;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.Session;

/**
 * ManagedDataProcess. EvbMdpTopic.
 * @see EvbMdpSubscriber
 * */
final class EvbMdpTopic extends MdpEntityOnOccurrence
{
	/* Access to the record */
	static EvbMdpTopic getTopic(Adaptation aRecord)
	{
		EvbMdpTopic mdpTopic = new EvbMdpTopic();
		mdpTopic.mdpAdapter().initForRead(aRecord);
		return mdpTopic;
	}

	/* Access to the record */
	static EvbMdpTopic getTopic(ValueContext aValueContext)
	{
		EvbMdpTopic mdpTopic = new EvbMdpTopic();
		mdpTopic.mdpAdapter().initForRead(aValueContext);
		return mdpTopic;
	}

	/* Allows the creation of a new record */
	static EvbMdpTopic initForCreate(Adaptation anInstance, Session aSession, String aId)
	{
		EvbMdpTopic mdpTopic = new EvbMdpTopic();
		mdpTopic.mdpAdapter().initForCreate(anInstance, true, aSession);
		// The id is set at creation, so a new topic record is keyed before any other field is
		// written.
		mdpTopic.mdpAdapter().setValue(aId , EvbPaths._Root_EvbTopic._Id);
		return mdpTopic;
	}

	/**
	 * Private, so instances come only from getTopic or initForCreate, each bound to the evbTopic
	 * table path.
	 */
	private EvbMdpTopic()
	{
		super(EvbPaths._Root_EvbTopic.getPathInSchema());
	}

	String getId() {
		return mdpAdapter().getString(EvbPaths._Root_EvbTopic._Id);
	}

	LabelDescription getDocumentation() {
		return (LabelDescription) mdpAdapter().get(EvbPaths._Root_EvbTopic._Documentation);
	}

	EventStatus getStatus() {
		String statusStr = mdpAdapter().getString(EvbPaths._Root_EvbTopic._Status);
        // Parses the key that setStatus stored back into the enum.
        return EventStatus.parse(statusStr);
	}

	public boolean isRegistered() {
		return mdpAdapter().get_boolean(EvbPaths._Root_EvbTopic._IsRegistered);
	}

	void setTopicFromPublisher(EventPublisher<? extends Topic> aPublisher)
	{
		LabelDescription documentation = new LabelDescription();
		// The topic documentation comes from the publisher's topic label and description, not from
		// the record itself.
		documentation.setLocalizedDocumentationsForEBXLocales( aPublisher.getTopicLabel() , aPublisher.getTopicDescription());
		mdpAdapter().setValue(documentation , EvbPaths._Root_EvbTopic._Documentation);
		setStatus(aPublisher.getStatus());
	}

  void setStatus(EventStatus anEventStatus) {
    // Stores the status key that getStatus reads back; a null status fails at getKey.
    mdpAdapter().setValue(anEventStatus.getKey() , EvbPaths._Root_EvbTopic._Status);
  }

}
