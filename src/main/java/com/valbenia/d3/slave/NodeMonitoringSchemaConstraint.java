/*
 * Supplies the inherited trigger-class constraint with NodeMonitoring as the required type and
 * with its two localized messages, each set to error severity before being returned.
 */
package com.valbenia.d3.slave;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.NodeMonitoring;
import com.valbenia.d3.common.D3TriggerSchemaConstraint;
import com.valbenia.i18n.CoreMessages;

/**
 * A schema constraint to configure the node monitoring class name.
 * 
 *
 */
@EBXReflection
public final class NodeMonitoringSchemaConstraint extends D3TriggerSchemaConstraint
  {
  @Override
  protected final Class<NodeMonitoring> getAbstractTriggerClass()
    {
    return NodeMonitoring.class;
    }

  @Override
  protected final UserMessageRef getClassNotAssignableMessage()
    {
    // The not-assignable message names the required type, taken from getAbstractTriggerClass so
    // the two stay in step.
    UserMessageRef message = CoreMessages.get_D3_Constraint_Slave_NodeMonitoring_NotAssignable(getAbstractTriggerClass().getName());
    message.setSeverity(Severity.ERROR);
    return message;
    }
  
  @Override
  protected final UserMessageRef getClassNotFoundMessage(String aValue)
    {
    // aValue, the configured name that was not found, is passed into the message.
    UserMessageRef message = CoreMessages.get_D3_Constraint_Slave_NodeMonitoring_ClassNotFound(aValue);
    message.setSeverity(Severity.ERROR);
    return message;
    }
  }
