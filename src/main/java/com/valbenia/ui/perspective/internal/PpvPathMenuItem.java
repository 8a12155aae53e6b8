/*
 * Relative paths to the fields of a menu item record, resolved against a record or a value
 * context. Nested paths reach subfields of the label, icon and action groups and of their lists.
 * The item classes, helper, trigger, filter and constraint read and write records through these
 * constants.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface PpvPathMenuItem
{
    /**
     * Integer id, used for item equality, the child query and the self-parent check.
     */
    public static final Path _Id                    = Path.parse("./id");
    public static final Path _Name                  = Path.parse("./name");
    /**
     * Stored as a string and parsed into PerspectiveItemType; unknown values become null.
     */
    public static final Path _Type                  = Path.parse("./type");
    /**
     * Group holding the label and description; getLabel falls back to the record's label or name
     * when it is empty.
     */
    public static final Path _Label                 = Path.parse("./label");
    public static final Path _Label_LocalizedDocumentations = Path.parse("./label/localizedDocumentations");
    public static final Path _Label_LocalizedDocumentations_Locale      = Path.parse("./label/localizedDocumentations/locale");
    public static final Path _Label_LocalizedDocumentations_Label      = Path.parse("./label/localizedDocumentations/label");
    public static final Path _Label_LocalizedDocumentations_Description      = Path.parse("./label/localizedDocumentations/description");
    /**
     * Table reference to another menu item; the trigger clears it for sections and unknown types.
     */
    public static final Path _Parent                = Path.parse("./parent");
    /**
     * Sort key for the children returned by getMenuItemChildren.
     */
    public static final Path _Order                 = Path.parse("./order");
    /**
     * List of device ids, checked by isAllowedForDevice.
     */
    public static final Path _AllowedDevices        = Path.parse("./allowedDevices");
    public static final Path _HasTopSeparator       = Path.parse("./hasTopSeparator");
    /**
     * Group with a type and a reference; the trigger empties it for groups and actions when both
     * subfields are null.
     */
    public static final Path _Icon                  = Path.parse("./icon");
    public static final Path _Icon_Type             = Path.parse("./icon/type");
    public static final Path _Icon_Reference        = Path.parse("./icon/reference");
    /**
     * Action settings, cleared together with name and selectionOnClose for any non-action type.
     */
    public static final Path _Action                = Path.parse("./action"); 
   
    public static final Path _Action_Type                          = Path.parse("./action/type");
    public static final Path _Action_ServiceKey                    = Path.parse("./action/serviceKey");
    public static final Path _Action_ModulePath                    = Path.parse("./action/modulePath");
    public static final Path _Action_ComponentPath                 = Path.parse("./action/componentPath");
    public static final Path _Action_ServiceParameters             = Path.parse("./action/serviceParameters");
    public static final Path _Action_ServiceParameters_Name        = Path.parse("./action/serviceParameters/name");
    public static final Path _Action_ServiceParameters_Value       = Path.parse("./action/serviceParameters/value");
    public static final Path _Action_ComponentParameters           = Path.parse("./action/componentParameters");
    public static final Path _Action_ComponentParameters_Name      = Path.parse("./action/componentParameters/name");
    public static final Path _Action_ComponentParameters_Type      = Path.parse("./action/componentParameters/type");
    public static final Path _Action_ComponentParameters_Value     = Path.parse("./action/componentParameters/value");
   
    public static final Path _Action_ComponentPermissions              = Path.parse("./action/componentPermissions");
    public static final Path _Action_ComponentPermissions_Profile      = Path.parse("./action/componentPermissions/profile");
    public static final Path _Action_ComponentPermissions_Restriction  = Path.parse("./action/componentPermissions/restriction");

    public static final Path _SelectionOnClose      = Path.parse("./selectionOnClose");
  
}
