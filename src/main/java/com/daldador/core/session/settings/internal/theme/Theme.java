/*
 * Wraps a theme record (an Adaptation) with a display density and a resource root URL, and
 * resolves theme variables against that record into CSS value strings. The constructor takes the
 * ID from the record's adaptation name and reads the version from the custom CSS version path. The
 * three resolve methods turn color, dimension and URL variables into CSS values, handing color and
 * integer lookups to PpvPerspectiveTheme. Every field is final and set once in the constructor, so
 * a Theme never changes after it is built.
 */
package com.daldador.core.session.settings.internal.theme;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.perspective.DisplayDensity;
import com.valbenia.ui.perspective.internal.PpvPerspectiveTheme;

/**
 * A theme is represented by an ID, a display density and a
 * resource root URL.
 */
@EBXInternalAPI
public final class Theme
{
  public static final int DEFAULT_THEME_VERSION = 0;
  
  private final String id;
  private final DisplayDensity density;
  private final Adaptation themeRaw;
  private final int version;
  private final String resourceRootURL;

  public Theme(final Adaptation themeRaw, final DisplayDensity density, final String resourceRootURL)
  {
    this.themeRaw = themeRaw;
    this.density = density;
    this.id = themeRaw.getAdaptationName().getStringName();
    this.resourceRootURL = resourceRootURL;
    // The cast requires the stored value to be an Integer; a null value means no version is set
    // and falls back to DEFAULT_THEME_VERSION, 0.
    final Integer version = (Integer) themeRaw.get(ThemePaths._customCSS_version);
    if(version == null)
    {
      this.version = DEFAULT_THEME_VERSION;
    }
    else
    {
      this.version = version;
    }
  }
  
  public String resolveColorValue(final ThemeColorVariable themeColorVariable)
  {
    switch(themeColorVariable.getType())
    {
    case Color:
      return PpvPerspectiveTheme.getColorValue(themeColorVariable.getPathInAdaptation(), themeRaw);
    case Brightness:
      return PpvPerspectiveTheme.getAssociatedBrightnessValue3Shades(themeColorVariable.getPathInAdaptation(), themeRaw);
    // Any type other than Color or Brightness yields the literal CSS color #f00, red.
    default:
      return "#f00";
    }
  }
  
  public String resolveDimensionValue(final ThemeDimensionVariable themeDimensionVariable)
  {
    // Pixels dimensions get a px suffix, so a stored 200 becomes "200px"; the Number type returns
    // the bare integer, "200". Both pass the variable's default value to getIntValue.
    if(ThemeDimensionVariable.ThemeDimensionVariableType.Pixels.equals(themeDimensionVariable.getType()))
    {
      return PpvPerspectiveTheme.getIntValue(themeDimensionVariable.getPathInAdaptation(), PpvPerspectiveTheme.getDimensionDefaultValue(themeDimensionVariable), themeRaw) + "px";
    }
    else
    {
      return "" + PpvPerspectiveTheme.getIntValue(themeDimensionVariable.getPathInAdaptation(), PpvPerspectiveTheme.getDimensionDefaultValue(themeDimensionVariable), themeRaw);
    }
  }

  public String resolveURLValue(final ThemeURLVariable themeURLVariable) {
    // Only the UIResourceRoot variable of URL type resolves, to the URL given at construction;
    // every other variable gives null.
    if (ThemeURLVariable.ThemeURLVariableType.URL.equals(themeURLVariable.getType()) && themeURLVariable.name().equals(ThemeURLVariable.UIResourceRoot.name())) {
        return resourceRootURL;
    }
    return null;
  }
  
  public int getVersion()
  {
    return version;
  }
  
  public String getId()
  {
    return id;
  }

  public DisplayDensity getDensity()
  {
    return density;
  }

  public Adaptation getThemeRaw()
  {
    return themeRaw;
  }

  public String getResourceRootURL()
  {
    return resourceRootURL;
  }
}
