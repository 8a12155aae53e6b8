/*
 * Concrete wizard; the inherited `init` picks its spec using this class name.
 */
package com.valbenia.dma.ui.wizard;

public final class UIWizardDMAForLengthPath extends UIAbstractDMAWizard
{

}
