package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.d3.common.D3nEngineThread;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIHttpManagerComponent;

/**
 * Base class for all the master-specific events.
 */
abstract class D3mEvent 
{
  /**
   * All fields are captured once at construction from the history record. Later changes to the
   * history are not reflected here.
   */
  private final String branch;
  private final String slaveLabel;
  private final String link;
  private final Repository repository;
  
  
  /**
   * Creates a new event for the specified delivery history.
   * 
   * @param aBroadcastHistory a MDP history defining the broadcast for which an event is attached to
   */
  D3mEvent(MdpHistory aBroadcastHistory)
  {
    Adaptation historyRecord = aBroadcastHistory.mdpAdapter().getAdaptation();
    repository               = historyRecord.getHome().getRepository();
    
    // Without a configured base URL no link is built, and getEventLink then returns null.
    String baseURL = D3nEngineThread.getInstance().getBaseURL();
    
    if(StringUtils.isNotEmpty(baseURL))
    {
      UIHttpManagerComponent webComponent = UIHttpManagerComponent.createWithBaseURI(baseURL);
      webComponent.setScope(UIHttpManagerComponent.Scope.FULL);
      // The link is focused on the history record itself, so it opens that record directly.
      webComponent.selectInstanceOrOccurrence(historyRecord);
      link = webComponent.getURIWithParameters();
    }
    else
      link = null;

    slaveLabel = aBroadcastHistory.getSlaveLabel();
    branch     = aBroadcastHistory.getBranch();
  }
  
  
  /**
   * Returns the repository of the event
   * 
   * @return the repository
   */
  public Repository getRepository()
  {
    return repository;
  }
  

  /**
   * Returns the event's branch.
   * 
   * @return the branch name
   */  
  public final String getBranch()
  {
    return branch;
  }
  
  
  /**
   * Returns the slave's label for which the event has been attached to.
   * 
   * @return the slave's label
   */
  public final String getSlaveLabel()
  {
    return slaveLabel;
  }
  
  
  /**
   * Returns a link to the broadcast history in EBX UI, allowing focusing easily
   * on the history. This link is based on the base URL returned by
   * {@link D3nEngineThread#getBaseURL()}.
   * 
   * @return a link to the broadcast history in EBX UI, allowing focusing easily
   *         on history, or <code>null</code> if no base URL is defined
   * @see D3nEngineThread#getBaseURL()
   */
  public String getEventLink()
  {
    return link;
  }
}
