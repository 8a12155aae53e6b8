/*
 * Two-valued feature switch with exactly two shared instances, enabled and disabled, which are
 * compared by identity. It converts to service permissions: disabled maps to a disabled action or
 * hidden access, and enabled maps to an enabled action or read-write access.
 */
package com.daldador.boot;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;

@EBXInternalAPI
public final class FeatureActivation
{

    private static final FeatureActivation ENABLED  = new FeatureActivation("enabled");
    private static final FeatureActivation DISABLED = new FeatureActivation("disabled");

    public static FeatureActivation getEnabled()
    {
        return ENABLED;
    }

    public static FeatureActivation getDisabled()
    {
        return DISABLED;
    }

    private final String label;

    private FeatureActivation(String aLabel)
    {
        label = aLabel;
    }

    /**
     * Identity comparison is enough because the constructor is private and only the two constants
     * are ever built.
     */
    public boolean isEnabled()
    {
        return this == ENABLED;
    }

    public boolean isDisabled()
    {
        return this == DISABLED;
    }
    
    public ActionPermission toActionPermission_DisabledOrEnabled()
    {
        if (isDisabled())
        {
            return ActionPermission.getDisabled();
        }
        else
        {
            return ActionPermission.getEnabled();
        }
    }

    public AccessPermission toAccessPermission_HiddenOrReadWrite()
    {
        if (isDisabled())
        {
            return AccessPermission.getHidden();
        }
        else
        {
            return AccessPermission.getReadWrite();
        }
    }

    @Override
    public String toString()
    {
        // Prints the label, for example "enabled".
        return new OToString(this).appendBasic(label).finish();
    }

}
