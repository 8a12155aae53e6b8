/*
 * Report-item subject located only by a path, with no schema or node attached; the path is kept as
 * given and returned by getPath.
 */
package com.daldador.base.validation;

import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

@SuppressWarnings("javadoc")
public final class ValidationItemSubjectOnPath implements ValidationReportItemSubject
{
    private final Path path;

    public ValidationItemSubjectOnPath(final Path aPath)
    {
        super();
        this.path = aPath;
    }

    public Path getPath()
    {
        return this.path;
    }
}
