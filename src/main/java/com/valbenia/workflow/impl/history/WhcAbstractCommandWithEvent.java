package com.valbenia.workflow.impl.history;

import com.valbenia.schema.Path;

abstract class WhcAbstractCommandWithEvent extends WhcAbstractCommand
{
  private final WhcEvent event;

  WhcAbstractCommandWithEvent(Path aTablePath, WhcEvent anEvent)
  {
    // No prepared request is needed because reading is always skipped, so a record is created
    // unless afterLoad supplies one.
    super(anEvent.getDataset(), aTablePath, null);
    this.event = anEvent;
  }

  /** @return the {@link WhcEvent} linked to this command */
  WhcEvent getEvent()
  {
    return event;
  }

  /******************************
   *
   * implemented to skip Loading
   *
   ******************************/

  @Override
  final boolean skipRead()
  {
    return true;
  }

  /**
   * Never reached, because skipRead always returns true.
   */
  @Override
  final Object[] getQueryParameters()
  {
    // SHOULD NOT BE USED
    throw new UnsupportedOperationException();
  }
}
