package com.midavex.client.event;

/**
 * Posted by PhoneAreaActivity when an area is picked; area is the shown prefix, e.g. "+86".
 */
public class ChangePhoneAreaEvent {
    private final String area;

    public ChangePhoneAreaEvent(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }
}
