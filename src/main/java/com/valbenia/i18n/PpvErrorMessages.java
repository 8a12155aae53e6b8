/*
 * Gives access to error messages as message references, pairing each key constant with one static
 * factory method. Each factory builds a new UserMessageRefXML from ERROR severity, its key,
 * BASE_NAME, an empty argument array and CLASS_LOADER. So a fresh reference comes back on every
 * call, and no state is shared beyond the static constants. Adding a message takes a new key
 * string and a matching factory written the same way.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * The I18N resources access class for Perspectives module error messages. For internal use only.
 */
@EBXInternalAPI
public final class PpvErrorMessages
{

  // ===========================================================================
  // STATIC
  // ===========================================================================

  public static final String BASE_NAME = "com.valbenia.i18n.ppvErrorMessages";

  /**
   * Resolved once when the class initializes and handed to every reference along with BASE_NAME,
   * so all messages here go through the loader of this class.
   */
  public static final ClassLoader CLASS_LOADER = PpvErrorMessages.class.getClassLoader();

  /**
   * Keys are public dotted strings. Each is used by exactly one get_ method below, which is the
   * only place in this class where it becomes a message reference.
   */
  public static final String PMenu_Item_Action_ComponentParameter_Value_Boolean_Invalid = "menu.item.action.componentParameter.value.boolean.invalid";

  public static final String PMenu_Item_Action_ComponentParameter_Value_Double_Invalid = "menu.item.action.componentParameter.value.double.invalid";

  public static final String PMenu_Item_Action_ComponentPath_Mandatory = "menu.item.action.componentPath.mandatory";

  public static final String PMenu_Item_Action_Mandatory = "menu.item.action.mandatory";

  public static final String PMenu_Item_Action_ModulePath_Mandatory = "menu.item.action.modulePath.mandatory";

  public static final String PMenu_Item_Action_Parent = "menu.item.action.parent";

  public static final String PMenu_Item_Action_Service_Invalid = "menu.item.action.service.invalid";

  public static final String PMenu_Item_Action_Service_Mandatory = "menu.item.action.service.mandatory";

  public static final String PMenu_Item_Icon_Url_Format = "menu.item.icon.url.format";

  public static final String PMenu_Item_Icon_Url_Mandatory = "menu.item.icon.url.mandatory";

  public static final String PMenu_Item_Parent_Itself = "menu.item.parent.itself";

  public static final String PMenu_Item_Parent_Mandatory = "menu.item.parent.mandatory";

  public static UserMessageRef get_Menu_Item_Action_ComponentParameter_Value_Boolean_Invalid()
  {
    // None of these error messages takes arguments, so every factory passes an empty array rather
    // than null.
    Object[] ps = new Object[] {};
    // ERROR severity is fixed for every factory in this class, unlike the INFO references built in
    // the Perspectives messages class.
    return new UserMessageRefXML(
        Severity.ERROR,
        PMenu_Item_Action_ComponentParameter_Value_Boolean_Invalid,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Action_ComponentParameter_Value_Double_Invalid()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.ERROR,
        PMenu_Item_Action_ComponentParameter_Value_Double_Invalid,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Action_ComponentPath_Mandatory()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.ERROR,
        PMenu_Item_Action_ComponentPath_Mandatory,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Action_Mandatory()
  {
    Object[] ps = new Object[] {};
    // Same construction as the multi-line calls above, written on one line; argument order is
    // severity, key, base name, arguments, class loader.
    return new UserMessageRefXML(Severity.ERROR, PMenu_Item_Action_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Action_ModulePath_Mandatory()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.ERROR, PMenu_Item_Action_ModulePath_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Action_Parent()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.ERROR, PMenu_Item_Action_Parent, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Action_Service_Invalid()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.ERROR, PMenu_Item_Action_Service_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Action_Service_Mandatory()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.ERROR, PMenu_Item_Action_Service_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Icon_Url_Format()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.ERROR, PMenu_Item_Icon_Url_Format, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Icon_Url_Mandatory()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        Severity.ERROR,
        PMenu_Item_Icon_Url_Mandatory,
        BASE_NAME,
        ps,
        CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Parent_Itself()
  {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.ERROR, PMenu_Item_Parent_Itself, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Menu_Item_Parent_Mandatory()
  {
    Object[] ps = new Object[] {};
    // Keys and factories appear in the same order, so the nth key constant belongs to the nth
    // factory.
    return new UserMessageRefXML(Severity.ERROR, PMenu_Item_Parent_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }
}
