/*
 * Wraps one record of the evbSubscriber table and reads and writes its fields through the
 * inherited mdpAdapter, using the paths in EvbPaths._Root_EvbSubscriber. Instances come only from
 * the static factories. Two of them open an existing record for reading, from a record or from a
 * value context, and initForCreate prepares a new record with its id already set. The setters only
 * write into the adapter. Saving happens elsewhere, as when EvbServiceDispatcher calls
 * switchToUpdate, then setStatus, then EvbManagerFactory.updateMdpEntity.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.eventbroker.EventStatus;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.instance.ValueContext;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.Session;

/**
 * ManagedDataProcess. Access to MDP EvbSubscriber
 * @see EvbMdpTopic
 * */
final class EvbMdpSubscriber extends MdpEntityOnOccurrence
{
  /* Access to the record */
  static EvbMdpSubscriber getSubscriber(Adaptation aRecord) {
    EvbMdpSubscriber mdpSubscriber = new EvbMdpSubscriber();
    mdpSubscriber.mdpAdapter().initForRead(aRecord);
    return mdpSubscriber;
  }

  /* Access to the record */
  static EvbMdpSubscriber getSubscriber(ValueContext aValueContext) {
    EvbMdpSubscriber mdpSubscriber = new EvbMdpSubscriber();
    mdpSubscriber.mdpAdapter().initForRead(aValueContext);
    return mdpSubscriber;
  }

  /* Allows the creation of a new record */
  static EvbMdpSubscriber initForCreate(Adaptation anInstance, Session aSession, String aId)
  {
    EvbMdpSubscriber mdpSubscriber = new EvbMdpSubscriber();
    mdpSubscriber.mdpAdapter().initForCreate(anInstance, true , aSession);
    // The id is written straight after initForCreate, so a new record always carries the caller's
    // key. The other fields stay unset until setSubscriber or setStatus fills them.
    mdpSubscriber.mdpAdapter().setValue(aId , EvbPaths._Root_EvbSubscriber._Id);
    return mdpSubscriber;
  }

  /**
   * Being private, this constructor forces callers through the static factories. The super call
   * binds the entity to the evbSubscriber table path.
   */
  private EvbMdpSubscriber()
  {
    super(EvbPaths._Root_EvbSubscriber.getPathInSchema());
  }

  ModuleName getModuleName() {
    // The module name is stored as a plain string, written by setSubscriber from getStringName,
    // and is rebuilt here with ModuleName.forString.
    return ModuleName.forString(mdpAdapter().getString(EvbPaths._Root_EvbSubscriber._ModuleName));
  }

  Module getModule() {
    // resolveOrNull can yield no module when the stored name no longer matches one, so callers of
    // getModule must allow for null.
    return this.getModuleName().resolveOrNull();
  }

  String getId() {
    return mdpAdapter().getString(EvbPaths._Root_EvbSubscriber._Id);
  }

  LabelDescription getDocumentation() {
    // The adapter returns an untyped value, so a cast is needed; setSubscriber stores a
    // LabelDescription at this path.
    return (LabelDescription) mdpAdapter().get(EvbPaths._Root_EvbSubscriber._Documentation);
  }

  EventStatus getStatus() {
    String statusStr = mdpAdapter().getString(EvbPaths._Root_EvbSubscriber._Status);
    // The status is stored as the enum key written by setStatus and is parsed back into an
    // EventStatus here.
    return EventStatus.parse(statusStr);
  }

  boolean isRegistered() {
    // This class only reads the registered flag and never writes it.
    return mdpAdapter().get_boolean(EvbPaths._Root_EvbSubscriber._IsRegistered);
  }

  void setSubscriber(EventSubscriberContext<? extends Topic> aEvbSubscriber) {
    LabelDescription documentation = new LabelDescription();
    // Builds a fresh LabelDescription from the subscriber's label and description for the EBX
    // locales, which replaces any documentation stored earlier.
    documentation.setLocalizedDocumentationsForEBXLocales( aEvbSubscriber.getSubscriber().getLabel() , aEvbSubscriber.getSubscriber().getDescription());
    mdpAdapter().setValue(documentation , EvbPaths._Root_EvbSubscriber._Documentation);
    // The stored class name is that of the subscriber instance.
    mdpAdapter().setValue(aEvbSubscriber.getSubscriber().getClass().getName() , EvbPaths._Root_EvbSubscriber._ClassName);
    mdpAdapter().setValue(aEvbSubscriber.getModule().getModuleName().getStringName() , EvbPaths._Root_EvbSubscriber._ModuleName);
    // Going through setStatus keeps the stored key format the same as the one getStatus parses.
    setStatus(aEvbSubscriber.getStatus());
  }

  void setStatus(EventStatus anEventStatus) {
    // Stores the enum key, not the enum. A null status throws NullPointerException at getKey
    // before anything is written.
    mdpAdapter().setValue(anEventStatus.getKey() , EvbPaths._Root_EvbSubscriber._Status);
  }

}
