/*
 * Exposes a public static factory that wraps a Log4j logger in the package-private
 * LoggingCategoryImpl, which rejects a null logger.
 */
package com.daldador.boot;

import com.daldador.org.apache.logging.log4j.Logger;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.LoggingCategory;

@EBXInternalAPI
public final class LoggingCategoryHelper
{
    private LoggingCategoryHelper()
    {
    }

    public static LoggingCategory getLoggingCategory(Logger aCategory)
    {
        return new LoggingCategoryImpl(aCategory);
    }
}
