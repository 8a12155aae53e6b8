package com.valbenia.d3.slave;

import com.valbenia.build.EBXReflection;

/**
 * Value function used to display the master repository ID.
 * 
 *
 */
@EBXReflection
public final class GetMasterRepositoryIdValueFunction extends GetMasterValueFunctionAbstract
  {
  @Override
  protected String getStringValue() 
    {
    // Only reached when a master description exists; otherwise "N/A" is shown.
    return getMasterDesc().getRepositoryId();
    }
 
  }
