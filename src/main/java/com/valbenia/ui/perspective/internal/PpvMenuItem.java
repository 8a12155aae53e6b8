/*
 * Base for menu entries that read their fields from one menu item record through mdpAdapter, which
 * the constructor loads for reading. Getters turn stored fields into typed values and fall back
 * when the label is missing. getParent follows the parent table reference and builds the parent
 * entry through PpvMenuItemHelper. Identity is the integer id, since equals and hashCode compare
 * only that field.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.device.DeviceHelper;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveItem;
import com.valbenia.ui.perspective.PerspectiveItemType;

import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public abstract class PpvMenuItem extends MdpEntityOnOccurrence implements PerspectiveItem
{
    /**
     * Perspective handed on to items created from this one, such as the parent in getParent.
     */
    protected final Perspective container;

    protected PpvMenuItem(Adaptation anAdaptation, Perspective container)
    {
        // The entity is keyed to the table that holds the record and then loaded from it; every
        // getter below depends on that load.
        super(anAdaptation.getContainerTable().getTablePath());
        this.mdpAdapter().initForRead(anAdaptation);
        this.container=container;
    }

    @Override
    public final int getId()
    {
        return mdpAdapter().get_int(PpvPathMenuItem._Id);
    }

    @Override
    public final PerspectiveItemType getType()
    {
        // An absent or unknown type string gives null instead of an exception.
        return PpvMenuItemHelper.parseType(mdpAdapter().getString(PpvPathMenuItem._Type));
    }

    @Override
    public final UserMessage getLabel(Locale aLocale)
    {
        LabelDescription labelDescription = (LabelDescription) mdpAdapter().get(PpvPathMenuItem._Label);
        // The label field's message takes precedence; when the field or its message is null, the
        // record's own label or name for the locale is used.
        if (labelDescription != null)
        {
            UserMessage localizedLabel = labelDescription.getLabelAsUserMessage();
            if (localizedLabel != null)
                return localizedLabel;
        }
        return UserMessage.createInfo(mdpAdapter().getAdaptation().getLabelOrName(aLocale));
    }

    @Override
    public final UserMessage getDescription()
    {
        // Description comes from the same label field and is null when that field is empty.
        LabelDescription labelDescription = (LabelDescription) mdpAdapter().get(PpvPathMenuItem._Label);
        if (labelDescription != null) 
            return labelDescription.getDescriptionAsUserMessage();
        else
            return null;
    }

    @Override
    public final PpvMenuItem getParent()
    {
        Adaptation adaptation = mdpAdapter().getAdaptation();
        // An item whose adapter holds no record has no parent.
        if (adaptation == null) return null;

        SchemaNode parentNode = adaptation.getSchemaNode().getNode(PpvPathMenuItem._Parent);
        
        SchemaFacetTableRef parentRef = parentNode.getFacetOnTableReference();
        
        // The parent field's table reference facet turns the stored key into the referenced
        // record; a null result means no parent.
        @SuppressWarnings("deprecation")
        Adaptation parent = parentRef.getLinkedRecord(adaptation);
        if (parent == null) return null;

        // The result can be null when the parent's type is not a known item type.
        return PpvMenuItemHelper.newPpvMenuItem(parent, container);
    }

    public final List<String> getAllowedDevices()
    {
        return mdpAdapter().getList(PpvPathMenuItem._AllowedDevices);
    }

    public final boolean isAllowedForDevice(String aDeviceId)
    {
        // The rules for matching the device id against this item's list are in DeviceHelper.
        return DeviceHelper.isDeviceAllowed(aDeviceId, getAllowedDevices());
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(!PpvMenuItem.class.isInstance(obj))
        {
            return false;
        }

        PpvMenuItem anotherPpvMenuItem = (PpvMenuItem) obj;
        // Two items are equal when their ids match, whatever their subclass.
        return this.getId() == anotherPpvMenuItem.getId();
    }

    @Override
    public final int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // For example, id 5 gives 31 + 5 = 36; equal ids give equal hashes, which keeps hashCode
        // consistent with equals.
        result = prime * result + getId();
        return result;
    }
}
