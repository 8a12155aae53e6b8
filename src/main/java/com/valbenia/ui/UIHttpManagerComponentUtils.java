package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIHttpManagerComponentUtils
{


 private UIHttpManagerComponentUtils()
  {
  } 
  

  /**
   * <ol>
   * <li>if a perspective is defined, this method returns its name</li>
   * <li>else if a theme is defined, this method returns its name</li>
   * <li>else this method returns <b>null</b>
   * </ol>
   * @param managerComponent a {@link UIHttpManagerComponent}
   * @return the perspective or theme name, or null (see description)
   */
  public static String getPerspectiveName(UIHttpManagerComponent managerComponent)
  {
    //get perspective name
    String perspectiveName = managerComponent.getPerspectiveName();
    if(StringUtils.isNotEmpty(perspectiveName))
    {
      return perspectiveName;
    }

    //get theme name
    String themeName = UIHttpManagerComponentBridge.getSelectionSpec(managerComponent).getThemeName();
    // The theme is consulted only when no perspective name is set, so a perspective takes
    // precedence.
    if(StringUtils.isNotEmpty(themeName))
    {
      return themeName;
    }
    
    return null;
  }
}
