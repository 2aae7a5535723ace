/*
 * Models the reply of ReactionService.getNumReactionIndex: a DataBean with two counters and a list
 * of sections, where each section holds a name and its number groups. NumIndexListAdapter flattens
 * the groups of all sections into one list of rows. A tapped group then travels on inside a
 * SelectReactionEvent. Fields keep their Java defaults (null or 0) until the reply fills them.
 */
package com.ellero.client.module.numreaction;

import com.midavex.client.module.BaseData;
import java.util.List;

/**
 * Number reaction home (api/numReaction/index).
 */
public class NumReactionIndexData extends BaseData {
    /**
     * Null until the reply sets it, so a caller has to check it before reading the counters or
     * sections.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int learnningNumer;
        private int starNumber;
        /**
         * Sections keep the order of the reply. NumIndexListAdapter shows all groups of the first
         * section before those of the next. May be null.
         */
        private List<NumberOrYearsBean> numberOrYears;

        public int getLearnningNumer() {
            return learnningNumer;
        }

        public void setLearnningNumer(int learnningNumer) {
            this.learnningNumer = learnningNumer;
        }

        public int getStarNumber() {
            return starNumber;
        }

        public void setStarNumber(int starNumber) {
            this.starNumber = starNumber;
        }

        public List<NumberOrYearsBean> getNumberOrYears() {
            return numberOrYears;
        }

        public void setNumberOrYears(List<NumberOrYearsBean> numberOrYears) {
            this.numberOrYears = numberOrYears;
        }

        public static class NumberOrYearsBean {
            private String name;
            /**
             * May be null or empty; such a section adds no rows in NumIndexListAdapter.
             */
            private List<NumberGroupsBean> numberGroups;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<NumberGroupsBean> getNumberGroups() {
                return numberGroups;
            }

            public void setNumberGroups(List<NumberGroupsBean> numberGroups) {
                this.numberGroups = numberGroups;
            }

            public static class NumberGroupsBean {
                /**
                 * Stays 0 when the reply leaves it out, since an int field starts at 0.
                 */
                private int groupId;
                private String groupName;

                public int getGroupId() {
                    return groupId;
                }

                public void setGroupId(int groupId) {
                    this.groupId = groupId;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

            }
        }
    }
}
