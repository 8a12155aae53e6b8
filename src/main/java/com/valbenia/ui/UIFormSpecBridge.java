/*
 * Gives code outside UIFormSpec and UIFormRowIcon static access to their protected getters, the
 * internal-id setter and the row icon's CSS class. Each method forwards one call without checks,
 * so any null returned by UIFormSpec is passed through to the caller unchanged.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIFormSpecBridge
{
  public static String getUrlForAction(UIFormSpec uiFormSpec)
  {
    return uiFormSpec.getURLForAction();
  }

  public static String getId(UIFormSpec uiFormSpec)
  {
    return uiFormSpec.getId();
  }

  public static String getInternalId(UIFormSpec uiFormSpec)
  {
    return uiFormSpec.getInternalId();
  }

  public static void setInternalId(UIFormSpec uiFormSpec, String internalId)
  {
    uiFormSpec.setInternalId(internalId);
  }

  public static boolean isMultipart(UIFormSpec uiFormSpec)
  {
    return uiFormSpec.isMultipart();
  }

  public static boolean hasMarginForContent(UIFormSpec uiFormSpec)
  {
    return uiFormSpec.hasMarginForContent();
  }

  public static String getJsFnNameToCallBeforeSubmit(UIFormSpec uiFormSpec)
  {
    return uiFormSpec.getJsFnNameToCallBeforeSubmit();
  }

  public static UIFormBottomBarSpec getFormBottomBarSpec(UIFormSpec uiFormSpec)
  {
    return uiFormSpec.getFormBottomBarSpec();
  }

  public static boolean isDetectionOfLostModificationDisabled(UIFormSpec uiFormSpec)
  {
    return uiFormSpec.isDetectionOfLostModificationDisabled();
  }

  public static String getFormRowIconCSSClass(UIFormRowIcon formRowIcon)
  {
    // For the BLANK icon this is an empty string, so callers must not treat an empty class as
    // missing.
    return formRowIcon.getCSSClass();
  }

}
