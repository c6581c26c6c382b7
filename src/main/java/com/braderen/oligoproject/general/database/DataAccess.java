/*
 * Creates one shared instance of each DAO when the class is first loaded and hands it out through
 * static accessors, so every caller reads and writes through the same object and its fields.
 * Several accessors return the same object, as grouped below. The DAOs shown here only set their
 * query group in their constructors. Their SQL goes to whatever DataBaseHolder.getDatabase()
 * returns at call time, so creating them needs no open project.
 */
package com.braderen.oligoproject.general.database;

import com.braderen.oligoproject.primer.dao.PrimerDao;
import com.braderen.oligoproject.probe.store.ProbeStore;
import com.braderen.oligoproject.sequence.dao.SnpDataAccess;
import com.braderen.pp.primerdb.CaptureProbeDao;
import com.braderen.pp.primerdb.SequenceLookup;

/**
 * The one DAO of each kind, reached statically by the rest of the program. Accessors returning
 * the same object are other names the callers use for it.
 */
public class DataAccess {
	/**
	 * Four plain BaseDao objects with no group or table definition set here. Until setTableDef
	 * gives them one, getDBColsList returns an empty map and initialize throws
	 * IllegalStateException.
	 */
	private static final BaseDao itsExpPrimer = new BaseDao();
	private static final BaseDao itsExpProbe = new BaseDao();
	private static final BaseDao itsExpCaptureProbe = new BaseDao();
	private static final BaseDao itsProjectInfo = new BaseDao();
	/**
	 * The fields are built once, in declaration order, during class initialisation. An exception
	 * from any constructor makes loading DataAccess fail as a whole.
	 */
	private static final BlastDao itsBlastDao = new BlastDao();
	private static final BlastSettingsDao itsBlastSettingsDao = new BlastSettingsDao();
	private static final SnpDataAccess itsSnpDao = new SnpDataAccess();
	private static final ConditionsDao itsConditionsDao = new ConditionsDao();
	private static final MultiplexDao itsMultiplexDao = new MultiplexDao();
	private static final TagDao itsTagDao = new TagDao();
	private static final FeatureDao itsFeatureDao = new FeatureDao();
	private static final PrimerDao itsPrimerDao = new PrimerDao();
	private static final CaptureProbeDao itsCaptureProbeDao = new CaptureProbeDao();
	private static final ResultDao itsResultDao = new ResultDao();
	private static final SequenceLookup itsSequenceLookup = new SequenceLookup();
	private static final ProbeProductDao itsProbeProductDao = new ProbeProductDao();
	private static final OligoSeqDao itsOligoSeqDao = new OligoSeqDao();
	private static final ProbeStore itsProbeStore = new ProbeStore();

	/**
	 * getInstance hands out the SNP DAO, the same object that getSnp, getSnpDao and
	 * getSnpDataAccess return.
	 */
	public static SnpDataAccess getInstance() { return itsSnpDao; }
	/**
	 * Five names for the one BlastDao. getAmpliconDao also returns it, and getAmpliconId and
	 * getAmpliconIdForMolecule are defined on it.
	 */
	public static BlastDao getBlast() { return itsBlastDao; }
	public static BlastDao getBlastDao() { return itsBlastDao; }
	public static BlastDao getBlastResultDao() { return itsBlastDao; }
	public static BlastDao getSearchResultDao() { return itsBlastDao; }
	public static BlastDao getAmpliconDao() { return itsBlastDao; }
	public static BlastSettingsDao getBlastSearchParameters() { return itsBlastSettingsDao; }
	public static BlastSettingsDao getBlastSettingsDao() { return itsBlastSettingsDao; }
	public static SnpDataAccess getSnp() { return itsSnpDao; }
	public static SnpDataAccess getSnpDao() { return itsSnpDao; }
	public static SnpDataAccess getSnpDataAccess() { return itsSnpDao; }
	public static ConditionsDao getRCondition() { return itsConditionsDao; }
	public static ConditionsDao getConditionsDao() { return itsConditionsDao; }
	public static ConditionsDao getReactionConditionsDao() { return itsConditionsDao; }
	public static ConditionsDao getConditionsRepository() { return itsConditionsDao; }
	/**
	 * getExpPrimer and getPrimerData share one object, and getOligoData and getExpProbe share
	 * another. getProbeData returns the third plain BaseDao, the capture-probe one, not the probe
	 * one.
	 */
	public static BaseDao getExpPrimer() { return itsExpPrimer; }
	public static BaseDao getPrimerData() { return itsExpPrimer; }
	public static BaseDao getOligoData() { return itsExpProbe; }
	public static BaseDao getExpProbe() { return itsExpProbe; }
	public static BaseDao getProbeData() { return itsExpCaptureProbe; }
	public static MultiplexDao getPplexMultiplex() { return itsMultiplexDao; }
	public static MultiplexDao getMultiplexDao() { return itsMultiplexDao; }
	public static MultiplexDao getMultiplexSetDao() { return itsMultiplexDao; }
	public static MultiplexDao getMultiplexDataAccess() { return itsMultiplexDao; }
	/**
	 * The project-info BaseDao has no other accessor.
	 */
	public static BaseDao getProjectInfo() { return itsProjectInfo; }
	public static TagDao getFlexTags() { return itsTagDao; }
	public static TagDao getTagDao() { return itsTagDao; }
	public static TagDao getTagData() { return itsTagDao; }
	public static TagDao getReplaceDao() { return itsTagDao; }
	/**
	 * All six FeatureDao accessors return the one object, getSecStructDao included. The structure
	 * template comes from its getStructInfo.
	 */
	public static FeatureDao getFeatureInfo() { return itsFeatureDao; }
	public static FeatureDao getFeatureDao() { return itsFeatureDao; }
	public static FeatureDao getSequenceAccess() { return itsFeatureDao; }
	public static FeatureDao getSequenceDao() { return itsFeatureDao; }
	public static FeatureDao getSequenceRepository() { return itsFeatureDao; }
	public static FeatureDao getSecStructDao() { return itsFeatureDao; }
	/**
	 * Six names for the one PrimerDao, including the oligo and oligo-set names.
	 */
	public static PrimerDao getPplexPrimers() { return itsPrimerDao; }
	public static PrimerDao getPrimerDao() { return itsPrimerDao; }
	public static PrimerDao getPrimerPairDao() { return itsPrimerDao; }
	public static PrimerDao getOligoDao() { return itsPrimerDao; }
	public static PrimerDao getOligoSetDao() { return itsPrimerDao; }
	public static PrimerDao getPrimerDataAccess() { return itsPrimerDao; }
	public static CaptureProbeDao getPplexProbes() { return itsCaptureProbeDao; }
	public static CaptureProbeDao getCaptureProbeDao() { return itsCaptureProbeDao; }
	public static CaptureProbeDao getProbeDataAccess() { return itsCaptureProbeDao; }
	/**
	 * Five names for the one ResultDao, covering both status and assay lookups.
	 */
	public static ResultDao getResultAccess() { return itsResultDao; }
	public static ResultDao getResultDao() { return itsResultDao; }
	public static ResultDao getAssayDataAccess() { return itsResultDao; }
	public static ResultDao getStatusDao() { return itsResultDao; }
	public static ResultDao getSearchStatusDao() { return itsResultDao; }
	public static SequenceLookup getSequenceLookup() { return itsSequenceLookup; }
	public static ProbeProductDao getProbeProductDao() { return itsProbeProductDao; }
	public static OligoSeqDao getOligoSeqDao() { return itsOligoSeqDao; }
	/**
	 * getEvalStatusDao returns the same OligoSeqDao as getOligoSeqDao.
	 */
	public static OligoSeqDao getEvalStatusDao() { return itsOligoSeqDao; }
	public static ProbeStore getProbeStore() { return itsProbeStore; }
}
