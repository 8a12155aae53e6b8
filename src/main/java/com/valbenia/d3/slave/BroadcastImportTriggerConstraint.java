/*
 * Supplies the inherited trigger-class constraint with D3ReceiveBroadcastTrigger as the required
 * type and with the two localized messages it reports, each set to error severity before being
 * returned.
 */
package com.valbenia.d3.slave;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.common.D3TriggerSchemaConstraint;
import com.valbenia.i18n.CoreMessages;

/**
 * A constraint to configure the broadcast trigger for a delivery branch. 
 * 
 *
 */
@EBXReflection
public final class BroadcastImportTriggerConstraint extends D3TriggerSchemaConstraint
  {
  @Override
  protected final Class<D3ReceiveBroadcastTrigger> getAbstractTriggerClass()
    {
    return D3ReceiveBroadcastTrigger.class;
    }

  @Override
  protected final UserMessageRef getClassNotAssignableMessage()
    {
    // The not-assignable message names the required type, taken from getAbstractTriggerClass so
    // the two stay in step.
    UserMessageRef message = CoreMessages.get_D3_Constraint_Slave_BroadcastTrigger_NotAssignable(getAbstractTriggerClass().getName());
    message.setSeverity(Severity.ERROR);
    return message;
    }
  
  @Override
  protected final UserMessageRef getClassNotFoundMessage(String aValue)
    {
    // aValue, the configured class name that was not found, is passed into the message.
    UserMessageRef message = CoreMessages.get_D3_Constraint_Slave_BroadcastTrigger_ClassNotFound(aValue);
    message.setSeverity(Severity.ERROR);
    return message;
    }
  }
