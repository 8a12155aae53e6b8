/*
 * Adds one condition-event row for a history event, holding the event's table ref as the row id
 * and the condition's result. The result is a Boolean, so a null result is passed on as is.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;

final class WhcTaskEventCondition extends WhcAbstractCommandWithEvent
{
  private final static Path TABLE_PATH =
    WfiHPaths._ConditionEvent.getPathInSchema();

  private final Boolean conditionResult;

  WhcTaskEventCondition(
    WhcEvent anEvent,
    Boolean aResult
    )
  {
    super(TABLE_PATH,
          anEvent);
    this.conditionResult = aResult;
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate vc)
  {
    vc.setValue(this.getEvent().getTableRefOrNull(),
                WfiHPaths._ConditionEvent._Id);
    vc.setValue(this.conditionResult,
                WfiHPaths._ConditionEvent._Result);
    return true;
  }

}
