package com.valbenia.ui.view;

import com.valbenia.build.EBXAddonAPI;

/**
 * An object to encapsulate the name of the publication.
 */
@EBXAddonAPI
public final class ViewPublicationName
{
    /** @see #format() */
    private final String name;

    /** @see #isBuiltInTabularView() */
    public static final ViewPublicationName BUILT_IN_TABULAR_VIEW = forName("builtinTabularView");

    /**
     * Instances come only from forName.
     */
    private ViewPublicationName(String publicationName)
    {
        this.name = publicationName;
    }

    /**
     * @return the encoded <tt>ViewPublicationName</tt>.
     */
    public String format()
    {
        return this.name;
    }

    /**
     * @param name the name of the publication.
     * @return the encapsulated name of the publication.
     */
    public static ViewPublicationName forName(String name)
    {
        return new ViewPublicationName(name);
    }

    /**
     * @return <tt>true</tt> when the <tt>ViewPublicationName</tt> is a built-in tabular view.
     */
    public boolean isBuiltInTabularView()
    {
        // Compares by name, so any instance created with the built-in name counts, not only this
        // constant.
        return BUILT_IN_TABULAR_VIEW.format().equals(this.name);
    }
}
