/*
 * Concrete wizard; its behaviour comes from the spec registered under its name.
 */
package com.valbenia.dma.ui.wizard;

public final class UIWizardDMAForSelectionTargetNode extends UIAbstractDMAWizard
{

}
