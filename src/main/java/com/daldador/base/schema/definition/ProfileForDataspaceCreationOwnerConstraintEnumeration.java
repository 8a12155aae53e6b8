/*
 * Owner-profile enumeration whose only customization is the list context: the owning-branch
 * context. All value building is inherited from AbstractProfileForOwnerConstraintEnumeration.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;

@EBXReflection
public final class ProfileForDataspaceCreationOwnerConstraintEnumeration extends AbstractProfileForOwnerConstraintEnumeration
{

    @Override
    protected ProfileListContext getProfileListContext()
    {
        return ProfileListContextBridge.getForOwningBranch();
    }
}
