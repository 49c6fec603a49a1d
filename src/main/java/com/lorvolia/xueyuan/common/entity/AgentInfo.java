/*
 * Parsed payload that yields an agent number only when its key equals the fixed constant and its
 * page tag suits the caller's origin.
 */
package com.lorvolia.xueyuan.common.entity;

public class AgentInfo {
    public static final String KEY_VALID = "2813366775184806d3de8cf5bba0c6d9";

    public static final String AGENT_TYPE_SCHOOL = "agent_status";
    public static final String AGENT_TYPE_OFFICE = "agent_status_study";

    public static class Data {
        public String id;
        public String page;
    }

    public String key;
    public AgentInfo.Data data;

    /**
     * Gives data.id only when the key matches and data is present; origins 1 to 4 need page
     * AGENT_TYPE_SCHOOL, origin 5 needs AGENT_TYPE_OFFICE, and anything else gives null, e.g.
     * origin 3 with AGENT_TYPE_OFFICE.
     */
    public String getAgentNo(int isFromWhere) {
        if (!KEY_VALID.equals(this.key) || data == null) {
            return null;
        }
        if (isFromWhere == 1
                || isFromWhere == 2
                || isFromWhere == 3
                || isFromWhere == 4) {
            if (AGENT_TYPE_SCHOOL.equals(data.page)) {
                return data.id;
            }
        } else if (isFromWhere == 5) {
            if (AGENT_TYPE_OFFICE.equals(data.page)) {
                return data.id;
            }
        }
        return null;
    }
}
