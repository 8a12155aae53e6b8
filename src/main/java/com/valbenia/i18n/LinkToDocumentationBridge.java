/*
 * Exposes the protected members of LinkToDocumentation to code in other packages, with each method
 * forwarding a single call unchanged.
 */
package com.valbenia.i18n;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class LinkToDocumentationBridge {

    /**
     * Returns a new link with the same path, anchor and advanced flag, but bound to the given
     * module.
     */
    public static LinkToDocumentation getLinkToDocumentationForModule(LinkToDocumentation aLinkToDocumentation, com.daldador.base.repository.Module aModule) {
        return LinkToDocumentation.createLinkToDocumentationForModule(aLinkToDocumentation, aModule);
    }

    public static String getAnchor(LinkToDocumentation aLinkToDocumentation) {
        return aLinkToDocumentation.getAnchor();
    }

    public static boolean hasAnchor(LinkToDocumentation aLinkToDocumentation) {
        return aLinkToDocumentation.hasAnchor();
    }

    public static String getPathInDoc(LinkToDocumentation aLinkToDocumentation) {
        return aLinkToDocumentation.getPathInDoc();
    }

    /**
     * Resolves through the builder, using the builder's module when the link has none, and appends
     * "#" plus the anchor when one is set.
     */
    public static String getURL(LinkToDocumentation aLinkToDocumentation, UIBuilder builder) {
        return aLinkToDocumentation.getURL(builder);
    }
}
