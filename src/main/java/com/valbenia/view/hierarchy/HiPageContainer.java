package com.valbenia.view.hierarchy;

import com.valbenia.view.hierarchy.stateless.MemberPath;

import java.util.List;

/**
 * A page of members of a hierarchy.
 */
public interface HiPageContainer
{
  /**
   * Permits to get the members of this page.
   *
   * @return the members list.
   */
  public List<HiMember> getMembers();

  /**
   * Permits to set the current page at the beginning.
   */
  public void start();

  /**
   * Permits to set the current page at the next one.
   */
  public void next();

  /**
   * Permits to set the current page at the previous one.
   */
  public void previous();

  /**
   * Permits to set the current page at the last one.
   */
  public void last();

  /**
   * Permits to set the current page so that it begins with the specified member.
   * @param hiMember the member contained in the constructed page
   */
  public void startAt(HiMember hiMember);
  
  /**
   * Permits to set the current page so that it begins with the specified member.
   * @param path the path of a member in a page
   */
  public void startAt(MemberPath path);

  /**
   * Permits to know if a previous page exists.
   */
  public boolean hasPreviousPage();

  /**
   * Permits to know if a next page exists.
   */
  public boolean hasNextPage();

  /**
   * Sets the current page to the one corresponding to this hiMember
   * 
   * @param hiMember
   *          the Member
   */
  public void startOn(HiMember hiMember);

  /**
   * Gives the virtual parent of orphans for the given rank, or null.
   * 
   * @param rank
   *          the rank of a virtual parent
   * @return the virtual orphans parent, or null if none
   */
  public HiMember getOrphanParentOrNull(short rank);
}
