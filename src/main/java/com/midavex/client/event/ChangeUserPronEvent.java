package com.midavex.client.event;

/**
 * Posted when the user switches pronunciation: 1 British, 2 American.
 */
public class ChangeUserPronEvent {
    private final int pronModel;

    public ChangeUserPronEvent(int pronModel) {
        this.pronModel = pronModel;
    }

    public int getPronModel() {
        return pronModel;
    }
}
