package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

/**
 * An activity that hosts the navigation graph; its screens navigate through navController.
 */
public class BaseActivity extends AppCompatActivity {
    public NavController navController;
}
