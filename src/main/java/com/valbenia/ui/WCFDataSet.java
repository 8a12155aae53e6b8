/*
 * Feature set for a dataset web component with four features (services, title, save and revert),
 * each with a parameter string and a label. parse fills a fresh instance from a parameter value
 * through WebComponentFeature.parse. createForShow and createForHide build instances through
 * setForShow and setForHide. Each isHidding query asks the inherited isHiddingFeature about one
 * feature, and isHiddingAllButtons combines the two button queries.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class WCFDataSet extends WebComponentFeature
{

  @EBXInternalAPI
  public static enum Feature
  {
    /**
     * The first argument is the string used in parameter values and in the feature list; the
     * second is the display label.
     */
    SERVICES("services", UiMessages.get_Wcg_Param_DatasetFeatureValues_Enum_Services()),
    TITLE("title", UiMessages.get_Wcg_Param_DatasetFeatureValues_Enum_Title()),
    SAVE("save", UiMessages.get_Wcg_Param_DatasetFeatureValues_Enum_Save()),
    REVERT("revert", UiMessages.get_Wcg_Param_DatasetFeatureValues_Enum_Revert());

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
    // Each parse targets a new WCFDataSet, so parse results are never shared between calls.
    return WebComponentFeature.parse(aParameterValue, new WCFDataSet());
  }

  @Override
  public List<String> getAllFeaturesList()
  {
    // Built anew on each call in the order services, title, save, revert, so callers may change
    // the returned list.
    List<String> allFeatures = new ArrayList<String>();
    allFeatures.add(WCFDataSet.Feature.SERVICES.getValue());
    allFeatures.add(WCFDataSet.Feature.TITLE.getValue());
    allFeatures.add(WCFDataSet.Feature.SAVE.getValue());
    allFeatures.add(WCFDataSet.Feature.REVERT.getValue());

    return allFeatures;
  }

  final boolean isHiddingRevertButton()
  {
    return isHiddingFeature(UIHttpManagerComponent.DataSetFeatures.REVERT);
  }

  final boolean isHiddingSubmitButton()
  {
    return isHiddingFeature(UIHttpManagerComponent.DataSetFeatures.SAVE);
  }

  final boolean isHiddingAllButtons()
  {
    // True only when both revert and save are hidden; services and title do not count as buttons.
    return isHiddingRevertButton() && isHiddingSubmitButton();
  }

  final boolean isHiddingServices()
  {
    return isHiddingFeature(UIHttpManagerComponent.DataSetFeatures.SERVICES);
  }

  final boolean isHiddingTitle()
  {
    return isHiddingFeature(UIHttpManagerComponent.DataSetFeatures.TITLE);
  }

  static final WCFDataSet createForHide()
  {
    WCFDataSet wfcDataSet = new WCFDataSet();
    wfcDataSet.setForHide();

    return wfcDataSet;
  }

  static final WCFDataSet createForShow()
  {
    WCFDataSet wfcDataSet = new WCFDataSet();
    wfcDataSet.setForShow();

    return wfcDataSet;
  }
}
