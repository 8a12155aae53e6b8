/*
 * Report-item subject that holds a JDOM element as given and hands it back from getElement; it
 * carries no schema node or path.
 */
package com.daldador.base.validation;

import com.daldador.org.jdom2.Element;
import com.valbenia.service.ValidationReportItemSubject;

@SuppressWarnings("javadoc")
public final class ValidationItemSubjectOnXmlElement implements ValidationReportItemSubject
{

    private final Element element;

    public ValidationItemSubjectOnXmlElement(final Element element)
    {
        super();
        this.element = element;
    }

    public Element getElement()
    {
        return this.element;
    }
}
