// Stand-in for the OPPO HeyTap push SDK's DataMessage (vendor SDK, not on Maven Central): written
// from the app's calls. A plain holder of one pushed message's fields.
package com.heytap.msp.push.mode;

public class DataMessage {
    private int msgCommand;
    private String content;
    private String statisticsExtra;
    private int notifyID;
    private String taskID;
    private String eventId;

    public int getMsgCommand() {
        return msgCommand;
    }

    public void setMsgCommand(int msgCommand) {
        this.msgCommand = msgCommand;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatisticsExtra() {
        return statisticsExtra;
    }

    public void setStatisticsExtra(String statisticsExtra) {
        this.statisticsExtra = statisticsExtra;
    }

    public int getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(int notifyID) {
        this.notifyID = notifyID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
