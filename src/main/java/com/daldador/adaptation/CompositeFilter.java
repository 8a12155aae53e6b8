/*
 * Adaptation filter made of two sub-filters, exposed as left and right.
 */
package com.daldador.adaptation;

public abstract interface CompositeFilter extends AdaptationFilter
{
    public abstract AdaptationFilter getLeftFilter ();

    public abstract AdaptationFilter getRightFilter ();
}
