/*
 * Holds the name of the parameter that carries a publication name.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class CtbBeanPublicationUtils {

  public static final String PUBLICATION_NAME_PARAMETER = "publicationName";

}
