package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;

/**
 * Defines the conditions for activating a user service on a hierarchy node.
 *
 * @see com.valbenia.userservice.declaration.ActivationContextWithSchemaNodeSet
 */
@EBXPublicAPI
public interface ActivationContextOnHierarchyNode extends ActivationContextWithSchemaNodeSet<HierarchyNodeEntitySelection>
{
}
