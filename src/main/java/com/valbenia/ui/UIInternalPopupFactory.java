/*
 * Builds JavaScript call strings that open internal popups of various sizes through EBX_Utils
 * functions. Each method places the URL between double quotes as given. Where an options
 * JsonObject is accepted, its JSON text is appended as a further argument only when it is not
 * null.
 */
package com.valbenia.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Builds the JavaScript calls that open internal popups.
 */
@EBXInternalAPI
public final class UIInternalPopupFactory
{
  /**
  * Names of boolean options.
  */
  @EBXInternalAPI
  public static final class Option
  {
    /** Name of the boolean option telling whether the close button is displayed. */
    public static final String IS_CLOSE_BUTTON_DISPLAYED = "isCloseButtonDisplayed";

    /** Name of the boolean option telling whether the popup is resizable. */
    public static final String IS_RESIZABLE = "isResizable";

    /** Name of the boolean option telling whether resizing is restrained to the minimum size. */
    public static final String IS_RESIZE_RESTRAINED_TO_MIN_SIZE = "isResizeRestrainedToMinSize";

    /**
     * Private so that this constant holder is never instantiated.
     */
    private Option()
    {
    }

  }

  public static String getExportResult(String url)
  {
    return "EBX_Utils.openInternalPopupExportResult(\"" + url + "\");";
  }

  public static String getMediumSize(String url)
  {
    return "EBX_Utils.openInternalPopupMediumSize(\"" + url + "\");";
  }

  public static String getMediumSizeHostedClose(String url)
  {
    // Delegates with null options, so the call carries only the URL argument.
    return getMediumSizeHostedClose(url, null);
  }

  public static String getMediumSizeHostedClose(String url, JsonObject options)
  {
    String ret = "EBX_Utils.openInternalPopupMediumSizeHostedClose(\"" + url + "\"";
    if (options != null)
    {
      ret += ", " + options.toString();
    }
    ret += ");";
    return ret;
  }

  public static String getLargeSize(String url)
  {
    return "EBX_Utils.openInternalPopupLargeSize(\"" + url + "\");";
  }

  public static String getLargeSizeHostedClose(String url)
  {
    return "EBX_Utils.openInternalPopupLargeSizeHostedClose(\"" + url + "\");";
  }

  public static String getLargeSizeHostedClose(String url, boolean postData)
  {
    // undefined fills the second argument so that postData lands in the third position.
    return "EBX_Utils.openInternalPopupLargeSizeHostedClose(\"" + url + "\", undefined, " + postData + ");";
  }

  public static String getSystemLargeSizeHostedClose(String url)
  {
    // Differs from getLargeSizeHostedClose only by passing true as the second argument.
    return "EBX_Utils.openInternalPopupLargeSizeHostedClose(\"" + url + "\", true);";
  }

  public static String get(String url, int width, int height)
  {
    return get(url, width, height, null);
  }

  /**
   * @param url is the URL for the popup building.
   * @param minWidth is minimum width of popup.
   * @param minHeight is minimum height of popup.
   * @param builder is not used.
   * @return the JavaScript call opening the popup.
   */
  public static String getResizableRestrainedToMinDimension(String url, int minWidth, int minHeight, UIBuilder builder)
  {
    JsonObjectBuilder optionsBuilder = Json.createObjectBuilder();
    // The minimum sizes become the width and height arguments, and this flag is the only entry in
    // the options object.
    optionsBuilder.add(Option.IS_RESIZE_RESTRAINED_TO_MIN_SIZE, true);
    return get(url, minWidth, minHeight, optionsBuilder.build());
  }

  public static String get(String url, int width, int height, JsonObject options)
  {
    // For example, get with u, 800, 600 and null gives EBX_Utils.openInternalPopup("u", 800, 600);
    // when options are given, their JSON object follows the height.
    String ret = "EBX_Utils.openInternalPopup(\"" + url + "\", " + width + ", " + height;
    if (options != null)
    {
      ret += ", " + options.toString();
    }
    ret += ");";
    return ret;
  }

}
