/*
 * Immutable holder that pairs a name with a ScheduledSystemTask subclass and the label and
 * description messages shown for it. Every field is set once in the constructor and is only read
 * back through package-private getters.
 */
package com.valbenia.scheduler;

import com.daldador.base.text.UserMessage;

/** @internal */
final class BuiltinScheduledTaskContext
{

    private final String _name;
    /**
     * Bounded to ScheduledSystemTask subclasses, so only tasks that executeJob runs with a system
     * session can be held here.
     */
    private final Class<? extends ScheduledSystemTask> _clazz;
    private final UserMessage _label;
    private final UserMessage _description;

    /** @internal */
    BuiltinScheduledTaskContext(
        String aName,
        Class<? extends ScheduledSystemTask> aClass,
        UserMessage aLabel,
        UserMessage aDescription)
    {
        _name = aName;
        _clazz = aClass;
        _label = aLabel;
        _description = aDescription;
    }

    /** @internal */
    String getName()
    {
        return _name;
    }

    /** @internal */
    Class<? extends ScheduledSystemTask> getScheduledTaskClass()
    {
        return _clazz;
    }

    /** @internal */
    UserMessage getLabel()
    {
        return _label;
    }

    /** @internal */
    UserMessage getDescription()
    {
        return _description;
    }

}
