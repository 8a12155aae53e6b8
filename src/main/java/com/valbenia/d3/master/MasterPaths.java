package com.valbenia.d3.master;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Every absolute path here is built from _Root_Master, so changing it moves the global
 * configuration and every table path. For example, _GlobalConfiguration_Notification_MaxEvents
 * resolves to /root/master/globalConfiguration/notification/maxEvents. Node names must match the
 * master data model exactly.
 */
@EBXInternalAPI
/**
 *  This interface holds all the paths contained in the Master Data Packaging dataspace. We only have
 *  instance paths. No need for schemas.
 *
 */
public interface MasterPaths {
    /** The root path of the master. */
    public static final Path _Root_Master = Path.parse("/root/master");

    /** The global configuration group. */
    public static final Path _GlobalConfiguration = _Root_Master.add("globalConfiguration");
    /** The number of seconds after which a replay is launched when an archive has not been sent to a slave. */
    public static final Path _GlobalConfiguration_ReplayDelay =
        _GlobalConfiguration.add("replayDelay");
    /** The date of the next replay that will be launched automatically (seconds are ignored). It allows to cope with the loss of the timer when the master is exiting. */
    public static final Path _GlobalConfiguration_NextReplay =
        _GlobalConfiguration.add("nextReplay");
    /** The notification configuration. */
    public static final Path _GlobalConfiguration_Notification =
        _GlobalConfiguration.add("notification");
    /** The number of replays after at which a broadcast is to be considered in an error state */
    public static final Path _GlobalConfiguration_Notification_MasterReplayThreshold =
        _GlobalConfiguration_Notification.add("masterReplayThreshold");
    /** The link to the set of e-mails and e-mail template. It is typed as a link to also support snapshots. */
    public static final Path _GlobalConfiguration_Notification_MailConfigLink =
        _GlobalConfiguration_Notification.add("mailConfigLink");
    /** Boolean field that helps activating or desactivating the alerting services */
    public static final Path _GlobalConfiguration_Notification_IsActivated =
        _GlobalConfiguration_Notification.add("isActivated");
    /** The recipient of the notification. */
    public static final Path _GlobalConfiguration_Notification_RecipientTO =
        _GlobalConfiguration_Notification.add("recipientTO");
    /** The locale which is used by the notifications sent by the Master. */
    public static final Path _GlobalConfiguration_Notification_Locale =
        _GlobalConfiguration_Notification.add("locale");
    /** Flag which indicates whether notifications shall be grouped when triggered. */
    public static final Path _GlobalConfiguration_Notification_ShallGroupedEvents =
        _GlobalConfiguration_Notification.add("shallGroupedEvents");
    /** This value is used to avoid overloading mailboxes by sending too large notifications. */
    public static final Path _GlobalConfiguration_Notification_MaxEvents =
        _GlobalConfiguration_Notification.add("maxEvents");
    /** This value aims at collecting notifications during a delay which is specified hereafter. It is expressed in number of minutes. */
    public static final Path _GlobalConfiguration_Notification_MinDurationBetweenNotifications =
        _GlobalConfiguration_Notification.add("minDurationBetweenNotifications");
    /** The last sent date of the last notification. It is used as a last resort in order to avoid overriding messages if they are sent too frequently (coming from two or more branches). */
    public static final Path _GlobalConfiguration_LastSentDate =
        _GlobalConfiguration.add("lastSentDate");

    /**
     * Field paths in this class are relative ("./...") to a record of the delivery branch table.
     * They resolve only against such a record, never against the root.
     */
    @EBXInternalAPI
    public final class _DeliveryBranch {

        /**
         * The path in the schema.
         */
        private static final Path _DeliveryBranch = _Root_Master.add("deliveryBranch");
        /**
         * Returns /root/master/deliveryBranch. This accessor is the only way to reach the private
         * table path from outside the class.
         */
        public static Path getPathInSchema() { return _DeliveryBranch; }

        /** The name of the branch. Unique. */
        public static final Path _Branch = Path.parse("./branch");
        /** The current version of the branch. */
        public static final Path _CurrentVersion = Path.parse("./currentVersion");
        /** The link to the profile. It is a type as a link to support copy paste of versions. */
        public static final Path _Profile = Path.parse("./profile");
        /** The severity threshold that is defined for the considered branch. It is used when broadcasting (and if it has not merged several times). */
        public static final Path _SeverityThreshold = Path.parse("./severityThreshold");
        /** The list of intermediary links to synchronize a branch with several profiles with the same pkey. */
        public static final Path _LinkToDeliveryProfiles = Path.parse("./linkToDeliveryProfiles");
    }

    /**
     * The documentation paths are spelled out in full from the record rather than built with add
     * on _Documentation. Renaming a group means editing each of them.
     */
    @EBXInternalAPI
    public final class _DeliveryProfile {

        /**
         * The path in the schema.
         */
        private static final Path _DeliveryProfile = _Root_Master.add("deliveryProfile");
        /**
         * Returns /root/master/deliveryProfile.
         */
        public static Path getPathInSchema() { return _DeliveryProfile; }

        /** The name of the profile. Unique. */
        public static final Path _Name = Path.parse("./name");
        /** The profile documentation */
        public static final Path _Documentation = Path.parse("./documentation");
        /** Localized documentation */
        public static final Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
        /** Locale of the documentation */
        public static final Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
        /** Label of the documentation */
        public static final Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
        /** Description of the documentation */
        public static final Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
        /** incremental or full resync */
        public static final Path _DeliveryMode = Path.parse("./deliveryMode");
        /** The list of intermediary link to several delivery branches with the same pkey. */
        public static final Path _LinkToDeliveryBranches = Path.parse("./linkToDeliveryBranches");
    }

    /**
     * Each record pairs one branch with one delivery profile. Both fields are relative to an
     * association record.
     */
    @EBXInternalAPI
    public final class _BranchProfileAssociation {

        /**
         * The path in the schema.
         */
        private static final Path _BranchProfileAssociation =
            _Root_Master.add("branchProfileAssociation");
        /**
         * Returns /root/master/branchProfileAssociation.
         */
        public static Path getPathInSchema() { return _BranchProfileAssociation; }

        /** The branch considered within the delivery. */
        public static final Path _Branch = Path.parse("./branch");
        /** The profile to be delivered. */
        public static final Path _DeliveryProfile = Path.parse("./deliveryProfile");
    }

    /**
     * The SOAP and JMS settings sit side by side under communicationLayer, each with its own
     * usernameToken user and password. Paths for one protocol cannot be reused for the other.
     */
    @EBXInternalAPI
    public final class _Slave {

        /**
         * The path in the schema.
         */
        private static final Path _Slave = _Root_Master.add("slave");
        /**
         * Returns /root/master/slave.
         */
        public static Path getPathInSchema() { return _Slave; }

        /** The technical name of the slave. It is hidden to the end users but is used in the internal URLs. */
        public static final Path _RepositoryId = Path.parse("./repositoryId");
        /** The identifier of the slave. Used to solve binding dependencies. */
        public static final Path _SlaveId = Path.parse("./slaveId");
        /** The build version of the slave. */
        public static final Path _Build = Path.parse("./build");
        /** The group that contains the communication layer informations */
        public static final Path _CommunicationLayer = Path.parse("./communicationLayer");
        /** The group for the SOAP protocol. */
        public static final Path _CommunicationLayer_Soap = Path.parse("./communicationLayer/soap");
        /** The URL of the slave in case of a SOAP link */
        public static final Path _CommunicationLayer_Soap_Url =
            Path.parse("./communicationLayer/soap/url");
        /** The min TCP port. */
        public static final Path _CommunicationLayer_Soap_TcpPortMin =
            Path.parse("./communicationLayer/soap/tcpPortMin");
        /** The max TCP port. */
        public static final Path _CommunicationLayer_Soap_TcpPortMax =
            Path.parse("./communicationLayer/soap/tcpPortMax");
        /** The authentication group */
        public static final Path _CommunicationLayer_Soap_Authentication =
            Path.parse("./communicationLayer/soap/authentication");
        /** The username group */
        public static final Path _CommunicationLayer_Soap_Authentication_UsernameToken =
            Path.parse("./communicationLayer/soap/authentication/usernameToken");
        /** The username */
        public static final Path _CommunicationLayer_Soap_Authentication_UsernameToken_User =
            Path.parse("./communicationLayer/soap/authentication/usernameToken/user");
        /** The password */
        public static final Path _CommunicationLayer_Soap_Authentication_UsernameToken_Password =
            Path.parse("./communicationLayer/soap/authentication/usernameToken/password");
        /** The group for the JMS protocol. */
        public static final Path _CommunicationLayer_Jms = Path.parse("./communicationLayer/jms");
        /** The JMS communication queue. */
        public static final Path _CommunicationLayer_Jms_CommunicationQueue =
            Path.parse("./communicationLayer/jms/communicationQueue");
        /** The JMS archive queue. */
        public static final Path _CommunicationLayer_Jms_ArchiveQueue =
            Path.parse("./communicationLayer/jms/archiveQueue");
        /** The way by which we send the messages: to a queue or to a topic. */
        public static final Path _CommunicationLayer_Jms_MessageType =
            Path.parse("./communicationLayer/jms/messageType");
        /** The authentication group */
        public static final Path _CommunicationLayer_Jms_Authentication =
            Path.parse("./communicationLayer/jms/authentication");
        /** The username group */
        public static final Path _CommunicationLayer_Jms_Authentication_UsernameToken =
            Path.parse("./communicationLayer/jms/authentication/usernameToken");
        /** The username */
        public static final Path _CommunicationLayer_Jms_Authentication_UsernameToken_User =
            Path.parse("./communicationLayer/jms/authentication/usernameToken/user");
        /** The password */
        public static final Path _CommunicationLayer_Jms_Authentication_UsernameToken_Password =
            Path.parse("./communicationLayer/jms/authentication/usernameToken/password");
        /** The list of delivery profile that are supported on the slave. */
        public static final Path _DeliveryProfiles = Path.parse("./deliveryProfiles");
        /** The state of the slave. */
        public static final Path _State = Path.parse("./state");
        /** The last refresh of the slave with the master. */
        public static final Path _LastRefresh = Path.parse("./lastRefresh");
    }

    /**
     * One record per branch broadcast. _SlavesNotified lists the slaves concerned, while per-slave
     * details live in the _History table.
     */
    @EBXInternalAPI
    public final class _BroadcastHistory {

        /**
         * The path in the schema.
         */
        private static final Path _BroadcastHistory = _Root_Master.add("broadcastHistory");
        /**
         * Returns /root/master/broadcastHistory.
         */
        public static Path getPathInSchema() { return _BroadcastHistory; }

        /** The identifier of the execution. Can be null if the slave map is defined. */
        public static final Path _Uuid = Path.parse("./uuid");
        /** The name of the branch */
        public static final Path _Branch = Path.parse("./branch");
        /** The broadcasted version. */
        public static final Path _Version = Path.parse("./version");
        /** The creation date. */
        public static final Path _StartDate = Path.parse("./startDate");
        /** The state of the current broadcast. */
        public static final Path _Status = Path.parse("./status");
        /** The time of the end of the broadcast (successful or not). */
        public static final Path _DateOfEvent = Path.parse("./dateOfEvent");
        /** Boolean that indicates that the history is a full resync. */
        public static final Path _IsFullResync = Path.parse("./isFullResync");
        /** The user that has triggered the event. */
        public static final Path _UserReference = Path.parse("./userReference");
        /** The list of notified slaves so that replays are focused on the slaves and not on the branch globally. */
        public static final Path _SlavesNotified = Path.parse("./slavesNotified");
        /** The error message */
        public static final Path _Message = Path.parse("./message");
        /** The stack trace */
        public static final Path _StackTrace = Path.parse("./stackTrace");
    }

    /**
     * One record per slave registration. It mirrors _BroadcastHistory, but from the slave side,
     * listing the notified branches.
     */
    @EBXInternalAPI
    public final class _SlaveRegistrationLog {

        /**
         * The path in the schema.
         */
        private static final Path _SlaveRegistrationLog =
            _Root_Master.add("slaveRegistrationLog");
        /**
         * Returns /root/master/slaveRegistrationLog.
         */
        public static Path getPathInSchema() { return _SlaveRegistrationLog; }

        /** The identifier of the execution. */
        public static final Path _Uuid = Path.parse("./uuid");
        /** The identifier of the slave. */
        public static final Path _SlaveId = Path.parse("./slaveId");
        /** The technical id of the repository. */
        public static final Path _RepositoryId = Path.parse("./repositoryId");
        /** The creation date. */
        public static final Path _StartDate = Path.parse("./startDate");
        /** The status of the current broadcast. */
        public static final Path _Status = Path.parse("./status");
        /** The date where the broadcast ended. */
        public static final Path _DateOfEvent = Path.parse("./dateOfEvent");
        /** The user that has triggered the broadcast. */
        public static final Path _UserReference = Path.parse("./userReference");
        /** The list of branches that have been notified. */
        public static final Path _BranchesNotified = Path.parse("./branchesNotified");
        /** The error message. */
        public static final Path _Message = Path.parse("./message");
        /** The stack trace. */
        public static final Path _StackTrace = Path.parse("./stackTrace");
    }

    /**
     * One record per slave and branch delivery, with replay tracking. The node name
     * "DeliveredArchive" starts with a capital letter, unlike every other node, and must stay that
     * way to match the model.
     */
    @EBXInternalAPI
    public final class _History {

        /**
         * The path in the schema.
         */
        private static final Path _History = _Root_Master.add("history");
        /**
         * Returns /root/master/history.
         */
        public static Path getPathInSchema() { return _History; }

        /** The identifier of the history. */
        public static final Path _Id = Path.parse("./id");
        /** Slave Id. */
        public static final Path _SlaveId = Path.parse("./slaveId");
        /** Repository id. */
        public static final Path _RepositoryId = Path.parse("./repositoryId");
        /** The name of the branch */
        public static final Path _Branch = Path.parse("./branch");
        /** The creation date. */
        public static final Path _StartDate = Path.parse("./startDate");
        /** The state of the current broadcast. No need for configuration initialization, as the replay is limited by the configuration. */
        public static final Path _Status = Path.parse("./status");
        /** The time of the end of the broadcast (successful or not). */
        public static final Path _DateOfEvent = Path.parse("./dateOfEvent");
        /** The delivery profile. */
        public static final Path _Profile = Path.parse("./profile");
        /** Details of the broadcasted archive */
        public static final Path _DeliveredArchive = Path.parse("./DeliveredArchive");
        /** The branch of the archive. Deprecated, since the branch is promoted just above. */
        public static final Path _DeliveredArchive_Branch =
            Path.parse("./DeliveredArchive/branch");
        /** The version of the archive. */
        public static final Path _DeliveredArchive_BroadcastVersion =
            Path.parse("./DeliveredArchive/broadcastVersion");
        /** The version of the archive. Not used when this is an incremental archive. */
        public static final Path _DeliveredArchive_SlaveVersion =
            Path.parse("./DeliveredArchive/slaveVersion");
        /** Indicates if this is a full resync. */
        public static final Path _DeliveredArchive_FullResync =
            Path.parse("./DeliveredArchive/fullResync");
        /** If the flag 'Increase Integrity' is set, then we compute the md5 sum on the archive on the master and the slave. */
        public static final Path _DeliveredArchive_Md5Sum =
            Path.parse("./DeliveredArchive/md5Sum");
        /** The error message */
        public static final Path _Message = Path.parse("./message");
        /** The stack trace */
        public static final Path _StackTrace = Path.parse("./stackTrace");
        /** The current replay index. 0 means this is the original execution. */
        public static final Path _ReplayIndex = Path.parse("./replayIndex");
        /** The next replay date. */
        public static final Path _NextReplay = Path.parse("./nextReplay");
        /** The identifier of the execution. Can be null if the slave map is defined. */
        public static final Path _Uuid = Path.parse("./uuid");
    }
}
