package in.gartatix.schoolpro.Interfaces;

/**
 * Told the file name of a school-post image that the user tapped.
 */
public interface IMySchoolListener {

    void OnSelectedImageListener(String img);
}
