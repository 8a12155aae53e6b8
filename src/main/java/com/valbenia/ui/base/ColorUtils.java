/*
 * Turns HTML hex color strings into RGB integer triples and derives new colors from them: lighter,
 * darker, blended, transparent rgba() and desaturated. Each transformer first checks that its
 * fraction argument lies in 0..1. It then parses the color through getRGBFromHTMLHexaColor,
 * applies a per-channel formula with Math.round, and reassembles the result, mostly as a "#rrggbb"
 * string built with toHexString2Digits. Malformed input surfaces as IllegalArgumentException,
 * which isColorWellFormatted turns into a boolean.
 */
package com.valbenia.ui.base;

import com.valbenia.build.EBXInternalAPI;

import java.awt.Color;

@EBXInternalAPI
public final class ColorUtils
{
  public static boolean shouldHaveWhiteForeground(String htmlBackGroundColor)
  {
    final int[] RGB = getRGBFromHTMLHexaColor(htmlBackGroundColor);

    // The channel average uses integer division, and white text is chosen when that mean is below
    // 196. For example, #808080 averages 128 and gives true, while #ffffff averages 255 and gives
    // false.
    return (RGB[0] + RGB[1] + RGB[2]) / 3 < 196;
  }

  public static String toHexString2Digits(int value)
  {
    // Pads single hex digits so each channel takes exactly two characters, e.g. 10 becomes "0a"
    // and 200 stays "c8". With fractions in 0..1, the channel formulas below keep results within
    // 0..255.
    if (value < 16)
    {
      return "0" + Integer.toHexString(value);
    }

    return Integer.toHexString(value);
  }

  public static String getBrighterColor(String htmlColor, float whitePercent)
  {
    if ((whitePercent < 0) || (whitePercent > 1))
      throw new IllegalArgumentException("whitePercent must be between 0 and 1");

    final int[] RGB = getRGBFromHTMLHexaColor(htmlColor);
    // Each channel moves toward 255 by the given fraction. For example, 100 at 0.5 gives 100 + 155
    // * 0.5 = 177.5, which rounds to 178.
    final int brighterR = computeBrighterChromatic(RGB[0], whitePercent);
    final int brighterG = computeBrighterChromatic(RGB[1], whitePercent);
    final int brighterB = computeBrighterChromatic(RGB[2], whitePercent);

    return "#" + toHexString2Digits(brighterR) + toHexString2Digits(brighterG) + toHexString2Digits(brighterB);
  }

  public static String getDarkerColor(String htmlColor, float blackPercent)
  {
    if ((blackPercent < 0) || (blackPercent > 1))
      throw new IllegalArgumentException("blackPercent must be between 0 and 1");

    final int[] RGB = getRGBFromHTMLHexaColor(htmlColor);
    // Each channel is scaled by (1 - blackPercent), so 200 at 0.25 gives 150.
    final int darkerR = computeDarkerChromatic(RGB[0], blackPercent);
    final int darkerG = computeDarkerChromatic(RGB[1], blackPercent);
    final int darkerB = computeDarkerChromatic(RGB[2], blackPercent);

    return "#" + toHexString2Digits(darkerR) + toHexString2Digits(darkerG) + toHexString2Digits(darkerB);
  }

  /**
   * i.e. 50% red + 50% transparent as 100% red on white textbox, 50% red on white is 25% red + 75% transparent as 50% red on
   * red textbox
   */
  public static String getWeightedAverageOfColors(String htmlColor1, String htmlColor2,
      float weightOfColor2)
  {
    if ((weightOfColor2 < 0) || (weightOfColor2 > 1))
      throw new IllegalArgumentException("blackPercent must be between 0 and 1");

    final int[] RGB1 = getRGBFromHTMLHexaColor(htmlColor1);
    final int[] RGB2 = getRGBFromHTMLHexaColor(htmlColor2);
    // Each channel is (c1 + c2 * w) / (1 + w), so color2 weighs w against color1's fixed weight of
    // 1. For example, c1 = 0, c2 = 255 and w = 1 give 127.5, rounded to 128; w = 0 returns color1
    // unchanged.
    final int mixR = computeWeightedAverageOfChromatics(RGB1[0], RGB2[0], weightOfColor2);
    final int mixG = computeWeightedAverageOfChromatics(RGB1[1], RGB2[1], weightOfColor2);
    final int mixB = computeWeightedAverageOfChromatics(RGB1[2], RGB2[2], weightOfColor2);

    return "#" + toHexString2Digits(mixR) + toHexString2Digits(mixG) + toHexString2Digits(mixB);
  }

  /**
   * i.e. 50% red + 50% transparent as 100% red on white textbox, 50% red on white is 25% red + 75% transparent as 50% red on
   * red text box
   */
  public static String getMixOfColors(String htmlColor1, String htmlColor2, float color1Weight)
  {
    if ((color1Weight < 0) || (color1Weight > 1))
      throw new IllegalArgumentException("Weight must be between 0 and 1");

    final int[] RGB1 = getRGBFromHTMLHexaColor(htmlColor1);
    final int[] RGB2 = getRGBFromHTMLHexaColor(htmlColor2);
    final int mixR = computeMixOfChromatics(RGB1[0], RGB2[0], color1Weight);
    final int mixG = computeMixOfChromatics(RGB1[1], RGB2[1], color1Weight);
    final int mixB = computeMixOfChromatics(RGB1[2], RGB2[2], color1Weight);

    return "#" + toHexString2Digits(mixR) + toHexString2Digits(mixG) + toHexString2Digits(mixB);
  }

  private static int computeMixOfChromatics(int chromatic1, int chromatic2, float chromatic1Weight)
  {
    // Linear interpolation: weight 1 gives color1 and weight 0 gives color2. For example, 0 and
    // 200 at 0.25 give 200 + (0 - 200) * 0.25 = 150.
    return Math.round(chromatic2 + (chromatic1 - chromatic2) * chromatic1Weight);
  }

  /**
   * Returns false exactly when parsing throws IllegalArgumentException. A null string fails
   * earlier, with NullPointerException from length(), which is not caught here.
   */
  public static boolean isColorWellFormatted(String htmlColor)
  {
    try
    {
      getRGBFromHTMLHexaColor(htmlColor);
      return true;
    }
    catch (final IllegalArgumentException ex)
    {
      return false;
    }
  }

  public static int[] getRGBFromHTMLHexaColor(String htmlHexaColor)
  {
    String colorToparse;
    // At 7 or 4 characters the first character is dropped, whatever it is; at 6 or 3 the string is
    // taken as-is. Any other length is rejected.
    if ((htmlHexaColor.length() == 7) || (htmlHexaColor.length() == 4))
    {
      colorToparse = htmlHexaColor.substring(1);
    }
    else if ((htmlHexaColor.length() == 6) || (htmlHexaColor.length() == 3))
    {
      colorToparse = htmlHexaColor;
    }
    else
    {
      throw new IllegalArgumentException("the color has not the right length");
    }

    String hexR;
    String hexG;
    String hexB;
    if (colorToparse.length() == 6)
    {
      hexR = colorToparse.substring(0, 2);
      hexG = colorToparse.substring(2, 4);
      hexB = colorToparse.substring(4, 6);
    }
    else
    {
      // The short form doubles each digit, so "f0a" becomes ff, 00, aa, which is 255, 0, 170.
      hexR = colorToparse.substring(0, 1);
      hexR = hexR + hexR;
      hexG = colorToparse.substring(1, 2);
      hexG = hexG + hexG;
      hexB = colorToparse.substring(2, 3);
      hexB = hexB + hexB;
    }

    final int[] ret = new int[3];
    try
    {
      // Non-hex digits raise NumberFormatException, which is rethrown as IllegalArgumentException
      // so callers handle a single exception type.
      ret[0] = Integer.valueOf(hexR, 16);
      ret[1] = Integer.valueOf(hexG, 16);
      ret[2] = Integer.valueOf(hexB, 16);
    }
    catch (final NumberFormatException ex)
    {
      throw new IllegalArgumentException("the color is not hexadecimal");
    }
    return ret;
  }

  private static int computeBrighterChromatic(int chromatic, float whitePercent)
  {
    return Math.round(chromatic + (255 - chromatic) * whitePercent);
  }

  private static int computeDarkerChromatic(int chromatic, float blackPercent)
  {
    return Math.round(chromatic * (1 - blackPercent));
  }

  /**
   * i.e. 50% red + 50% transparent as 100% red on white textbox, 50% red on white is 25% red + 75% transparent as 50% red on
   * red text box
   */
  private static int computeWeightedAverageOfChromatics(int chromatic1, int chromatic2,
      float percentOfChromatic2)
  {
    return Math.round((chromatic1 + chromatic2 * percentOfChromatic2) / (1 + percentOfChromatic2));
  }

  public static String getTransparentColor(String htmlColor, float opacity)
  {
    if ((opacity < 0) || (opacity > 1))
      throw new IllegalArgumentException("opacity must be between 0 and 1");

    final int[] RGB = getRGBFromHTMLHexaColor(htmlColor);

    // Channels stay decimal and the opacity is printed as a float, e.g. "#ff0000" at 0.5 becomes
    // "rgba(255, 0, 0, 0.5)".
    return "rgba(" + RGB[0] + ", " + RGB[1] + ", " + RGB[2] + ", " + opacity + ")";
  }

  public static String getDesaturateColor(String htmlColor, float percent)
  {
    if ((percent < 0) || (percent > 1))
      throw new IllegalArgumentException("opacity must be between 0 and 1");

    final int[] RGB = getRGBFromHTMLHexaColor(htmlColor);

    final float[] HSB = getHSBFromRGB(RGB);

    // Scales saturation down by the fraction while keeping hue and brightness: 1 gives grey and 0
    // leaves the color unchanged.
    HSB[1] = HSB[1] - percent * HSB[1];

    return getHtmlColorFromHSVColor(HSB);
  }

  private static String getHtmlColorFromHSVColor(float[] hsb)
  {
    final int rgb = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
    // HSBtoRGB sets the top alpha byte to ff, so the hex string always has eight digits, and
    // dropping the first two leaves rrggbb.
    return "#" + Integer.toHexString(rgb).substring(2);
  }

  private static float[] getHSBFromRGB(int[] rgb)
  {
    float[] result = new float[3];
    // RGBtoHSB fills the given array with hue, saturation and brightness, each in 0..1.
    Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], result);
    return result;
  }
}
