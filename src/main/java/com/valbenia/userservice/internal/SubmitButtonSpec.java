/*
 * Defines a submit button for a user service that hands its event id to the parent spec under the
 * name "serviceEventId" and also keeps it for getEventId.
 */
package com.valbenia.userservice.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIButtonSpecSubmit;

@EBXInternalAPI
public class SubmitButtonSpec extends UIButtonSpecSubmit implements UserServiceButton
{
  private final String eventId;
  
  public SubmitButtonSpec(UserMessage aLabel, String anEventId)
  {
    super(aLabel, "serviceEventId", anEventId);
    this.eventId = anEventId;
  }
  
  @Override
  public String getEventId()
  {
    return this.eventId;
  }
}
