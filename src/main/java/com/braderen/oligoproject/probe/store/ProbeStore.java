package com.braderen.oligoproject.probe.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a probe search keeps per sequence id (module type, search message), in the order put.
 */
public class ProbeStore {
	private HashMap itsEntries = new HashMap();

	public void put(int aSeqId, Object aValue) {
		List values = (List) itsEntries.get(aSeqId);
		if (values == null) {
			values = new ArrayList();
			itsEntries.put(aSeqId, values);
		}
		values.add(aValue);
	}
}
