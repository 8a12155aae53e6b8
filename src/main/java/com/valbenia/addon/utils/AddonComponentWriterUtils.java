package com.valbenia.addon.utils;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.form.UIFormGroup;

/**
 * Utilities for {@link UIComponentWriter}.
 */
@EBXAddonAPI
public final class AddonComponentWriterUtils
{

  /**
   * Only static methods; no instances.
   */
  private AddonComponentWriterUtils()
  {
  }

  /**
   * Write a form group (legend).
   *
   * @param aLabelSpec The label of the legend.
   * @param componentWriter The component writer used.
   *
   * @see UIComponentWriter#startFormGroup(UIFormLabelSpec)
   */
  @Deprecated
  public static void startFormGroup(UIFormLabelSpec aLabelSpec, UIComponentWriter componentWriter)
  {
    // Each start must be closed by endFormGroup on the same writer.
    componentWriter.startFormGroup(aLabelSpec);
  }

  /**
   * Write a form group (legend).
   *
   * @param aLabelSpec The label of the legend.
   * @param isExplicitlyExpanded True to display the group expanded, false to display it collapsed.
   * @param componentWriter The component writer used.
   *
   * @see UIComponentWriter#newFormGroup(UIFormLabelSpec)
   * @see UIComponentWriter#startFormGroup(UIFormGroup)
   */
  @Deprecated
  public static void startFormGroup(UIFormLabelSpec aLabelSpec, boolean isExplicitlyExpanded, UIComponentWriter componentWriter)
  {
    // The group is created by the writer, and its display mode is set before it is started. The
    // mode is always set explicitly, either expanded or collapsed.
    UIFormGroup formGroup =  componentWriter.newFormGroup(aLabelSpec);

    if (isExplicitlyExpanded)
    {
      formGroup.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
    }
    else
    {
      formGroup.setDisplayMode(UIFormGroup.DisplayMode.COLLAPSED);
    }

    // Like the other start methods, this needs a matching endFormGroup on the same writer.
    componentWriter.startFormGroup(formGroup);
  }

  /**
   * Close a form group (legend).
   *
   * @param componentWriter The component writer used.
   *
   * @see UIComponentWriter#endFormGroup()
   */
  @Deprecated
  public static void endFormGroup(UIComponentWriter componentWriter)
  {
    componentWriter.endFormGroup();
  }

  /**
   * Add a button to a pane.
   *
   * @param aButton The buttons.
   * @param aWriter The component writer.
   *
   * @see UIButtonSpec
   */
  public static void addButton(UIButtonSpec aButton, UIComponentWriter aWriter)
  {
    UIComponentWriterBridge.addButton(aButton, aWriter);
  }


  /**
   * Turn a button to the "Now" icon at the day granularity and add it.
   *
   * @param aButton The base button specifications.
   * @param aWriter The component writer.
   *
   * @see UIButtonSpecBridge#turnIntoButtonIconNowWithDayNumber(UIButtonSpec)
   */
  public static void addButtonIconNow(UIButtonSpec aButton, UIComponentWriter aWriter)
  {
    // The caller's spec object is converted, and that same object is then added. The caller
    // therefore holds the converted spec after this call.
    UIButtonSpecBridge.turnIntoButtonIconNowWithDayNumber(aButton);
    UIComponentWriterBridge.addButton(aButton, aWriter);
  }


  /**
   * Build invocation filter button.
   * <br>
   * @param aWebComponent WebComponent.
   * @param postData True, pass POST data to the service at invocation time.
   * @param aWriter UIComponentWriter.
   * @return UIButtonSpecJSAction.
   */
  public static UIButtonSpecJSAction buildButtonPreview(UIHttpManagerComponent aWebComponent, boolean postData, UIComponentWriter aWriter)
  {
    // The boolean decides whether POST data goes to the service when it is invoked.
    return UIComponentWriterBridge.buildButtonPreview(aWebComponent, postData, aWriter);
  }

}
