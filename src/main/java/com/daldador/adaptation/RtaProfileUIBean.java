/*
 * Renders a profile field as the directory's display text for the current repository, falling back
 * to the stored string; edit and table modes output the same text.
 */
package com.daldador.adaptation;

import com.valbenia.instance.ValueContext;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.Locale;

public final class RtaProfileUIBean extends UIBeanEditor
{

  @Override
public void addForDisplay(UIResponseContext context)
  {
    Locale locale = context.getLocale();
    ValueContext cntx = context.getValueContext();
    Repository rep = cntx.getHome().getRepository();

    DirectoryHandler dh = DirectoryHandler.getInstance(rep);
    String profileToString = (String) context.getValue();
    // A null value adds nothing at all, unlike a value that fails to parse or display.
    if (profileToString == null)
      return;
    try
    {
      Profile p = Profile.parse(profileToString);
      String display = dh.displayProfile(p, locale);
      context.add(display);
    }
    catch (Exception ex)
    {
      // Any exception from parsing or from the directory lookup is swallowed, and the raw string
      // is shown instead.
      context.add(profileToString);
    }
  }

  @Override
public void addForEdit(UIResponseContext context)
  {
    addForDisplay(context);
  }

  @Override
public void addForDisplayInTable(UIResponseContext context)
  {
    addForDisplay(context);
  }
}
