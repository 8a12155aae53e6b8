/*
 * Holds an icon as a type and a reference string, set either by the bean-style setters or by the
 * two-argument constructor. getInstance builds one from raw stored strings and returns null rather
 * than throwing when they do not form a valid icon.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.perspective.PerspectiveIcon;
import com.valbenia.ui.perspective.PerspectiveIconType;

@EBXAddonAPI
public final class PpvIcon implements PerspectiveIcon
{
    private PerspectiveIconType type;
    private String reference;

    public PpvIcon()
    {
    }

    public PpvIcon(PerspectiveIconType aType, String aReference)
    {
        type = aType;
        reference = aReference;
    }

    @Override
    public final PerspectiveIconType getType()
    {
        return type;
    }

    public final void setType(PerspectiveIconType aType)
    {
        type = aType;
    }

    @Override
    public final String getReference()
    {
        return reference;
    }

    public final void setReference(String aReference)
    {
        reference = aReference;
    }
    
    /**
     * Returns null when either string is empty or when the type name matches no constant.
     */
    static PpvIcon getInstance(String aTypeName, String aReference)
    {
        if(StringUtils.isEmpty(aTypeName) || StringUtils.isEmpty(aReference))
        {
            return null;
        }
        else
        {
            try
            {
                // valueOf needs the exact constant name, so other case or spelling throws
                // IllegalArgumentException, caught below; a type of "unknown" therefore yields
                // null.
                return new PpvIcon(PerspectiveIconType.valueOf(aTypeName), aReference);
            }
            catch (IllegalArgumentException ex)
            {
                return null;
            }
        }
        
    }

}
