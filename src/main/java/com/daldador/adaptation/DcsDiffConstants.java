/*
 * Names of the XML elements and attributes in diff documents: root elements for a diff, a diff
 * instance and a diff table. Elements for added, deleted and modified entries and for added and
 * removed instances, plus key, name, path and origin-time attributes.
 */
package com.daldador.adaptation;

abstract interface DcsDiffConstants
{
    public static final String PATH_ROOT_ELEMENT_NAME = "v";

    public static final String PATH_ATTRIBUTE_NAME = "path";

    public static final String DIFFINSTANCE_ROOT_ELEMENT = "diffInstance";

    public static final String REMOVED_ELEMENT_NAME = "delInstance";

    public static final String ADDED_ELEMENT_NAME = "addInstance";

    public static final String DIFF_ROOT_ELEMENT = "diff";

    public static final String KEY_ATTRIBUTE_NAME = "key";

    public static final String ADD_ELEMENT_NAME = "add";

    public static final String DEL_ELEMENT_NAME = "del";

    public static final String MOD_ELEMENT_NAME = "mod";

    public static final String NAME_ATTRIBUTE_NAME = "name";

    public static final String ORIGIN_TIME_ATTRIBUTE_NAME = "originTime";

    public static final String TABLE_ROOT_ELEMENT = "diffTable";
}
