/*
 * Plain bean holding the wait task bean key and the formatted resumption profile. Both are null
 * until set and stored as given by their setters.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

/**
 * A wait task stored in workflow model: the bean run when the task starts and resumes, and the
 * profile allowed to resume it.
 */
@EBXReflection
public final class WfbWaitTask
{
    /**
     * Bean key of the wait task bean; when empty, the default bean is used.
     */
    private String className;

    /** Formatted profile allowed to resume the wait task */
    private String resumptionProfile;

    /**
     * @return Returns the class name, possibly <code>null</code>.
     */
    public String getClassName()
    {
        return this.className;
    }

    /**
     * @param className
     *            The class name to set.
     */
    public void setClassName(final String className)
    {
        // The key is stored unchanged, even when empty. The empty case is what selects the default
        // bean, so no value is substituted here.
        this.className = className;
    }

    /**
     * @return Returns the formatted resumption profile.
     */
    public String getResumptionProfile()
    {
        return this.resumptionProfile;
    }

    /**
     * @param resumptionProfile
     *            The formatted resumption profile to set.
     */
    public void setResumptionProfile(final String resumptionProfile)
    {
        this.resumptionProfile = resumptionProfile;
    }
}
