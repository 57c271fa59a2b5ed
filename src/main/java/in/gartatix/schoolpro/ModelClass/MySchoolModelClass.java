/*
 * Holds one school post: title, details, posting date and its image names, all as text fixed in
 * the constructor. The getters return them unchanged; splitting img on commas is left to its
 * readers.
 */
package in.gartatix.schoolpro.ModelClass;

/**
 * A school post; img holds its gallery image names, comma-separated.
 */
public class MySchoolModelClass {

    private String title;
    private String details;
    private String date;
    private String img;

    public MySchoolModelClass(String title, String details, String date, String img) {
        this.title = title;
        this.details = details;
        this.date = date;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getDate() {
        return date;
    }

    public String getImg() {
        return img;
    }
}
