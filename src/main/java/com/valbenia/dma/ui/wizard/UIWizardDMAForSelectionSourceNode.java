/*
 * Concrete wizard; its spec map entry is keyed by this class name.
 */
package com.valbenia.dma.ui.wizard;

public final class UIWizardDMAForSelectionSourceNode extends UIAbstractDMAWizard
{

}
