/*
 * Gathers names, message bundle names and type lists used by the data model code, together with
 * one rule on which built-in types can be used. isBuiltInTypeAvailable checks a type name against
 * a private list, and only in the cloud run mode.
 */
package com.valbenia.dma;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.service.Session;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @hidden
 * @exclude
 */
@EBXInternalAPI
public final class DMAConstants
{

  public static final String PRIMARYKEYS = "primaryKeys";

  public static final String RW = "RW";

  public static final String DEFAULTCLASSVALUE = "---";

  public static final String TABLEPATH = "tablePath";

  public static final String LABELPATHS = "labelPaths";

  public static final String DISPLAYKEY = "displayKey";

  public static final String MODULE_NAME = "ebx-dma";
  
  public static final String ERROR_MODULE_NOT_REGISTERED = "ERROR_MODULE_NOT_REGISTERED";
  public static final String ERROR_MODULE_NOT_FILE_SYSTEM = "ERROR_MODULE_NOT_FILE_SYSTEM";
  public static final String ERROR_JAVA_SOURCES_NOT_EXIST = "ERROR_JAVA_SOURCES_NOT_EXIST";
  
  public static final String TEXT_MESSAGE_BUNDLE = "com.valbenia.dma.messages.text";
  public static final String ERROR_MESSAGE_BUNDLE = "com.valbenia.dma.messages.errorMessages";
  
  public static final String ROOT_NAME_NODE = "root";
  public static final String NS_NAME_ANONYMOUS = "anonymous";
  
  /**
   * Holds type names with their prefix removed, so entries must be compared with unprefixed names.
   */
  public static final List<String> stringSubTypes =  Collections.unmodifiableList(Arrays
      .asList(new String[]
      {
          SchemaTypeName.OSD_STRING_HTML.getNameWithoutPrefix(), SchemaTypeName.OSD_EMAIL.getNameWithoutPrefix(),
          SchemaTypeName.OSD_PASSWORD.getNameWithoutPrefix(), SchemaTypeName.OSD_RESOURCE.getNameWithoutPrefix(),
          SchemaTypeName.OSD_LOCALE.getNameWithoutPrefix(), SchemaTypeName.OSD_TEXT.getNameWithoutPrefix(),
          SchemaTypeName.OSD_DATASPACE_KEY.getNameWithoutPrefix(),
          SchemaTypeName.OSD_DATASET_NAME.getNameWithoutPrefix(), SchemaTypeName.OSD_COLOR.getNameWithoutPrefix() }));
  
  
  /**
   * Lists, without prefixes, the built-in types that are refused when the VM runs in cloud mode.
   */
  private static final List<String> DataModel_unAvailableCloudBuiltInType = Collections.unmodifiableList(Arrays
      .asList(new String[]
      {
          SchemaTypeName.XS_INTEGER.getNameWithoutPrefix(), SchemaTypeName.OSD_RESOURCE.getNameWithoutPrefix(),
          SchemaTypeName.OSD_UDA_CATALOG.getNameWithoutPrefix(), SchemaTypeName.OSD_UDA.getNameWithoutPrefix() }));
 


  /**
   * Returns true when there is no session or the VM is not in cloud mode. In cloud mode it returns
   * false only for a name in the unavailable list, such as the unprefixed name of XS_INTEGER; any
   * other name, including null, returns true. Names must be given without their prefix, or they
   * will never match the list.
   */
  public static boolean isBuiltInTypeAvailable(String aTypeName, Session aSession)
  {
    if (aSession == null)
    {
      return true;
    }

    if (!VM.isCloud())
    {
      return true;
    }
    else
    {
      if (DMAConstants.DataModel_unAvailableCloudBuiltInType.contains(aTypeName))
      {
        return false;
      }
      return true;
    }
  }
}
