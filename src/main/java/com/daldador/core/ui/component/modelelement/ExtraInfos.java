package com.daldador.core.ui.component.modelelement;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpecBridge;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Extra informations about an element.
 */
@EBXInternalAPI
public final class ExtraInfos
{
    private String id;
    private String label;
    private String icon;
    /**
     * isValid starts false and is not written by toJsonObject.
     */
    private boolean isValid;
    private UIFormLabelSpec.DocumentationPane documentation;

    /**
     * Create a new element.
     * @param anId Element identifier.
     */
    public ExtraInfos(String anId)
    {
        // These defaults are replaced at once for id. label and icon stay empty strings so
        // toJsonObject has values to add until a setter changes them.
        this.id = "";
        this.label = "";
        this.icon = "";
        this.isValid = false;
        this.documentation = null;
        
        this.id = anId;
    }

    /**
     * Returns the json object of the documentation pane.
     * @param builder The UI builder.
     * @return The json object containing the documentation pane.
     */
    public final JsonObject getUrlInfos(UIBuilder builder)
    {
        // The documentation is passed on as it stands. toJsonObject calls this only when
        // hasDocumentation is true.
        return UIFormLabelSpecBridge.toJsonObject(builder, this.documentation);
    }

    /**
     * Returns the extra information label.
     * @return The label string.
     */
    public final String getLabel()
    {
        return label;
    }

    /**
     * Sets up the label of the extra information.
     * @param label The new label.
     */
    public final void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Returns the icon.
     * @return The icon.
     */
    public final String getIcon()
    {
        return icon;
    }

    /**
     * Sets up the extra information icon.
     * @param icon The icon.
     */
    public final void setIcon(String icon)
    {
        this.icon = icon;
    }

    /**
     * Indicates whether the element is valid.
     * @return true if the element is valid otherwise false
     */
    public final boolean isValid()
    {
        return isValid;
    }

    /**
     * Sets whether the element is valid.
     * @param isValid true if is valid otherwise false.
     */
    public final void setValid(boolean isValid)
    {
        this.isValid = isValid;
    }

    /**
     * Return if a documentation is set.
     * @return true if a documentation is set otherwise false.
     */
    public final boolean hasDocumentation()
    {
        return this.documentation != null;
    }

    /**
     * Set the documentation associated to this item.
     * @param documentation Documentation associated to this item.
     */
    public final void setDocumentation(UIFormLabelSpec.DocumentationPane documentation)
    {
        this.documentation = documentation;
    }

    /**
     * Returns the documentation associated to this object.
     * @return The documentation associated to this object.
     */
    public final UIFormLabelSpec.DocumentationPane getDocumentation()
    {
        return this.documentation;
    }

    /**
     * Returns the object identifier.
     * @return The object identifier.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Returns the JSON object representing this class.
     * @param builder The UI builder.
     * @param isLabelLoaded If label has been loaded.
     * @return The JSON object.
     */
    public final JsonObject toJsonObject(UIBuilder builder, Boolean isLabelLoaded)
    {
        JsonObjectBuilder item = Json.createObjectBuilder();
        // JsonObjectBuilder.add throws NullPointerException on a null value, so id, label and icon
        // must be non-null here.
        item.add("id", this.id);
        item.add("label", this.label);
        item.add("icon", this.icon);
        // The urlInfos key is present only when documentation is set.
        if(this.hasDocumentation())
        {
            item.add("urlInfos", this.getUrlInfos(builder));
        }
        // A null flag omits the labelLoaded key. true and false are both written.
        if(isLabelLoaded != null)
        {
            item.add("labelLoaded", isLabelLoaded.booleanValue());
        }
        return item.build();
    }
}
