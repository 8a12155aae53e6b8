/*
 * Context passed to text-producing calls, for example LOG when the product name is written to the
 * log and LABEL when printing configuration information.
 */
package com.daldador.boot;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public enum For
{

    DOC, GENERATOR, LABEL, UI, LOG

}
