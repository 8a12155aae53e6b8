package com.valbenia.schema;

import com.valbenia.build.EBXReflection;

/**
 * Schema extensions taking built-in services into account.
 */
@EBXReflection
public abstract class SchemaExtensionsWithBuiltInServices extends SchemaExtensionsForAdvancedIntegration {
}
