package com.braderen.toolkit300.data;

import com.braderen.common.general.data.ProgressModel;

/**
 * The progress of a worker from aMin to aMax, shown by a progress dialog.
 */
public class DefaultProgressBarModel extends ProgressModel {

	public DefaultProgressBarModel(int aMin, int aMax) {
		super(aMin, aMax);
	}
}
