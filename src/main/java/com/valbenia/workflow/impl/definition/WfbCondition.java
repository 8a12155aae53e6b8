/*
 * Wraps the Java bean specification that a workflow condition refers to. toString, built with
 * OToString, lists that bean under the key "bean" and ends with the object's hash code.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

@EBXReflection
public final class WfbCondition
{
    private JBSJavaBeanSpec bean;

    /**
     * @return Returns the bean.
     */
    public JBSJavaBeanSpec getBean()
    {
        return bean;
    }

    /**
     * @param bean
     *            The bean to set.
     */
    public void setBean(final JBSJavaBeanSpec bean)
    {
        this.bean = bean;
    }

    @Override
    public String toString()
    {
        final OToString oto = new OToString(this);
        oto.appendKeyValue("bean", getBean()); //$NON-NLS-1$
        return oto.finishWithHashCode();
    }
}
