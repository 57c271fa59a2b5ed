package in.gartatix.schoolpro.ModelClass;

/**
 * A notice; time is its posting moment in epoch milliseconds, as text.
 */
public class NoticeBoardModelClass {

    private String title;
    private String notice;
    private String time;

    public NoticeBoardModelClass(String title, String notice, String time) {
        this.title = title;
        this.notice = notice;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getNotice() {
        return notice;
    }

    public String getTime() {
        return time;
    }
}
