package com.valbenia.d3.master;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.d3.common.D3nEvent;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.VersionKey;

/**
 * An event that signalizes an on-going broadcast has been aborted.
 */
final class D3mBroadcastEvent extends D3mEvent
                              implements D3nEvent
{
   private final UserMessage subject;
   
  
   /**
    * Creates a new broadcast abort event.
    * 
    * @param aVersionKey the broadcast version
    * @param aBroadcastHistory a delivery history which has seconded the event
    */
    public D3mBroadcastEvent(VersionKey aVersionKey,
                             MdpHistory aBroadcastHistory)
    {
      // The base constructor must run first, because it fills the branch and slave label that are
      // read just below.
      super(aBroadcastHistory);
      subject = CoreMessages.get_D3_Notification_Event_MasterBroadcastAborts_Subject(aVersionKey.getName(),
                                                                                     getBranch(),
                                                                                     getSlaveLabel());
      // Aborts are raised at error severity, while replay events use info.
      subject.setSeverity(Severity.ERROR);
    }
  
  
    @Override
    public UserMessage getEventSubject()
    {
      return subject;
    }
  
    
    @Override
    public boolean hasThreshold()
    {
      return false;
    }
  
    
    /**
     * This is always null, which matches hasThreshold returning false.
     */
    @Override
    public UserMessage getThreshold()
    {
      return null;
    }
}
