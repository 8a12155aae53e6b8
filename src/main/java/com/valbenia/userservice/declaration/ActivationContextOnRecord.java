package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.RecordEntitySelection;

/**
 * Defines the conditions for activating a user service on a record.
 *
 * @see com.valbenia.userservice.declaration.ActivationContextWithSchemaNodeSet
 */
@EBXPublicAPI
public interface ActivationContextOnRecord extends ActivationContextWithSchemaNodeSet<RecordEntitySelection>
{
}
