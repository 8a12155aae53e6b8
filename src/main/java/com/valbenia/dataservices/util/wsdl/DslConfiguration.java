/*
 * A mutable bean with a no-argument constructor and getter and setter pairs, the shape reflective
 * bean storage needs. Both properties start null, and the actions list is kept by reference, not
 * copied.
 */
package com.valbenia.dataservices.util.wsdl;

import com.valbenia.build.EBXReflection;

import java.util.List;

/**
 * One table of a WSDL recorded in the data lineage history: the table path and the actions the
 * WSDL was generated with. Stored as a Java bean in the history record.
 */
@EBXReflection
public final class DslConfiguration
{
    private String tablePath;

    private List<String> actions;

    public DslConfiguration()
    {
    }

    public String getTablePath()
    {
        return this.tablePath;
    }

    public void setTablePath(final String aTablePath)
    {
        this.tablePath = aTablePath;
    }

    public List<String> getActions()
    {
        return this.actions;
    }

    public void setActions(final List<String> someActions)
    {
        this.actions = someActions;
    }
}
