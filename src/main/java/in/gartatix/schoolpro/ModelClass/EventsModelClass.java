package in.gartatix.schoolpro.ModelClass;

/**
 * A holiday: its title and the day and month it falls on.
 */
public class EventsModelClass {

    private String title;
    private String day;
    private String month;

    public EventsModelClass(String title, String day, String month) {
        this.title = title;
        this.day = day;
        this.month = month;
    }

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }
}
