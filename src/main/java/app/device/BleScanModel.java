package app.device;

import app.presenter.RequestManager;

/**
 * Declares no requests of its own; its contract adds nothing to RequestManagerContract.
 */
public class BleScanModel extends RequestManager implements BleScanContract.BleScanView
{
}
