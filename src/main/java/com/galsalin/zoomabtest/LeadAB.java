/*
 * Remote-config model that adds one integer lead channel to RemoteConfigDTO; it is 0 until set.
 */
package com.galsalin.zoomabtest;

public class LeadAB extends RemoteConfigDTO {
    public int getLeadChannel() {
        return leadChannel;
    }

    public void setLeadChannel(int leadChannel) {
        this.leadChannel = leadChannel;
    }

    private int leadChannel;
}
