/*
 * Keeps a recent-search history of PoisBean entries in a private app file by Java-serializing the
 * whole list, so every save rewrites the file. saveSearchPoiModel removes any matching entry,
 * re-reads the list and inserts the new bean at the front, which keeps the newest search first and
 * one entry per key. Reads return an empty list when the file is missing or cannot be
 * deserialized. The single instance is created lazily on the first getInstance call.
 */
package com.belmedor.bus.util;

import android.content.Context;

import com.belmedor.bus.model.PoisBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchPoiAndLineHistory {

    /**
     * Resolved under context.getFilesDir(); reading, writing and clearing all use this same name,
     * so renaming it leaves old history unreachable.
     */
    public static final String FILE_NAME = "search_poi_line_history";
    public static SearchPoiAndLineHistory mStore;

    private SearchPoiAndLineHistory() {
    }

    public static SearchPoiAndLineHistory getInstance() {
        if (mStore == null) {
            mStore = new SearchPoiAndLineHistory();
        }
        return mStore;
    }

    /**
     * Replaces the whole file with the serialized list. The list and its elements must be
     * Serializable, or writeObject throws NotSerializableException, which is an IOException. Such
     * errors are printed and swallowed, so the caller cannot tell that the save failed.
     */
    public void saveSearchHistoryList(Context context, List<PoisBean> list) {


        try {
            FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            try {
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(list);
                os.flush();
                os.close();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Matches by the given bean's type: 1 compares line numbers, 2 compares station ids, 3 needs
     * an equal name and exactly equal lat and lng. For example, a type 2 bean with stationId "S1"
     * removes the first stored entry whose stationId is "S1". Only the first match is removed, and
     * the break right after remove stops the foreach before its iterator can throw
     * ConcurrentModificationException. Any other type removes nothing, but the list is still
     * saved.
     */
    public void deleteBean(Context context, PoisBean bean) {
        try {
            List<PoisBean> list = getSearchHistoryList(context);
            for (PoisBean bean2 : list) {
                if (bean.getType() == 1 && bean.getLineNo().equals(bean2.getLineNo())) {
                    list.remove(bean2);
                    break;
                } else if (bean.getType() == 2 && bean.getStationId().equals(bean2.getStationId())) {
                    list.remove(bean2);
                    break;
                } else if (bean.getType() == 3 && bean.getName().equals(bean2.getName()) && bean.getLat() == bean2.getLat() && bean.getLng() == bean2.getLng()) {
                    list.remove(bean2);
                    break;
                }
            }
            saveSearchHistoryList(context, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a mutable list that callers may change and pass back to saveSearchHistoryList. When
     * the file is absent, reading fails or null was stored, a new empty ArrayList comes back.
     */
    public List<PoisBean> getSearchHistoryList(Context context) {
        List<PoisBean> list = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {

                FileInputStream fis = context.openFileInput(FILE_NAME);
                try {
                    ObjectInputStream is = new ObjectInputStream(fis);
                    list = (List<PoisBean>) is.readObject();
                    fis.close();
                    is.close();
                } finally {
                    fis.close();
                }
            }
            if (list != null) {
                return list;
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            if (list != null) {
                return list;
            }
            return new ArrayList<>();

        }
    }

    /**
     * Returns true even when File.delete reports false, because that result is ignored.
     */
    public boolean clearSearchHistoryList(Context context) {
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deleting first makes a repeated search move to the front instead of appearing twice. The
     * list is re-read afterwards because deleteBean has already saved the pruned list, so this
     * adds three file round trips per save.
     */
    public void saveSearchPoiModel(Context context, PoisBean bean) {
        deleteBean(context, bean);
        List<PoisBean> list = getSearchHistoryList(context);
        list.add(0, bean);
        saveSearchHistoryList(context, list);

    }
}
