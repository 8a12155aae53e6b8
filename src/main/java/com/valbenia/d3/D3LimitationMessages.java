/*
 * Builds informational user messages about a delivery branch: one naming a replication unit and
 * one covering all units. Each message's severity is set to INFO before it is returned.
 */
package com.valbenia.d3;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;

public final class D3LimitationMessages {

  private D3LimitationMessages() {
    super();
  }

  public static UserMessage getMessageForReplicationUnit(
    final String aReplicationUnitOrNull,
    final BranchKey aBranchKey) {
    // A null replication unit is replaced with the empty string before formatting the message.
    String replicationUnit = aReplicationUnitOrNull;
    if (replicationUnit == null) {
      replicationUnit = "".intern();
    }
    final UserMessage msg = CoreMessages
      .get_D3_Constraint_Slave_DeliveryBranch_Info_ReplicationUnit(
        replicationUnit, aBranchKey.getName());
    msg.setSeverity(Severity.INFO);
    return msg;
  }

  public static UserMessage getMessageForAllReplicationUnits(final BranchKey aBranchKey) {
    final UserMessage msg = CoreMessages
      .get_D3_Constraint_Slave_DeliveryBranch_Info_AllReplicationUnits(aBranchKey.getName());
    msg.setSeverity(Severity.INFO);
    return msg;
  }
}
