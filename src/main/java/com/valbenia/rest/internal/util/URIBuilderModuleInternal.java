/*
 * Contract for building the URI of an external resource for a locale, optionally with extra string
 * parameters; implementations report unusable input with a BadRequestException.
 */
package com.valbenia.rest.internal.util;

import com.daldador.base.repository.OResourceExternal;

import java.net.URI;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.BadRequestException;

public interface URIBuilderModuleInternal
{
    URI buildResourceURI(OResourceExternal aResource, Locale aLocale) throws BadRequestException;

    URI buildResourceURI(OResourceExternal aResource, Locale aLocale, Map<String, String> aParameters)
            throws BadRequestException;
}
