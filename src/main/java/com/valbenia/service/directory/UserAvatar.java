/*
 * Mutable bean holding two independent, nullable avatar properties: a URL and the initials. Both
 * start null from the no-argument constructor, and the setters store values as given, with no
 * checks and no link between the two properties.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXReflection;

import java.net.URI;

/**
 * Representation of a user avatar: the URL of a picture and the initials shown when there is no
 * picture.
 * <p>
 * This bean holds the avatar group of the users table of the default directory.
 * </p>
 */
@EBXReflection
public final class UserAvatar {

    private URI url;
    private String initials;

    /**
     * Leaves both properties null until a setter fills them.
     */
    public UserAvatar() {
        ;
    }

    /**
     * Returns the URL of the user picture, or <code>null</code>.
     */
    public URI getUrl() {
        return url;
    }

    public void setUrl(URI aUrl) {
        this.url = aUrl;
    }

    /**
     * Returns the initials of the user, or <code>null</code>.
     */
    public String getInitials() {
        return initials;
    }

    public void setInitials(String anInitials) {
        this.initials = anInitials;
    }

}
