package com.valbenia.module;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.EbxMessages;

/**
* 
* This class references all categories in the Administration section
* 
*/
@EBXAddonAPI
public final class AdministrationCategory
{
  /** Category for user management */
  public static final AdministrationCategory USERS = new AdministrationCategory(100, EbxMessages.get_AdministrationCategory_Users_Label(), null);
  /** Category for UI configuration */
  public static final AdministrationCategory UI  = new AdministrationCategory(200, EbxMessages.get_AdministrationCategory_Ui_Label(), null);
  /** Category for processes configuration */
  public static final AdministrationCategory PROCESS  = new AdministrationCategory(300, EbxMessages.get_AdministrationCategory_Process_Label(), null);
  /** Category for rules configuration */
  public static final AdministrationCategory RULES  = new AdministrationCategory(400, EbxMessages.get_AdministrationCategory_Rules_Label(), null);
  /** Category for data quality */
  public static final AdministrationCategory DATA_QUALITY  = new AdministrationCategory(500, EbxMessages.get_AdministrationCategory_Dataquality_Label(), null);
  /** Category for META data */
  public static final AdministrationCategory META  = new AdministrationCategory(600, EbxMessages.get_AdministrationCategory_Meta_Label(), null);
  /** Category for Integration configuration */
  public static final AdministrationCategory INTEGRATION  = new AdministrationCategory(700, EbxMessages.get_AdministrationCategory_Integration_Label(), null);
  /** Category for Repository configuration */
  public static final AdministrationCategory REPOSITORY  = new AdministrationCategory(800, EbxMessages.get_AdministrationCategory_Repository_Label(), null);
  /** Category for Technical */
  public static final AdministrationCategory TECHNICAL  = new AdministrationCategory(900, EbxMessages.get_AdministrationCategory_Technical_Label(), null);
  /** Category for other administration tables */
  public static final AdministrationCategory OTHER  = new AdministrationCategory(999, EbxMessages.get_AdministrationCategory_Other_Label(), null);


  /**
   * Sort key in the administration menu. The built-in categories use 100 to 900 in steps of 100
   * and 999 for OTHER, so a custom value such as 150 sorts between USERS and UI.
   */
  private final int orderInMenu;
  private final UserMessage label;
  private final UserMessage description;

  /**
   * Creating an administration category
   * 
   * @param orderInMenu the order in the administration categories
   * @param aLabel the label, must not be <code>null</code>
   * @param aDescriptionOrNull the description, may be <code>null</code>
   * 
   */
  public AdministrationCategory(int orderInMenu, UserMessage aLabel, UserMessage aDescriptionOrNull)
  {
    // The label is required because hashCode, equals and toString all dereference it; only the
    // description may stay null.
    if(aLabel==null)
    {
      throw new IllegalArgumentException();
    }
    this.orderInMenu = orderInMenu;
    this.label = aLabel;
    this.description = aDescriptionOrNull;
  }

  /**
   * @return The label of the category.
   */
  public UserMessage getLabel() {
    return this.label;
  }

  /**
   * @return The description of the category, <code>null</code> if no description.
   */
  public UserMessage getDescription() {
    return this.description;
  }

  /** Get order in the administration categories
   * @return the orderInMenu
   */
  public int getOrderInMenu()
  {
    return this.orderInMenu;
  }

  @Override
  public int hashCode()
  {
    return this.label.formatMessage(VM.getLocalization().getDefaultLocale()).hashCode();
  }

  @Override
  public boolean equals(Object obj)
  {
    // isInstance returns false for null, so equals(null) is false without a separate check.
    if(!AdministrationCategory.class.isInstance(obj))
    {
      return false;
    }
    AdministrationCategory other=(AdministrationCategory)obj;
      // Two categories are equal when their labels format to the same text in the VM default
      // locale. Order and description are not compared, so categories with orders 100 and 200 but
      // the same label are equal.
      return this.label.formatMessage(VM.getLocalization().getDefaultLocale()).equals(other.label.formatMessage(VM.getLocalization().getDefaultLocale()));
  }

  @Override
  public String toString()
  {
    OToString oto=new OToString(this);
    oto.appendBasic(this.label.toString());
    return oto.finishWithHashCode();
  }

}
