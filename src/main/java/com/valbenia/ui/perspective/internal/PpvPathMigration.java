/*
 * Absolute paths of a schema rooted at /root, covering properties and menu item fields as in the
 * other path interfaces of this package. The properties group lacks perspectiveType and
 * allowedDevices.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.schema.Path;

@Deprecated
public interface PpvPathMigration
{
    public static final Path _Root = Path.parse("/root");
    public static final Path _Properties = _Root.add("properties");
    public static final Path _Properties_Activated                   = _Properties.add("activated");
    public static final Path _Properties_AllowedProfiles             = _Properties.add("allowedProfiles");
    public static final Path _Properties_DefaultSelection            = _Properties.add("defaultSelection");

    /**
     * Holds the menu item table path and relative field paths under it; the table path is private
     * and read through getPathInSchema.
     */
    public static final class _MenuItem
    {
        private static final Path _MenuItem = _Root.add("menuItem");
        
        /**
         * Absolute path of the menu item table; the field constants below are relative to a record
         * of that table.
         */
        public static Path getPathInSchema()
        {
            return _MenuItem;
        }
        
        /**
         * These match the corresponding constants of PpvPathMenuItem, without the name and
         * allowedDevices fields or the action type, module, component and permission fields.
         */
        public static final Path _Id                    = Path.parse("./id");
        public static final Path _Type                  = Path.parse("./type");
        public static final Path _Label                 = Path.parse("./label");
        public static final Path _Label_LocalizedDocumentations = Path.parse("./label/localizedDocumentations");
        public static final Path _Label_LocalizedDocumentations_Locale      = Path.parse("./label/localizedDocumentations/locale");
        public static final Path _Label_LocalizedDocumentations_Label      = Path.parse("./label/localizedDocumentations/label");
        public static final Path _Label_LocalizedDocumentations_Description      = Path.parse("./label/localizedDocumentations/description");
        public static final Path _Parent                = Path.parse("./parent");
        public static final Path _Order                 = Path.parse("./order");
        public static final Path _HasTopSeparator       = Path.parse("./hasTopSeparator");
        public static final Path _Icon                  = Path.parse("./icon");
        public static final Path _Icon_Type             = Path.parse("./icon/type");
        public static final Path _Icon_Reference        = Path.parse("./icon/reference");
        public static final Path _Action                = Path.parse("./action"); 
        public static final Path _Action_ServiceKey                    = Path.parse("./action/serviceKey");
        public static final Path _Action_ServiceParameters             = Path.parse("./action/serviceParameters");
        public static final Path _Action_ServiceParameters_Name        = Path.parse("./action/serviceParameters/name");
        public static final Path _Action_ServiceParameters_Value       = Path.parse("./action/serviceParameters/value");
        public static final Path _SelectionOnClose      = Path.parse("./selectionOnClose");
    }

}
