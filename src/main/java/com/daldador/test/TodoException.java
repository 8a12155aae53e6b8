package com.daldador.test;

import com.daldador.boot.VM;

/**
 * <code>TodoException</code> signale un cas particulier non encore implémenté.
 */
public final class TodoException extends Error
{
  public static TodoException retrieveTodoException(Throwable e)
  {
    while (!(e instanceof TodoException))
    {
      Throwable cause = e.getCause();
      if (cause == null)
      {
        return null;
      }
      e = cause;
    }
    return ((TodoException) e);
  }

  /**
   * Détermine si la cause d'une {@link Exception} résulte directement ou indirectement d'une {@link TodoException}.
   * 
   * @param ex l'{@link Exception} à évaluer.
   * @return la {@link TodoException} ou <code>null</code> si aucune n'est trouvée.
   */
  public static TodoException getFirstTodoExceptionOrNull(Throwable ex)
  {
    for (Throwable cause = ex; cause != null; cause = cause.getCause())
    {
      if (cause instanceof TodoException)
      {
        return (TodoException) cause;
      }
    }
    return null;
  }

  /**
   * Relance une {@link TodoException} si elle provient directement ou indirectement de l'exception passée en paramètre.
   * Ce traitement est restreint à l'environnement de développement interne.
   * 
   * @param ex l'{@link Exception} à évaluer.
   */
  public static void rethrowIfCausedByTodoExceptionInTest(Throwable ex)
  {
    // Outside the internal development environment this does nothing, and the caller's own
    // handling of ex applies.
    if (VM.dev.isInternalDevelopmentEnvironment())
    {
      TodoException todo = getFirstTodoExceptionOrNull(ex);
      if (todo != null)
      {
        throw todo;
      }
    }
  }
}
