package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.hierarchy.configuration.extensions.ExtensionName;

import java.util.Map;

/**
 * Carries properties attached to a member.
 */
@EBXAddonAPI
public interface MemberExtensionProperties
{
    /**
     * Technical property indicating whether the current {@link Member} is hidden.
     */
    String IS_HIDDEN_TECHNICAL_PROPERTY = "isHidden";
    /**
     * Technical property indicating whether the current {@link Member} is empty.
     */
    String IS_EMPTY_TECHNICAL_PROPERTY = "isEmpty";

    /**
     * The extension name this set of property is defined for.
     */
    ExtensionName getExtensionName();

    /**
     * Custom properties keyed by name, kept apart from the technical ones.
     */
    Map<String, Object> getProperties();

    /**
     * Technical properties, whose keys include IS_HIDDEN_TECHNICAL_PROPERTY and
     * IS_EMPTY_TECHNICAL_PROPERTY.
     */
    Map<String, Object> getTechnicalProperties();
}
