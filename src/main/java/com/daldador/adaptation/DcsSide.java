/*
 * Names the two sides of a comparison; each constant returns its counterpart from opposite and,
 * through getInstance, the content a DcsDiffInstance holds on that side, so callers can handle one
 * side and reach the other without branching.
 */
package com.daldador.adaptation;

// CHECKSTYLE:OFF

public enum DcsSide // CHECKSTYLE:ON
{
    LEFT
    {
        @Override
        public DcsSide opposite()
        {
            return RIGHT;
        }

        @Override
        Adaptation getInstance(DcsDiffInstance aDiffInstance)
        {
            return aDiffInstance.getContentOnLeft();
        }
    },
    RIGHT
    {
        @Override
        public DcsSide opposite()
        {
            return LEFT;
        }

        @Override
        Adaptation getInstance(DcsDiffInstance aDiffInstance)
        {
            return aDiffInstance.getContentOnRight();
        }
    };

    public abstract DcsSide opposite();

    abstract Adaptation getInstance(DcsDiffInstance aDiffInstance);
}
