/*
 * Feature set for a record web component with seven features: services, title, breadcrumb, save,
 * saveAndClose, close and revert. Each feature pairs a parameter string with a label. parse builds
 * on a fresh instance through WebComponentFeature.parse, and createForShow and createForHide
 * preset an instance through the inherited setForShow and setForHide. Each isHidding query checks
 * one feature with the inherited isHiddingFeature, and isHiddingAllButtons combines four of them.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class WCFRecord extends WebComponentFeature
{
  @EBXInternalAPI
  public static enum Feature
  {
    SERVICES("services", UiMessages.get_Wcg_Param_RecordFeatureValues_Enum_Services()),
    TITLE("title", UiMessages.get_Wcg_Param_RecordFeatureValues_Enum_Title()), BREADCRUMB(
        "breadcrumb", UiMessages.get_Wcg_Param_RecordFeatureValues_Enum_Breadcrumb()), SAVE(
            "save", UiMessages.get_Wcg_Param_RecordFeatureValues_Enum_Save()),
    /**
     * The parameter string for this feature is camel-cased as saveAndClose and must be written
     * that way in parameter values.
     */
    SAVEANDCLOSE("saveAndClose", UiMessages.get_Wcg_Param_RecordFeatureValues_Enum_SaveAndClose()), CLOSE(
        "close", UiMessages.get_Wcg_Param_RecordFeatureValues_Enum_Close()), REVERT(
            "revert", UiMessages.get_Wcg_Param_RecordFeatureValues_Enum_Revert()),;

    private final String value;
    private final UserMessage label;

    private Feature(String value, UserMessage label)
    {
      this.value = value;
      this.label = label;
    }

    public String getValue()
    {
      return this.value;
    }

    public UserMessage getLabel()
    {
      return this.label;
    }
  }

  /**
   * Return the feature object corresponding to the parsing of the passed string.
   *
   * @param aParameterValue
   *          The parameter value to parse.
   * @return the feature object corresponding to the parsing of the passed string.
   * @throws IllegalArgumentException
   *           If the string cannot be parsed.
   */
  static final WebComponentFeature parse(String aParameterValue) throws IllegalArgumentException
  {
    // Each call parses into a new WCFRecord, so parsed instances never share state.
    return WebComponentFeature.parse(aParameterValue, new WCFRecord());
  }

  /**
   * Return the instance which show all features.
   *
   * @return the instance which show all features.
   */
  static final WCFRecord createForShow()
  {
    WCFRecord wcfRecord = new WCFRecord();
    wcfRecord.setForShow();

    return wcfRecord;
  }

  /**
   * Return the instance which hide all features.
   *
   * @return the instance which hide all features.
   */
  static final WCFRecord createForHide()
  {
    WCFRecord wcfRecord = new WCFRecord();
    wcfRecord.setForHide();

    return wcfRecord;
  }

  final boolean isHiddingCloseButton()
  {
    return isHiddingFeature(UIHttpManagerComponent.RecordFeatures.CLOSE);
  }

  final boolean isHiddingRevertButton()
  {
    return isHiddingFeature(UIHttpManagerComponent.RecordFeatures.REVERT);
  }

  final boolean isHiddingSubmitButton()
  {
    return isHiddingFeature(UIHttpManagerComponent.RecordFeatures.SAVE);
  }

  final boolean isHiddingServices()
  {
    return isHiddingFeature(UIHttpManagerComponent.RecordFeatures.SERVICES);
  }

  final boolean isHiddingTitle()
  {
    return isHiddingFeature(UIHttpManagerComponent.RecordFeatures.TITLE);
  }

  final boolean isHiddingSubmitAndCloseButton()
  {
    return isHiddingFeature(UIHttpManagerComponent.RecordFeatures.SAVEANDCLOSE);
  }

  final boolean isHiddingBreadcrumb()
  {
    return isHiddingFeature(UIHttpManagerComponent.RecordFeatures.BREADCRUMB);
  }

  final boolean isHiddingAllButtons()
  {
    // True only when close, revert, save-and-close and save are all hidden; services, title and
    // breadcrumb are not buttons. For example, hiding every button except close gives false.
    return isHiddingCloseButton() && isHiddingRevertButton()
            && isHiddingSubmitAndCloseButton() && isHiddingSubmitButton();
  }

  @Override
  public final List<String> getAllFeaturesList()
  {
    // Returns a new list on each call, in the order breadcrumb, close, revert, services, save,
    // saveAndClose, title, which differs from the enum's declaration order.
    List<String> allFeatures = new ArrayList<String>();
    allFeatures.add(WCFRecord.Feature.BREADCRUMB.getValue());
    allFeatures.add(WCFRecord.Feature.CLOSE.getValue());
    allFeatures.add(WCFRecord.Feature.REVERT.getValue());
    allFeatures.add(WCFRecord.Feature.SERVICES.getValue());
    allFeatures.add(WCFRecord.Feature.SAVE.getValue());
    allFeatures.add(WCFRecord.Feature.SAVEANDCLOSE.getValue());
    allFeatures.add(WCFRecord.Feature.TITLE.getValue());

    return allFeatures;
  }
}
