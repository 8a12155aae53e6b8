package com.valbenia.d3.slave;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.D3Repository;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * Base class of master description value function.
 * 
 * 
 *
 */
@EBXReflection
public abstract class GetMasterValueFunctionAbstract implements ValueFunction
  {
  private static final String MASTER_UNKNOWN = "N/A";
  
  private MasterDesc masterDesc;

  /**
   * Get the stringified value of the required value.
   * 
   * @return the stringified value.
   */
  protected abstract String getStringValue();
  
  @Override
  public Object getValue(Adaptation anAdaptation)
    {
    // If any link is missing (no D3 repository, no slave repository, or no master description
    // yet), "N/A" is returned and the subclass is never called.
    D3Repository d3Repository = D3Repository.getD3Repository();
    if (d3Repository == null) 
      {
      return MASTER_UNKNOWN;
      }
    
    SlaveRepository slaveRepository = d3Repository.getSlaveRepository();
    if (slaveRepository == null)
      {
      return MASTER_UNKNOWN;
      }
    
    MasterDesc masterDesc = slaveRepository.getMasterDesc();
    if (masterDesc == null)
      {
      return MASTER_UNKNOWN;
      }
    
    // Stored in a field so that getStringValue can read it through getMasterDesc. It must be set
    // before that call.
    this.masterDesc = masterDesc;
    
    return getStringValue();
    }
  
  /**
   * Get the master description. 
   * 
   * @return the master description.
   */
  protected final MasterDesc getMasterDesc()
    {
    return masterDesc;
    }

  @Override
  public void setup(ValueFunctionContext aContext) 
    {
    // Do nothing
    }
  }
