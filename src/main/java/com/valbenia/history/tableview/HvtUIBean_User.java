package com.valbenia.history.tableview;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Locale;

/**
 * 
 * @exclude Internal use.
 * 
 * Provides method to display on a table and on a response the value of the field *_info/user of a row history.
 *
 */
@EBXReflection
public final class HvtUIBean_User extends HvtUIBean
{
  @Override
  @SuppressWarnings("deprecation")
  public void addForDisplay(UIResponseContext aResponse)
  {
    TNode currentNode = (TNode) aResponse.getNode();
    String val = this.getDisplayValue(aResponse, currentNode);
    this.buildHistoryFlagOrAddEmptySpace(aResponse);

    String userId  =  (String)aResponse.getValue();
    UserReference userReference = null;
    try
    {
      // If the stored id cannot be turned into a user reference, forUser throws
      // IllegalArgumentException. The display then falls back to a plain label instead of the
      // avatar logic.
      userReference = Profile.forUser(userId);
    }
    catch(IllegalArgumentException ex)
    {
        // The fallback label comes from getUserLabel applied to the display value. It is wrapped
        // in a span, and the method returns before displayAvatar is reached.
        val = this.getUserLabel(aResponse,val);
      aResponse.add("<span>");
      aResponse.add(val);
      aResponse.add("</span>");
      return;
    }
    HvtUIBean_User.displayAvatar(aResponse, userReference);
  }

  /**
   * Setting codes: A shows the avatar only, U the label only, AU the avatar then the label, UA the
   * label then the avatar. The &ensp; separator appears only in the two combined modes. Any other
   * value, null included, writes nothing.
   */
  public static final void displayAvatar(UIResponseContext aResponse,
      UserReference userReference)
  {
    String avatarHistoryTables = UIContextBridge.getBuilder(aResponse).getManagerContext().getDisplayContext().getAvatarDisplayInHistory();
    
      if("A".equals(avatarHistoryTables) || "AU".equals(avatarHistoryTables))
    {
      aResponse.addUserAvatar(userReference);
          if("AU".equals(avatarHistoryTables))
        aResponse.add("&ensp;");
      }
      
        if("AU".equals(avatarHistoryTables) || "UA".equals(avatarHistoryTables) || "U".equals(avatarHistoryTables))
        {
      Locale locale = aResponse.getLocale();
      Repository repository = aResponse.getValueContext().getHome().getRepository();
      DirectoryHandler directory = DirectoryHandler.getInstance(repository); 
         String userLabel=directory.displayUser(userReference, locale);
      aResponse.addSafeInnerHTML(userLabel);
  }

        if("UA".equals(avatarHistoryTables))
    {
            aResponse.add("&ensp;");
      aResponse.addUserAvatar(userReference);
    }
    }

  
  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    String color = this.getColorForTechnicalData(aResponse);
    if (color != null)
      aResponse.getTableCellStyleHandler().setBackgroundColor(color);
    
      String userId=(String)aResponse.getValue();
      UserReference userReference = null;
      try
      {
          userReference = Profile.forUser(userId);
      }
      catch(IllegalArgumentException ex)
      {
          // In the table, an id that cannot become a user reference falls back to the default
          // display of the field itself.
          aResponse.addUIBestMatchingDisplay(Path.SELF, null);
          return;
      }
      HvtUIBean_User.displayAvatar(aResponse, userReference);
  }
  
}
