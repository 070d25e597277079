package com.valdavel.womanbig.event;

/**
 * The payload posted on the event bus: a type and one optional value (Boolean for VideoSensor,
 * tabShow, showAnimation, isLogin and GoTop, String for CarNumber, null otherwise).
 */
public class EventData {

    public enum EventType {
        GoTop,
        RemoveVideo,
        VideoSensor,
        CarNumber,
        closeLoginActivity,
        isLogin,
        showAnimation,
        tabShow
    }

    private final EventType type;
    private final Object payload;

    public EventData(EventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public EventType getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }
}
