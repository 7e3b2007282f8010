package com.torsatra.googleplay;

import java.util.HashMap;
import java.util.Map;

/*
 *
 * 方法列表:
 *
 *1. getInstance()
 *2. initData()
 *3. getRoleInfo()
 *
 **/

public class DataUtils
{
    /**instance*/
    private static DataUtils instance = null;

    private Map mRoleInfo = null;

    private Map mProductionInfo = null;

    /**
     * One shared instance; roleId is copied from CustomUnityPlayerActivity.userId when it is first
     * built, and SDK_init sets it again.
     */
    public static DataUtils getInstance()
    {
        if (null == instance)
        {
            instance = new DataUtils();
        }

        return instance;
    }

    public DataUtils()
    {
        initData();
    }

    private void initData()
    {
        mRoleInfo = new HashMap();
        mRoleInfo.put("roleId", CustomUnityPlayerActivity.userId);
        mRoleInfo.put("roleName", "角色名称");
        mRoleInfo.put("roleLevel", "10");
        mRoleInfo.put("roleCTime", "1382542569");
        mRoleInfo.put("serverId", "0");
        mRoleInfo.put("serverName", "服务器名称");
        mRoleInfo.put("type", "enterServer");
    }


    /**
     * Returns the live map, so a caller's put, such as type, changes it for all later callers.
     */
    public Map getRoleInfo()
    {
        return mRoleInfo;
    }

}
