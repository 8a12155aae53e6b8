package com.valbenia.instance;

import com.daldador.adaptation.ArchiveHeader;
import com.valbenia.build.EBXInternalAPI;

/**
 * Internal access point to create {@link RepositoryDeclaration} instances and to reach their
 * package-private members. Not to be used directly by users.
 */
@EBXInternalAPI
public final class RepositoryDeclarationBridge
{

  /**
   * This method is used to create repository declaration that are dynamically created.
   * 
   * @param repositoryLabel
   *          A public label for you repository.
   * 
   * @return A new instance of {@link RepositoryDeclaration} with a random id, no format id and the
   *         current namespace URI.
   */
  public static RepositoryDeclaration createRandomly(final String repositoryLabel)
  {
    // Calls the constructor directly with a null format id. Going through create() would call
    // trim() on that null.
    return new RepositoryDeclaration(null, RepositoryId.createRandomly(), repositoryLabel, ArchiveHeader.getCurrentNamespaceURI());
  }

  /**
   * Creates a repository declaration from strings.
   * 
   * @param formatId
   *          The format id of a format that was given when compiling the repository.
   * @param repositoryId
   *          The id of the repository.
   * @param repositoryLabel
   *          The public label given to the repository.
   * @param namespaceURI
   *          repository namespace
   */
  public static RepositoryDeclaration createFromStrings(final String formatId,
    final String repositoryId, final String repositoryLabel, final String namespaceURI)
  {
    // The id is trimmed before parsing, so surrounding spaces do not fail the 12-character length
    // check. A null id or a null formatId throws NullPointerException.
    return create(formatId, RepositoryId.parseHexString(repositoryId.trim()), repositoryLabel, namespaceURI);
  }

  /**
   * Creates a repository declaration from strings.
   * 
   * @param repositoryId
   *          The id of the repository.
   * @param repositoryLabel
   *          The public label given to the repository.
   */
  public static RepositoryDeclaration createFromStrings(final String repositoryId,
    final String repositoryLabel)
  {
    // Bypasses create() because create() trims the format id, which is null here. The namespace
    // URI also stays null.
    return new RepositoryDeclaration(null, RepositoryId.parseHexString(repositoryId.trim()),
      repositoryLabel, null);
  }

  /**
   * Creates a repository declaration.
   * 
   * @param formatId
   *          The format id of a format that was given when compiling the repository.
   * @param repositoryId
   *          The id of the repository.
   * @param repositoryLabel
   *          The public label given to the repository.
   * @param namespaceUri
   *          the namespace URI.
   */
  public static RepositoryDeclaration create(final String formatId, final RepositoryId repositoryId,
    final String repositoryLabel, final String namespaceUri)
  {
    // The format id must be non-null, since it is trimmed here. The constructor handles trimming
    // and truncating the label.
    return new RepositoryDeclaration(formatId.trim(), repositoryId, repositoryLabel, namespaceUri);
  }
  
  /**
   * Gets the name space URI of the repository
   * @param declaration 
   * @return name space URI of the repository
   */
  public static String getNamespaceURI(final RepositoryDeclaration declaration)
  {
    return declaration.getNamespaceURI();
  }
  
  /**
   * Creates a new {@link RepositoryDeclaration} from a given {@link RepositoryDeclaration} and a new format Id.
   * 
   * @param runtimeFormatId The runtime format id.
   * @param aRepositoryDeclaration The previous declaration.
   * @return A new instance of the declaration with new format id.
   */
  public static RepositoryDeclaration createByCopy(String runtimeFormatId,
    RepositoryDeclaration aRepositoryDeclaration)
  {
    // Only the format id is replaced. The minimal-archive and workflow flags are not copied, so
    // the new declaration starts with both false. The label is already at most 64 characters, so
    // truncating it again changes nothing.
    return create(runtimeFormatId, aRepositoryDeclaration.getRepositoryId(), aRepositoryDeclaration.getRepositoryLabel(), aRepositoryDeclaration.getNamespaceURI());
  }
  
  /**
   * Providing a way to check is the current repository a normal one or its a minimal archive.
   * @param repositoryDeclaration
   * @return True, if it is a minimal archive, false otherwise.
   */
  public static boolean isMinimalArchive(final RepositoryDeclaration repositoryDeclaration)
  {
    return repositoryDeclaration.isMinimalArchive();
  }
  
  /**
   * This method allows to set a repository as a minimal archive or not.
   * @param minimal
   */
  public static void setMinimalArchive(final RepositoryDeclaration repositoryDeclaration,final boolean minimal)
  {
    // Mutates the given declaration in place. Every holder of that instance sees the change.
    repositoryDeclaration.setMinimalArchive(minimal);
  }
  
  /**
   * Indicates whether workflow are enabled in the current repository.
   * @return true if workflows are enabled.
   */
  public static boolean isWorkflowEnabled(final RepositoryDeclaration aDeclaration) {
    return aDeclaration.isWorkflowEnabled();
  }
  
  /**
   * set the state of the workflow enabled status.
   * @param workflowEnabled 
   */
  public static void setWorkflowEnabled(RepositoryDeclaration aDeclaration,boolean workflowEnabled) {
    aDeclaration.setWorkflowEnabled(workflowEnabled);
  }
}
