package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.AssociationEntitySelection;

/**
 * Defines the conditions for activating a user service on an association.
 *
 * @see com.valbenia.userservice.declaration.ActivationContextWithSchemaNodeSet
 */
@EBXPublicAPI
public interface ActivationContextOnAssociation extends ActivationContextWithSchemaNodeSet<AssociationEntitySelection>
{
}
