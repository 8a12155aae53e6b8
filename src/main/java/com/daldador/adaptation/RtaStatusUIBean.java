/*
 * Renders the status of the home referenced by the current record into a UI response. The home key
 * is read from a sibling field and looked up in the session's repository. The result is one of
 * four outputs: an unknown branch or version message, a closed status, a locked status, or the
 * open label. Each can be followed by the lock reason and the history-purge field. All four
 * UIBeanEditor entry points delegate to addHomeStatus; form views pass true and table cells pass
 * false, so only form views show the lock reason.
 */
package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Date;

public final class RtaStatusUIBean extends UIBeanEditor {
   private static final Path homeKeyPath;
   /**
    * Built once at class initialisation by passing each literal through toXoredChars and then
    * decodeString; the code below reads entries by fixed index, so reordering the array changes
    * which fragment each branch emits.
    */
   private static final String[] messageTexts = new String[]{decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars("")),decodeString(toXoredChars(""))};

   private void addHomeStatus(boolean printLockReason, UIResponseContext display) {
      // homeKeyPath starts from Path.PARENT, so this reads the home key of the record that owns
      // the status field, not the status value itself.
      String selfData = (String)display.getValue(homeKeyPath);
      HomeKey homeKey = HomeKey.parse(selfData);
      AdaptationHome home = ((SessionImpl)display.getSession()).getRepository().lookupHome(homeKey);
      // With no home found, branch keys get the branch-unknown message and return unless flowFlag
      // is set, in which case the version-unknown message follows too; non-branch keys get only
      // the version-unknown message.
      if (home == null) {
         if (homeKey.isBranch()) {
            display.add(messageTexts[7]).add(EbxMessages.get_Home_Status_Branch_Unknown()).add(messageTexts[8]);
            if (!ValueContextInternal.flowFlag) {
               return;
            }
         }

         display.add(messageTexts[9]).add(EbxMessages.get_Home_Status_Version_Unknown()).add(messageTexts[10]);
      } else {
         // getValue() without a path returns this field's own value, which the cast assumes is an
         // RtaStatusBean.
         RtaStatusBean homeStatusForDsp = (RtaStatusBean)display.getValue();
         RtaLockBean lockForDsp = homeStatusForDsp.getLock();
         // Closed is tested before locked, so a closed home that is also locked shows the closed
         // status and, at most, the lock reason, never the locked-status message.
         if (!home.isOpen()) {
            this.addClosedStatus(homeStatusForDsp, home, display);
            if (RtaFilterOnStatus.isHistoryPurge(homeStatusForDsp)) {
               display.add(messageTexts[12]);
               display.addUIBestMatchingDisplay(Path.SELF.add(RtaRepositoryAdaptationPaths._homesHistoryPurgeKey), null);
            }

            if (homeStatusForDsp.isLocked() && printLockReason) {
               this.addLockReason(lockForDsp, display);
            }
         } else if (homeStatusForDsp.isLocked()) {
            this.addLockedStatus(homeStatusForDsp.getLock(), home, display);
            if (printLockReason) {
               this.addLockReason(lockForDsp, display);
            }

            // In the internal development environment the lock id is appended as an info message;
            // a space separates it from the status when no reason precedes it.
            if (VM.dev.isInternalDevelopmentEnvironment()) {
               if (!printLockReason) {
                  display.add(" ");
               }

               display.add(VM.dev.builtInternalInfoMessage(messageTexts[14] + lockForDsp.getLockId()));
               if (printLockReason) {
                  display.add(messageTexts[13]);
               }
            }

            if (RtaFilterOnStatus.isHistoryPurge(homeStatusForDsp)) {
               display.add(messageTexts[11]);
               display.addUIBestMatchingDisplay(Path.SELF.add(RtaRepositoryAdaptationPaths._homesHistoryPurgeKey), null);
            }
         } else {
            display.add(EbxMessages.get_Home_Status_Display_Open());
            if (RtaFilterOnStatus.isHistoryPurge(homeStatusForDsp)) {
               display.add(messageTexts[15]);
               display.addUIBestMatchingDisplay(Path.SELF.add(RtaRepositoryAdaptationPaths._homesHistoryPurgeKey), null);
            }
         }

      }
   }

   /**
    * Picks one of four messages by which of profile and timestamp are null, e.g. a profile with no
    * timestamp gives the unknown-date variant; the two variants that carry a profile go through
    * addSafeInnerHTML, the others through add.
    */
   private void addLockedStatus(RtaLockBean lock, AdaptationHome home, UIResponseContext display) {
      Date lockTimestamp = lock.getTimestamp();
      Profile lockProfile = lock.getStatusProfile();
      if (lockProfile == null && lockTimestamp == null) {
         display.add(EbxMessages.get_Home_Status_Display_Locked_UnknownProfileAndDate());
      } else if (lockProfile == null) {
         display.add(EbxMessages.get_Home_Status_Display_Locked_UnknownProfile(this.formatDate(lockTimestamp, display), this.formatTime(lockTimestamp, display)));
      } else if (lockTimestamp == null) {
         display.addSafeInnerHTML(EbxMessages.get_Home_Status_Display_Locked_UnknownDate(lockProfile));
      } else {
         display.addSafeInnerHTML(EbxMessages.get_Home_Status_Display_Locked(lockProfile, this.formatDate(lockTimestamp, display), this.formatTime(lockTimestamp, display)));
      }

   }

   /**
    * Same four-way choice as addLockedStatus, but using the status's own profile and timestamp;
    * when a profile is known it is rendered as text by the DirectoryHandler of the home's
    * repository in the display locale.
    */
   private void addClosedStatus(RtaStatusBean status, AdaptationHome home, UIResponseContext display) {
      Date statusTimestamp = status.getTimestamp();
      Profile statusProfile = status.getStatusProfile();
      if (statusProfile == null && statusTimestamp == null) {
         display.add(EbxMessages.get_Home_Status_Display_Closed_UnknownProfileAndDate());
      } else if (statusProfile == null) {
         display.add(EbxMessages.get_Home_Status_Display_Closed_UnknownProfile(this.formatDate(statusTimestamp, display), this.formatTime(statusTimestamp, display)));
      } else {
         DirectoryHandler directoryHandler = DirectoryHandler.getInstance(home.getRepository());
         if (statusTimestamp == null) {
            display.add(EbxMessages.get_Home_Status_Display_Closed_UnknownDate(directoryHandler.displayProfile(statusProfile, display.getLocale())));
         } else {
            display.add(EbxMessages.get_Home_Status_Display_Closed(directoryHandler.displayProfile(statusProfile, display.getLocale()), this.formatDate(statusTimestamp, display), this.formatTime(statusTimestamp, display)));
         }

      }
   }

   /**
    * Date and time are formatted by the display policy obtained from the response context rather
    * than by a fixed pattern.
    */
   private String formatTime(Date date, UIResponseContext display) {
      return UIContextBridge.getDisplayPolicy(display).formatTypeTime(date);
   }

   private String formatDate(Date date, UIResponseContext display) {
      return UIContextBridge.getDisplayPolicy(display).formatTypeDate(date);
   }

   /**
    * Lock ids equal to entries 0, 2, 3 or 4 map to the merge reason and entry 6 to the
    * import-archive reason. Any other id falls back to the lock's own description. When no reason
    * results, nothing is written; otherwise the reason is wrapped between entries 5 and 1.
    */
   private void addLockReason(RtaLockBean lock, UIResponseContext display) {
      UserMessage reasonUsrMsg = null;
      if (!messageTexts[3].equals(lock.getLockId()) && !messageTexts[4].equals(lock.getLockId()) && !messageTexts[0].equals(lock.getLockId()) && !messageTexts[2].equals(lock.getLockId())) {
         if (messageTexts[6].equals(lock.getLockId())) {
            reasonUsrMsg = EbxMessages.get_Home_Status_Display_Reason_Label(EbxMessages.get_Home_Status_Display_Reason_ImportArchive());
         } else {
            LabelDescription lockDescription = lock.getDescription();
            if (lockDescription != null) {
               reasonUsrMsg = lockDescription.getDescriptionAsUserMessage();
            }
         }
      } else {
         reasonUsrMsg = EbxMessages.get_Home_Status_Display_Reason_Label(EbxMessages.get_Home_Status_Display_Reason_Merge());
      }

      if (reasonUsrMsg != null) {
         display.add(messageTexts[5]).add(reasonUsrMsg).add(messageTexts[1]);
      }

   }

   /**
    * Form views pass true, so the lock reason follows a closed or locked status.
    */
   @Override
   public void addForDisplay(UIResponseContext display) {
      this.addHomeStatus(true, display);
   }

   @Override
   public void addForEdit(UIResponseContext display) {
      this.addHomeStatus(true, display);
   }

   /**
    * Table views pass false, so cells show the status without the lock reason.
    */
   @Override
   public void addForDisplayInTable(UIResponseContext display) {
      this.addHomeStatus(false, display);
   }

   @Override
   public void addForEditInTable(UIResponseContext display) {
      this.addHomeStatus(false, display);
   }

   /**
    * Returns the characters of the text; a one-character input gets its single character XORed
    * once more before decodeString runs.
    */
   private static char[] toXoredChars(String sText) {
      char[] toReturn = sText.toCharArray();
      if (toReturn.length < 2) {
         toReturn[0] = (char)(toReturn[0] ^ 92);
      }

      return toReturn;
   }

   /**
    * XORs each character in place with a mask that cycles through five values by index modulo 5,
    * e.g. indexes 0 and 5 share a mask, then returns the interned result.
    */
   private static String decodeString(char[] sTextChars) {
      int tLen = sTextChars.length;

      for(int i = 0; i < tLen; ++i) {
         int idx = i % 5;
         char sTextChar = sTextChars[i];
         int mask;
         switch(idx) {
         case 0:
            mask = 87;
            break;
         case 1:
            mask = 95;
            break;
         case 2:
            mask = 32;
            break;
         case 3:
            mask = 93;
            break;
         default:
            mask = 92;
         }

         char code = (char)mask;
         sTextChars[i] = (char)(sTextChar ^ code);
      }

      return (new String(sTextChars)).intern();
   }

   static {
      // Resolved here rather than inline so the path is built once for all instances.
      homeKeyPath = Path.PARENT.add(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
   }
}
