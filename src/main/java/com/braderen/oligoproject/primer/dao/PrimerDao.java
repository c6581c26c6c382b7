package com.braderen.oligoproject.primer.dao;

import com.braderen.pp.primerdb.PrimerPropsDao;

/** The primer results of the project (PPLEXPRIMERS group), as the primer search reaches them. */
public class PrimerDao extends PrimerPropsDao {
}
