package com.valbenia.scheduler.quartz.utils;

/**
 * A class to represent the key of a trigger or a job, made of a name and a group.
 */
public final class Key extends Pair
{
    /**
     * Construct a new key with the given name and group.
     */
    public Key(final String name, final String group)
    {
        // The name is stored as the first element and the group as the second, which the casts
        // below depend on.
        super.setFirst(name);
        super.setSecond(group);
    }

    /**
     * Get the name portion of the <code>Key</code>.
     * 
     * @return the name portion of the key.
     */
    public final String getName()
    {
        return (String) getFirst();
    }

    /**
     * Get the group portion of the <code>Key</code>.
     * 
     * @return the group portion of the key.
     */
    public final String getGroup()
    {
        return (String) getSecond();
    }

    @Override
    public final String toString()
    {
        // Group comes first. For group "DEFAULT" and name "job1" this gives "DEFAULT.job1".
        return getGroup() + "." + getName();
    }
}
