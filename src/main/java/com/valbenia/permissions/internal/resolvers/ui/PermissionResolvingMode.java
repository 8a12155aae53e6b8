/*
 * Selects how permissions from several sources are combined, by min or by max, applied the same
 * way to access, action and user-service permissions. Each constant binds the three operators to
 * the matching min or max methods. Each constant also supplies the reason message used when a
 * table action is disabled. Resolvers use resolve as a merge function and
 * getDisabledActionPermission to build disabled entries with a reason that depends on the mode.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.function.BinaryOperator;

enum PermissionResolvingMode
{
    /**
     * Combines with min. A disabled action gets an error-severity reason saying the action is not
     * allowed for a restricted profile.
     */
    MIN(AccessPermission::min, ActionPermission::min, UserServicePermission::min) {
        @Override
        UserMessageRef getDisabledMessage(final UserMessage aMessage, final Profile aProfile)
        {
            return CompilationMessages.get_Perm_Table_Action_Reason_NotAllowed_OnRestrictedProfile(
                Severity.ERROR,
                aMessage,
                aProfile);
        }
    },

    /**
     * Combines with max. A disabled action gets an error-severity reason saying no restriction is
     * defined and the action is disabled for all profiles.
     */
    MAX(AccessPermission::max, ActionPermission::max, UserServicePermission::max) {
        @Override
        UserMessageRef getDisabledMessage(final UserMessage aMessage, final Profile aProfile)
        {
            return CompilationMessages.get_Perm_Table_Action_Reason_NoRestrictionDefined_IsDisabledForAllProfiles(
                Severity.ERROR,
                aMessage,
                aProfile);
        }
    },

    ;

    /**
     * One operator per permission type, fixed when the constant is created and never changed.
     */
    private final BinaryOperator<AccessPermission>         minOrMaxForAccessPermission;
    private final BinaryOperator<ActionPermission>         minOrMaxForActionPermission;
    private final BinaryOperator<UserServicePermission>    minOrMaxForServicePermission;

    PermissionResolvingMode(
        final BinaryOperator<AccessPermission> aMinOrMaxForAccessPermission,
        final BinaryOperator<ActionPermission> aMinOrMaxForActionPermission,
        final BinaryOperator<UserServicePermission> aMinOrMaxForServicePermission)
    {
        this.minOrMaxForAccessPermission = aMinOrMaxForAccessPermission;
        this.minOrMaxForActionPermission = aMinOrMaxForActionPermission;
        this.minOrMaxForServicePermission = aMinOrMaxForServicePermission;
    }

    /**
     * The three resolve overloads are chosen at compile time from the argument type. Each one only
     * applies the stored operator to its arguments in the order given.
     */
    final AccessPermission resolve(final AccessPermission aPermission, final AccessPermission anOtherPermission)
    {
        return this.minOrMaxForAccessPermission.apply(aPermission, anOtherPermission);
    }

    final ActionPermission resolve(final ActionPermission aPermission, final ActionPermission anOtherPermission)
    {
        return this.minOrMaxForActionPermission.apply(aPermission, anOtherPermission);
    }

    final UserServicePermission resolve(final UserServicePermission aPermission, final UserServicePermission anOtherPermission)
    {
        return this.minOrMaxForServicePermission.apply(aPermission, anOtherPermission);
    }

    /**
     * Wraps the mode's reason message, built from the action label and profile, in a disabled
     * ActionPermission.
     */
    final ActionPermission getDisabledActionPermission(final UserMessage aMessage, final Profile aProfile)
    {
        return ActionPermission.getDisabled(this.getDisabledMessage(aMessage, aProfile));
    }

    abstract UserMessageRef getDisabledMessage(UserMessage aMessage, Profile aProfile);
}
