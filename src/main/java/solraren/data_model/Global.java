package solraren.data_model;

import android.app.Application;

/**
 * The application object named in the manifest; the activities reach it through getApplication().
 */
public class Global extends Application {
}
