/*
 * Reads and writes the repository records that describe background tasks. getBranch, getContainer
 * and getTaskTable walk down from the repository to the dataspace, then the dataset, then the task
 * table. readTaskProperties turns one task record into a properties object, and layers the live
 * values of a running task over it when one is given. serializeUserServiceLocation turns a user
 * service location into name/value pairs for storage. readTaskProperties later reads those pairs
 * back into a parameter map. States are stored as enum ordinals, and parseState and parseEndState
 * map them back with bounds checks.
 */
package com.valbenia.background.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.valbenia.background.BackgroundTaskDatasetUserServiceLocation;
import com.valbenia.background.BackgroundTaskDataspaceUserServiceLocation;
import com.valbenia.background.BackgroundTaskEndState;
import com.valbenia.background.BackgroundTaskId;
import com.valbenia.background.BackgroundTaskState;
import com.valbenia.background.BackgroundTaskUserServiceLocation;
import com.valbenia.background.configuration.BackgroundTaskHomeSpec;
import com.valbenia.background.configuration.BackgroundTaskPaths;
import com.valbenia.background.configuration.bean.NameValuePair;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.URLQuery;
import com.valbenia.service.URLQueryBridge;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Utility class.
 */
public final class BackgroundTaskUtil {

  /**
   * Returns the Background task Branch home in the repository.
   */
  static public AdaptationHome getBranch(Repository anRepository) {
    return anRepository.lookupHome(BackgroundTaskHomeSpec.BRANCH);
  }


  /**
   * Returns the Background task instance in the repository.
   */
  static public Adaptation getContainer(Repository anRepository) {
    return BackgroundTaskUtil.getBranch(anRepository).findAdaptationOrNull(
        BackgroundTaskHomeSpec.INSTANCE);
  }


  /**
   * Resolves the container dataset through getContainer, then returns its table at the task path
   * in the schema.
   */
  static public AdaptationTable getTaskTable(Repository anRepository) {
    return getContainer(anRepository).getTable(BackgroundTaskPaths._Task.getPathInSchema());
  }


  /**
   * Tests whether given user is a background task administrator or not.
   * 
   * @return <code>true</code> if and only if given user is a background task administrator.
   */
  public static boolean isBackgroundTaskAdministrator(Repository anRepository,
      UserReference aUserReference) {
    // The answer comes only from the directory's role check against the ADMINISTRATOR profile.
    DirectoryHandler directoryHandler = DirectoryHandler.getInstance(anRepository);
    return directoryHandler.isUserInRole(aUserReference, Profile.ADMINISTRATOR);
  }


  static String createTaskManagerIdentifier(String aModuleName, String aBackgroundTaskId) {
    // Joins the two parts with an underscore, so module "m" and id "42" give "m_42".
    return new StringBuilder(aModuleName).append("_").append(aBackgroundTaskId).toString();
  }


  /**
   * Returns task properties in a {@link BackgroundTaskInstanceProperties} object.
   * 
   * @param aTaskRecord
   *        a task record.
   * @return an instance of type {@link BackgroundTaskInstanceProperties}.
   */
  static public BackgroundTaskInstanceProperties readTaskProperties(Adaptation aTaskRecord,
      BackgroundTaskInstance aRunningTask) {
    // Step 1: first fetch static properties.
    BackgroundTaskId bgId;
    // Without a running task, the id is parsed as a UUID from the record's Id field; otherwise the
    // running task's own id is used.
    if (aRunningTask == null) {
      bgId = new BackgroundTaskId(UUID.fromString(aTaskRecord
          .getString(BackgroundTaskPaths._Task._Id)));
    } else {
      bgId = aRunningTask.getTaskId();
    }
    ModuleName bgModuleName = ModuleName.forString(aTaskRecord
        .getString(BackgroundTaskPaths._Task._ModuleName));
    UserMessage bdGroupTitle = ((Label) aTaskRecord.get(BackgroundTaskPaths._Task._GroupTitle))
        .getLabelAsUserMessage();
    UserMessage bdTitle = ((Label) aTaskRecord.get(BackgroundTaskPaths._Task._Title))
        .getLabelAsUserMessage();
    UserReference owner = UserReference.forUser(aTaskRecord
        .getString(BackgroundTaskPaths._Task._Owner));
    // The stored state is read as an Integer ordinal; an unknown or missing ordinal yields a null
    // state.
    BackgroundTaskState state = BackgroundTaskUtil.parseState((Integer) aTaskRecord
        .get(BackgroundTaskPaths._Task._State));
    BackgroundTaskEndState endState = parseEndState((Integer) aTaskRecord
        .get(BackgroundTaskPaths._Task._EndState));
    BackgroundTaskInstanceProperties result = new BackgroundTaskInstanceProperties(bgModuleName,
        bgId, bdGroupTitle, bdTitle, owner, aTaskRecord.getDate(BackgroundTaskPaths._Task._CreationDate));
    // This state may be replaced in step 2 by the running task's current state.
    result.setState(state);
    result.setEndState(endState);
    result.setEndDate(aTaskRecord.getDate(BackgroundTaskPaths._Task._EndDate));
    result.setCleanUpClass(aTaskRecord.getString(BackgroundTaskPaths._Task._CleanUpClass));
    result.setUserServiceKey(aTaskRecord.getString(BackgroundTaskPaths._Task._UserServiceKey));
    // Fill-in User service parameters if necessary.
    List<NameValuePair> userServiceLocationProperties = aTaskRecord
        .getList(BackgroundTaskPaths._Task._UserServiceLocationProperties);
    if (userServiceLocationProperties != null) {
      // The initial capacity is the pair count and the load factor is 1.0, so distinct names never
      // cause a rehash.
      Map<String, Object> userServiceParameters = new HashMap<String, Object>(
          userServiceLocationProperties.size(), 1.00f);
      for (NameValuePair propertyItem : userServiceLocationProperties) {
        if (propertyItem != null) {
          String propertyName = propertyItem.getName();
          if (!StringUtils.isEmpty(propertyName)) {
            String propertyValue = propertyItem.getValue();
            // Repeated names collect into a list: pairs ("a","1"), ("a","2"), ("a","3") end as "a"
            // mapped to ["1","2","3"]. A stored null value reads as absent, so a later pair with
            // the same name replaces it.
            Object existedValue = userServiceParameters.get(propertyName);
            if (existedValue == null) {
              userServiceParameters.put(propertyName, propertyValue);
            } else if (existedValue instanceof String) {
              List<Object> propertyValues = new ArrayList<Object>();
              propertyValues.add(existedValue);
              propertyValues.add(propertyValue);
              userServiceParameters.put(propertyName, propertyValues);
            } else if (existedValue instanceof List<?>) {
              List<Object> list = (List<Object>) existedValue;
              list.add(propertyValue);
              // Putting the same list back again is a no-op on a HashMap, because the list was
              // already changed in place.
              userServiceParameters.put(propertyName, existedValue);
            }
          }
        }
      }
      // The map is only set when the record has a property list; otherwise the parameters are left
      // unset.
      result.setUserServiceParameters(userServiceParameters);
    }
    // Step 2: if there is still a RunningTask attached to this TaskRecord, then fill-in its dynamic properties.
    if (aRunningTask != null) {
      // These values exist only on the live task, so a record with no running task leaves them at
      // their defaults.
      result.setKey(aRunningTask.getTaskKey());
      result.setProviderContext(aRunningTask.getProviderContext());
      result.setStepMessage(aRunningTask.getStepMessage());
      result.setProgression(aRunningTask.getProgression());
      result.setState(aRunningTask.getState());
      // Cancellable is only ever turned on here; a task without a cancel method keeps the default
      // value.
      if(aRunningTask.getCancelMethod() != null){
        result.setCancellable(true);
      }
    }

    return result;
  }


  /**
   * Serializes the given user service location into an array of {@link NameValuePair}s.
   * 
   * @param aUserServiceLocation
   *        the user service location.
   * @return the user service properties.
   */
  static List<NameValuePair> serializeUserServiceLocation(
      BackgroundTaskUserServiceLocation aUserServiceLocation) {
    if (aUserServiceLocation == null) {
      // A null location gives an empty immutable list, so callers must not add to this result.
      return Collections.emptyList();
    }
    List<NameValuePair> result = new ArrayList<NameValuePair>();
    // Adds the dataspace or snapshot, dataset and node of the location.
    if (aUserServiceLocation instanceof BackgroundTaskDataspaceUserServiceLocation) {
      BackgroundTaskDataspaceUserServiceLocation loc = (BackgroundTaskDataspaceUserServiceLocation) aUserServiceLocation;
      AdaptationHome dataspaceOrSnapshot = loc.getDataspaceOrSnapshot();
      // A home that is neither a branch nor a version adds no dataspace pair.
      if (dataspaceOrSnapshot.isBranch()) {
        result.add(new NameValuePair("branch", dataspaceOrSnapshot.getKey().getName()));
      } else if (dataspaceOrSnapshot.isVersion()) {
        result.add(new NameValuePair("version", dataspaceOrSnapshot.getKey().getName()));
      }
    } else if (aUserServiceLocation instanceof BackgroundTaskDatasetUserServiceLocation) {
      BackgroundTaskDatasetUserServiceLocation loc = (BackgroundTaskDatasetUserServiceLocation) aUserServiceLocation;

      Adaptation recordOrInstance = loc.getRecordOrInstance();
      // For a dataset location, the dataspace or snapshot is taken from the home of the record or
      // dataset.
      AdaptationHome dataspaceOrSnapshot = recordOrInstance.getHome();
      if (dataspaceOrSnapshot.isBranch()) {
        result.add(new NameValuePair("branch", dataspaceOrSnapshot.getKey().getName()));
      } else if (dataspaceOrSnapshot.isVersion()) {
        result.add(new NameValuePair("version", dataspaceOrSnapshot.getKey().getName()));
      }
      // For a dataset, its own name is written, plus the xpath of the node when one is set. For a
      // table record, the name of the dataset that contains it is written, along with the record's
      // XPath expression.
      if (recordOrInstance.isSchemaInstance()) {
        result.add(new NameValuePair("instance", recordOrInstance.getAdaptationName()
            .getStringName()));
        SchemaNode schemaNode = loc.getSchemaNode();
        if (schemaNode != null) {
          result.add(new NameValuePair("xpath", schemaNode.getPathInSchema().format()));
        }
      } else if (recordOrInstance.isTableOccurrence()) {
        result.add(new NameValuePair("instance", recordOrInstance.getContainer()
            .getAdaptationName().getStringName()));
        result.add(new NameValuePair("xpath", recordOrInstance.toXPathExpression()));
      }
    }
    // Copy additional properties from the query specified with the background task item record location.
    URLQuery query = aUserServiceLocation.getQuery();
    if (query != null) {
      // Parameter values arrive still encoded and are decoded one by one below.
      Map<String, String[]> queryParameters = URLQueryBridge.getParameters(query); // no decoding
      for (Map.Entry<String, String[]> queryParameter : queryParameters.entrySet()) {
        // Empty keys, null value arrays and empty values are skipped. Kept keys are trimmed, and
        // each value becomes its own pair, so a key with two values gives two pairs.
        if (!StringUtils.isEmpty(queryParameter.getKey())) {
          if (queryParameter.getValue() != null) {
            for (String queryParameterValue : queryParameter.getValue()) {
              if (StringUtils.isNotEmpty(queryParameterValue)) {
                result.add(new NameValuePair(queryParameter.getKey().trim(), URLUtils.decode(queryParameterValue)));
              }
            }
          }
        }
      }
    }
    return result;
  }


  /** Returns BackgroundTaskState enum value for given (integer) state. This method performs bounds checking. */
  static BackgroundTaskState parseState(Integer aState) {
    final BackgroundTaskState result;
    if (aState == null) {
      result = null;
    } else {
      BackgroundTaskState[] backgroundTaskStates = BackgroundTaskState.values();
      int stateOrdinal = aState.intValue();
      if (stateOrdinal < 0 || stateOrdinal >= backgroundTaskStates.length) {
        result = null;
      } else {
        result = backgroundTaskStates[stateOrdinal];
      }
    }
    return result;
  }


  /** Returns BackgroundTaskEndState enum value for given (integer) state. This method performs bounds checking. */
  private static BackgroundTaskEndState parseEndState(Integer aState) {
    final BackgroundTaskEndState result;
    if (aState == null) {
      result = null;
    } else {
      BackgroundTaskEndState[] backgroundTaskStates = BackgroundTaskEndState.values();
      int stateOrdinal = aState.intValue();
      if (stateOrdinal < 0 || stateOrdinal >= backgroundTaskStates.length) {
        result = null;
      } else {
        result = backgroundTaskStates[stateOrdinal];
      }
    }
    return result;
  }
}
