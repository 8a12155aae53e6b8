package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNodeContext;

/**
 * Setup steps called during schema compilation; each step does nothing by default.
 */
@EBXInternalAPI
public interface ValueFunctionFullySettableAtSchemaCompilation
{
  
  //  ==========================================================================
  default void setup_stepE(SchemaNodeContext aContext)
  {
    
  }

  //  ==========================================================================
  default void setup_stepF(SchemaNodeContext aContext)
  {
    
  }

  //  ==========================================================================
  default void setup_stepG(SchemaNodeContext aContext)
  {
    
  }

  //  ==========================================================================
  default void setup_stepH(SchemaNodeContext aContext)
  {
    
  }
  
  //  ==========================================================================
  default void setup_stepJ(SchemaNodeContext aContext)
  {
    
  }
  

}
