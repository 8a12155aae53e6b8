/*
 * Builds the INFO-level messages for a permissions extension: its label, its description and its
 * confidentiality choices and hints. Each string constant is a lookup key. Each static method
 * wraps one key, the shared bundle name, the arguments it was given and the class's own loader in
 * a new UserMessageRefXML. The class holds no mutable state. Callers need no setup or call order,
 * and every call returns a fresh object.
 */
package com.valbenia.i18n.permissions;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class PermissionsMessages
{
  /**
   * Every factory method below passes this same bundle name, so all keys in this class must be
   * defined in that one bundle.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.permissions.permissionsMessages";
  /**
   * Fixed once when the class initializes. It is handed to every message along with BASE_NAME, so
   * the bundle is looked up through the loader that loaded this class, not through the caller's
   * loader.
   */
  public static final ClassLoader CLASS_LOADER = PermissionsMessages.class.getClassLoader();
  /**
   * Each key constant is public so callers can match or refer to a key directly. The value must
   * stay identical to the key text in the bundle, because only the string reaches
   * UserMessageRefXML.
   */
  public static final String PPermissions_Extension_Confidentiality = "permissions.extension.confidentiality";
  public static final String PPermissions_Extension_Confidentiality_Data_Model_Default = "permissions.extension.confidentiality.data.model.default";
  public static final String PPermissions_Extension_Confidentiality_Data_Model_Info = "permissions.extension.confidentiality.data.model.info";
  public static final String PPermissions_Extension_Confidentiality_Default = "permissions.extension.confidentiality.default";
  /**
   * The root-node and table-node variants below are the only methods in this class that take two
   * arguments.
   */
  public static final String PPermissions_Extension_Confidentiality_Default_As_Defined_On_The_Root_Node = "permissions.extension.confidentiality.default.as.defined.on.the.root.node";
  public static final String PPermissions_Extension_Confidentiality_Default_As_Defined_On_The_Table_Node = "permissions.extension.confidentiality.default.as.defined.on.the.table.node";
  public static final String PPermissions_Extension_Confidentiality_No = "permissions.extension.confidentiality.no";
  public static final String PPermissions_Extension_Confidentiality_Service_Cannot_Be_Used_At_This_Level = "permissions.extension.confidentiality.service.cannot.be.used.at.this.level";
  public static final String PPermissions_Extension_Confidentiality_Table_Default = "permissions.extension.confidentiality.table.default";
  public static final String PPermissions_Extension_Confidentiality_Table_Info = "permissions.extension.confidentiality.table.info";
  public static final String PPermissions_Extension_Confidentiality_Terminal_Node_Info = "permissions.extension.confidentiality.terminal.node.info";
  public static final String PPermissions_Extension_Confidentiality_Yes = "permissions.extension.confidentiality.yes";
  public static final String PPermissions_Extension_Description = "permissions.extension.description";
  public static final String PPermissions_Extension_Label = "permissions.extension.label";

  /**
   * Messages with no placeholders still get an empty array rather than null, so UserMessageRefXML
   * always receives an argument array.
   */
  public static UserMessageRef get_Permissions_Extension_Confidentiality()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Permissions_Extension_Confidentiality_Data_Model_Default()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Data_Model_Default, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Permissions_Extension_Confidentiality_Data_Model_Info()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Data_Model_Info, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The one argument is wrapped as the sole array element and passed through untouched, whatever
   * its type and even if it is null.
   */
  public static UserMessageRef get_Permissions_Extension_Confidentiality_Default(Object oValue)
  {
    Object[] ps = new Object[]{oValue};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Default, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The array keeps the value first and the root node second, and that order is the only link
   * between an argument and its slot. Swapping the parameters at a call site would swap the two
   * pieces of text.
   */
  public static UserMessageRef get_Permissions_Extension_Confidentiality_Default_As_Defined_On_The_Root_Node(Object oValue,Object oRootNode)
  {
    Object[] ps = new Object[]{oValue,oRootNode};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Default_As_Defined_On_The_Root_Node, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same layout as the root-node variant: the value goes at index 0 and the table node at index 1.
   */
  public static UserMessageRef get_Permissions_Extension_Confidentiality_Default_As_Defined_On_The_Table_Node(Object oValue,Object oTableNode)
  {
    Object[] ps = new Object[]{oValue,oTableNode};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Default_As_Defined_On_The_Table_Node, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Permissions_Extension_Confidentiality_No()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_No, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Severity is INFO here like every other method in this class, even though the key describes a
   * service that cannot be used.
   */
  public static UserMessageRef get_Permissions_Extension_Confidentiality_Service_Cannot_Be_Used_At_This_Level()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Service_Cannot_Be_Used_At_This_Level, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Permissions_Extension_Confidentiality_Table_Default()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Table_Default, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Permissions_Extension_Confidentiality_Table_Info()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Table_Info, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Permissions_Extension_Confidentiality_Terminal_Node_Info()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Terminal_Node_Info, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Permissions_Extension_Confidentiality_Yes()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Confidentiality_Yes, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Permissions_Extension_Description()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Like every other factory here, this builds a new object on each call and caches nothing, so
   * returned references are never shared between callers.
   */
  public static UserMessageRef get_Permissions_Extension_Label()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermissions_Extension_Label, BASE_NAME, ps, CLASS_LOADER);
  }

}
