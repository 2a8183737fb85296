package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

/**
 * An activity that hosts the navigation graph; its screens navigate through fileController.
 */
public class BaseActivity extends AppCompatActivity {
    public NavController fileController;
}
