package com.braderen.oligoproject.general.data;

import com.braderen.common.general.data.ExportOutputInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the export dialog hands to an export: the output options, the chosen database column
 * lists per panel (keyed by ExportDlg.SEQ_PARAM, PRIMER_PARAM, PROBE_PARAM) and their headers.
 * The exports read the same things under three vocabularies.
 */
public class ExportParams {

	private ExportOutputInfo itsOutputInfo;
	private HashMap itsDBCols = new HashMap();
	private List itsHeaders = new ArrayList();

	public void setOutputInfo(ExportOutputInfo aInfo) {
		itsOutputInfo = aInfo;
	}

	public ExportOutputInfo getOutputInfo() {
		return itsOutputInfo;
	}

	public ExportOutputInfo getOptions() {
		return itsOutputInfo;
	}

	public ExportOutputInfo getExportOptions() {
		return itsOutputInfo;
	}

	public ExportOutputInfo getSettings() {
		return itsOutputInfo;
	}

	/** The export file. */
	public String getDestination() {
		return itsOutputInfo.getPath();
	}

	public String getExportTarget() {
		return getDestination();
	}

	public String getTarget() {
		return getDestination();
	}

	public void putDBColsList(Integer aKey, List aColumns) {
		itsDBCols.put(aKey, aColumns);
	}

	/** The chosen columns of one panel; empty when the panel was not part of the dialog. */
	public List getParamList(Integer aKey) {
		List cols = (List) itsDBCols.get(aKey);
		return cols == null ? new ArrayList() : cols;
	}

	public List getColumnIndexes(Integer aKey) {
		return getParamList(aKey);
	}

	public List getColumns(Integer aKey) {
		return getParamList(aKey);
	}

	public void addHeaderList(List aHeaders) {
		itsHeaders.addAll(aHeaders);
	}

	/** The chosen columns' headers as the dialog shows them: the sequence ones first. */
	public List getHeaders() {
		return itsHeaders;
	}
}
