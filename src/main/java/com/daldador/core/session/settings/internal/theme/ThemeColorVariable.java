/*
 * Lists the theme color variables, each pairing a path in the theme record with a raw CSS color
 * literal and a type. ThemeMapping indexes the constants by that literal, so a literal found in
 * raw CSS selects its variable. Theme.resolveColorValue then reads the path either as a color or,
 * for Brightness, as the brightness tied to that color.
 */
package com.daldador.core.session.settings.internal.theme;

import static com.daldador.core.session.settings.internal.theme.ThemePaths.*;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public enum ThemeColorVariable
{
  /**
   * Most colors come in pairs that share one path: the Text constant reads the brightness of the
   * same stored color. Each literal must be unique, because ThemeMapping keys a HashMap by it and
   * a duplicate would replace the earlier constant.
   */
  MainColor(_customCSS_dataMainColor, "#00aaff", ThemeColorVariableType.Color),
  MainColorText(_customCSS_dataMainColor, "#00aaee", ThemeColorVariableType.Brightness),
  HeaderColor(_customCSS_headerColor, "#00baff", ThemeColorVariableType.Color),
  HeaderColorText(_customCSS_headerColor, "#00baee", ThemeColorVariableType.Brightness),
  SecondaryHeaderColor(_customCSS_secondHeaderColor, "#00dd00", ThemeColorVariableType.Color),
  SecondaryHeaderColorText(_customCSS_secondHeaderColor, "#00cc00", ThemeColorVariableType.Brightness),
  FocusColor(_customCSS_focusColor, "#00DDDC", ThemeColorVariableType.Color),
  WorkflowBadgeColor(_customCSS_workflowBadgeColor, "#DD9900", ThemeColorVariableType.Color),
  /**
   * Unlike the other Text constants, this one has its own path and is read as a plain Color.
   */
  WorkflowBadgeColorText(_customCSS_workflowBadgeTextBorderColor, "#DD8800", ThemeColorVariableType.Color),
  ButtonBorderColor(_customCSS_buttonsBorderColor, "#D00033", ThemeColorVariableType.Color),
  PrimaryButtonColor(_customCSS_buttonsHighlightColor, "#D01F44", ThemeColorVariableType.Color),
  PrimaryButtonColorText(_customCSS_buttonsHighlightColor, "#D01F33", ThemeColorVariableType.Brightness),
  PerspectiveSelectedItem(_customCSS_perspectiveNavigationPaneSelectionColor, "#DD00BB", ThemeColorVariableType.Color),
  PerspectiveSelectedItemText(_customCSS_perspectiveNavigationPaneSelectionColor, "#DD00CC", ThemeColorVariableType.Brightness),
  ;
  
  enum ThemeColorVariableType
  {
    Color, Brightness;
  }
  
  private final Path pathInAdaptation;
  /**
   * Matched by exact string equality, so case matters: "#00DDDC" does not match "#00dddc".
   */
  private final String colorInRawCss;
  private final ThemeColorVariableType type;
  
  private ThemeColorVariable(final Path pathInAdaptation, final String colorInRawCss, final ThemeColorVariableType type)
  {
    this.pathInAdaptation = pathInAdaptation;
    this.colorInRawCss = colorInRawCss;
    this.type = type;
  }
  
  public Path getPathInAdaptation()
  {
    return pathInAdaptation;
  }

  public String getColorInRawCss()
  {
    return colorInRawCss;
  }
  
  public ThemeColorVariableType getType()
  {
    return type;
  }
}
