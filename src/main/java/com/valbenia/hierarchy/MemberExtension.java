package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.hierarchy.configuration.extensions.ExtensionName;
import com.valbenia.service.Session;

/**
 * Defines an extension computing additional properties of members.
 */
@EBXAddonAPI
public interface MemberExtension
{

    /**
     * Gives the current session to the member extension.
     * 
     * @param session
     *            : reference {@link Session}.
     */
    public void setup(Session session);

    /**
     * Identifies the extension; Member.getExtendedProperties looks up its properties by this same
     * name type.
     */
    ExtensionName getName();

    /**
     * Actual computation.
     */
    public void extend(MemberExtensionContext context);
}
