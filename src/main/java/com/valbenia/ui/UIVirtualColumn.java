package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;

/**
 * Subclasses supply a column title and write one cell per record through the writer they are
 * given.
 */
@EBXAddonAPI
public abstract class UIVirtualColumn
{
  public UIVirtualColumn()
  {
  }

  /**
   * Obtenir le label de la VirtualColumn
   *
   * @return le label
   */
  public abstract UIFormLabelSpec getTitle();

  /**
   * Ecriture de la cellule pour un enregistrement
   *
   * @param aWriter
   *          Le composant en cours d'ecriture
   * @param anAdaptation
   *          L'enregistrement de la ligne
   */
  public abstract void writeCell(final UIComponentWriter aWriter, final Adaptation anAdaptation);
}
