package com.braderen.pp.aspe.data;

import java.util.ArrayList;
import java.util.List;

/**
 * ASPE settings for an evaluation: one given ASPE per selected sequence, "" when none.
 */
public class EvalASPEParameters extends ASPESearchParameters {
	private List itsASPEList = new ArrayList();

	public List getASPEList() { return itsASPEList; }
}
