/*
 * Holds one time table period as four strings fixed at construction: its subject, start and end
 * times, and the day it belongs to. Getters return the stored text as given, with no parsing or
 * checking of times.
 */
package in.gartatix.schoolpro.ModelClass;

/**
 * One period of a day's time table, as the portal gives it.
 */
public class TimeTableModelClass {

    private String subject;
    private String startTime;
    private String endTime;
    private String day;

    public TimeTableModelClass(String subject, String startTime, String endTime, String day) {
        this.subject = subject;
        this.startTime = startTime;
        this.endTime = endTime;
        this.day = day;
    }

    public String getSubject() {
        return subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
