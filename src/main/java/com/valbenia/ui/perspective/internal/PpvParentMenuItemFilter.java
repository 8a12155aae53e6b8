/*
 * Limits the records offered for a menu item's parent field, based on the type of the item being
 * edited and the type of each candidate. It mirrors checkParent: a section gets no candidates, and
 * other items may pick only sections or groups, never actions.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.TableRefFilterContext;
import com.valbenia.ui.perspective.PerspectiveItemType;

import java.util.Locale;

@EBXReflection
public final class PpvParentMenuItemFilter implements TableRefFilter
{

    private static final Path _CurrentType = Path.PARENT.add(PpvPathMenuItem._Type);

    @Override
    public boolean accept(Adaptation aRecord, ValueContext currentContext)
    {
        // _CurrentType is resolved from the parent field and so reaches the edited record's type
        // field.
        PerspectiveItemType currentType = PpvMenuItemHelper.parseType((String) currentContext.getValue(_CurrentType));
        // A missing or unknown current type also offers nothing.
        if(currentType == null || currentType == PerspectiveItemType.section)
        {
            return false;
        }
        PerspectiveItemType foreignType = PpvMenuItemHelper.parseType(aRecord.getString(PpvPathMenuItem._Type));
        // For example, when editing an action, a group candidate is accepted, while an action
        // candidate or one with an unknown type is rejected.
        if(foreignType == PerspectiveItemType.section || foreignType == PerspectiveItemType.group)
        {
            return true;
        }
        return false;
    }

    @Override
    public void setup(TableRefFilterContext context)
    {
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

}
