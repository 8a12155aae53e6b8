/*
 * Concrete wizard; `init` selects its spec by this class's fully qualified name.
 */
package com.valbenia.dma.ui.wizard;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIWizardDMAForTableField extends UIAbstractDMAWizard
{

}
