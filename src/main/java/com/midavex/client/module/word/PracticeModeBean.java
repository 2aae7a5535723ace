/*
 * Holds the available practice modes as id and name pairs. The app records which modes the user
 * picked, and in what order, in isSelect.
 */
package com.midavex.client.module.word;

import com.midavex.client.module.BaseData;
import java.util.List;

/**
 * Practice modes (api/practice/modes).
 */
public class PracticeModeBean extends BaseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * isSelect is filled in by the app: 0 not chosen, else the 1-based rank.
     */
    public static class DataBean {
        private int id;
        private String name;
        /**
         * Example: picking the mode with id 5 first and id 2 second gives them isSelect 1 and 2,
         * and every other mode keeps 0.
         */
        private int isSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

    }
}
