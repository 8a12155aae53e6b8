package com.daldador.adaptation;

/**
 * A filter composed of a left filter and a right filter.
 */
public interface ComposedFilter {

    /**
     * Returns the left filter.
     */
    public AdaptationFilter getLeftFilter();

    /**
     * Returns the right filter.
     */
    public AdaptationFilter getRightFilter();

}
