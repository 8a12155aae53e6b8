/*
 * Holds one row of the RRO registration table: host, product and configuration details fixed when
 * the row is created, plus the mutable ownership state, heart-beat figures and commit counters. A
 * registration is built in one of two ways: for the local system from an RroOwnership_Enabled
 * configuration, or from a database row through the ResultSet constructor. readRow can later
 * refresh only the mutable columns. readRow checks the stored state against the rro_flag column
 * through readStateWithIntegrityCheck, which needs the id to be set already. updateHeartBeat
 * advances the local heart-beat figures, and isAliveSince compares two snapshots to tell whether
 * the registration has shown activity.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.InetAddressUtils;
import com.daldador.base.misc.OToString;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

final class RroRegistration
{
    /** 
     * Fixed for the whole life of the registration: 
     */
    private final int    id;
    private final RroOwnershipMode mode;
    private final int    heartBeatInterval;
    private final String hostName;
    private final String hostAddress;
    private final String productVersion;
    private final Date   insertTime;
    private final String systemInfo;
    /** 
     * Mutable informations for the registration: 
     */
    private RroState            state;
    private Date                startTimeOfOwnershipRequest;
    private Date                startTimeOfOwnershipHold;
    private Date                heartBeatTime;
    private int                 heartBeatCount=0;
    /**
     * Largest gap in milliseconds between two consecutive updateHeartBeat calls, or the value read
     * from heart_beat_max_interval; a fresh local registration keeps 0 until its second
     * heart-beat.
     */
    private int                 heartBeatMaxInterval=0;
    private int                 preCommitCount=0;
    private int                 postCommitCount=0;
    private Date                markedDeadTime;
    private int                 markedDeadOrigin;

    /**
     * Creates a new registration for the local system.
     */
    protected RroRegistration(int anId,
                              RroOwnership_Enabled ownership)
    {
        super();
        this.id=anId;
        // Mode and heart-beat interval are read once from the ownership configuration into final
        // fields.
        this.mode=ownership.getConfiguration().getMode();
        this.heartBeatInterval=ownership.getConfiguration().getHeartBeatInterval();
        this.hostName=InetAddressUtils.getLocalHostName();
        this.hostAddress=InetAddressUtils.getLocalHostAddress();
        this.productVersion=_ProductInfo.getProductFullVersion();
        this.systemInfo=ConfigurationsPrinter.getSystemInformation();
        // Local creation time; the database constructor takes insert_time from the row instead.
        this.insertTime=new Date();
        // Only failover standby mode starts in STANDBY; every other mode starts with NO_OWNERSHIP,
        // while the times and counters start as null or 0.
        if (ownership.isModeFailoverStandby())
        {
            this.state=RroState.STANDBY;
        }
        else
        {
            this.state=RroState.NO_OWNERSHIP;
        }
    }
    /**
     * Similar to previous constructor 
     * but with infos read from database 
     */
    protected RroRegistration(ResultSet rs)
    throws SQLException,RroIllegalDatabaseStateException
    {
        super();
        this.id=rs.getInt("id");
        this.mode=RroOwnershipMode.parse(rs.getString("mode_key"));
        this.heartBeatInterval=rs.getInt("heart_beat_interval");
        this.hostName=rs.getString("host_name");
        this.hostAddress=rs.getString("host_address");
        this.productVersion=rs.getString("product_version");
        this.systemInfo=rs.getString("system_info");
        this.insertTime=rs.getTimestamp("insert_time");
        // The id is assigned above before readRow runs, because readStateWithIntegrityCheck
        // compares rro_flag against getId().
        readRow(rs);
    }
    /**
     * Read mutable values (everything but id, mode, heartBeatInterval, hostName, hostAddress, productVersion, systemInfo, insertTime) 
     */
    protected void readRow(ResultSet rs)
    throws SQLException,RroIllegalDatabaseStateException
    {
        // The state is checked first, so an inconsistent row throws before any other mutable field
        // of this instance is overwritten.
        this.setState(this.readStateWithIntegrityCheck(rs));
        this.setStartTimeOfOwnershipRequest(rs.getTimestamp("rro_request_time"));
        this.setStartTimeOfOwnershipHold(rs.getTimestamp("rro_hold_time"));
        // Overwrites the heart-beat time kept by updateHeartBeat with the value stored in the row.
        this.heartBeatTime=rs.getTimestamp("heart_beat_time");
        this.heartBeatCount=rs.getInt("heart_beat_count");
        this.heartBeatMaxInterval=rs.getInt("heart_beat_max_interval");
        this.preCommitCount=rs.getInt("pre_commit_count");
        this.postCommitCount=rs.getInt("post_commit_count");
        this.setMarkedDeadOrigin(rs.getInt("marked_dead_origin"));
        this.setMarkedDeadTime(rs.getTimestamp("marked_dead_time"));
    }

    /**
     * Get the unique internal id of this registration of the repository
     * 
     * @return the id of this registration
     */
    protected int getId()
    {
        return this.id;
    }

    /**
     * Get the mode of running of the system 
     */
    protected RroOwnershipMode getMode()
    {
        return this.mode;
    }

    /**
     * Get the host name for the local system 
     */
    protected String getHostName()
    {
        return this.hostName;
    }

    /**
     * Get the host address for the local system 
     */
    protected String getHostAddress()
    {
        return this.hostAddress;
    }

    /**
     * Get the version of the product
     */
    protected String getProductVersion()
    {
        return this.productVersion;
    }

    /**
     * Get the informations about the system running the program
     */
    protected String getSystemInfo()
    {
        return this.systemInfo;
    }

    /**
     * Get the timestamp at which this registration was made.
     * This timestamp does not vary during the lifetime of this registration.
     */
    protected Date getInsertTime()
    {
        return this.insertTime;
    }

    /**
     * Get the state of this registration.
     */
    protected RroState getState()
    {
        return this.state;
    }

    protected void setState(RroState newState)
    {
        this.state=newState;
    }
    
    /**
     * Returns the parsed state only when rro_flag agrees with it. For example, with id 7, state
     * 'S' and flag 7 pass, while 'O' with flag 7 or 'N' with flag -1 throw inconsistentState.
     */
    protected RroState readStateWithIntegrityCheck(ResultSet aResultSet)
    throws SQLException,RroIllegalDatabaseStateException
    {
        final String stateString=aResultSet.getString("state");
        final RroState state=RroState.parse(stateString);
        final int reoFlag=aResultSet.getInt("rro_flag");
        // The owner's row carries -1 as flag, every other row carries its own id
        if (state==RroState.HOLDING_OWNERSHIP)
        {
            if (reoFlag!=-1)
            {
                throw RroIllegalDatabaseStateException.inconsistentState(state, reoFlag, this);
            }
        }
        else
        {
            if (reoFlag!=this.getId())
            {
                throw RroIllegalDatabaseStateException.inconsistentState(state, reoFlag, this);
            }
        }
        return state;
    }

    /**
     * Get the date and time of the ownership request
     */
    protected Date getStartTimeOfOwnershipRequest()
    {
        return this.startTimeOfOwnershipRequest;
    }

    protected void setStartTimeOfOwnershipRequest(Date ownershipRequestTime)
    {
        this.startTimeOfOwnershipRequest=ownershipRequestTime;
    }

    /**
     * Get the date and time since holding ownership
     */
    protected Date getStartTimeOfOwnershipHold()
    {
        return this.startTimeOfOwnershipHold;
    }
    private void setStartTimeOfOwnershipHold(Date ownershipHoldTime)
    {
        this.startTimeOfOwnershipHold=ownershipHoldTime;
    }

    protected int getHeartBeatInterval()
    {
        return this.heartBeatInterval;
    }

    protected Date getHeartBeatTime()
    {
        return this.heartBeatTime;
    }

    protected int getHeartBeatCount()
    {
        return this.heartBeatCount;
    }
    protected int getHeartBeatMaxInterval()
    {
        return this.heartBeatMaxInterval;
    }
    
    /**
     * Return the average number of milliseconds between heart-beats
     * since the start of ownership-hold, or -1 if unknown
     */
    protected int getHeartBeatAverageInterval()
    {
        // Returns -1 while either timestamp is missing, for example before ownership is held or
        // before any heart-beat time is known.
        final Date d1=this.getStartTimeOfOwnershipHold();
        if (d1==null)
        {
            return -1;
        }
        final Date d2=this.getHeartBeatTime();
        if (d2==null)
        {
            return -1;
        }
        // Example: hold started at 10:00:00, last heart-beat at 10:01:00 and a count of 12 give
        // 60000 / 12 = 5000 ms.
        return (int)((d2.getTime()-d1.getTime())/this.getHeartBeatCount());
    }
    
    /**
     * The count is incremented first, then the gap to the previous heart-beat time may raise the
     * maximum. Example: previous 10:00:00.000 and now 10:00:05.250 give 5250 ms, which replaces a
     * maximum of 5000 but not one of 6000. On the first heart-beat there is no previous time, so
     * the maximum is unchanged.
     */
    protected void updateHeartBeat()
    {
        this.heartBeatCount++;
        // The previous time must be captured before heartBeatTime is overwritten, otherwise the
        // measured interval would always be 0.
        final Date previousHeartBeatTime=this.getHeartBeatTime();
        final Date now=new Date();
        this.heartBeatTime=now;
        if (previousHeartBeatTime!=null)
        {
            final int interval=(int)(now.getTime()-previousHeartBeatTime.getTime());
            if (interval>this.getHeartBeatMaxInterval())
            {
                this.heartBeatMaxInterval=interval;
            }
        }
    }
    
    /**
     * Compares this snapshot with an earlier one of the registration: a changed heart-beat time,
     * pre-commit count or post-commit count means activity. With no heart-beat time here, the
     * result is true only if the earlier snapshot had one: null now and a time before gives true,
     * null in both gives false.
     */
    protected boolean isAliveSince(RroRegistration previousRegistration)
    {
        if (this.getHeartBeatTime()==null)
        {
            return previousRegistration.getHeartBeatTime()!=null;
        }
        // Date.equals compares millisecond values, and a null earlier time never matches, so that
        // case returns true.
        if (!this.getHeartBeatTime().equals(previousRegistration.getHeartBeatTime()))   
        {
            return true;
        }
        if (this.getPreCommitCount()!=previousRegistration.getPreCommitCount())
        {
            return true;
        }
        if (this.getPostCommitCount()!=previousRegistration.getPostCommitCount())
        {
            return true;
        }
        return false;
    }
    
    protected int getPreCommitCount()
    {
        return this.preCommitCount;
    }
    protected int getPostCommitCount()
    {
        return this.postCommitCount;
    }
    protected Date getMarkedDeadTime()
    {
        return this.markedDeadTime;
    }
    protected void setMarkedDeadTime(Date time)
    {
        this.markedDeadTime=time;
    }
    protected int getMarkedDeadOrigin()
    {
        return this.markedDeadOrigin;
    }
    protected void setMarkedDeadOrigin(int origin)
    {
        this.markedDeadOrigin=origin;
    }
    
    /**
     * Used by toString; the mode is written through format() and the state label is localized with
     * the VM's log locale.
     */
    protected String toStringIdAndLocalHostInfo()
    {
        return "id="+this.getId()+
                ", hostName="+this.getHostName()+
                ", hostAddress="+this.getHostAddress()+
                ", mode="+this.getMode().format()+
                ", state="+this.getState().getLabel().formatMessage(VM.getLocalization().getLocaleForLog());
    }
    
    @Override
    public String toString()
    {
        final OToString oto=new OToString(this);
        oto.appendItem(this.toStringIdAndLocalHostInfo());
        return oto.finishWithHashCode();
    }
}
