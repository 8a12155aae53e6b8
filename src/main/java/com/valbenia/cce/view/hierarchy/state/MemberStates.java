/*
 * Holds the live MemberState for each member path, plus a second map of snapshots used to undo
 * changes. get creates a closed state on first lookup, so callers never receive null.
 * storeMemberState saves a copy, restoreMemberState puts that copy back and removes it, and
 * clearStoredMemberState discards it. clear empties both maps.
 */
package com.valbenia.cce.view.hierarchy.state;

import com.valbenia.hierarchy.MemberPath;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class MemberStates
{
    private final ConcurrentHashMap<MemberPath, MemberState> states           = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<MemberPath, MemberState> cancelableStates = new ConcurrentHashMap<>();

    public MemberStates()
    {
    }

    public void clear()
    {
        states.clear();
        cancelableStates.clear();
    }

    public MemberState get(MemberPath aMemberPath)
    {
        MemberState state = states.get(aMemberPath);
        if (state != null)
        {
            return state;
        }

        MemberState newState = MemberState.buildClose();
        states.put(aMemberPath, newState);

        return newState;
    }

    /**
     * get never returns null, so this always stores a copy; a second call replaces the earlier
     * snapshot.
     */
    public void storeMemberState(final MemberPath memberPath)
    {
        MemberState memberState = get(memberPath);
        if (memberState != null)
        {
            memberState = memberState.copy();
        }

        cancelableStates.put(memberPath, memberState);
    }

    /**
     * Replaces the live object, so MemberState references obtained earlier no longer match the
     * map; the snapshot can be restored only once.
     */
    public void restoreMemberState(final MemberPath memberPath)
    {
        final MemberState memberState = cancelableStates.get(memberPath);
        if (memberState == null)
        {
            return;
        }

        cancelableStates.remove(memberPath);
        states.put(memberPath, memberState);
    }

    public void clearStoredMemberState(final MemberPath memberPath)
    {
        cancelableStates.remove(memberPath);
    }

    public void setLeavesUnknown()
    {
        for (final MemberState state : states.values())
        {
            state.setLeafUnknown();
        }
    }

    @Override
    public String toString()
    {
        return format(true);
    }

    public String format(boolean withStates)
    {
        final StringBuilder s = new StringBuilder();

        // Sorting by formatted path keeps output stable; paths with equal format strings appear
        // once.
        final Set<MemberPath> sorted = new TreeSet<>(Comparator.comparing(MemberPath::format));
        sorted.addAll(states.keySet());

        for (final MemberPath path : sorted)
        {
            final MemberState state = states.get(path);
            s.append(path);
            if (withStates)
            {
                s.append("->[o=").append(state.isOpen()).append(",l=").append(state.isLeaf()).append("]");
            }
            s.append("\n");
        }

        return s.toString();
    }

}
