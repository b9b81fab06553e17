package solraren.utils;

import android.content.Context;

import solraren.data_model.MyRingtone;

import java.util.ArrayList;

/**
 * FileHandler under the names that the favourites, notifications and info screens call.
 */
public class FtFileHandler extends FileHandler {

    public FtFileHandler(Context context) {
        super(context);
    }

    public void zzzcopyFileToDest(String fileName, String destDir) {
        copyFileToDest(fileName, destDir);
    }

    public boolean zzzremoveFileFromDest(String dir, String fileName) {
        return removeFileFromDest(dir, fileName);
    }

    public void zzzsaveDataListToFile(ArrayList<MyRingtone> list, String fileName) {
        saveDataListToFile(list, fileName);
    }

    public ArrayList<MyRingtone> zzzloadDataListFromFile(String fileName) {
        return loadDataListFromFile(fileName);
    }
}
