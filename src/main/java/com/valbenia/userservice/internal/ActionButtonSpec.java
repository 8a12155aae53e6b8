/*
 * Defines a link button for a user service that keeps its event id in a field, read through
 * getEventId, and also passes it to the link as the selected-service-event-id parameter.
 */
package com.valbenia.userservice.internal;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIHttpConstants;

import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public class ActionButtonSpec extends UIButtonSpecLink implements UserServiceButton
{
  private final String eventId;

  public ActionButtonSpec(UserMessage aLabel, String anEventId)
  {
    super(aLabel, UIHttpConstants.EVENT_SERVICE_ACTION, getInitialParameters(anEventId));
    this.eventId = anEventId;
  }

  @Override
  public String getEventId()
  {
    return this.eventId;
  }

  /**
   * Static because it runs inside the super call, before this object's fields exist.
   */
  private static Map<ParameterName, String> getInitialParameters(String anEventId)
  {
    Map<ParameterName, String> parameters = new HashMap<>();
    parameters.put(UIHttpConstants.PNAME_SELECT_SERVICE_EVENT_ID, anEventId);
    return parameters;
  }
}
