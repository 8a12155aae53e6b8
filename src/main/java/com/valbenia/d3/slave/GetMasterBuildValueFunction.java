package com.valbenia.d3.slave;

import com.valbenia.build.EBXReflection;

/**
 * Value function used to display the master build.
 * 
 *
 */
@EBXReflection
public final class GetMasterBuildValueFunction extends GetMasterValueFunctionAbstract
  {
  @Override
  protected String getStringValue() 
    {
    // Only reached when the base class found a master description.
    return getMasterDesc().getBuild();
    }
 
  }
