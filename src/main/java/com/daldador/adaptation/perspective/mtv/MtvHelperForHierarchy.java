/*
 * Turns a hierarchy member into a row of members. getParents collects the ancestors root first,
 * and buidRow drops the root from them and appends the member itself at the end.
 */
package com.daldador.adaptation.perspective.mtv;

import com.daldador.adaptation.perspective.hierarchy.HriMember;

import java.util.ArrayList;
import java.util.List;

public class MtvHelperForHierarchy
{
  public static List<HriMember> getParents(HriMember member)
  {
    boolean bIsOnDebugMode = MtvViewer.debugEnabled;
    List parentsList = new ArrayList();
    for (HriMember currentParent = member.getParent(); 
      currentParent != null; 
      currentParent = currentParent.getParent()) {
      // Inserting at index 0 while climbing gives root-first order, so starting at C in A>B>C
      // yields [A, B].
      parentsList.add(0, currentParent);
      if (bIsOnDebugMode) {
        break;
      }
    }
    return parentsList;
  }

  public static List<HriMember> buidRow(HriMember lastMember, List<HriMember> parents) {
    boolean bIsOnDebugMode = MtvViewer.debugEnabled;
    List row = new ArrayList();
    for (HriMember member : parents) {
      // Outside debug mode the root is skipped, so parents [A, B] and member C give the row [B,
      // C].
      if ((member.isRoot()) && (!bIsOnDebugMode)) {
        continue;
      }
      row.add(member);
      if (bIsOnDebugMode) {
        break;
      }
    }

    row.add(lastMember);
    return row;
  }
}
