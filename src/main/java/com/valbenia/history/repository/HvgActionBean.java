package com.valbenia.history.repository;

import com.valbenia.build.EBXReflection;

/**
 * Action identification is divided into two sections: <i>BuiltInActionName</i> for built-in actions
 * and <i>ProcedureName</i> for specific procedures.
 * <br>
 * For a built-in action, <i>BuiltInActionName</i> is the EBX&reg; technical name of the action, and <i>ProcedureName</i> is null.
 * For a specific procedure, <i>ProcedureName</i> is the technical name of the procedure, and <i>BuiltInActionName</i> is null.  
 */
@EBXReflection
public final class HvgActionBean
{

    
    public String getBuiltInActionName()
    {
        return builtInActionName;
    }


    
    public void setBuiltInActionName(String builtInActionName)
    {
        this.builtInActionName = builtInActionName;
    }


    
    public String getProcedureName()
    {
        return procedureName;
    }


    
    public void setProcedureName(String procedureName)
    {
        this.procedureName = procedureName;
    }


    
    /**
     * No check here keeps the two names exclusive; whoever sets them fills one and leaves the
     * other null.
     */
    private String builtInActionName;
    private String procedureName;
}
