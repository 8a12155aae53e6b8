package com.valbenia.models.publication;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;

/**
 * Écouteur du démarrage d'un dépôt EBX.
 * <p>
 * Son rôle est de s'assurer que la branche de stockage des publications est créée.
 * </p>
 */
@EBXInternalAPI
public final class DmvPublicationsListener
  {
  /**
   * Écoute l'ouverture d'un dépôt dans l'application EBX.
   * <p>
   * À l'ouverture, s'assure que l'espace de stockage dédié aux publications dans le dépôt est bien créé.
   * </p>
   * 
   * @param aRepository Dépôt ouvert.
   */
  public void handleRepositoryStart(Repository aRepository)
    {
      // A failed branch or dataset creation does not stop repository startup. The exception is
      // dropped because getOrCreateDataModelsPublicationsBranch already logged it.
      try
        {
        DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(aRepository);
        }
      catch (OperationException ex)
        {
        ; // log déjà effectué dans getOrCreateDataModelsPublicationsBranch
        }
    }
  }
