/*
 * Pairs a bean key with its declaration. Both are fixed at construction, and JBSBeanDeclarations
 * indexes instances by the key.
 */
package com.valbenia.schema.extensions;

public final class JBSBeanDeclaration
{
    private final JBSDeclaration declaration;

    private final JBSBeanKey beanKey;

    public JBSBeanDeclaration(final JBSBeanKey beanKey, final JBSDeclaration declaration)
    {
        this.beanKey = beanKey;
        this.declaration = declaration;
    }

    public JBSBeanKey getBeanKey()
    {
        return this.beanKey;
    }

    public JBSDeclaration getDeclaration()
    {
        return this.declaration;
    }

}
