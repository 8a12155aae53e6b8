package com.valbenia.staging.test;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.staging.dataspace.StgDataspaceService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;

/**
 * Static helpers for tests that create dataspaces under a parent, owned by a given profile.
 */
public final class StagingDataspaceTestHelper
{

  /**

   * Constructor of the class (only static methods).

   */
  private StagingDataspaceTestHelper()
  {
    // NOP
  }

  /**
   * Makes it possible to create a dataspace.
   * 
   * @param factory The factory of the context of execution.
   * @param name A given name for the dataspace.
   * @param owner The identifier of a given profile.
   * @return The identifier of the created dataspace.
   * @throws OperationException Occur when the dataspace cannot be created.
   */
  public static StagingElementId createDataspaceId(StagingFactory factory,
                                                   String name,
                                                   StagingElementId owner) throws OperationException
  {
    // Without an explicit parent, the new dataspace is created under the Reference dataspace.
    return StagingDataspaceTestHelper.createDataspaceId(
        factory,
        name,
        (DspDataspace) factory.getRepository().lookupHome(Repository.REFERENCE),
        (Profile) factory.getService("Profile").lookup(owner));
  }

  /**
   * Makes it possible to create a dataspace.
   * 
   * @param factory The factory of the context of execution.
   * @param name A given name for the dataspace.
   * @param parent The identifier of a given dataspace.
   * @param owner The identifier of a given profile.
   * @return The identifier of the created dataspace.
   * @throws OperationException Occur when the dataspace cannot be created.
   */
  public static StagingElementId createDataspaceId(StagingFactory factory,
                                                   String name,
                                                   StagingElementId parent,
                                                   StagingElementId owner) throws OperationException
  {
    // The parent and owner ids are resolved through their services and cast; an id of the wrong
    // element type fails with ClassCastException.
    return StagingDataspaceTestHelper.createDataspaceId(
        factory,
        name,
        (DspDataspace) factory.getService(StgDataspaceService.FUNCTION_TYPE_NAME).lookup(parent),
        (Profile) factory.getService("Profile").lookup(owner));
  }

  /**
   * Makes it possible to create a dataspace.
   * 
   * @param factory The factory of the context of execution.
   * @param name A given name for the dataspace.
   * @param parent A given dataspace.
   * @param owner A given profile.
   * @return The identifier of the created dataspace.
   * @throws OperationException Occur when the dataspace cannot be created.
   */
  private static StagingElementId createDataspaceId(StagingFactory factory,
                                                    String name,
                                                    DspDataspace parent,
                                                    Profile owner) throws OperationException
  {
    // The given name becomes the branch key of the new dataspace.
    DspDataspace dataspace = createDataspace(factory, HomeKey.forBranchName(name), parent, owner);
    return factory.getService(StgDataspaceService.FUNCTION_TYPE_NAME).getId(dataspace);
  }

  /**
   * Makes it possible to create a dataspace.
   * 
   * @param factory The factory of the context of execution.
   * @param key The key of the created dataspace.
   * @param parent A given dataspace.
   * @param owner A given profile.
   * @return The created dataspace.
   * @throws OperationException Occur when the dataspace cannot be created.
   */
  public static DspDataspace createDataspace(StagingFactory factory,
                                             HomeKey key,
                                             DspDataspace parent,
                                             Profile owner) throws OperationException
  {
    // Create a system session for the repository.
    Session session = SessionImpl.createSessionForSystem(factory.getRepository());

    // Create the home creation spec
    HomeCreationSpec spec = new HomeCreationSpec();
    // The dataspace is created under a system session, independent of the factory session;
    // ownership comes only from the owner set here.
    spec.setKey(key);
    spec.setParent(parent);
    spec.setOwner(owner);
    // The label repeats the key name, so a key for "test1" is labelled "test1".
    spec.setLabel(UserMessage.createInfo(key.getName()));
    // Create the dataspace
    return (DspDataspace) factory.getRepository().createHome(spec, session);

  }
}
