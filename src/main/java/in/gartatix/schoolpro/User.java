/*
 * Holds the logged-in user's seven fields as strings, fixed at construction and read through
 * getters. Any field can be null, since SharedPrefManager.getUser passes null for a key that was
 * never stored.
 */
package in.gartatix.schoolpro;

/**
 * The logged-in user, as SharedPrefManager reads it from the app's shared preferences.
 */
public class User {

    private String username;
    private String className;
    private String section;
    private String classId;
    private String sectionId;
    private String acYear;
    private String gender;

    /**
     * The parameter order matches both SharedPrefManager.getUser and AppStart.KEYS: username,
     * class name, section, class id, section id, academic year, gender. A swap here would mix up
     * the profile fields.
     */
    public User(String username, String className, String section, String classId, String sectionId, String acYear, String gender) {
        this.username = username;
        this.className = className;
        this.section = section;
        this.classId = classId;
        this.sectionId = sectionId;
        this.acYear = acYear;
        this.gender = gender;
    }

    public String getUsername() {
        return username;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getClassId() {
        return classId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getAcYear() {
        return acYear;
    }

    public String getGender() {
        return gender;
    }
}
