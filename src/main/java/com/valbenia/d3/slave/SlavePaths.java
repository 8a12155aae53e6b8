/*
 * Defines the schema paths under which the replica node stores its master's identity, its SOAP and
 * JMS connection details, its delivery profiles, its monitoring class and its delivery dataspace
 * entries. Every interface constant is built by appending to a parent path, so changing a parent
 * path moves all of its children.
 */
package com.valbenia.d3.slave;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface SlavePaths {
  Path _Root_Slave = Path.parse("/root/slave");

  Path _MasterInfo = _Root_Slave.add("masterInfo");
  Path _MasterInfo_RepositoryId = _MasterInfo.add("repositoryId");
  Path _MasterInfo_RepositoryLabel = _MasterInfo.add("repositoryLabel");
  Path _MasterInfo_Build = _MasterInfo.add("build");

  Path _MasterInfo_Soap = _MasterInfo.add("soap");
  Path _MasterInfo_Soap_Url = _MasterInfo_Soap.add("url");
  Path _MasterInfo_Soap_UserName = _MasterInfo_Soap.add("userName");

  Path _MasterInfo_Jms = _MasterInfo.add("jms");
  Path _MasterInfo_Jms_CommunicationQueue = _MasterInfo_Jms.add("communicationQueue");
  Path _MasterInfo_Jms_UserName = _MasterInfo_Jms.add("userName");


  Path _DeliveryProfiles = _Root_Slave.add("deliveryProfiles");
  Path _MonitoringClass = _Root_Slave.add("monitoringClass");

  @EBXInternalAPI
  final class _DeliveryBranch {

    /**
     * Absolute path, reached only through getPathInSchema().
     */
    private static final Path _DeliveryBranch = _Root_Slave.add("deliveryBranch");

    public static Path getPathInSchema() {
      return _DeliveryBranch;
    }

    /**
     * These paths start with "./" and so are relative, meant to be resolved from a node at the
     * delivery branch path rather than from the root.
     */
    public static final Path _Branch = Path.parse("./branch");
    public static final Path _CurrentVersion = Path.parse("./currentVersion");
    public static final Path _TechnicalVersion = Path.parse("./technicalVersion");
    public static final Path _LastUpdate = Path.parse("./lastUpdate");
    public static final Path _BroadcastTrigger = Path.parse("./broadcastTrigger");
  }

}
