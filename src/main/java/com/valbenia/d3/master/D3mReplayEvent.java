/*
 * Replay-threshold event for one broadcast history. It captures the branch, slave label and replay
 * index at construction and carries an INFO subject, while the threshold message is supplied
 * afterwards through setThreshold.
 */
package com.valbenia.d3.master;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.d3.common.D3nReplayEvent;
import com.valbenia.i18n.CoreMessages;

/**
 * An event that signalizes the replay threshold of a broadcast triggered through record replay.
 */
final class D3mReplayEvent extends D3mEvent
                           implements D3nReplayEvent
{
  private final UserMessage subject;
  private final int replayIndex;
  private UserMessage threshold;
  
  
  public D3mReplayEvent(MdpHistory aMdpHistory)
  {
    super(aMdpHistory);
    // The index is copied once here, so later changes to the history's replay index are not
    // reflected in this event.
    replayIndex = aMdpHistory.getReplayIndex();
    subject     = CoreMessages.get_D3_Notification_Event_MasterReplayThreshold_Subject(getBranch(),
                                                                                       getSlaveLabel());
    subject.setSeverity(Severity.INFO);
  }
  

  @Override
  public UserMessage getEventSubject()
  {
    return subject;
  }


  @Override
  public int getReplayIndex()
  {
    return replayIndex;
  }
  
  
  @Override
  public boolean hasThreshold()
  {
    // Always reports a threshold, even though getThreshold returns null until setThreshold has
    // been called.
    return true;
  }

  
  @Override
  public UserMessage getThreshold()
  {
    return threshold;
  }

  
  @Override
  public void setThreshold(UserMessage aUserMessage)
  {
    this.threshold = aUserMessage;
  }
}
