/*
 * Renders a profile string field as the directory's localized label in the response locale, and
 * reuses that read-only rendering for edit and table views.
 */
package com.valbenia.cce.cache.dataspace;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.Locale;

@EBXReflection
public final class RtaProfileUIBean extends UIBeanEditor
{
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    // Localize Profile
    Locale locale = aResponse.getLocale();
    Repository repository = aResponse.getValueContext().getHome().getRepository();
    DirectoryHandler directory = DirectoryHandler.getInstance(repository);
    String profileName = (String) aResponse.getValue();
    // A null value renders nothing.
    if (profileName==null)
      return;
    try
    {
      Profile profile = Profile.parse(profileName);
      String userLabel = directory.displayProfile(profile, locale);
      aResponse.addSafeInnerHTML(userLabel);
    } 
    catch(Exception ex)
    {
      // If parsing or labelling fails for any reason, the raw string is shown instead, through add
      // rather than addSafeInnerHTML.
      aResponse.add(profileName);
    }
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    // Editing shows the same read-only label, so this editor offers no input.
    this.addForDisplay(aResponse);
  }

  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    this.addForDisplay(aResponse);
  }
}
