/*
 * Validates a field holding a relationship path. An empty value passes, and a relative path gets
 * an error. An absolute path gets an error when the container data model's root node has no node
 * at that path. When no container data model or root node is available, the check ends without any
 * message.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

@EBXReflection
public final class DmeBomRelationshipConstraint implements Constraint<String>
{

    @Override
    public void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        // Returning here also keeps Path.parse from ever receiving an empty or null value.
        if (StringUtils.isEmpty(aValue))
        {
            return;
        }
        final Path path = Path.parse(aValue);
        // Only absolute paths go on to the lookup, because it starts from the root node; for
        // example "/root/a" is looked up, while "./a" stops here with an error.
        if (path.isRelative())
        {
            aValidationContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Path_Absolute(Severity.ERROR));
            return;
        }
        final DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();
        if (containerDataModelOrNull == null)
        {
            // With no container data model, or no root node below, there is nothing to resolve
            // against, so the value is accepted silently.
            return;
        }
        final SchemaNode rootNode = containerDataModelOrNull.getRootNode();
        if (rootNode == null)
        {
            return;
        }
        // A null node means the path names nothing under the root, which is reported as an error.
        final SchemaNode relationshipNode = rootNode.getNode(path);
        if (relationshipNode == null)
        {
            aValidationContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Path_NotExist(Severity.ERROR));
            return;
        }
    }

    @Override
    public void setup(final ConstraintContext aContext)
    {
    }

    @Override
    public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

}
