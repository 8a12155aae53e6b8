/*
 * Builds four unmodifiable lookup tables when the class loads. Three map raw CSS color literals,
 * dimension tokens and URL tokens to their variable constants, and the fourth maps function names
 * to ThemeFunction implementations. The public getters return the matching entry, or null when no
 * key matches. Each function expects string arguments in order: a color and a percent for LIGHTEN,
 * DARKEN and DESATURATE, a color and a plain float for TRANSPARENTIZE, two values to compare plus
 * output parts for IF, and a normal then a compact alternative for DENSITY-SENSITIVE.
 */
package com.daldador.core.session.settings.internal.theme;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.base.ColorUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class ThemeMapping
{
  /**
   * None of these initializers reads another table, so their order among themselves does not
   * matter.
   */
  private static final Map<String, ThemeColorVariable> colors = initializeColorsMapping();
  private static final Map<String, ThemeDimensionVariable> dimensions = initializeDimensionsMapping();
  private static final Map<String, ThemeURLVariable> urls = initializeURLsMapping();
  private static final Map<String, ThemeFunction> functions = initializeFunctionsMapping();
  
  private static Map<String, ThemeColorVariable> initializeColorsMapping()
  {
    final HashMap<String, ThemeColorVariable> mapping = new HashMap<>();
    for(final ThemeColorVariable variable : ThemeColorVariable.values())
    {
      // If two constants share a literal, the one later in values() order wins.
      mapping.put(variable.getColorInRawCss(), variable);
    }
    return Collections.unmodifiableMap(mapping);
  }
  
  private static Map<String, ThemeDimensionVariable> initializeDimensionsMapping()
  {
    final HashMap<String, ThemeDimensionVariable> mapping = new HashMap<>();
    for(final ThemeDimensionVariable variable : ThemeDimensionVariable.values())
    {
      mapping.put(variable.getDimensionInRawCss(), variable);
    }
    return Collections.unmodifiableMap(mapping);
  }

  private static Map<String, ThemeURLVariable> initializeURLsMapping() {
    final HashMap<String, ThemeURLVariable> mapping = new HashMap<>();
    for (final ThemeURLVariable variable : ThemeURLVariable.values()) {
      mapping.put(variable.getURLInRawCss(), variable);
    }
    return Collections.unmodifiableMap(mapping);
  }

  private static Map<String, ThemeFunction> initializeFunctionsMapping()
  {
    final HashMap<String, ThemeFunction> mapping = new HashMap<>();
    mapping.put("LIGHTEN", (theme, args) ->  {
      // args[0] is the color and args[1] the percent; with fewer than two arguments this throws
      // ArrayIndexOutOfBoundsException.
      final float percent = extractPercentFrom(args[1]);
      return ColorUtils.getBrighterColor(args[0], percent);
    });
    
    mapping.put("DARKEN", (theme, args) -> {
      final float percent = extractPercentFrom(args[1]);
      return ColorUtils.getDarkerColor(args[0], percent);
    });
    
    mapping.put("TRANSPARENTIZE", (theme, args) -> {
      // This is not a percent but a plain float value
      final float value = Float.parseFloat(args[1]);
      return ColorUtils.getTransparentColor(args[0], value);
    });
    
    mapping.put("DESATURATE", (theme, args) -> {
      final float percent = extractPercentFrom(args[1]);
      return ColorUtils.getDesaturateColor(args[0], percent);
    });
    
    // If args[0] equals args[1], the remaining arguments are joined with commas:
    // ("a","a","1px","2px") gives "1px,2px", and exactly two equal arguments give "". Unequal
    // values give null.
    mapping.put("IF", (theme, args) -> {
      final List<String> argList = Arrays.asList(args);
      // subList(2, size) throws IndexOutOfBoundsException when fewer than two arguments are
      // passed.
      final List<String> parameters = argList.subList(2, argList.size());
      return getIf(args[0], args[1], String.join(",", parameters));
    });
    
    mapping.put("DENSITY-SENSITIVE", (theme, args) -> {
      // COMPACT density picks args[1]; every other density picks args[0].
      switch(theme.getDensity())
      {
      case COMPACT:
        return args[1];
      default:
        return args[0];
      }
    });
    
    return Collections.unmodifiableMap(mapping);
  }
  
  private static float extractPercentFrom(final String arg)
  {
    // Only a trailing % is read as a percent: "20%" becomes 0.2f, while "20" or "0.2" return 0, so
    // the color function gets a zero amount. "abc%" throws NumberFormatException.
    if(arg.endsWith("%"))
    {
      return Float.parseFloat(arg.substring(0, arg.length() - 1)) / 100;
    }
    return 0;
  }
  
  public static ThemeColorVariable getThemeColorVariable(final String rawColor)
  {
    return colors.get(rawColor);
  }
  
  public static ThemeDimensionVariable getThemeDimensionVariable(final String rawDimension)
  {
    return dimensions.get(rawDimension);
  }

  public static ThemeURLVariable getThemeURLVariable(final String rawUrl) {
    return urls.get(rawUrl);
  }

  public static ThemeFunction getFunction(final String functionName)
  {
    return functions.get(functionName);
  }
  
  private static String getIf(String value, String expectedValue, String parameter)
  {
    // value must not be null, or equals throws NullPointerException.
    if(value.equals(expectedValue))
    {
      return parameter;
    }
    return null;
  }
  
  
}
