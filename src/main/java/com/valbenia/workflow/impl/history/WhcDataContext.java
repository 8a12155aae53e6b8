/*
 * Inserts one data context parameter row for an event, holding a variable name and its string
 * value and pointing at the event through its table reference.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.service.ValueContextForUpdate;

final class WhcDataContext extends WhcAbstractCommandWithEvent
{
  private final String name;
  private final String value;

  WhcDataContext(WhcEvent anEvent, String aName, String aValue)
  {
    super(WfiHPaths._EventDataContextParameter.getPathInSchema(), anEvent);
    this.name = aName;
    this.value = aValue;
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate vc)
  {
    // The event reference is read when the insert values are fed, not when this command is built.
    vc.setValue(getEvent().getTableRefOrNull(), WfiHPaths._EventDataContextParameter._Event);
    vc.setValue(this.name, WfiHPaths._EventDataContextParameter._Name);
    vc.setValue(this.value, WfiHPaths._EventDataContextParameter._Value);
    return true;
  }
}
