package com.valbenia.d3;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.d3.communication.AbstractXMLBean;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.d3.master.D3MasterConfMigrate;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.Objects;

/**
 * The Class D3Repository.
 * <br>
 * This class is not part of the public EBX API.
 */
@EBXInternalAPI
public final class D3Repository {

	// singleton
	private static D3Repository SINGLETON;

	private final Repository repository;
	private final Mode mode;

	@EBXInternalAPI
	public final static class Mode{
		/**
		 * Modes are compared by identity throughout. This works because the constructor is private
		 * and parse returns only these four instances.
		 */
		public final static Mode SINGLE_NODE = new Mode("single");
		public final static Mode SLAVE = new Mode("slave");
		public final static Mode MASTER = new Mode("master");
		/**
		 * Hub is both master and slave, so isMaster and isSlave are both true for it.
		 */
		public final static Mode MASTER_SLAVE = new Mode("hub");

		/**
		 * Names must match exactly and case matters. Null or an unknown name throws
		 * IllegalArgumentException.
		 */
		public static Mode parse(final String name){
			if(Mode.SLAVE.name.equals(name))
			{
				return Mode.SLAVE;
			}
			if(Mode.MASTER.name.equals(name))
			{
				return Mode.MASTER;
			}
			if(Mode.SINGLE_NODE.name.equals(name))
			{
				return Mode.SINGLE_NODE;
			}
			if(Mode.MASTER_SLAVE.name.equals(name))
			{
				return Mode.MASTER_SLAVE;
			}
			throw new IllegalArgumentException("Unknown name ["+name+"]");
		}

		private final String name;

		private Mode(final String name) {
			this.name = name;
		}

		public final boolean isMaster() {
			return this == MASTER || this == MASTER_SLAVE;
		}

		public final boolean isSingleNode() {
			return this == SINGLE_NODE;
		}

		public final boolean isSlave() {
			return this == SLAVE || this == MASTER_SLAVE;
		}

		public final String format() {
			return this.name;
		}
	}

	/**
	 * These are volatile because init may set them after construction while the unsynchronized
	 * getters read them.
	 */
	private volatile MasterRepository masterRepository=null;
	private volatile SlaveRepository slaveRepository=null;

	/**
	 * Phase 1: creates the singleton.
	 * {@link #initD3Repository_P2} must be called afterwards.
	 */
	protected static synchronized void initD3Repository_P1(final Repository aRepository, final D3Repository.Mode aD3Mode){
		// The constructor already runs init once. Phase 2 runs it again so repositories installed
		// in between are picked up.
		SINGLETON = new D3Repository(aRepository, aD3Mode);
	}

	/**
	 * Phase 2: completes initialization of the singleton.
	 * Requires {@link #initD3Repository_P1} to have been called before.
	 */
	protected static synchronized void initD3Repository_P2(final Repository aRepository, final D3Repository.Mode aD3Mode){
		if(SINGLETON==null)
		{
			throw new IllegalStateException("Cannot initialize D3 repository phase 2: Singleton not yet created.");
		}
		// init only creates a repository whose field is still null, so calling it again never
		// replaces an existing one.
		SINGLETON.init();
		// init data migration of master configuration
		if(SINGLETON.getMasterRepository() != null) {

			// Migration runs only when a master repository exists after phase 2's init.
			D3MasterConfMigrate.getInstance(SINGLETON.getMasterRepository()).migrate();
		}
	}

	/**
	 * Retrieves singleton for D3 repository.
	 *
	 * @return singleton.
	 */
	public static synchronized D3Repository getD3Repository(){
		if(SINGLETON==null)
		{
			// Called before phase 1, this throws IllegalArgumentException, not
			// IllegalStateException.
			throw new IllegalArgumentException("D3 repository is not initialized yet.");
		}
		return D3Repository.SINGLETON;
	}

	/**
	 * Test utility: clears the singleton if it has been created with the given repository.
	 * @param expectedRepository repository the singleton is expected to have been created with
	 */
	public static void resetInstanceForTests(CfRepository expectedRepository) {
		if(SINGLETON==null)
		{
			return;
		}
		// The singleton is cleared only if it was built on the same repository. Otherwise a
		// warning is logged and the instance is kept.
		if(!Objects.equals(SINGLETON.repository, expectedRepository))
		{
			VM.log.kernelWarn("D3Repository cannot shutdown repository, as it has not been created with it.");
			return;
		}
		SINGLETON = null;
	}

	private D3Repository(final Repository aRepository, final D3Repository.Mode aD3Mode){
		if(aRepository==null)
		{
			throw new IllegalArgumentException("Can not initialize D3 repository!");
		}

		this.mode = aD3Mode;
		this.repository = aRepository;

		this.init();
	}

	/** Instantiates master and slave repositories when they are installed. */
	private void init(){

		// Without the configuration home, neither master nor slave repository is created, whatever
		// the mode.
		if(this.getD3Branch() == null)
		{
			return;
		}

		// MASTER
		if(this.mode.isMaster() &&
			this.masterRepository == null &&
			MasterRepository.isInstalled(this))
		{
			this.masterRepository = MasterRepository.createMasterRepository(this);

		}

		// SLAVE
		if(this.mode.isSlave() &&
			this.slaveRepository == null)
		{
			// A slave also needs the reference home. Returning here is harmless because the slave
			// step is the last one.
			if(this.getD3ReferenceBranch() == null)
			{
				return;
			}
			if (SlaveRepository.isInstalled(this))
			{
				this.slaveRepository = SlaveRepository.createSlaveRepository(this);

			}
		}
	}

	/**
	 * Home for D3 command. Mandatory. Configuration tables.
	 *
	 * @return Home for D3 command, {@code null} if D3 is disabled.
	 */
	public AdaptationHome getD3Branch(){
		return this.repository.lookupHome(D3HomeSpecForConfiguration.BRANCH);
	}

	/** Home for D3 reference for {@link SlaveRepository}, optional. */
	public AdaptationHome getD3ReferenceBranch(){
		return this.repository.lookupHome(D3HomeSpecForSlaveReference.BRANCH);
	}

	public MasterRepository getMasterRepository() {
		return this.masterRepository;
	}

	public Mode getMode() {
		return this.mode;
	}

	public Repository getRepository() {
		return this.repository;
	}

	public Session getSession() {
		return SessionImpl.createSessionForSystem(this.repository);
	}

	public SlaveRepository getSlaveRepository() {
		return this.slaveRepository;
	}

	/**
	 * Returns the last broadcast version for a branch, or null if no broadcast has ever been done.
	 * If no version found and boolean is false, fails throwing IllegalArgumentException
	 * @param isTolerant Indicates whether to fail if no version found
	 * @param aBranchKey Specify the branch of lastBroadcast/redirect
	 * @return null if no cached version is found and isTolerant, the cached version if found
	 * @throws IllegalArgumentException if the cached version is not found and !isTolerant
	 */
	public VersionKey getLastBroadcastVersion(final boolean isTolerant, final BranchKey aBranchKey) {
		return this.getCurrentVersion(isTolerant, aBranchKey, true);
	}

	/**
	 * Returns the redirected version for given branch, or null if no version found
	 * If no version found and boolean is false, fails throwing IllegalArgumentException
	 * @param isTolerant Indicates whether to fail if no cached version found
	 * @param aBranchKey Specify the branch of lastBroadcast/redirect
	 * @return null if no active version is found and isTolerant, the version pointed for given branch if found
	 * @throws IllegalArgumentException if no active version found  and !isTolerant
	 */
	public VersionKey getRedirectedVersion(final boolean isTolerant, final BranchKey aBranchKey) {
		return this.getCurrentVersion(isTolerant, aBranchKey, false);
	}

	private VersionKey getCurrentVersion(final boolean tolerant, final BranchKey aBranchKey, final boolean isLastBroadcastVersion){

		// The slave is asked first, for its last broadcast or technical version, then the master
		// for its last broadcast version. Inner lookups are tolerant, so only this method decides
		// whether to throw.
		if(this.slaveRepository != null)
		{
			VersionKey currentVersion;
			if(isLastBroadcastVersion)
			{
				currentVersion= this.slaveRepository.getLastBroadcastVersion(true, aBranchKey);
			} else {
				currentVersion = this.slaveRepository.getTechnicalVersion(true, aBranchKey);
			}
			if(currentVersion != null)
			{
				return currentVersion;
			}
		}

		// For a redirected-version request, this fallback still answers with the master's last
		// broadcast version.
		if(this.masterRepository != null)
		{
			final VersionKey currentVersion = this.masterRepository.getLastBroadcastVersion(true, aBranchKey);
			if(currentVersion != null)
			{
				return currentVersion;
			}
		}

		if(tolerant)
		{
			return null;
		}

		throw new IllegalArgumentException("Unable to retrieve a mapping for BranchKey ["+aBranchKey.getName()+"]");
	}

	/**
	 * Checks whether given home is a D3 version, and if that version is the lastBroadcastVersion
	 * @param aHome Home to check
	 * @return true if aHome is the lastBroadcastVersion version given its branch, false otherwise
	 */
	public boolean isD3LastBroadcastVersion(final AdaptationHome aHome){
		if(this.getMode().isSingleNode())
		{
			return false;
		}
		// Only versions can be a last broadcast version; null and branches never are.
		if(aHome == null || aHome.isBranch())
		{
			return false;
		}
		final VersionKey lastBroadcastVersion = this.getLastBroadcastVersion(true, (BranchKey) aHome.getParentBranch().getKey());
		if(lastBroadcastVersion == null || !aHome.getKey().equals(lastBroadcastVersion))
		{
			return false;
		}
		return true;

	}


	public boolean isD3Branch(final HomeKey aHomeKey){
		// Version keys are rejected here, which is what makes the BranchKey casts below valid.
		if (aHomeKey == null || aHomeKey.isVersion())
		{
			return false;
		}
		final MasterRepository masterRepository1 = this.getMasterRepository();
		if(masterRepository1 != null)
		{
			final MdpDeliveryBranch mdpDeliveryBranch =
					masterRepository1.getMasterFactory().getBranchFactory()
					.getDeliveryBranch((BranchKey) aHomeKey);
			if (mdpDeliveryBranch != null)
			{
				return true;
			}
		}

		final SlaveRepository slaveRepository1 = this.getSlaveRepository();
		if(slaveRepository1 != null && slaveRepository1.isD3Branch((BranchKey) aHomeKey))
		{
			return true;
		}
		return false;
	}

	/**
	 * Checks whether input dataspace is a D3 branch.
	 *
	 * @param aHome
	 *        Dataspace to check.
	 *
	 * @return <code>true</code> if input dataspace is a D3 branch.
	 */
	public boolean isD3Branch(final AdaptationHome aHome){
		if(aHome==null)
		{
			return false;
		}
		// The dedicated reference branch counts as D3 in every mode, so it is checked before the
		// single-node test.
		if(D3HomeSpecForSlaveReference.isDedicatedBranch(aHome))
		{
			return true;
		}

		if(this.getMode().isSingleNode())
		{
			return false;
		}

		if(!aHome.isBranch())
		{
			return false;
		}

		if(this.isD3MasterBranch(aHome))
		{
			return true;
		}

		if(this.isD3SlaveBranch(aHome))
		{
			return true;
		}

		return false;
	}

	public final boolean isD3SlaveBranch(final AdaptationHome aHome){
		if(aHome==null)
		{
			return false;
		}

		// Branch references are never treated as slave branches.
		if (aHome.isBranchReference())
		{
			return false;
		}

		return this.isD3BranchMatchingMode(aHome, D3Repository.Mode.SLAVE);
	}

	public boolean isD3MasterBranch(final AdaptationHome aHome){
		return this.isD3BranchMatchingMode(aHome, D3Repository.Mode.MASTER);
	}

	public boolean isD3MasterBranch(final HomeKey aHomeKey){
		return this.isD3BranchMatchingMode(aHomeKey, D3Repository.Mode.MASTER);
	}

	private boolean isD3BranchMatchingMode(final AdaptationHome aHome, final D3Repository.Mode aD3Mode){
		return this.isD3BranchMatchingMode(aHome.getKey(), aD3Mode);
	}

	private boolean isD3BranchMatchingMode(final HomeKey aHomeKey, final D3Repository.Mode aD3Mode){
		if (this.mode.isSingleNode())
		{
			return false;
		}

		if (aHomeKey == null || !aHomeKey.isBranch())
		{
			return false;
		}

		// Lookups go through the singleton, which throws if it is not yet initialized.
		final D3Repository d3Repository = D3Repository.getD3Repository();

		// Callers pass MASTER or SLAVE. Hub would run both checks.
		if (aD3Mode.isMaster()) {
			final MasterRepository masterRepository1 = d3Repository.getMasterRepository();
			if (masterRepository1 != null && masterRepository1.isD3Branch((BranchKey) aHomeKey))
			{
				return true;
			}
		}

		if (aD3Mode.isSlave()) {
			final SlaveRepository slaveRepository1 = d3Repository.getSlaveRepository();
			return slaveRepository1 != null && slaveRepository1.isD3Branch((BranchKey) aHomeKey);
		}

		return false;
	}

	public AccessPermission getPermissionForDataspace(final AdaptationHome aHome, final boolean isOnChild)	{
		if(aHome == null)
		{
			return AccessPermission.getReadWrite();
		}

		// The dedicated reference branch is hidden in every mode, even single node.
		if(D3HomeSpecForSlaveReference.isDedicatedBranch(aHome))
		{
			return AccessPermission.getHidden(CoreMessages.get_D3_Permissions_Dataspace_Forbidden_Access());
		}

		if(this.getMode().isSingleNode())
		{
			return AccessPermission.getReadWrite();
		}

		// For child actions, slave branches are hidden. Otherwise master branches are hidden.
		if(isOnChild && this.isD3SlaveBranch(aHome))
		{
			return AccessPermission.getHidden(CoreMessages.get_D3_Permissions_Dataspace_Forbidden_Access());
		}

		if(!isOnChild && this.isD3MasterBranch(aHome))
		{
			return AccessPermission.getHidden(CoreMessages.get_D3_Permissions_Dataspace_Forbidden_Access());
		}

		return AccessPermission.getReadWrite();
	}

	public static void logInputBean(final AbstractXMLBean anXMLBean, final SOAPMessageHelper.Protocol aProtocol){
		// Info logs a summary. Debug adds the full XML with the password hidden, so with debug
		// enabled both lines are written.
		if(VM.log.d3IsInfo()){
			VM.log.d3Info("Received ("+aProtocol.toString()+"): "+anXMLBean.toLogString());
		}
		if(VM.log.d3IsDebug()){
			VM.log.d3Debug("Received XML content ("+aProtocol.toString()+"): "+anXMLBean.toXMLStringWithHiddenPassword());
		}
	}

	public static void logInputBean(final AbstractXMLBean anXMLBean, final SOAPCommunicationLayer aSOAPCommunicationLayer){
		D3Repository.logInputBean(anXMLBean, aSOAPCommunicationLayer.getProtocol());
	}

	public static void logOutputBean(final AbstractXMLBean anXMLBean, final SOAPMessageHelper.Protocol aProtocol){
		if(VM.log.d3IsInfo()){
			VM.log.d3Info("Sent ("+aProtocol.toString()+"): "+anXMLBean.toLogString());
		}
		if(VM.log.d3IsDebug()){
			VM.log.d3Debug("Sent XML content ("+aProtocol.toString()+"): "+anXMLBean.toXMLStringWithHiddenPassword());
		}
	}

	public static void logOutputBean(final AbstractXMLBean anXMLBean, final SOAPCommunicationLayer aSOAPCommunicationLayer){
		D3Repository.logOutputBean(anXMLBean, aSOAPCommunicationLayer.getProtocol());
	}

	public void doShutdown() {

		// Master is shut down before slave; doStart uses the same order.
		if(this.masterRepository != null)
		{
			this.masterRepository.doShutdown();
		}

		if(this.slaveRepository != null)
		{
			this.slaveRepository.doShutdown();
		}
	}

	public void doStart() {

		if(this.masterRepository != null)
		{
			this.masterRepository.doStart();
		}

		if(this.slaveRepository != null)
		{
			this.slaveRepository.doStart();
		}
	}

}
