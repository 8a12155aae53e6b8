/*
 * Lists the keys of all templates held by the SearchTemplateManager singleton, and shows a stored
 * key as that template's localized label. displayOccurrence parses the key with DmeSearchHelper
 * and fetches the template from the same manager. It returns the raw string if either step yields
 * null. No validation messages are produced, and the documentation text is empty.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.base.schema.search.extension.DmeSearchHelper;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.search.template.SearchTemplateManager;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Enumeration of the search templates registered in the search template manager.
 */
public final class DmeSearchTemplateEnumeration implements ConstraintEnumeration<String>
{
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // Keys appear in the order getTemplates returns them, with no sorting applied.
        return SearchTemplateManager.getInstance().getTemplates().stream()
                .map(t -> t.getTemplateKey().format())
                .collect(Collectors.toList());
    }

    @Override
    public String displayOccurrence(
            String aTemplateKey, 
            ValueContext aContext, 
            Locale aLocale) throws InvalidSchemaException
    {
        SearchTemplateKey key = DmeSearchHelper.parseTemplateKeyOrNull(aTemplateKey);
        // A string that does not parse as a template key is shown as it is.
        if (key == null) return aTemplateKey;
        SearchTemplate t = SearchTemplateManager.getInstance().getTemplateOrNull(key);
        // A parsed key with no registered template is also shown raw.
        if (t == null) return aTemplateKey;
        return t.getUserLabel().formatMessage(aLocale);
    }

    /**
     * The body is empty, so no validation message is ever recorded.
     */
    @Override
	public void checkOccurrence(
            String aValue,
            ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
    }

    @Override
    public void setup(ConstraintContext aContext)
    {        
    }

    @Override
    public String toUserDocumentation(
            Locale aLocale,
            ValueContext aContext) throws InvalidSchemaException
    {
        // The documentation is an empty string rather than null.
        return "";
    }

}
