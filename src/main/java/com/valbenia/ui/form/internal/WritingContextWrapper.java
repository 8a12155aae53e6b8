/*
 * Declares no members, so it can only be used as a type.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface WritingContextWrapper{

       // intentionally empty

}
