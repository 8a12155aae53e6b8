/*
 * Base for units of work that create content. The new content can be filled from a content to
 * apply and stamped with given creation and update metadata. Subclasses supply the created content
 * and the definition mode. applyContent turns the content to apply into a change set, applies it
 * to the new content, then checks permissions and association constraints. setContentToApply must
 * be called before applyContent for any change to happen; without it no change set exists and
 * getChangeSet returns null.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.UserReference;

import java.util.Date;
import java.util.Objects;

abstract class UowCfCreate extends UnitOfWork
{
  // ----- Abstract methods -----

  public abstract boolean isOccurrenceCreation();
  
  // ----- Public -----


  /**
   * Computes the change set from the content to apply and applies it to the given content,
   * then checks the permissions and the restrictions on the association.
   */
  public final void applyContent(CfContent newContent, PrimaryKeySpec primaryKeySpec) 
    throws UowError, ConstraintViolationException
  {
    // computeChangeSet leaves exec_changeSet null when no content to apply was set, hence the null
    // check below.
    computeChangeSet(newContent, primaryKeySpec);

    final boolean hasChanges = (exec_changeSet != null && exec_changeSet.hasChanges());
    if (hasChanges)
    {
      // Permissions are checked on the content after the changes are applied; association
      // restrictions are checked only when something changed.
      exec_changeSet.applyChangeSet(newContent);

      exec_changeSet.checkPermissions(newContent, this);

      checkRestrictionsOnAssociation();
    }

    // Runs only when assertions are enabled for this class: a created table occurrence must end
    // with a complete primary key, and primaryKeySpec must then be non-null.
    if (assertionsOff == false)
    {
      if (newContent.isTableOccurrence())
      {
        assert primaryKeySpec.isPrimaryKeyComplete(newContent.toOccurrence().getPrimaryKeyRevision());
      }
    }
  }

  private void computeChangeSet(CfContent aContentToUpdate, PrimaryKeySpec primaryKeySpec) throws UowError
  {
    // No content to apply: no change set
    if (contentToApply == null)
    {
      // Clearing the field keeps a change set from an earlier call from being reused.
      exec_changeSet = null;
      return;
    }

    // A fresh change set is built on each call from the content to apply and the content being
    // created.
    exec_changeSet = new CfnChangeSet(true);
    exec_changeSet.computeChangeSet(contentToApply, aContentToUpdate);

    if (primaryKeySpec != null)
    {
      // With a primary key spec, the content to update must be an occurrence; its primary key
      // revision decides whether a key change is added.
      final IccContent targetRevision = aContentToUpdate.toOccurrence().getPrimaryKeyRevision();
      exec_changeSet.addChangeForPrimaryKeyIfNeeded(contentToApply, targetRevision, primaryKeySpec);
    }
  }

  private void checkRestrictionsOnAssociation() throws ConstraintViolationException
  {
    final ICfContent contentToApply = getContentToApply();

    // Association checks apply only to occurrences supplied through a stateful holder that carries
    // an association link; every other case returns without checking.
    if (contentToApply.isOccurrence() == false)
      return;
    
    if (contentToApply instanceof CfContentHolderForCreateStateful == false)
      return;

    final CfContentHolderForCreateStateful contentHolder = (CfContentHolderForCreateStateful) contentToApply;
      
    SncAssociationAbstractImpl associationLink = (SncAssociationAbstractImpl) contentHolder.getCreationContext_associationLink();
    if (associationLink == null)
      return;

    associationLink.checkConsistencyOnCreate(contentHolder);
  }

  public final AdaptationName exec_getCreatedName()
  {
    // Yields null while exec_getCreatedContent is null, for instance before anything has been
    // created.
    return exec_getCreatedContent() == null ? null : exec_getCreatedContent().getPreferredIdentity();
  }

  protected abstract CfContent exec_getCreatedContent();


  // ----- Package -----

  /**
   * Specifies an initial content to apply to the created content.
   */
  final void setContentToApply(ICfContent contentToCopy, boolean isDuplicating)
  {
    this.contentToApply = contentToCopy;
    this.isDuplicating = isDuplicating;
  }

  /**
   * Specifies some metadata to apply to the created content.
   */
  final void setMetadataToApply(UserReference aCreator,
                                java.util.Date aCreationTime,
                                UserReference aLastUpdater,
                                java.util.Date aLastUpdateTime)
  {
    this.hasMetadataToApply = true;
    // Each component must be non-null; requireNonNull throws NullPointerException otherwise.
    this.metadataCreator = Objects.requireNonNull(aCreator);
    this.metadataCreationTime = Objects.requireNonNull(aCreationTime);
    this.metadataLastUpdater = Objects.requireNonNull(aLastUpdater);
    this.metadataLastUpdateTime = Objects.requireNonNull(aLastUpdateTime);
  }

  public final CfnChangeSet getChangeSet()
  {
    return exec_changeSet; // May be null
  }
  public abstract DefinitionMode getDefinitionMode();
  

  /**
   * The indicator for that the creation is a duplication
   */
  final boolean isDuplicatingOccurrence()
  {
    return isDuplicating;
  }
  
  public final ICfContent getContentToApply()
  {
    return this.contentToApply;
  }
  
  public boolean hasMetadataToApply()
  {
    return this.hasMetadataToApply;
  }

  public UserReference getMetadataCreator()
  {
    return this.metadataCreator;
  }

  public Date getMetadataCreationTime()
  {
    return this.metadataCreationTime;
  }

  public UserReference getMetadataLastUpdater()
  {
    return this.metadataLastUpdater;
  }

  public Date getMetadataLastUpdateTime()
  {
    return this.metadataLastUpdateTime;
  }
  
  
  // ----- Data members -----

  private boolean isDuplicating;
  /**
   * Set by setContentToApply; null means the created content is not filled from another content.
   */
  private ICfContent contentToApply;
  /**
   * Rebuilt on each computeChangeSet call, and null when there is no content to apply.
   */
  private CfnChangeSet exec_changeSet;


  /*
   ******************************************************
   * No metadata to apply by default. 
   */
  private boolean hasMetadataToApply = false;
  /*
   * If a metadata to apply is specified, here are its componants, which are necessarily non null
   */
  private UserReference metadataCreator;
  private Date metadataCreationTime;
  private UserReference metadataLastUpdater;
  private Date metadataLastUpdateTime;
  /******************************************************/

  private static final boolean assertionsOff = (UowCfCreate.class.desiredAssertionStatus() == false);
}
