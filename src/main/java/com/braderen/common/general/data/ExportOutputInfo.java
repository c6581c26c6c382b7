package com.braderen.common.general.data;

import com.braderen.common.primer.data.PrimerExpParameters;

import java.io.Serializable;

/**
 * Where and how an export is written: the format (0 "excel" = tab-separated text a spreadsheet
 * opens, 1 "text" = comma-separated, 2 "html" = an HTML table), the file extension and path, and
 * whether only the best oligo of each sequence is exported.
 */
public class ExportOutputInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int itsFormat;
	private String itsType;
	private String itsExtension;
	private String itsPath;
	private boolean isExportBestOligo = true;
	private PrimerExpParameters itsPrimerExpParameters;

	public ExportOutputInfo(int aFormat, String aType, String aExtension, String aPath) {
		itsFormat = aFormat;
		itsType = aType;
		itsExtension = aExtension;
		itsPath = aPath;
	}

	public int getFormat() { return itsFormat; }
	public void setFormat(int aFormat) { itsFormat = aFormat; }
	public void setType(String aType) { itsType = aType; }
	public String getExtension() { return itsExtension; }
	public String getPath() { return itsPath; }
	public void setPath(String aPath) { itsPath = aPath; }
	public boolean isExportBestOligo() { return isExportBestOligo; }
	public void setExportBestOligo(boolean aFlag) { isExportBestOligo = aFlag; }
	public void setPrimerExpParameters(PrimerExpParameters aParams) { itsPrimerExpParameters = aParams; }
}
