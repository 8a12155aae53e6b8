/*
 * Constants naming the data model assistant's services and its built-in extensions service group;
 * as interface fields they are implicitly public static final and are built once from fixed
 * strings when the interface loads.
 */
package com.valbenia.dma;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceGroupKeyBridge;
import com.valbenia.service.ServiceKey;

/**
 * 定义数据模型助理的服务密钥。
 */
@EBXInternalAPI
public abstract interface DMAServiceKeys
{
  /**
   * The group key is made from a built-in group name, unlike the service keys below, which come
   * from plain service names.
   */
  public static final ServiceGroupKey EXTENSIONS_SERVICES_GROUP = ServiceGroupKeyBridge.forBuiltInGroupName("extensions_services_group");

  /**
   * Each key is built from the string passed to forName, not from the constant name. This one is
   * keyed "ReverseModel", so renaming the constant keeps the key, while changing the string makes
   * a different key.
   */
  public static final ServiceKey IMPORT_XSD = ServiceKey.forName("ReverseModel");

  public static final ServiceKey ASSOCIATE_SERVICE = ServiceKey.forName("AssociateService");

  public static final ServiceKey ASSOCIATE_TOOLBAR = ServiceKey.forName("associateToolbar");

  public static final ServiceKey CONVERT_ANONYMOUS_TYPE = ServiceKey.forName("convertAnonymousType");

  public static final ServiceKey CREATE_COMPLEX_TYPE = ServiceKey.forName("createComplexType");

  public static final ServiceKey CREATE_ROOT = ServiceKey.forName("createRoot");

  public static final ServiceKey CREATE_SIMPLE_TYPE = ServiceKey.forName("createSimpleType");

  public static final ServiceKey CREATE_TOOLBAR = ServiceKey.forName("createToolbar");

  public static final ServiceKey CREATE_TOOLBAR_NODE = ServiceKey.forName("createToolbarNode");

  public static final ServiceKey DELETE_ELEMENT = ServiceKey.forName("DeleteElement");

  public static final ServiceKey DELETE_TOOLBAR_NODE = ServiceKey.forName("deleteToolbarNode");

  public static final ServiceKey DELETE_TYPE = ServiceKey.forName("DeleteType");

  /**
   * The duplicate-field constant is keyed "DuplicateNode". The strings keep their own casing, some
   * capitalised and some camel case, and are used exactly as written.
   */
  public static final ServiceKey DUPLICATE_FIELD = ServiceKey.forName("DuplicateNode");

  public static final ServiceKey DUPLICATE_TOOLBAR_NODE = ServiceKey.forName("duplicateToolbarNode");

  public static final ServiceKey DUPLICATE_TYPE = ServiceKey.forName("DuplicateType");

  public static final ServiceKey EXPORT_XSD = ServiceKey.forName("ExportXSD");

  public static final ServiceKey INSERT_TOOLBAR_NODE_AFTER = ServiceKey.forName("insertToolbarNodeAfter");

  public static final ServiceKey INSERT_TOOLBAR_NODE_BEFORE = ServiceKey.forName("insertToolbarNodeBefore");

  public static final ServiceKey MANAGE_PUBLICATIONS = ServiceKey.forName("ManagePublications");

  public static final ServiceKey MANAGE_VERSIONS = ServiceKey.forName("ManageVersions");

  /**
   * Publishing is keyed "GenerateModel", another constant whose name differs from its string.
   */
  public static final ServiceKey PUBLISH_DATAMODEL = ServiceKey.forName("GenerateModel");

  public static final ServiceKey SELECT_ALL_TOOLBAR_NODE = ServiceKey.forName("selectAllToolbarNode");

  public static final ServiceKey UNSELECT_ALL_TOOLBAR_NODE = ServiceKey.forName("unselectAllToolbarNode");

  /**
   * The keys from here to the end act on a data model extension: enabling, disabling, editing it
   * or its content type, and launching a user service or an event on it.
   */
  public static final ServiceKey ENABLE_EXTENSION = ServiceKey.forName("enableExtension");

  public static final ServiceKey DISABLE_EXTENSION = ServiceKey.forName("disableExtension");

  public static final ServiceKey EDIT_EXTENSION = ServiceKey.forName("editExtension");

  public static final ServiceKey EDIT_EXTENSION_CONTENT_TYPE = ServiceKey.forName("editExtensionContentType");

  public static final ServiceKey LAUNCH_SERVICE_ON_EXTENSION = ServiceKey.forName("launchUserServiceOnExtension");

  public static final ServiceKey LAUNCH_EVENT_ON_EXTENSION = ServiceKey.forName("launchEventOnExtension");
}
