package com.valbenia.dma.scripting;

import com.valbenia.build.EBXReflection;

/*
 * Transient data bean to hold data model extension properties data
 */
@EBXReflection final public class FunctionPropertiesBean
{
    /*
     * Field to define if a field is scripted or not
     */
    private boolean scripted;
    
    public final boolean isScripted()
    {
        // False until setScripted is called with true.
        return scripted;
    }

    public final void setScripted(boolean scripted)
    {
        this.scripted = scripted;
    }
}
