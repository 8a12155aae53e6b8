/*
 * Static bridge letting other packages copy the permission spec and service permission rules from
 * a source SchemaExtensionsHolder into a target.
 */
package com.daldador.base.schema.definition;

/**
 * Access to protected resource.
 */
public final class SchemaExtensionsBridge {

    public static void copyPermissionSpecAndServicePermissionRules(SchemaExtensionsHolder aSourceExtensions, SchemaExtensionsHolder aTargetExtensions) {
        aTargetExtensions.copyPermissionSpecAndServicePermissionRules(aSourceExtensions);

    }
}
