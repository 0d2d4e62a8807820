package app.device;

import app.presenter.RequestManagerContract;
import app.presenter.View;

/**
 * Groups the view, listener and request-manager interfaces used by the scan presenter.
 */
public class BleScanContract
{
    /**
     * Presenter -> View 获取视图
     */
    public interface BleScanResultView extends View
    {
    }

    /**
     * View -> Presenter 获取数据
     */
    public interface BleScanAction
    {

    }

    /**
     * Model -> Presenter 请求网络
     */
    public interface BleScanModel extends RequestManagerContract
    {

    }
}
