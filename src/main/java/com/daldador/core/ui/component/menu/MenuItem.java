package com.daldador.core.ui.component.menu;

import com.valbenia.build.EBXAddonAPI;

/**
 * An element of a {@linkplain Menu menu} item.
 */
@EBXAddonAPI
public interface MenuItem
{
}
