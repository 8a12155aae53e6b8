package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;

import java.util.Iterator;

/**
 * A hierarchical path of a member.
 */
@EBXAddonAPI
public abstract class MemberPath
{
    /**
     * The dot character used as separator.
     */
    public static final char DOT_CHAR = '.';
    /**
     * The double dot character.
     */
    public static final char DOUBLE_DOT_CHAR = ':';
    /**
     * The escape character.
     */
    public static final char ESCAPE_CHAR = '\\';

    /**
     * Retrieves the String representation.
     * 
     * @return the String representation. If the path is at the root,
     * the string representation is ':' (double dot).
     */
    public abstract String format();

    /**
     * Retrieves the depth of the path.
     * 
     * @return (int) depth of the path.
     */
    public abstract int getDepth();

    /**
     * Converts a string of a path to an instance.
     * 
     * @param aMemberPathString
     * @return the Member path
     */
    public static MemberPath parse(final String aMemberPathString)
    {
        return HMemberPath.convert(aMemberPathString);
    }

    /**
     * Builds the path of a child member from the path of its parent.
     * 
     * @param aParentMember
     * @param aMember
     * @return the Member path built with the parent Member and with the child Member
     */
    public static MemberPath build(final Member aParentMember, final Member aMember)
    {
        // Both casts require the HMemberPath and HMember implementations; any other Member or
        // MemberPath throws ClassCastException.
        final HMemberPath parentPath = (HMemberPath) aParentMember.getPath();
        final HMember hMember = (HMember)aMember;
        // The child path is the parent path plus the member's own step, so its depth is one more
        // than the parent's.
        return new HMemberPath(parentPath, hMember.getStep());
    }

    public abstract Iterator<MemberPath> iterator();

    /**
     * Retrieves the root {@link MemberPath}.
     * 
     * @return the root {@link MemberPath}
     */
    public static MemberPath getRoot()
    {
        // Every caller gets the same shared root instance.
        return HMemberPath.ROOT;
    }

    /**
     * Retrieves the parent {@link MemberPath}.
     * 
     * @return the parent {@link MemberPath}.
     */
    public abstract MemberPath getParent();
    
    /**
     * Builds a new MemberPath in appending the given element at the current path.
     * 
     * @param anElement
     * @return the {@link MemberPath}
     */
    public abstract MemberPath add(String anElement);
    
    /**
     * Builds a new recursive MemberPath in appending the given element at the current path.
     * 
     * @param anElement
     * @return the {@link MemberPath}
     */
    public abstract MemberPath addRecursive(String anElement);

	 /**
     * Indicates whether the current member is root.
     * 
     * @return <code>true</code> if the current member is root; 
     * <code>false</code> if it is not.
     */
	public boolean isRoot()
	{
		// Relies on format() returning exactly ":" for the root; any other formatted path gives
		// false. The path is formatted on every call.
		return format().equals(String.valueOf(DOUBLE_DOT_CHAR)); 
	}
}
