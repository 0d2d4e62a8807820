/*
 * Model for the BLE scan screen; all request handling comes from RequestManager.
 */
package app.device;

import app.presenter.RequestManager;

public class BleScanModelImpl extends RequestManager implements BleScanContract.BleScanModel
{
}
