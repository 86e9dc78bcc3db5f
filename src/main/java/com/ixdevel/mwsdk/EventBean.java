/*
 * Write-only: the game fills it with setters, and CHPlatform.event passes it, with the role data,
 * to the channel's SDK. No getter reads a field back here.
 */
package com.ixdevel.mwsdk;

/**
 * One game event for the channel's event collection.
 */
public class EventBean {

    /**
     * Every field, ids and times included, is a String, and no setter checks its content. Nulls
     * and any format pass through unchanged to the channel.
     */
    private String eventId;
    private String eventName;
    private String eventDesc;
    private String stageId;
    private String stageName;
    private String eventTypeId;
    private String eventTypeName;
    private String eventStatus;
    private String forwardEventId;
    /**
     * The time is kept as whatever text the game supplies; nothing here parses it or adds a clock
     * value.
     */
    private String eventOccurTime;
    private String eventExt;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setForwardEventId(String forwardEventId) {
        this.forwardEventId = forwardEventId;
    }

    public void setEventOccurTime(String eventOccurTime) {
        this.eventOccurTime = eventOccurTime;
    }

    public void setEventExt(String eventExt) {
        this.eventExt = eventExt;
    }
}
