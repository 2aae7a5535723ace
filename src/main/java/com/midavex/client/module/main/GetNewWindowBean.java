package com.midavex.client.module.main;

import com.midavex.client.module.BaseData;

/**
 * The single pop-up ad of api/appPush/getWindowByType.
 */
public class GetNewWindowBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The same fields as an ad of api/appPush/getWindow. */
    public static class DataBean extends GetWindowBean.DataBean {
    }
}
