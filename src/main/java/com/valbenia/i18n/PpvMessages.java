/*
 * Gives access to label and description messages as message references, with one static factory
 * per key constant. Each factory wraps its key in a new UserMessageRefXML with INFO severity,
 * BASE_NAME and CLASS_LOADER, so the only state shared between calls is the static constants. Most
 * factories pass an empty argument array. The two device labels instead take one caller value and
 * pass it as the single argument. Keys and factories are listed in the same order, one factory per
 * key.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * The I18N resources access class for Perspectives module messages. For internal use only.
 */
@EBXInternalAPI
public final class PpvMessages
{

  // ===========================================================================
  // STATIC
  // ===========================================================================

  public static final String BASE_NAME = "com.valbenia.i18n.ppvMessages";

  /**
   * Loaded once at class initialization and shared by all 23 references, so every message here
   * goes through the loader that loaded this class.
   */
  public static final ClassLoader CLASS_LOADER = PpvMessages.class.getClassLoader();

  /**
   * Each key constant is used by exactly one factory below; changing a value changes only what
   * that factory's references carry.
   */
  public static final String PMenu_Item_Action_Label = "menu.item.action.label";

  public static final String PMenu_Item_Group_Label = "menu.item.group.label";

  /**
   * Description and label keys for the same item are separate entries, each with its own constant
   * and factory.
   */
  public static final String PMenu_Item_Image_Icon_Description = "menu.item.image.icon.description";

  public static final String PMenu_Item_Image_Icon_Label = "menu.item.image.icon.label";

  public static final String PMenu_Item_Image_Icon_Select_Label = "menu.item.image.icon.select.label";

  public static final String PMenu_Item_Image_Url_Description = "menu.item.image.url.description";

  public static final String PMenu_Item_Image_Url_Label = "menu.item.image.url.label";

  public static final String PMenu_Item_Section_Label = "menu.item.section.label";

  public static final String PMenu_Item_Service_Input_Parameters_Label = "menu.item.service.input.parameters.label";

  /**
   * Keys starting with perspective, perspectives and perspectivesPreferences are distinct
   * prefixes, and the factory names follow the same split.
   */
  public static final String PPerspective_Advanced_Label = "perspective.advanced.label";

  public static final String PPerspective_Device_Desktop_Label = "perspective.device.desktop.label";

  public static final String PPerspective_Device_Go_Label = "perspective.device.go.label";

  public static final String PPerspectives_Description = "perspectives.description";

  public static final String PPerspectives_Label = "perspectives.label";

  public static final String PPerspectives_New = "perspectives.new";

  public static final String PPerspectives_NewChild = "perspectives.newChild";

  public static final String PPerspectivesPreferences_Branch_Description = "perspectivesPreferences.branch.description";

  public static final String PPerspectivesPreferences_Branch_Label = "perspectivesPreferences.branch.label";

  public static final String PPerspectivesPreferences_DataSet_Label = "perspectivesPreferences.dataSet.label";

  /**
   * The longest keys nest service, list and header levels, and their constants keep that nesting
   * in their underscore-separated names.
   */
  public static final String PPerspectivesPreferences_Service_ManageRecommendedPerspectives_Label = "perspectivesPreferences.service.manageRecommendedPerspectives.label";

  public static final String PPerspectivesPreferences_Service_ManageRecommendedPerspectives_List_EmptyList = "perspectivesPreferences.service.manageRecommendedPerspectives.list.emptyList";

  public static final String PPerspectivesPreferences_Service_ManageRecommendedPerspectives_List_Header_Perspective = "perspectivesPreferences.service.manageRecommendedPerspectives.list.header.perspective";

  public static final String PPerspectivesPreferences_Service_ManageRecommendedPerspectives_List_Header_Profile = "perspectivesPreferences.service.manageRecommendedPerspectives.list.header.profile";

  public static UserMessageRef get_Menu_Item_Action_Label()
  {
    // No arguments here: the array is empty, not null, as in the error messages class.
    Object[] ps = new Object[] {};
    // INFO severity marks these as informational texts. The error counterparts use ERROR with the
    // same argument order.
    return new UserMessageRefXML(Severity.INFO, PMenu_Item_Action_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Group_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PMenu_Item_Group_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Image_Icon_Description()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PMenu_Item_Image_Icon_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Image_Icon_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PMenu_Item_Image_Icon_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Image_Icon_Select_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PMenu_Item_Image_Icon_Select_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Image_Url_Description()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PMenu_Item_Image_Url_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Image_Url_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PMenu_Item_Image_Url_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Section_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PMenu_Item_Section_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Split over several lines only for width; the arguments and their order match the one-line
   * factories.
   */
  public static UserMessageRef get_Menu_Item_Service_Input_Parameters_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.INFO,
        PMenu_Item_Service_Input_Parameters_Label,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  public static UserMessageRef get_Perspective_Advanced_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PPerspective_Advanced_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One of two factories that take an argument. The value becomes the single element of the
   * argument array, so get_Perspective_Device_Desktop_Label("X") gives ps = {"X"}.
   */
  public static UserMessageRef get_Perspective_Device_Desktop_Label(final Object value)
  {
    // Sized to exactly one element; passing more values would need a larger array and another
    // parameter.
    Object[] ps = new Object[1];
    // Stored as given with no null check, so a null value yields ps = {null}.
    ps[0] = value;
    return new UserMessageRefXML(Severity.INFO, PPerspective_Device_Desktop_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Built the same way as the desktop label and differing only in the key, so both device labels
   * receive their value in position zero.
   */
  public static UserMessageRef get_Perspective_Device_Go_Label(final Object value)
  {
    Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML(Severity.INFO, PPerspective_Device_Go_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Back to argument-free factories for the remaining keys.
   */
  public static UserMessageRef get_Perspectives_Description()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PPerspectives_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Perspectives_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PPerspectives_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Perspectives_New()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PPerspectives_New, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Separate from get_Perspectives_New, with its own key perspectives.newChild.
   */
  public static UserMessageRef get_Perspectives_NewChild()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PPerspectives_NewChild, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_PerspectivesPreferences_Branch_Description()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.INFO,
        PPerspectivesPreferences_Branch_Description,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  /**
   * Same pattern as the branch description above it, using the label key instead.
   */
  public static UserMessageRef get_PerspectivesPreferences_Branch_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PPerspectivesPreferences_Branch_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_PerspectivesPreferences_DataSet_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PPerspectivesPreferences_DataSet_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Long keys and factory names mirror each other part by part; for example, List_Header_Profile
   * maps to list.header.profile.
   */
  public static UserMessageRef get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_Label()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.INFO,
        PPerspectivesPreferences_Service_ManageRecommendedPerspectives_Label,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  /**
   * Each call creates a new reference and nothing is cached, so repeated calls return distinct
   * objects.
   */
  public static UserMessageRef get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_List_EmptyList()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.INFO,
        PPerspectivesPreferences_Service_ManageRecommendedPerspectives_List_EmptyList,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  public static UserMessageRef get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_List_Header_Perspective()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.INFO,
        PPerspectivesPreferences_Service_ManageRecommendedPerspectives_List_Header_Perspective,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  /**
   * Last factory; it keeps the same severity, base name and class loader as every other method
   * here.
   */
  public static UserMessageRef get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_List_Header_Profile()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.INFO,
        PPerspectivesPreferences_Service_ManageRecommendedPerspectives_List_Header_Profile,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }
}
