/*
 * Renders a home's status field as HTML, both in forms and in table cells. All four entry points
 * call displayStatus, and only the form variants ask for the lock comment. displayStatus reads the
 * home key from a sibling field and looks the home up in the repository. It then takes one of
 * three branches: closed home, locked home or open home. The closed and locked branches describe
 * who set the status and when, and every branch appends the history-purge field when the status
 * qualifies. A key that no longer resolves produces an error that names either a branch or a
 * version.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Date;

@EBXReflection
public final class RtaStatusUIBean
    extends UIBeanEditor
  {


    // Warning: the base is not the status...
    private static final Path PATH_TO_HOMEKEY=Path.PARENT.add(RtaRepositoryAdaptationPaths._homes_homeKeyPath);

    private void displayStatus(boolean showComment, UIResponseContext aResponse)
    {
      HomeKey homeKey=HomeKey.parse((String) aResponse.getValue(PATH_TO_HOMEKEY));

      // Retrieve the home
      SessionImpl session=(SessionImpl) aResponse.getSession();
      AdaptationHome adaptationHome=session.getRepository().lookupHome(homeKey);
      // A null lookup means the key no longer names a home; only the error marker is written, and
      // its message depends on whether the key is a branch key.
      if (adaptationHome==null)
      {
        if (homeKey.isBranch())
        { aResponse.add("[<span class=error>(!) ").add(EbxMessages.get_Home_Status_Branch_Unknown()).add("</span>]");
        }
        else
        { aResponse.add("[<span class=error>(!) ").add(EbxMessages.get_Home_Status_Version_Unknown()).add("</span>]");
        }
        return;
      }


      // Retrieve the status
      RtaStatusBean status=(RtaStatusBean) aResponse.getValue();
      RtaLockBean lock=status.getLock();

      // The closed test comes first, so a closed home that still carries a lock shows the closed
      // message; the lock comment is still added when showComment is true.
      if (!adaptationHome.isOpen())
      { addMessageForClosed(status,adaptationHome,aResponse);
        if (RtaFilterOnStatus.acceptStatusForHistoryPurge(status))
        { aResponse.add("<br/>");
          aResponse.addUIBestMatchingDisplay(Path.SELF.add(RtaRepositoryAdaptationPaths._homesHistoryPurgeKey),null);
        }

        if (status.isLocked() && showComment)
        { addLockStateComment(lock,aResponse);
        }
        return;
      }
      else if (status.isLocked())
      { addMessageForLock(status.getLock(), adaptationHome,aResponse);
        
        if (showComment)
        { addLockStateComment(lock,aResponse);
        }
        
        // The lock id is shown only in the internal development environment. In table mode a space
        // separates it from the lock message, and in form mode a line break follows the comment
        // block.
        if (VM.dev.isInternalDevelopmentEnvironment())
        { if (!showComment) { aResponse.add(" "); }
          aResponse.add(VM.dev.builtInternalInfoMessage("Lock id: "+lock.getLockId()));
          if (showComment) { aResponse.add("<br/>&nbsp;"); }
        }

        if (RtaFilterOnStatus.acceptStatusForHistoryPurge(status))
        { aResponse.add("<br/>");
          aResponse.addUIBestMatchingDisplay(Path.SELF.add(RtaRepositoryAdaptationPaths._homesHistoryPurgeKey),null);
        }
        return;
      }
      else
      { aResponse.add(EbxMessages.get_Home_Status_Display_Open());
        if (RtaFilterOnStatus.acceptStatusForHistoryPurge(status))
        { aResponse.add("<br/>");
          aResponse.addUIBestMatchingDisplay(Path.SELF.add(RtaRepositoryAdaptationPaths._homesHistoryPurgeKey),null);
        }
        return;
      }
    }


    /**
     * Chooses one of four messages depending on which of profile and date are null; for example, a
     * null profile with a known date gives the UnknownProfile message with that date and time
     * formatted. The two variants that name a profile are added as safe inner HTML, the other two
     * as plain messages.
     */
    private void addMessageForLock(RtaLockBean aLock, AdaptationHome aHome, UIResponseContext aResponse)
    {
      Date lockDate=aLock.getTimestamp();
      Profile lockProfile=aLock.getStatusProfile();
      if (lockProfile==null && lockDate==null)
      { aResponse.add(EbxMessages.get_Home_Status_Display_Locked_UnknownProfileAndDate());
        return;
      }
      if (lockProfile==null)
      { aResponse.add(EbxMessages.get_Home_Status_Display_Locked_UnknownProfile(getDisplayDate(lockDate,aResponse),getDisplayTime(lockDate,aResponse)));
        return;
      }
      if (lockDate==null)
      { aResponse.addSafeInnerHTML(EbxMessages.get_Home_Status_Display_Locked_UnknownDate(lockProfile));
        return;
      }
      aResponse.addSafeInnerHTML(EbxMessages.get_Home_Status_Display_Locked(lockProfile,getDisplayDate(lockDate,aResponse),getDisplayTime(lockDate,aResponse)));
    }
    
    /**
     * Makes the same four-way choice as the lock message, but from the status's own timestamp and
     * profile. Here the profile is rendered through the repository's DirectoryHandler in the
     * response locale, and every variant is added with add.
     */
    private void addMessageForClosed(RtaStatusBean aStatus, AdaptationHome aHome, UIResponseContext aResponse)
    {
      Date date=aStatus.getTimestamp();
      Profile profile=aStatus.getStatusProfile();
      if (profile==null && date==null)
      { aResponse.add(EbxMessages.get_Home_Status_Display_Closed_UnknownProfileAndDate());
        return;
      }
      if (profile==null)
      { aResponse.add(EbxMessages.get_Home_Status_Display_Closed_UnknownProfile(getDisplayDate(date,aResponse),getDisplayTime(date,aResponse)));
        return;
      }
      DirectoryHandler directoryHandler=DirectoryHandler.getInstance(aHome.getRepository());
      if (date==null)
      { aResponse.add(EbxMessages.get_Home_Status_Display_Closed_UnknownDate(directoryHandler.displayProfile(profile, aResponse.getLocale())));
        return;
      }
      aResponse.add(EbxMessages.get_Home_Status_Display_Closed(directoryHandler.displayProfile(profile, aResponse.getLocale()),getDisplayDate(date,aResponse),getDisplayTime(date,aResponse)));
    }
    
    /**
     * Date and time are both formatted by the response's display policy, so the output follows
     * that policy rather than a fixed pattern.
     */
    private String getDisplayTime(Date aDate,UIResponseContext aResponse)
    { return UIContextBridge.getDisplayPolicy(aResponse).formatTypeTime(aDate); }
    
    private String getDisplayDate(Date aDate,UIResponseContext aResponse)
    { return UIContextBridge.getDisplayPolicy(aResponse).formatTypeDate(aDate); }
    
    
    /**
     * The lock id is tested first: the four merge ids give the merge reason and the archive id
     * gives the import-archive reason. Any other id falls back to the lock's own description, and
     * with no description nothing is shown.
     */
    private void addLockStateComment(RtaLockBean aStatus, UIResponseContext aResponse)
    { 
      UserMessage comment=null;
      if ("$MERGE_BRANCH$".equals(aStatus.getLockId())
          ||
          "$MERGE_BRANCH_PARENT$".equals(aStatus.getLockId())
          ||
          "$SAFE_MERGE_BRANCH$".equals(aStatus.getLockId())
          ||
          "$SAFE_MERGE_BRANCH_PARENT$".equals(aStatus.getLockId()))
      { comment=EbxMessages.get_Home_Status_Display_Reason_Label(EbxMessages.get_Home_Status_Display_Reason_Merge());
      }
      else if ("$MERGE_ARCHIVE$".equals(aStatus.getLockId()))
      { comment=EbxMessages.get_Home_Status_Display_Reason_Label(EbxMessages.get_Home_Status_Display_Reason_ImportArchive());
      }
      else
      { LabelDescription description=aStatus.getDescription();
        if (description!=null) { comment=description.getDescriptionAsUserMessage(); }
      }
      
      if (comment==null) { return; }
      
      // Display the comment
      aResponse.add("<p style=\"font-style : italic; color: #777777;\">");
      aResponse.add(comment);
      aResponse.add("</p>");     
    }

    /**
     * Form display and form edit render the same read-only status, including the lock comment.
     */
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    { displayStatus(true,aResponse);
    }

    @Override
    public void addForEdit(UIResponseContext aResponse)
    { displayStatus(true,aResponse);
    }

    /**
     * Table cells use the compact form with no lock comment.
     */
    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    { displayStatus(false,aResponse);
    }

    @Override
    public void addForEditInTable(UIResponseContext aResponse)
    { displayStatus(false,aResponse);
    }


  }
