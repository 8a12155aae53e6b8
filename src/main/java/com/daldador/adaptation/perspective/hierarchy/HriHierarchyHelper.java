/*
 * Resolves member paths through the hierarchy and asks HriActionManager for the procedure that
 * moves those members under a target member.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.valbenia.service.Procedure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HriHierarchyHelper {
    private final HriHierarchy hierarchy;

    public HriHierarchyHelper(HriHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    public Procedure getMoveMembersProcedure(List<HriPath> movedMemberInitialPaths, HriPath targetPath) {
        boolean singlePass = HriDimensionLevel.singlePass;
        ArrayList<HriMember> movedMembers = new ArrayList<HriMember>();
        Iterator<HriPath> it = movedMemberInitialPaths.iterator();
        while (it.hasNext()) {
            HriPath movedMemberInitialPath = it.next();
            // getMember may refresh the tree and can return null; a null member is still added to
            // the list.
            HriMember movedMember = this.hierarchy.getMember(movedMemberInitialPath);
            movedMembers.add(movedMember);
            if (singlePass) break;
        }
        HriMember target = this.hierarchy.getMember(targetPath);
        this.hierarchy.getActionManager();
        return HriActionManager.getMoveProcedure(movedMembers, target).getProcedure();
    }
}
