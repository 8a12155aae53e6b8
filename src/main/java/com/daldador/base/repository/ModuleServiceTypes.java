/*
 * Collects the types declared for one module service and rejects mixes whose natures conflict.
 * addServiceTypeForString turns an attribute value into a ModuleServiceType, expanding the legacy
 * "any" into branch plus version where that is allowed, and passes each result to addServiceType.
 * addServiceType skips nulls and repeats and checks the new type against every type already held.
 * The isEnabledFor... and isWorkflow methods then answer membership questions on the resulting
 * set.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.OToString;

import java.util.HashSet;
import java.util.Set;

@Deprecated
public final class ModuleServiceTypes
{
    /**
     * Keyed on ModuleServiceType's inherited identity equality, which is enough because only its
     * constants exist.
     */
    private final Set<ModuleServiceType>             types               = new HashSet<>();

    private final static String OBSOLETE_ANY = "any";

    protected void addServiceTypeForString(boolean anyAccepted, String aServiceType, String aServiceName, ModuleName aModuleName)
    {
        if (OBSOLETE_ANY.equals(aServiceType))
        {
            // When "any" is not accepted, the declaration fails with a message asking for 'branch
            // version' instead.
            if (anyAccepted)
            {
                // 'any' synonym with 'branch version'
                addServiceType(ModuleServiceType.BRANCH, aServiceName, aModuleName);
                addServiceType(ModuleServiceType.VERSION, aServiceName, aModuleName);
                return;
            }
            throw new ModuleDefinitionException("Wrong type definition for module "
                + aModuleName.getStringName() + ", service " + aServiceName + ": type '" + aServiceType
                + "' is no more accepted, it must be replaced by 'branch version'.");

        }
        ModuleServiceType serviceType = ModuleServiceType.parseOrNull(aServiceType);

        // Any name that parseOrNull does not know, including a different letter case, is rejected
        // here.
        if (serviceType == null)
        {
            throw new ModuleDefinitionException("Wrong type definition for module "
                + aModuleName.getStringName() + ", service " + aServiceName + ": type '" + aServiceType
                + "' is unknown.");
        }
        addServiceType(serviceType, aServiceName, aModuleName);
    }

    protected void addServiceType(ModuleServiceType aServiceType, String aServiceName, ModuleName aModuleName)
    {
        if (aServiceType == null)
        {
            return;
        }
        // A repeated type returns before the compatibility check, so declaring "branch" twice is
        // harmless.
        if (types.contains(aServiceType))
        {
            return;
        }
        // Example: after "branch", adding "table" throws because the dataspace and dataset natures
        // differ, while adding "workflow" succeeds. Because the check comes before the add, a
        // rejected type is never stored.
        this.checkCompatible(aServiceType, aModuleName, aServiceName);
        this.types.add(aServiceType);
    }

    public boolean isWorkflow()
    {
        return this.types.contains(ModuleServiceType.WORKFLOW);
    }

    public boolean isEnabledForBranch()
    {
        return this.types.contains(ModuleServiceType.BRANCH);
    }

    public boolean isEnabledForVersion()
    {
        return this.types.contains(ModuleServiceType.VERSION);
    }

    public boolean isEnabledForTable()
    {
        return this.types.contains(ModuleServiceType.TABLE);
    }

    public boolean isEnabledForTableRecordsSelection()
    {
        return this.types.contains(ModuleServiceType.RECORDS);
    }

    public boolean isEnabledForInstance()
    {
        return this.types.contains(ModuleServiceType.INSTANCE);
    }

    public boolean isEnabledForPerspective()
    {
        return this.types.contains(ModuleServiceType.PERSPECTIVE);
    }

    @Override
    public String toString()
    {
        return new OToString(this).appendItem(types).finish();
    }

    public void checkCompatible(ModuleServiceType aType, ModuleName aModuleName, String aServiceName)
    {
        for (ModuleServiceType alreadyDeclaredType : this.types)
        {
            if ( !  aType.isCompatibleWith(alreadyDeclaredType)
                  )
            {
                throw new ModuleDefinitionException("Incompatible nature of types for module "
                    + aModuleName.getStringName() + ", service " + aServiceName
                    + " : type <" + aType.format() + "> with <" + alreadyDeclaredType.format() + ">");
            }
        }
    }
}
