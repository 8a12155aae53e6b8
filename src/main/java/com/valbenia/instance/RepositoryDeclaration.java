package com.valbenia.instance;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

/**
 * Representation of a repository declaration.
 * 
 * It holds the format id, the repository id, the repository label and the namespace URI of a
 * repository.
 */
@EBXPublicAPI
public final class RepositoryDeclaration
{
  /**
   * Default repository label
   */
  public static final String DEFAULT_REPOSITORY_LABEL = "DefaultRepository";

  /**
   * Repository primary format.
   */
  private final String formatId;

  /**
   * unique ID of the repository.
   */
  private final RepositoryId repositoryId;

  /**
   * public label for the repository in administration indicators
   */
  private final String repositoryLabel;

  /**
   * May be null: the two-argument createFromStrings in the bridge passes null here.
   */
  private final String namespaceURI;

  /**
   * The only mutable state; both flags start false and are changed after construction through
   * RepositoryDeclarationBridge.
   */
  private boolean minimalArchive;
  
  private boolean isWorkflowEnabled;

  /**
   * Package-private constructor. The label is trimmed and truncated to 64 characters; a
   * {@code null} label becomes an empty string.
   * 
   * @param formatId
   * @param aRepositoryId
   * @param aRepositoryLabel
   * @param nameSpaceURI
   */
  RepositoryDeclaration(final String formatId, final RepositoryId aRepositoryId,
    final String aRepositoryLabel, final String nameSpaceURI)
  {
    this.formatId = formatId;
    this.repositoryId = aRepositoryId;
    // The label is trimmed before the 64-character check, so surrounding spaces never count. For
    // example, "  abc  " becomes "abc", and a 70-character label (after trimming) keeps its first
    // 64 characters.
    this.repositoryLabel = aRepositoryLabel == null ? ""
      : aRepositoryLabel.trim().length() > 64 ? aRepositoryLabel.trim().substring(0, 64)
        : aRepositoryLabel.trim();
    this.namespaceURI = nameSpaceURI;
  }

  /**
   * Gets the repository id.
   * 
   * @return The repository id.
   */
  public RepositoryId getRepositoryId()
  {
    return this.repositoryId;
  }

  /**
   * Gets the repository label.
   * 
   * @return The repository label.
   */
  public String getRepositoryLabel()
  {
    return this.repositoryLabel;
  }

  String getNamespaceURI()
  {
    return namespaceURI;
  }

  /**
   * Get the format id
   * 
   * @return format id
   */
  public String getFormatId()
  {
    return this.formatId;
  }

  boolean isMinimalArchive()
  {
    return minimalArchive;
  }

  void setMinimalArchive(boolean minimal)
  {
    this.minimalArchive = minimal;
  }

  boolean isWorkflowEnabled()
  {
    return isWorkflowEnabled;
  }

  void setWorkflowEnabled(boolean isWorkflowEnabled)
  {
    this.isWorkflowEnabled = isWorkflowEnabled;
  }

  /*
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    final OToString oto = new OToString(this);
    // toString dereferences the repository id, so it needs a non-null id. The constructor does not
    // enforce this.
    oto.appendKeyValue("repositoryId", this.repositoryId.formatToHexString());
    oto.appendKeyValue("repositoryLabel", this.repositoryLabel);
    oto.appendKeyValue("format", this.formatId);
    return oto.finishWithHashCode();
  }
}
