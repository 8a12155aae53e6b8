package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;

/**
 * Defines the conditions for activating a user service on an association record.
 *
 * @see com.valbenia.userservice.declaration.ActivationContextWithSchemaNodeSet
 */
@EBXPublicAPI
public interface ActivationContextOnAssociationRecord extends ActivationContextWithSchemaNodeSet<AssociationRecordEntitySelection>
{
}
