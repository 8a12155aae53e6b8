package com.valbenia.ui.service.definition.dataModel;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UsdActivationOnDataModelConstants
{
  /** Suffix used to define a service to be activated on any number of occurrences of a table */
  public static final String TABLE_ALL_OCCURRENCES_SUFFIX = "{+}";
  /** Suffix used to define a service to be activated on a single occurrence of a table */
  public static final String TABLE_OCCURRENCE_SUFFIX = "/*";

}
