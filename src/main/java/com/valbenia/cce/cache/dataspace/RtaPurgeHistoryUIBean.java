/*
 * Renders a purge-history bean as one localized sentence. It shows a no-request message when the
 * status filter rejects the bean, and otherwise picks a message by which of the requester profile
 * and request date are known. Edit and table views reuse the same display.
 */
package com.valbenia.cce.cache.dataspace;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.service.Profile;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Date;

@EBXReflection
public final class RtaPurgeHistoryUIBean extends UIBeanEditor
{
  private String getDisplayTime(Date aDate,UIResponseContext aResponse)
  {
    return UIContextBridge.getDisplayPolicy(aResponse).formatTypeTime(aDate);
  }

  private String getDisplayDate(Date aDate,UIResponseContext aResponse)
  {
    return UIContextBridge.getDisplayPolicy(aResponse).formatTypeDate(aDate);
  }

  @Override
  public final void addForDisplay(UIResponseContext aResponse)
  {
    RtaPurgeHistoryBean purgeHistory = (RtaPurgeHistoryBean) aResponse.getValue();
    // Beans refused by RtaFilterOnStatus.acceptStatusForHistoryPurge are reported as having no
    // request, whatever profile or date they hold.
    if (!RtaFilterOnStatus.acceptStatusForHistoryPurge(purgeHistory))
    {
      aResponse.add(EbxMessages.get_Home_Status_Display_Purge_History_NoRequest());
      return;
    }
    
    Profile purgeRequestProfile = purgeHistory.getStatusProfile();
    Date purgeRequestDate = purgeHistory.getTimestamp();

    // There are four cases: neither known, only the profile known, only the date known, or both.
    // Messages that include a label from displayProfile go through addSafeInnerHTML; the others
    // use add.
    if (purgeRequestProfile==null && purgeRequestDate==null)
      aResponse.add(EbxMessages.get_Home_Status_Display_Purge_History_Request_UnknownProfileAndDate());
    
    else if (purgeRequestDate==null)
      aResponse.addSafeInnerHTML(EbxMessages.get_Home_Status_Display_Purge_History_Request_UnknownDate(aResponse.getSession().getDirectory().displayProfile(purgeRequestProfile,aResponse.getLocale())));
    
    else
    {
      // The date and the time are formatted separately by the response's display policy and passed
      // as two message arguments.
      if (purgeRequestProfile==null)
      aResponse.add(EbxMessages.get_Home_Status_Display_Purge_History_Request_UnknownProfile(getDisplayDate(purgeRequestDate,aResponse),getDisplayTime(purgeRequestDate,aResponse)));
      else
        aResponse.addSafeInnerHTML(EbxMessages.get_Home_Status_Display_Purge_History_Request(aResponse.getSession().getDirectory().displayProfile(purgeRequestProfile,aResponse.getLocale()),getDisplayDate(purgeRequestDate,aResponse),getDisplayTime(purgeRequestDate,aResponse)));
    }
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    this.addForDisplay(aResponse);
  }

  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    this.addForDisplay(aResponse);
  }
}
