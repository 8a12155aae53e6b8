/*
 * Reports whether the move-leaves hierarchy action is enabled for a session, by asking
 * HriPermissionHelper for that permission.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.SessionImpl;

public final class HriHierarchyBridge {
    public static boolean isHierarchyActionPermissionToMoveLeaves(HriHierarchy hierarchy, SessionImpl session) {
        return HriPermissionHelper.getHierarchyActionPermissionToMoveLeaves(hierarchy, session).isEnabled();
    }
}
