/*
 * Renders, as one localized message, whether a home's status carries a history purge request and,
 * if so, which profile asked for it and at what date and time. Edit and table modes reuse the
 * display rendering, so they show the same text. Which message is chosen depends on which of the
 * profile and the timestamp are present.
 */
package com.daldador.adaptation;

import com.valbenia.i18n.EbxMessages;
import com.valbenia.service.Profile;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Date;

/**
 * Displays the history purge request of a home: who requested it and when.
 */
public class RtaPurgeHistoryUIBean extends UIBeanEditor
{
  /**
   * Formats only the time-of-day part, through the display policy taken from the response context.
   */
  private String formatTimeValue(Date time, UIResponseContext uiContext)
  {
    return UIContextBridge.getDisplayPolicy(uiContext).formatTypeTime(time);
  }

  /**
   * Formats the date part. It is paired with formatTimeValue so that both halves come from the
   * same Date.
   */
  private String formatDateValue(Date date, UIResponseContext uiContext)
  {
    return UIContextBridge.getDisplayPolicy(uiContext).formatTypeDate(date);
  }

  @Override
  public void addForDisplay(UIResponseContext uiContext)
  {
    // The value is cast without a check, so a value of any other type throws ClassCastException
    // here.
    RtaPurgeHistoryBean pbean=(RtaPurgeHistoryBean)uiContext.getValue();
    // check whether the status carries a history purge request
    boolean isHistoryPurge=RtaFilterOnStatus.acceptStatusForHistoryPurge(pbean);
    // Without a request, one fixed message is added and the profile and timestamp are never read.
    if (!isHistoryPurge)
    {
      uiContext.add(EbxMessages.get_Home_Status_Display_Purge_History_NoRequest());
      return;
    }
    Profile requestProfile=pbean.getStatusProfile();
    Date requestTime=pbean.getTimestamp();
    // Four cases follow. For example, a known profile with a null timestamp takes the UnknownDate
    // branch and shows the profile name only.
    if (requestProfile==null && requestTime==null)
    {
      uiContext.add(EbxMessages.get_Home_Status_Display_Purge_History_Request_UnknownProfileAndDate());
    }
    else if (requestTime==null)
    {
      // The profile is rendered through the session directory in the context locale, not by its
      // raw key.
      uiContext.add(EbxMessages.get_Home_Status_Display_Purge_History_Request_UnknownDate(uiContext.getSession().getDirectory().displayProfile(requestProfile, uiContext.getLocale() )));
    }
    else if (requestProfile==null)
    {
      uiContext.add(EbxMessages.get_Home_Status_Display_Purge_History_Request_UnknownProfile(formatDateValue(requestTime,uiContext),formatTimeValue(requestTime,uiContext)));
    }
    else
    {
      uiContext.add(
          EbxMessages.get_Home_Status_Display_Purge_History_Request(
              uiContext.getSession().getDirectory().displayProfile(requestProfile, uiContext.getLocale() ),
             formatDateValue(requestTime,uiContext),
             formatTimeValue(requestTime,uiContext)   )  );
    }
  }

  /**
   * Editing shows the same text as display.
   */
  @Override
  public void addForEdit(UIResponseContext uiContext)
  {
    addForDisplay(uiContext);
  }

  @Override
  public void addForDisplayInTable(UIResponseContext uiContext)
  {
    addForDisplay(uiContext);
  }
}
