package com.valbenia.schema.script.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;

/**
 * Constants used by the services related to Script Function Edition.
 */
@EBXInternalAPI
public interface ScriptFunctionEditionConstants
{
  /** {@link ServiceKey} of script function edition service */
  public static final ServiceKey SERVICE_KEY = ServiceKey.forName("scriptFunctionEdition");
  
  /** Parameter for field path (value is node path, like /root/table/field) */
  public static final String PARAM_FIELD_PATH = "fieldPath";

}
