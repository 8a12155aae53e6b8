/*
 * Lists theme dimension variables, each linking a raw CSS token to a path in the theme record and
 * a unit type. ThemeMapping looks them up by token, and Theme.resolveDimensionValue reads the
 * integer at the path.
 */
package com.daldador.core.session.settings.internal.theme;

import static com.daldador.core.session.settings.internal.theme.ThemePaths.*;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public enum ThemeDimensionVariable
{
  /**
   * All five constants use Pixels, so their resolved values end in px. Each token must be unique
   * for the ThemeMapping lookup to find it.
   */
  FormLabelWidth(_customCSS_labelWidthPath, "213ebxPx", ThemeDimensionVariableType.Pixels),
  FormInputWidth(_customCSS_inputWidthPath, "314ebxPx", ThemeDimensionVariableType.Pixels),
  FormTextareaHeight(_customCSS_textareaHeightPath, "115ebxPx", ThemeDimensionVariableType.Pixels),
  FormHtmlEditorWidth(_customCSS_htmlEditorWidthPath, "416ebxPx", ThemeDimensionVariableType.Pixels),
  FormHtmlEditorHeight(_customCSS_htmlEditorHeightPath, "117ebxPx", ThemeDimensionVariableType.Pixels),
  ;
  
  enum ThemeDimensionVariableType {
    /**
     * Number resolves to the bare integer, with no unit.
     */
    Pixels, Number
  }
  
  private final Path pathInAdaptation;  
  private final String dimensionInRawCss;
  private final ThemeDimensionVariableType type;
  
  private ThemeDimensionVariable(final Path pathInAdaptation, final String dimensionInRawCss, final ThemeDimensionVariableType type)
  {
    this.pathInAdaptation = pathInAdaptation;
    this.dimensionInRawCss = dimensionInRawCss;
    this.type = type;
  }
  
  public Path getPathInAdaptation()
  {
    return pathInAdaptation;
  }

  public String getDimensionInRawCss()
  {
    return dimensionInRawCss;
  }
  
  public ThemeDimensionVariableType getType()
  {
    return type;
  }
}
