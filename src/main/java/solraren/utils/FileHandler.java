package solraren.utils;

import android.content.Context;

import solraren.data_model.MyRingtone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Copies the app's clips out of its assets and keeps the ringtone list in a private app file.
 */
public class FileHandler {

    private final Context context;

    public FileHandler(Context context) {
        this.context = context;
    }

    /**
     * The asset path of a clip: the ringtones lie in "muzika", the notification tones in "tonovi".
     */
    public static String assetPath(Context context, String fileName) throws IOException {
        if (Arrays.asList(context.getAssets().list("muzika")).contains(fileName)) {
            return "muzika/" + fileName;
        }
        return "tonovi/" + fileName;
    }

    /**
     * Copies the clip to destDir under its own name, replacing an earlier copy.
     */
    public void copyFileToDest(String fileName, String destDir) {
        try (InputStream in = context.getAssets().open(assetPath(context, fileName));
             OutputStream out = new FileOutputStream(new File(destDir, fileName))) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the copy in dir was deleted.
     */
    public boolean removeFileFromDest(String dir, String fileName) {
        return new File(dir, fileName).delete();
    }

    public void saveDataListToFile(ArrayList<MyRingtone> list, String fileName) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list saved under fileName, or an empty list when there is none to read.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<MyRingtone> loadDataListFromFile(String fileName) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            return (ArrayList<MyRingtone>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<MyRingtone>();
        }
    }
}
