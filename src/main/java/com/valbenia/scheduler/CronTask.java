package com.valbenia.scheduler;

import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.scheduler.repository.ScheduledTaskParameter;
import com.valbenia.service.UserReference;

import java.util.List;

/**
 * A <code>CronTask</code> is a configured task class ({@link
 * #getClassToInstantiate()}) with cron specification ( {@link #getCronSyntax()}) and Java bean
 * style parameters ( {@link #getParameters()}).
 */
@EBXInternalAPI
public final class CronTask
{
    /**
     * This is a plain mutable holder. Any field may be null, no setter checks its argument, and
     * the parameter list is kept by the reference it was given.
     */
    private String _name;
    private String _triggerName;
    private String _cronSyntax;
    private Class<?> _classToInstantiate;
    private List<ScheduledTaskParameter> _parameters;
    private UserReference _userReference;

    /** @internal */
    protected CronTask()
    {
    }

    /**
     * Returns the 'user reference' to apply in the execution context, (and to use in the group
     * name).
     *
     * @return a <code>UserReference</code> value, or <code>null</code>
     */
    public UserReference getUserReference()
    {
        return _userReference;
    }

    /** @internal */
    public void setUserReference(UserReference userReference)
    {
        _userReference = userReference;
    }

    /**
     * Returns the 'task class'.
     *
     * @see #setClassToInstantiate(Class)
     *
     * @return a <code>Class</code> (maybe <code>null</code>)
     *
     */
    public Class<?> getClassToInstantiate()
    {
        return _classToInstantiate;
    }

    /**
     * Sets the 'task class'
     *
     * @param aClassToInstantiate a <code>Class</code> (maybe <code>null</code>)
     *
     * @see #getClassToInstantiate()
     */
    public void setClassToInstantiate(Class<?> aClassToInstantiate)
    {
        _classToInstantiate = aClassToInstantiate;
    }

    /**
     * Returns the 'task name'.
     *
     * @see #setName(String)
     *
     * @return a <code>String</code> (maybe <code>null</code>)
     *
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Sets the 'task name'
     *
     * @param aName a <code>String</code> (maybe <code>null</code>)
     *
     * @see #getName()
     */
    public void setName(String aName)
    {
        _name = aName;
    }

    /**
     * The trigger name is stored apart from the task name, and either one may be null.
     */
    public String getTriggerName()
    {
        return _triggerName;
    }

    public void setTriggerName(String triggerName)
    {
        _triggerName = triggerName;
    }

    /**
     * Returns the 'cron specification'.
     *
     * @see #setCronSyntax(String)
     *
     * @return a <code>String</code> (maybe <code>null</code>)
     *
     */
    public String getCronSyntax()
    {
        return _cronSyntax;
    }

    /**
     * Sets the 'cron specification'
     *
     * @param cronSyntax a <code>String</code> (maybe <code>null</code>)
     *
     * @see #getCronSyntax()
     */
    public void setCronSyntax(String cronSyntax)
    {
        _cronSyntax = cronSyntax;
    }

    /**
     * Returns the Java bean style parameters (or <code>null</code>)
     *
     * @see #setParameters(List)
     *
     * @return a <code>List</code> of <code>ScheduledTaskParameter</code> instances, or <code>null</code>
     *
     */
    public List<ScheduledTaskParameter> getParameters()
    {
        return _parameters;
    }

    /**
     * Sets the Java bean style parameters.
     *
     * @param parameters a <code>List</code> of <code>ScheduledTaskParameter</code> instances, or <code>null</code>
     *
     * @see #getParameters()
     */
    public void setParameters(List<ScheduledTaskParameter> parameters)
    {
        _parameters = parameters;
    }

    /** @internal */
    public String getGroup()
    {
        // The system user check runs before the null check. A system user is therefore grouped
        // under the bracketed product label rather than under a user id.
        if (SessionImpl.isSystemUser(getUserReference()))
        {
            return "[" + _ProductInfo.getProductName(For.LABEL) + "]";
        }
        // With no user reference there is no group, so null is returned.
        if (getUserReference() == null)
        {
            return null;
        }
        // The group is the user id in brackets. For example, user id "u1" gives "[u1]".
        return "[" + getUserReference().getUserId() + "]";
    }

}
