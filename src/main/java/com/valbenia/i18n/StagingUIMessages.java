/*
 * Pairs each staging UI message key with a static factory that wraps the key in a new
 * UserMessageRefXML at INFO severity. Every factory passes the same BASE_NAME and CLASS_LOADER, so
 * all references share one bundle base name and one loader. Only the LabelN and RemoveN factories
 * take a value, which is handed on as the single element of the argument array. Nothing changes
 * after class initialization and each call builds a fresh object, so the methods need no order and
 * share no mutable state.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * The class is final and declares only static members, so it is used purely through its constants
 * and factory methods.
 */
@EBXInternalAPI
public final class StagingUIMessages
{
  /**
   * Dotted base name given to every reference built below; changing it moves all twenty keys to a
   * different bundle name at once.
   */
  public static final String        BASE_NAME        = "com.valbenia.i18n.stagingUIMessages";
  /**
   * Captured once, at class initialization, from this class itself, so every reference carries the
   * loader that loaded StagingUIMessages.
   */
  public static final ClassLoader   CLASS_LOADER     = StagingUIMessages.class
                                                          .getClassLoader();

  /**
   * Keys ending in 1 and N come in pairs (Clean, Keep, Label, Title, Remove); each public constant
   * holds the exact key string, so editing a value here must match the key in the bundle.
   */
  public static final String        PStaging_Components_Cart_Deleted_Popup_Clean1 = "staging.components.cart.deleted.popup.clean1";
  public static final String        PStaging_Components_Cart_Deleted_Popup_CleanN = "staging.components.cart.deleted.popup.cleanN";
  public static final String        PStaging_Components_Cart_Deleted_Popup_Keep1 = "staging.components.cart.deleted.popup.keep1";
  public static final String        PStaging_Components_Cart_Deleted_Popup_KeepN = "staging.components.cart.deleted.popup.keepN";
  public static final String        PStaging_Components_Cart_Deleted_Popup_Label1 = "staging.components.cart.deleted.popup.label1";
  public static final String        PStaging_Components_Cart_Deleted_Popup_LabelN = "staging.components.cart.deleted.popup.labelN";
  public static final String        PStaging_Components_Cart_Deleted_Popup_Title1 = "staging.components.cart.deleted.popup.title1";
  public static final String        PStaging_Components_Cart_Deleted_Popup_TitleN = "staging.components.cart.deleted.popup.titleN";
  /**
   * Keys without a 1/N suffix have a single getter each and carry no arguments.
   */
  public static final String        PStaging_Components_Cart_Empty = "staging.components.cart.empty";
  public static final String        PStaging_Components_Cart_Item_Deleted = "staging.components.cart.item.deleted";
  public static final String        PStaging_Components_Cart_Loading = "staging.components.cart.loading";
  public static final String        PStaging_Components_Cart_Remove = "staging.components.cart.remove";
  public static final String        PStaging_Components_Cart_Remove_Tooltip = "staging.components.cart.remove.tooltip";
  public static final String        PStaging_Components_Cart_Remove1 = "staging.components.cart.remove1";
  public static final String        PStaging_Components_Cart_RemoveN = "staging.components.cart.removeN";
  public static final String        PStaging_Components_Cart_Saved = "staging.components.cart.saved";
  public static final String        PStaging_Components_Cart_Selection = "staging.components.cart.selection";
  /**
   * The description and label keys sit outside the cart group and, like the rest, have matching
   * getters further down.
   */
  public static final String        PStaging_Description_Dataspace = "staging.description.dataspace";
  public static final String        PStaging_Label_Dataset = "staging.label.dataset";
  public static final String        PStaging_Label_Dataspace = "staging.label.dataspace";

  /**
   * Passes an empty array rather than null, so the reference always holds an argument array even
   * when the text takes no values.
   */
  public static UserMessageRef get_Staging_Components_Cart_Deleted_Popup_Clean1() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Deleted_Popup_Clean1, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Deleted_Popup_CleanN() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Deleted_Popup_CleanN, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Deleted_Popup_Keep1() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Deleted_Popup_Keep1, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Deleted_Popup_KeepN() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Deleted_Popup_KeepN, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Deleted_Popup_Label1() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Deleted_Popup_Label1, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  /**
   * Only LabelN and RemoveN accept a value; p0 is typed Object, so any value, null included,
   * becomes the sole argument, e.g. passing 3 yields the array {3}.
   */
  public static UserMessageRef get_Staging_Components_Cart_Deleted_Popup_LabelN(Object p0) {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Deleted_Popup_LabelN, BASE_NAME, new Object[] {p0}, CLASS_LOADER);
  }
  /**
   * Title1 and TitleN both take no argument, unlike LabelN, so the N title text cannot include a
   * count.
   */
  public static UserMessageRef get_Staging_Components_Cart_Deleted_Popup_Title1() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Deleted_Popup_Title1, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Deleted_Popup_TitleN() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Deleted_Popup_TitleN, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Empty() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Empty, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  /**
   * Severity is INFO in every factory here, including this deleted-item message, so no getter in
   * this class yields a warning or error severity.
   */
  public static UserMessageRef get_Staging_Components_Cart_Item_Deleted() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Item_Deleted, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Loading() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Loading, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Remove() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Remove, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Remove_Tooltip() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Remove_Tooltip, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Remove1() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Remove1, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  /**
   * Same shape as the LabelN factory: the one argument p0 is wrapped as a one-element array, while
   * its sibling Remove1 below the tooltip getter takes none.
   */
  public static UserMessageRef get_Staging_Components_Cart_RemoveN(Object p0) {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_RemoveN, BASE_NAME, new Object[] {p0}, CLASS_LOADER);
  }
  /**
   * Each call returns a new reference object, so callers may keep or discard it without affecting
   * later calls.
   */
  public static UserMessageRef get_Staging_Components_Cart_Saved() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Saved, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Components_Cart_Selection() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Components_Cart_Selection, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Description_Dataspace() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Description_Dataspace, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  public static UserMessageRef get_Staging_Label_Dataset() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Label_Dataset, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
  /**
   * Last factory; every getter in the class follows the same pattern, so adding a key means adding
   * both a constant and a getter that passes that constant.
   */
  public static UserMessageRef get_Staging_Label_Dataspace() {
    return new UserMessageRefXML(Severity.INFO, PStaging_Label_Dataspace, BASE_NAME, new Object[] {}, CLASS_LOADER);
  }
}
