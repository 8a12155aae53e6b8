/*
 * Static helpers deciding whether two contents are the same data set on one timeline: names and
 * content types must match, then the two homes must be the same home or be linked through the
 * parent relations checked in isOnCommonTimeline.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;

// CHECKSTYLE:OFF

final class DcsUtils // CHECKSTYLE:ON
{
    private DcsUtils() {throw new ShouldNotBeCalledException("Do not instantiate.");}

    protected static boolean isSameDataSetOnCommonTimeline(CfContent leftContainer, CfContent rightContainer)
    {
        if (leftContainer.getAdaptationName().equals(rightContainer.getAdaptationName())==false)
        {
            return false;
        }
        if (leftContainer.getContentType().equals(rightContainer.getContentType())==false)
        {
            return false;
        }
        AdaptationHome leftHome=leftContainer.getHome();
        AdaptationHome rightHome=rightContainer.getHome();
        return isOnCommonTimeline(leftHome,rightHome);
    }

    /**
     * Compares homes by identity. Two distinct branches never share a timeline. Two versions do if
     * they have the same parent or one is the other's grandparent. A version and a branch do if
     * the branch is the version's parent or the version is the branch's parent. Any other
     * combination yields false.
     */
    private static boolean isOnCommonTimeline(AdaptationHome leftHome, AdaptationHome rightHome)
    {
        if (leftHome== rightHome)
        {
            return true;
        }
        else if (leftHome.isBranch() && rightHome.isBranch())
        {
            return false;
        }
        else if (leftHome.isVersion() && rightHome.isVersion())
        {
            if (leftHome.getParent()== rightHome.getParent())
            {
                return true;
            }
            // Example: left version V2 has parent branch B, whose parent is version V1; comparing
            // V2 with V1, the parents differ, but V2.getParent().getParent() is V1, so the result
            // is true.
            AdaptationHome leftInitialVersionOrNull=leftHome.getParent().getParent();
            if (leftInitialVersionOrNull== rightHome)
            {
                return true;
            }
            AdaptationHome rightInitialVersionOrNull=rightHome.getParent().getParent();
            if (rightInitialVersionOrNull== leftHome)
            {
                return true;
            }
            return false;
        }
        else if (leftHome.isVersion() && rightHome.isBranch())
        {
            if (leftHome.getParent()== rightHome)
            {
                return true;
            }
            final AdaptationHome rightInitialVersionOrNull=rightHome.getParent();
            if (rightInitialVersionOrNull== leftHome)
            {
                return true;
            }
            return false;
        }
        else if (leftHome.isBranch() && rightHome.isVersion())
        {
            if (leftHome== rightHome.getParent())
            {
                return true;
            }
            AdaptationHome leftInitialVersionOrNull=leftHome.getParent();
            if (leftInitialVersionOrNull== rightHome)
            {
                return true;
            }
            return false;
        }
        else
        {
            return false;
        }
    }
}
