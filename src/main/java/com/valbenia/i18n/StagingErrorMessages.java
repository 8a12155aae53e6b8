/*
 * Builds user-facing message references for staging failures from a fixed table of message keys.
 * Public string constants hold the keys. A matching static factory for each key copies its
 * positional arguments into an Object array. It then passes that array, the key, the shared base
 * name and the class's own loader to a new UserMessageRefXML at ERROR severity. BASE_NAME and
 * CLASS_LOADER are set once during class initialization and only read afterwards, so the factories
 * need no setup call and can be called in any order.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds no instance state. The factories read only static finals, so a call's result depends on
 * its arguments alone, and each call returns a new UserMessageRefXML instead of a cached one.
 */
@EBXInternalAPI
public final class StagingErrorMessages
{
  /**
   * Passed as the base-name argument by every factory below. Editing it changes what all keys are
   * paired with at once, not the pairing for a single message.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.stagingErrorMessages";

  /**
   * Captured during class initialization from the loader that loaded this class, then handed to
   * every factory. Class.getClassLoader returns null when the class comes from the bootstrap
   * loader, so this field can be null in that setup.
   */
  public static final ClassLoader CLASS_LOADER = StagingErrorMessages.class.getClassLoader();

  /**
   * Each key starts with "staging." and is the literal handed to UserMessageRefXML. Renaming the
   * Java constant is harmless to callers' output, but editing the string changes which key is sent
   * for that message.
   */
  public static final String PStaging_Datamodel_Put_CompilationWarning = "staging.datamodel.put.compilationWarning";

  public static final String PStaging_Datamodel_Put_InterdependencyErrors = "staging.datamodel.put.interdependencyErrors"; 

  public static final String PStaging_Fail_AlreadyExistingDomain = "staging.fail.alreadyExistingDomain"; 

  public static final String PStaging_Fail_ArchiveAlreadyImported = "staging.fail.archiveAlreadyImported"; 

  public static final String PStaging_Fail_AttachmentNotFound = "staging.fail.attachmentNotFound"; 

  public static final String PStaging_Fail_BadFormattedDomainId = "staging.fail.badFormattedDomainId"; 

  public static final String PStaging_Fail_ComponentWithMissingElement = "staging.fail.componentWithMissingElement"; 

  public static final String PStaging_Fail_ComponentWithNullDependency = "staging.fail.componentWithNullDependency"; 

  public static final String PStaging_Fail_ComponentWithoutAttachment = "staging.fail.componentWithoutAttachment"; 

  public static final String PStaging_Fail_ComponentWithoutElement = "staging.fail.componentWithoutElement"; 

  public static final String PStaging_Fail_ConflictComponentRefNames = "staging.fail.conflictComponentRefNames"; 

  public static final String PStaging_Fail_CorruptedArchive = "staging.fail.corruptedArchive"; 

  /**
   * Differs from the next key only by the trailing "s". Both factories take exactly one argument,
   * so a caller must pick by the key wanted, not by argument shape.
   */
  public static final String PStaging_Fail_CycleDetected = "staging.fail.cycleDetected"; 

  public static final String PStaging_Fail_CyclesDetected = "staging.fail.cyclesDetected"; 

  /**
   * Uses an extra dotted segment ("dependency.null") where most keys use one camel-case segment.
   * Rewriting it to match the others would send a different key.
   */
  public static final String PStaging_Fail_Dependency_Null = "staging.fail.dependency.null"; 

  public static final String PStaging_Fail_DependencyNotFound = "staging.fail.dependencyNotFound"; 

  public static final String PStaging_Fail_DifferentEBXVersion = "staging.fail.differentEBXVersion"; 

  public static final String PStaging_Fail_DifferentHashAlgorithm = "staging.fail.differentHashAlgorithm"; 

  public static final String PStaging_Fail_DifferentStagingVersion = "staging.fail.differentStagingVersion"; 

  public static final String PStaging_Fail_DomainNotFound = "staging.fail.domainNotFound"; 

  public static final String PStaging_Fail_EmptyArchive = "staging.fail.emptyArchive"; 

  public static final String PStaging_Fail_EmptyFile = "staging.fail.emptyFile"; 

  public static final String PStaging_Fail_EnvironmentError = "staging.fail.environmentError";

  public static final String PStaging_Fail_InstanceNotFound = "staging.fail.instanceNotFound"; 

  public static final String PStaging_Fail_InternalServerError = "staging.fail.internalServerError"; 

  /**
   * Also keeps a dotted form ("invalid.type.plural"), and its factory takes a single argument
   * despite the plural wording.
   */
  public static final String PStaging_Fail_Invalid_Type_Plural = "staging.fail.invalid.type.plural"; 

  public static final String PStaging_Fail_InvalidComponentRef = "staging.fail.invalidComponentRef"; 

  public static final String PStaging_Fail_InvalidDomain = "staging.fail.invalidDomain"; 

  public static final String PStaging_Fail_InvalidDomainMissingEBXVersion = "staging.fail.invalidDomainMissingEBXVersion"; 

  public static final String PStaging_Fail_InvalidDomainMissingStagingHashAlgorithm = "staging.fail.invalidDomainMissingStagingHashAlgorithm"; 

  public static final String PStaging_Fail_InvalidDomainMissingStagingInfo = "staging.fail.invalidDomainMissingStagingInfo"; 

  public static final String PStaging_Fail_InvalidDomainMissingStagingVersion = "staging.fail.invalidDomainMissingStagingVersion"; 

  public static final String PStaging_Fail_InvalidDomainUnsupportedTypes = "staging.fail.invalidDomainUnsupportedTypes"; 

  public static final String PStaging_Fail_InvalidDomainWithName = "staging.fail.invalidDomainWithName"; 

  public static final String PStaging_Fail_InvalidNameSpace = "staging.fail.invalidNameSpace"; 

  public static final String PStaging_Fail_MandatoryDefinition = "staging.fail.mandatoryDefinition"; 

  public static final String PStaging_Fail_MandatoryUniqueName = "staging.fail.mandatoryUniqueName"; 

  public static final String PStaging_Fail_MissingDependencies = "staging.fail.missingDependencies";

  public static final String PStaging_Fail_MissingFile = "staging.fail.missingFile"; 

  public static final String PStaging_Fail_NoStagingVersion = "staging.fail.noStagingVersion"; 

  public static final String PStaging_Fail_NotValidParent = "staging.fail.notValidParent"; 

  public static final String PStaging_Fail_ParentNotFound = "staging.fail.parentNotFound"; 

  public static final String PStaging_Fail_PermissionDenied = "staging.fail.permissionDenied"; 

  /**
   * Sits under a "push." segment, while the similar-sounding missing-dependency keys sit directly
   * under "fail.". The two factories differ in arity: this one takes three arguments, the other
   * takes none.
   */
  public static final String PStaging_Fail_Push_MissingDependency = "staging.fail.push.missingDependency"; 

  public static final String PStaging_Fail_ReadingArchiveError = "staging.fail.readingArchiveError"; 

  public static final String PStaging_Fail_StagingInit = "staging.fail.stagingInit";

  public static final String PStaging_Fail_StagingNotActivated = "staging.fail.stagingNotActivated"; 

  public static final String PStaging_Fail_StagingNotReady = "staging.fail.stagingNotReady"; 

  public static final String PStaging_Fail_StagingShutdown = "staging.fail.stagingShutdown"; 

  /**
   * Built with Severity.ERROR even though the key names a warning. The severity is fixed in code
   * here and not derived from the key, so this reference reports at ERROR level.
   */
  public static UserMessageRef get_Staging_Datamodel_Put_CompilationWarning()
  {
    // A zero-length array rather than null is passed when a message has no arguments, so every
    // factory hands the constructor an array.
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Datamodel_Put_CompilationWarning,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Datamodel_Put_InterdependencyErrors()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Datamodel_Put_InterdependencyErrors,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Single-argument pattern: arg0 is stored in slot 0 as given, including null, with no conversion
   * to text in this class.
   */
  public static UserMessageRef get_Staging_Fail_AlreadyExistingDomain(Object arg0)
  {
    Object[] args = new Object[1];
    // Slot order is the only link between a call's arguments and the message's positions. This
    // factory has just index 0.
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_AlreadyExistingDomain,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_ArchiveAlreadyImported(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_ArchiveAlreadyImported,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_AttachmentNotFound(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_AttachmentNotFound,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_BadFormattedDomainId(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_BadFormattedDomainId,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * The widest factory here. Arguments keep their call order, so a call with (a, b, c, d, e)
   * yields args {a, b, c, d, e}. All parameters are typed Object, so swapping two at a call site
   * compiles and silently swaps them in the built reference.
   */
  public static UserMessageRef get_Staging_Fail_ComponentWithMissingElement(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4)
  {
    // The array length must equal the number of slots filled below. A shorter array would throw
    // ArrayIndexOutOfBoundsException on the last assignment.
    Object[] args = new Object[5];
    args[0]=arg0;
    args[1]=arg1;
    args[2]=arg2;
    args[3]=arg3;
    args[4]=arg4;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_ComponentWithMissingElement,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Two-argument pattern: arg0 goes to slot 0 and arg1 to slot 1. The same shape is repeated for
   * the other two-argument keys in this class.
   */
  public static UserMessageRef get_Staging_Fail_ComponentWithNullDependency(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_ComponentWithNullDependency,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_ComponentWithoutAttachment(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_ComponentWithoutAttachment,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_ComponentWithoutElement(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_ComponentWithoutElement,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Two arguments in call order. The compiler cannot catch a transposed pair, because both are
   * Object.
   */
  public static UserMessageRef get_Staging_Fail_ConflictComponentRefNames(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_ConflictComponentRefNames,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * One argument, stored unchanged in slot 0.
   */
  public static UserMessageRef get_Staging_Fail_CorruptedArchive(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_CorruptedArchive,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Takes one argument, like the plural variant below. The only difference between the two is the
   * key passed on.
   */
  public static UserMessageRef get_Staging_Fail_CycleDetected(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_CycleDetected,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_CyclesDetected(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_CyclesDetected,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Three-argument pattern: arg0, arg1 and arg2 fill slots 0, 1 and 2. The dependency-not-found,
   * invalid-component-ref and push-missing-dependency factories share this shape with different
   * keys.
   */
  public static UserMessageRef get_Staging_Fail_Dependency_Null(Object arg0, Object arg1, Object arg2)
  {
    Object[] args = new Object[3];
    args[0]=arg0;
    args[1]=arg1;
    args[2]=arg2;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_Dependency_Null,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_DependencyNotFound(Object arg0, Object arg1, Object arg2)
  {
    Object[] args = new Object[3];
    args[0]=arg0;
    args[1]=arg1;
    args[2]=arg2;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_DependencyNotFound,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Two arguments in call order. The three Different* factories are laid out identically and
   * differ only in their key.
   */
  public static UserMessageRef get_Staging_Fail_DifferentEBXVersion(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_DifferentEBXVersion,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_DifferentHashAlgorithm(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_DifferentHashAlgorithm,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_DifferentStagingVersion(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_DifferentStagingVersion,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * One argument in slot 0. Nulls are stored without any check.
   */
  public static UserMessageRef get_Staging_Fail_DomainNotFound(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_DomainNotFound,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * No-argument factory. The array is still allocated with length zero and passed on.
   */
  public static UserMessageRef get_Staging_Fail_EmptyArchive()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_EmptyArchive,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_EmptyFile()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_EmptyFile,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }
  
  /**
   * No arguments and a fresh zero-length array on each call. The returned reference carries only
   * the key, base name, loader and ERROR severity.
   */
  public static UserMessageRef get_Staging_Fail_EnvironmentError()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_EnvironmentError,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Two arguments, stored in the order given.
   */
  public static UserMessageRef get_Staging_Fail_InstanceNotFound(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InstanceNotFound,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * No arguments. The reference is built the same way as the other argument-free messages,
   * differing only in the key.
   */
  public static UserMessageRef get_Staging_Fail_InternalServerError()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InternalServerError,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * One argument in slot 0, even though the key says plural. A caller with several values must
   * combine them into that single Object itself.
   */
  public static UserMessageRef get_Staging_Fail_Invalid_Type_Plural(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_Invalid_Type_Plural,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Three arguments, copied positionally into a three-slot array before construction.
   */
  public static UserMessageRef get_Staging_Fail_InvalidComponentRef(Object arg0, Object arg1, Object arg2)
  {
    Object[] args = new Object[3];
    args[0]=arg0;
    args[1]=arg1;
    args[2]=arg2;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidComponentRef,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Takes no arguments. The factory for the "WithName" key further down is the one-argument form
   * to use when a value is at hand.
   */
  public static UserMessageRef get_Staging_Fail_InvalidDomain()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidDomain,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * One argument. The four InvalidDomainMissing* factories share this single-slot shape and differ
   * only in key.
   */
  public static UserMessageRef get_Staging_Fail_InvalidDomainMissingEBXVersion(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidDomainMissingEBXVersion,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_InvalidDomainMissingStagingHashAlgorithm(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidDomainMissingStagingHashAlgorithm,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_InvalidDomainMissingStagingInfo(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidDomainMissingStagingInfo,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_InvalidDomainMissingStagingVersion(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidDomainMissingStagingVersion,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Two arguments: arg0 goes to slot 0 and arg1 to slot 1.
   */
  public static UserMessageRef get_Staging_Fail_InvalidDomainUnsupportedTypes(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidDomainUnsupportedTypes,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * One-argument counterpart of the argument-free invalid-domain factory above.
   */
  public static UserMessageRef get_Staging_Fail_InvalidDomainWithName(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidDomainWithName,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * No arguments. Each call returns a new reference, which callers may keep or drop freely.
   */
  public static UserMessageRef get_Staging_Fail_InvalidNameSpace()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_InvalidNameSpace,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * No arguments, and the same construction as the other argument-free factories.
   */
  public static UserMessageRef get_Staging_Fail_MandatoryDefinition()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_MandatoryDefinition,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_MandatoryUniqueName()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_MandatoryUniqueName,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }
  
  /**
   * Takes no arguments, unlike the push-scoped three-argument dependency message. Pick by key and
   * by which values the caller has.
   */
  public static UserMessageRef get_Staging_Fail_MissingDependencies()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_MissingDependencies,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_MissingFile()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_MissingFile,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * No arguments, and a zero-length array passed on.
   */
  public static UserMessageRef get_Staging_Fail_NoStagingVersion()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_NoStagingVersion,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Two arguments in call order. The parent-not-found and permission-denied factories share this
   * two-slot shape.
   */
  public static UserMessageRef get_Staging_Fail_NotValidParent(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_NotValidParent,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_ParentNotFound(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_ParentNotFound,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_PermissionDenied(Object arg0, Object arg1)
  {
    Object[] args = new Object[2];
    args[0]=arg0;
    args[1]=arg1;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_PermissionDenied,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * Three arguments. This is the only factory for a key under the "push." segment.
   */
  public static UserMessageRef get_Staging_Fail_Push_MissingDependency(Object arg0, Object arg1, Object arg2)
  {
    Object[] args = new Object[3];
    args[0]=arg0;
    args[1]=arg1;
    args[2]=arg2;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_Push_MissingDependency,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * One argument in slot 0, passed through unchanged.
   */
  public static UserMessageRef get_Staging_Fail_ReadingArchiveError(Object arg0)
  {
    Object[] args = new Object[1];
    args[0]=arg0;
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_ReadingArchiveError,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * No arguments. This and the three factories after it share the same argument-free construction
   * and differ only in key.
   */
  public static UserMessageRef get_Staging_Fail_StagingInit()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_StagingInit,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  public static UserMessageRef get_Staging_Fail_StagingNotActivated()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_StagingNotActivated,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * No arguments. The severity is fixed at ERROR here, as in the other factories.
   */
  public static UserMessageRef get_Staging_Fail_StagingNotReady()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_StagingNotReady,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }

  /**
   * No arguments. Like every factory in this class, it builds its reference from the static
   * BASE_NAME and CLASS_LOADER.
   */
  public static UserMessageRef get_Staging_Fail_StagingShutdown()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.ERROR,
            PStaging_Fail_StagingShutdown,
            BASE_NAME,
            args,
            CLASS_LOADER);
  }
}
