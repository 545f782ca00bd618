/*
 * Reports a named event with up to three extra strings over the inherited device header; event
 * starts null, while the extras start as empty strings so an unused extra is never null by
 * default.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class UserEventReq extends BaseReq {

    // 事件名称
    private String event;
    /**
     * A setter called with null replaces this empty default, so the non-null default only holds
     * until a setter runs.
     */
    private String eventExtra1 = "";
    private String eventExtra2 = "";
    private String eventExtra3 = "";

    public UserEventReq(Context context) {
        super(context);
    }

    public String getEvent() {
        return event;
    }

    public String getEventExtra1() {
        return eventExtra1;
    }

    public String getEventExtra2() {
        return eventExtra2;
    }

    public String getEventExtra3() {
        return eventExtra3;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventExtra1(String eventExtra1) {
        this.eventExtra1 = eventExtra1;
    }

    public void setEventExtra2(String eventExtra2) {
        this.eventExtra2 = eventExtra2;
    }

    public void setEventExtra3(String eventExtra3) {
        this.eventExtra3 = eventExtra3;
    }
}
