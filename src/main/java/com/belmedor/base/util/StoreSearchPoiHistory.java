/*
 * Keeps a list of recent places as one Gson JSON string in CacheUtils. Each save reads the whole
 * list, removes matching entries, inserts the new one at the front, trims to the limit and writes
 * everything back. Entries count as the same when their Gson JSON strings are equal. The shared
 * instance is created on the first getInstance call.
 */
package com.belmedor.base.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地点搜索历史：最近选择的在前，相同地点只保留一条，最多 MAX_SIZE 条。
 */
public class StoreSearchPoiHistory {
    private static final String KEY = "searchPoiHistory";
    private static final int MAX_SIZE = 10;
    private static StoreSearchPoiHistory instance;
    private final Gson gson = new Gson();

    public static StoreSearchPoiHistory getInstance() {
        if (instance == null) {
            instance = new StoreSearchPoiHistory();
        }
        return instance;
    }

    public List<SearchResultModel> getSearchHistoryList(Context context) {
        String json = CacheUtils.get(context).getAsString(KEY);
        List<SearchResultModel> list = null;
        // An empty cache, including the "" written by clearSearchHistoryList, yields a new empty
        // list.
        if (!StringUtils.isEmpty(json)) {
            list = gson.fromJson(json, new TypeToken<ArrayList<SearchResultModel>>() {
            }.getType());
        }
        // A JSON null also maps to an empty list, so callers can add to the result directly.
        return list == null ? new ArrayList<SearchResultModel>() : list;
    }

    public void saveSearchPoiModel(Context context, SearchResultModel model) {
        List<SearchResultModel> list = getSearchHistoryList(context);
        // Removing before inserting moves an existing place to the front: saving A into [B, A, C]
        // gives [A, B, C].
        remove(list, model);
        list.add(0, model);
        // Trims from the end, so inserting into a full list of 10 drops the oldest entry.
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        CacheUtils.get(context).put(KEY, gson.toJson(list));
    }

    public void deleteBean(Context context, SearchResultModel model) {
        List<SearchResultModel> list = getSearchHistoryList(context);
        // Deleting a model that is not in the list writes the same list back unchanged.
        remove(list, model);
        CacheUtils.get(context).put(KEY, gson.toJson(list));
    }

    public void clearSearchHistoryList(Context context) {
        CacheUtils.get(context).put(KEY, "");
    }

    private void remove(List<SearchResultModel> list, SearchResultModel model) {
        // Matching by serialized JSON means every field must agree, so the same place with a
        // different nickName stays a separate entry.
        String json = gson.toJson(model);
        Iterator<SearchResultModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Every match is removed, not just the first.
            if (gson.toJson(iterator.next()).equals(json)) {
                iterator.remove();
            }
        }
    }
}
