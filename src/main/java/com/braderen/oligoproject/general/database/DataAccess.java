package com.braderen.oligoproject.general.database;

import com.braderen.oligoproject.primer.dao.PrimerDao;
import com.braderen.pp.primerdb.CaptureProbeDao;
import com.braderen.pp.primerdb.SequenceLookup;

/** The one DAO of each kind, reached statically by the rest of the program. */
public class DataAccess {
	private static final BaseDao itsBlast = new BaseDao();
	private static final BaseDao itsBlastSearchParameters = new BaseDao();
	private static final BaseDao itsSnp = new BaseDao();
	private static final BaseDao itsRCondition = new BaseDao();
	private static final BaseDao itsExpPrimer = new BaseDao();
	private static final BaseDao itsExpProbe = new BaseDao();
	private static final BaseDao itsPplexMultiplex = new BaseDao();
	private static final BaseDao itsProjectInfo = new BaseDao();
	private static final BaseDao itsFlexTags = new BaseDao();
	private static final FeatureDao itsFeatureDao = new FeatureDao();
	private static final PrimerDao itsPrimerDao = new PrimerDao();
	private static final CaptureProbeDao itsCaptureProbeDao = new CaptureProbeDao();
	private static final ResultDao itsResultDao = new ResultDao();
	private static final SequenceLookup itsSequenceLookup = new SequenceLookup();

	public static BaseDao getBlast() { return itsBlast; }
	public static BaseDao getBlastSearchParameters() { return itsBlastSearchParameters; }
	public static BaseDao getSnp() { return itsSnp; }
	public static BaseDao getRCondition() { return itsRCondition; }
	public static BaseDao getExpPrimer() { return itsExpPrimer; }
	public static BaseDao getExpProbe() { return itsExpProbe; }
	public static BaseDao getPplexMultiplex() { return itsPplexMultiplex; }
	public static BaseDao getProjectInfo() { return itsProjectInfo; }
	public static BaseDao getFlexTags() { return itsFlexTags; }
	public static FeatureDao getFeatureInfo() { return itsFeatureDao; }
	public static FeatureDao getFeatureDao() { return itsFeatureDao; }
	public static FeatureDao getSequenceAccess() { return itsFeatureDao; }
	public static PrimerDao getPplexPrimers() { return itsPrimerDao; }
	public static PrimerDao getPrimerDao() { return itsPrimerDao; }
	public static CaptureProbeDao getPplexProbes() { return itsCaptureProbeDao; }
	public static ResultDao getResultAccess() { return itsResultDao; }
	public static SequenceLookup getSequenceLookup() { return itsSequenceLookup; }
}
