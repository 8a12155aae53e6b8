package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.HierarchyEntitySelection;

/**
 * Defines the conditions for activating a user service on a hierarchy view.
 *
 * @see com.valbenia.userservice.declaration.ActivationContextWithSchemaNodeSet
 */
@EBXPublicAPI
public interface ActivationContextOnHierarchy extends ActivationContextWithSchemaNodeSet<HierarchyEntitySelection>
{
}
