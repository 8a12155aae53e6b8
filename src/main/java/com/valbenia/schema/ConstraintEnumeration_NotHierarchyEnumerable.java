package com.valbenia.schema;

import com.valbenia.build.EBXReflection;

/**
 * An enumeration constraint that is not hierarchy-enumerable.
 *
 */
@EBXReflection
public interface ConstraintEnumeration_NotHierarchyEnumerable<T> extends ConstraintEnumeration<T> {}
