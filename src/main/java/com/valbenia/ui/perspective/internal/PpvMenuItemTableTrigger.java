/*
 * Trigger on the menu item table that, before each create and modify, clears the fields that do
 * not apply to the record's type. Both hooks share one routine that reads and writes through the
 * update context; setup registers nothing.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.perspective.PerspectiveItemType;

@EBXReflection
public final class PpvMenuItemTableTrigger extends TableTrigger
{
    @Override
    public final void setup(TriggerSetupContext aContext)
    {
    }
    
    @Override
    public final void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) throws OperationException
    {
        handleCreateOrModify(aContext.getOccurrenceContextForUpdate());
    }
    
    @Override
    public final void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException
    {
        handleCreateOrModify(aContext.getOccurrenceContextForUpdate());
    }

    private static void handleCreateOrModify(ValueContextForUpdate valueContext) throws OperationException
    {
        PerspectiveItemType type = PpvMenuItemHelper.parseType((String) valueContext.getValue(PpvPathMenuItem._Type));
        // Groups and actions keep their parent and icon, except that an icon group whose type and
        // reference are both null is emptied.
        if(type == PerspectiveItemType.group || type == PerspectiveItemType.action)
        {
            if (valueContext.getValue(PpvPathMenuItem._Icon) != null 
                    && valueContext.getValue(PpvPathMenuItem._Icon_Reference) == null
                    && valueContext.getValue(PpvPathMenuItem._Icon_Type)== null)
            {
                valueContext.setValue(null, PpvPathMenuItem._Icon);
            }
        }
        else
        {
            // Sections, and records whose type is missing or unknown, lose parent and icon; a
            // section saved with a parent, for example, has it set to null.
            valueContext.setValue(null, PpvPathMenuItem._Parent);
            valueContext.setValue(null, PpvPathMenuItem._Icon);
        }
        // Action-only fields are cleared for every other type, including a null type.
        if(type != PerspectiveItemType.action)
        {
            valueContext.setValue(null, PpvPathMenuItem._Name);
            valueContext.setValue(null, PpvPathMenuItem._Action);
            valueContext.setValue(null, PpvPathMenuItem._SelectionOnClose);
            
        }
    }
}
