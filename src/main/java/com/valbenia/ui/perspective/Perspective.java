package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.List;
import java.util.Locale;

/**
 * Represents a perspective.
 * 

 * 
 */
@EBXPublicAPI
public interface Perspective
{
  /** @return the perspective sections  */
  public List<PerspectiveSectionItem> getSectionItems();
  
  /** @return the profiles allowed for this perspective or empty if all profiles are allowed */
  public List<Profile> getAllowedProfiles();
  
  /** @return the default action item */
  public PerspectiveActionItem getDefaultActionItem();

  /** @return the name of the perspective */
  public String getName();
  
  /** @return <code>true</code> if the perspective is activated */
  public boolean isActivated();
  
  /** @return <code>true</code> if the perspective is the EBX&reg; advanced mode */
  public boolean isAdvanced();
  
  /** @return the label of the perspective */
  public String getLabel(Locale locale);

  /** @return the description of the perspective */
  public String getDescription(Locale locale);

  /** @return <code>true</code> if the specified profile is allowed by the perspective. */
  public boolean isAllowedForProfile(Profile role, DirectoryHandler directory);
  
  /**
   * Gets the theme of the perspective.
   * 
   * @return the perspective theme
   */
  public PerspectiveTheme getTheme();
}
