/*
 * Decides whether the delete action is offered for an event broker topic. A call on the dataset
 * itself stays enabled. A topic that reports itself registered gets a disabled permission, whose
 * localized message is built from the record's label in the session locale.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.Session;

/**
 *
 * {@link ServicePermission} implementation to disable delete action when the
 * selected topic record is registered.
 *
 *
 */
@EBXReflection
public final class DeleteTopicServicePermission implements ServicePermission {

  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation aRecord, Session aSession) {
    // A dataset-level call has no topic record to read, so delete is not restricted there.
    if (aRecord.isSchemaInstance()) {
      return ActionPermission.getEnabled();
    }
    EvbMdpTopic topic = EvbMdpTopic.getTopic(aRecord);
    // Unregistered topics fall through to the enabled permission below.
    if (topic.isRegistered()) {
      return ActionPermission.getDisabled(CoreMessages.get_EventBroker_Topic_CannotDelete(
          topic.mdpAdapter().getLabel(aSession.getLocale())));
    }
    return ActionPermission.getEnabled();
  }

}
