/*
 * A read-only bean: it has getters but no setters and no constructor. Its fields keep their
 * defaults of 0 and null unless they are filled by means outside this class.
 */
package com.ixrivio.lightness.api.bean;

/**
 * The answer of the version check. isUpdate and forceUpdate are 1 for yes.
 */
public class VersionBean
{
    /**
     * A default of 0 is not 1, so it reads as no update.
     */
    private int    isUpdate;
    private int    forceUpdate;
    private String updateTitle;
    private String updateDescription;
    private String apkUrl;

    public int getIsUpdate()
    {
        return isUpdate;
    }

    public int getForceUpdate()
    {
        return forceUpdate;
    }

    public String getUpdateTitle()
    {
        return updateTitle;
    }

    public String getUpdateDescription()
    {
        return updateDescription;
    }

    public String getApkUrl()
    {
        return apkUrl;
    }
}
