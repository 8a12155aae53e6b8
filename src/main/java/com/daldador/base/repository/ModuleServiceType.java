/*
 * Fixed set of service types that a module service can declare, each with a name matched against
 * XML attribute values and an optional nature. The private constructor makes the constants the
 * only instances, so the default identity-based equality is enough. Compatibility compares
 * natures: dataspace types (branch, version) and dataset types (table, records, instance) exclude
 * each other, while workflow and perspective have no nature and fit with any type.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.OToString;

@Deprecated
public final class ModuleServiceType
{
    enum ModuleServiceNature
    {
        SERVICE_ON_DATASPACE,
        SERVICE_ON_DATASET
    }

    public final static ModuleServiceType BRANCH                        = new ModuleServiceType( "branch",          ModuleServiceNature.SERVICE_ON_DATASPACE );
    public final static ModuleServiceType VERSION                       = new ModuleServiceType( "version",         ModuleServiceNature.SERVICE_ON_DATASPACE );
    public final static ModuleServiceType TABLE                         = new ModuleServiceType( "table",           ModuleServiceNature.SERVICE_ON_DATASET );
    public final static ModuleServiceType RECORDS                       = new ModuleServiceType( "records",         ModuleServiceNature.SERVICE_ON_DATASET );
    public final static ModuleServiceType INSTANCE                      = new ModuleServiceType( "instance",        ModuleServiceNature.SERVICE_ON_DATASET );
    public final static ModuleServiceType WORKFLOW                      = new ModuleServiceType( "workflow",        null );
    public final static ModuleServiceType PERSPECTIVE                   = new ModuleServiceType( "perspective",     null );

    private final String name;
    private final ModuleServiceNature nature;

    protected static ModuleServiceType parseOrNull(String anAttributeValue)
    {
        // Exact, case-sensitive match on the names; "Branch" or a null value returns null.
        if (BRANCH.name.equals(anAttributeValue))
        {
            return BRANCH;
        }
        if (VERSION.name.equals(anAttributeValue))
        {
            return VERSION;
        }
        if (WORKFLOW.name.equals(anAttributeValue))
        {
            return WORKFLOW;
        }
        if (TABLE.name.equals(anAttributeValue))
        {
            return TABLE;
        }
        if (RECORDS.name.equals(anAttributeValue))
        {
            return RECORDS;
        }
        if (INSTANCE.name.equals(anAttributeValue))
        {
            return INSTANCE;
        }

        if (PERSPECTIVE.name.equals(anAttributeValue))
        {
            return PERSPECTIVE;
        }

        return null;
    }

    private ModuleServiceType(String aName, ModuleServiceNature aNature)
    {
        name = aName;
        nature = aNature;
    }

    public boolean isCompatibleWith(ModuleServiceType anotherType)
    {
        if (anotherType == null)
        {
            throw new IllegalArgumentException("anotherType can not be null");
        }
        // Example: BRANCH with VERSION shares SERVICE_ON_DATASPACE and is compatible, BRANCH with
        // TABLE is not, and WORKFLOW with TABLE is compatible because WORKFLOW has no nature.
        if (anotherType.nature == null || this.nature == null)
        {
            return true; // type has no nature defined: always compatible
        }
        return this.nature.equals(anotherType.nature);
    }

    public String format()
    {
        return this.name;
    }

    @Override
    public String toString()
    {
        return new OToString(this).appendItem(this.name).finish();
    }
}
