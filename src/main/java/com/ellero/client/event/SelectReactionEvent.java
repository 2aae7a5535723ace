package com.ellero.client.event;

import com.ellero.client.module.numreaction.NumReactionIndexData;

/**
 * Posted when a number group is tapped on the number reaction home.
 */
public class SelectReactionEvent {
    private final NumReactionIndexData.DataBean.NumberOrYearsBean.NumberGroupsBean numberGroup;

    public SelectReactionEvent(NumReactionIndexData.DataBean.NumberOrYearsBean.NumberGroupsBean numberGroup) {
        this.numberGroup = numberGroup;
    }

    public NumReactionIndexData.DataBean.NumberOrYearsBean.NumberGroupsBean getNumberGroup() {
        return numberGroup;
    }
}
