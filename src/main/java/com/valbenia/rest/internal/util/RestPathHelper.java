/*
 * Derives normalized REST paths, with a leading slash and no trailing slash, from raw strings and
 * from the @ApplicationPath and @OpenApiApplicationPath annotations on a JAX-RS Application class.
 * The annotation readers fetch the raw value and hand it to normalizePath. A missing
 * @ApplicationPath is an error, while a missing OpenAPI path yields null.
 */
package com.valbenia.rest.internal.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.rest.annotation.OpenApiApplicationPath;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

public final class RestPathHelper
{
    private RestPathHelper()
    {
        // utility class, should not be instantiated
    }

    /**
     * Empty input gives null; otherwise the string is trimmed, one trailing slash is cut and a
     * leading slash is added if absent, so " rest/ " becomes /rest, api// becomes /api/, and /
     * alone is cut to an empty string and then becomes / again.
     */
    public static String normalizePath(String anApplicationPath)
    {
        if (StringUtils.isEmpty(anApplicationPath)) {
            return null;
        }
        String trimmedApplicationPath = anApplicationPath.trim();
        String path = trimmedApplicationPath.endsWith("/") ?
            trimmedApplicationPath.substring(0, trimmedApplicationPath.length() - 1) : trimmedApplicationPath;
        if (!path.startsWith("/")) {
            return "/" + path;
        }

        return path;
    }

    public static String normalizeApplicationPath(ApplicationPath anApplicationPath)
    {
        if(anApplicationPath == null) {
            return null;
        }
        String path = anApplicationPath.value();
        return normalizePath(path);
    }

    public static String getNormalizedApplicationPath(Class<? extends Application> anApplicationClass) {
      ApplicationPath applicationPath = anApplicationClass.getAnnotation(ApplicationPath.class);
      if(applicationPath == null){
          throw new IllegalArgumentException("The annotation @ApplicationPath must be present on the type ["
                  + anApplicationClass.getCanonicalName() + "].");
      }

      return  normalizeApplicationPath(applicationPath);
    }

    public static String getNormalizedOpenApiPath(Class<? extends Application> anApplication)
    {
        if (anApplication == null) {
            return null;
        }

        OpenApiApplicationPath openApiApplicationPath = anApplication.getAnnotation(OpenApiApplicationPath.class);
        if (openApiApplicationPath == null) {
            return null;
        }

        String path = openApiApplicationPath.value();
        // An annotation that is present with an empty value is a setup error: it is logged, then
        // thrown as an IllegalArgumentException.
        if (StringUtils.isEmpty(path)) {
            String message = "@OpenApiApplicationPath annotation's value must not be empty for ["
                    + anApplication.getCanonicalName() + "] class.";
            VM.log.setupError(message);
            throw new IllegalArgumentException(message);
        }

        ApplicationPath applicationPath = anApplication.getAnnotation(ApplicationPath.class);
        // Without a usable @ApplicationPath no OpenAPI path is returned, even when the OpenAPI
        // annotation is set.
        if (applicationPath == null || StringUtils.isEmpty(applicationPath.value())) {
            return null;
        }

        // The comparison uses the raw annotation strings, before either is normalized.
        if (path.equals(applicationPath.value())) {
            String message = "@OpenApiApplicationPath annotation's value must be different from the @ApplicationPath annotation's value of the ["
                    + anApplication.getCanonicalName() + "] class.";
            VM.log.setupError(message );
            throw new IllegalArgumentException(message );
        }

        return normalizePath(path);
    }
}
