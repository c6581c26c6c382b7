package com.braderen.pp.captureprobe.data;

/**
 * What the capture probe dialogs hand to the searcher: probe settings for a design and for an
 * evaluation, the amplification primer settings and the run options.
 */
public class CaptureProbeSearchParameters {
	private CaptureProbeParameters itsCaptureProbeParameters = new CaptureProbeParameters();
	private EvalCaptureProbeParameters itsEvalCaptureProbeParameters = new EvalCaptureProbeParameters();
	private PPPrimerParameters itsPrimerParameters = new PPPrimerParameters();
	private boolean itsPrimerAmplification;
	private boolean itsCheckForOverlapping;

	public CaptureProbeParameters getCaptureProbeParameters() { return itsCaptureProbeParameters; }
	public EvalCaptureProbeParameters getEvalCaptureProbeParameters() { return itsEvalCaptureProbeParameters; }
	public PPPrimerParameters getPPPrimerParamters() { return itsPrimerParameters; }
	public boolean isPrimerAmplificationChecked() { return itsPrimerAmplification; }
	public void setPrimerAmplificationChecked(boolean aChecked) { itsPrimerAmplification = aChecked; }
	public boolean isToCheckForOverlapping() { return itsCheckForOverlapping; }
	public void setToCheckForOverlapping(boolean aCheck) { itsCheckForOverlapping = aCheck; }
}
