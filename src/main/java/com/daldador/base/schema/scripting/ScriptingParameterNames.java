package com.daldador.base.schema.scripting;

import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;

/**
 * Definition of the parameters passed to event actions in script related pages.
 *
 */
@EBXInternalAPI
public interface ScriptingParameterNames
{
    /**
     * The leading "$" is part of the parameter name passed to forName.
     */
    public static final ParameterName script_id = ParameterName.forName("$script_id");
    
    public static final ParameterName script_mode = ParameterName.forName("$script_mode");
    
    /**
     * These are the string values expected for the script_mode parameter, one per rule kind.
     */
    public static final String SCRIPT_MODE_VALIDATION_RULE = "validationRule"; 

    public static final String SCRIPT_MODE_COMPUTATION_RULE = "computationRule"; 

    
}
