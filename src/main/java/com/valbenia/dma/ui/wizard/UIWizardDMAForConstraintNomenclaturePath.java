/*
 * Concrete wizard; `init` finds its spec under this class's fully qualified name.
 */
package com.valbenia.dma.ui.wizard;

public final class UIWizardDMAForConstraintNomenclaturePath extends UIAbstractDMAWizard
{

}
