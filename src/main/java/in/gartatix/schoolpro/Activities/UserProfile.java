/*
 * Shows the logged-in user's name, class with section, academic year and gender. The values are
 * read once from SharedPrefManager when the activity is created, and the up arrow in the action
 * bar finishes the activity.
 */
package in.gartatix.schoolpro.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import in.gartatix.schoolpro.R;
import in.gartatix.schoolpro.SharedPrefManager;
import in.gartatix.schoolpro.User;

public class UserProfile extends AppCompatActivity {

    TextView txtusername;
    TextView txtstclass;
    TextView txtstacyear;
    TextView txtstgender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("My Profile");

        User user = SharedPrefManager.getInstance(UserProfile.this).getUser();

        txtusername = findViewById(R.id.uname);
        txtstclass = findViewById(R.id.stclass);
        txtstacyear = findViewById(R.id.stacyear);
        txtstgender = findViewById(R.id.stgender);

        // Class and section are joined by three spaces; for example, class "7" and section "B"
        // give "7   B".
        String className = user.getClassName() + "   " + user.getSection();

        txtusername.setText(user.getUsername());
        txtstclass.setText(className);
        txtstacyear.setText(user.getAcYear());
        txtstgender.setText(user.getGender());


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the up arrow; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
