/*
 * Keeps recent transfer searches in CacheUtils as a JSON list of start/end maps, with the same
 * read-modify-write cycle as the place history: drop entries with the same start and end, insert
 * at the front, trim to MAX_SIZE and write back. There is no single-entry delete, only clearing
 * the whole list.
 */
package com.belmedor.base.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 换乘查询历史：每条为 {"start": 起点, "end": 终点}，最近的在前，相同起终点只保留一条，最多 MAX_SIZE 条。
 */
public class StoreSearchTransferHistory {
    private static final String KEY = "searchTransferHistory";
    private static final int MAX_SIZE = 10;
    private static StoreSearchTransferHistory instance;
    private final Gson gson = new Gson();

    public static StoreSearchTransferHistory getInstance() {
        if (instance == null) {
            instance = new StoreSearchTransferHistory();
        }
        return instance;
    }

    public List<Map<String, SearchResultModel>> getSearchHistoryList(Context context) {
        String json = CacheUtils.get(context).getAsString(KEY);
        List<Map<String, SearchResultModel>> list = null;
        // An empty cache, including the "" written by clearSearchHistoryList, gives an empty list.
        if (!StringUtils.isEmpty(json)) {
            list = gson.fromJson(json, new TypeToken<ArrayList<HashMap<String, SearchResultModel>>>() {
            }.getType());
        }
        return list == null ? new ArrayList<Map<String, SearchResultModel>>() : list;
    }

    public void saveSearchPoiModel(Context context, Map<String, SearchResultModel> map) {
        List<Map<String, SearchResultModel>> list = getSearchHistoryList(context);
        // Only the start and end values form the key; any other map entries are ignored when
        // looking for duplicates.
        String key = key(map);
        Iterator<Map<String, SearchResultModel>> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (key(iterator.next()).equals(key)) {
                iterator.remove();
            }
        }
        // The map is stored as given, so extra keys are saved even though they play no part in
        // matching.
        list.add(0, map);
        // With 10 entries and a new route, the list reaches 11 and the last, oldest entry is
        // removed.
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        CacheUtils.get(context).put(KEY, gson.toJson(list));
    }

    public void clearSearchHistoryList(Context context) {
        CacheUtils.get(context).put(KEY, "");
    }

    private String key(Map<String, SearchResultModel> map) {
        // Joins the two JSON strings; a missing start or end serializes as "null", so two maps
        // missing the same side still match when the other side is equal.
        return gson.toJson(map.get("start")) + gson.toJson(map.get("end"));
    }
}
