/*
 * Relative paths to the fields of the perspective properties group; PpvPathGlobal appends each one
 * to the properties path to form absolute paths.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.schema.Path;

public interface PpvPathProperties
{
    public static final Path _Activated                   = Path.parse("./activated");
    public static final Path _PerspectiveType    = Path.parse("./perspectiveType");
    public static final Path _AllowedProfiles         = Path.parse("./allowedProfiles");
    public static final Path _AllowedDevices          = Path.parse("./allowedDevices");
    public static final Path _DefaultSelection              = Path.parse("./defaultSelection");
}
