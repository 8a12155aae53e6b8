/*
 * Root of the selection hierarchy; it declares no members itself.
 */
package com.valbenia.ui.selection;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface EntitySelection
{

}
