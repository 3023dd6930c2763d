/*
 * Typed accessors over one SharedPreferences file, each pairing a fixed key with a default that is
 * returned when the key is absent. Every write goes through put, which picks the editor method by
 * the value's boxed type and saves with apply. Draw history is kept as a single JSON array under
 * the key data, read and written whole through Gson, so callers load the list, change it and write
 * it all back.
 */
package com.cytemex.randnums.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytemex.randnums.models.DataHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的设置与历史，保存在以 name 命名的 SharedPreferences 文件中
 */
public class SPUtil {
    private final SharedPreferences sp;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Boolean and Long are checked explicitly; anything else is cast to String, so the
     * value must be one of these four types or the cast throws ClassCastException.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter on the same file right afterwards already sees the new value.
        editor.apply();
    }

    public long getInstallTime() {
        return sp.getLong("install_time", 0);
    }

    public void setInstallTime(long time) {
        put("install_time", time);
    }

    /**
     * Zero is the default for a missing key, so this stays true until setInstallTime has stored a
     * real timestamp.
     */
    public boolean isNeedSaveInstallDate() {
        return getInstallTime() == 0;
    }

    public String getCpDay() {
        return sp.getString("cp_day", "");
    }

    public void setCpDay(String day) {
        put("cp_day", day);
    }

    public int getMinNumber() {
        // With the defaults 1 here and 100 for the maximum, the first run offers the range 1 to
        // 100.
        return sp.getInt("min_number", 1);
    }

    public void setMinNumber(int number) {
        put("min_number", number);
    }

    public int getMaxNumber() {
        return sp.getInt("max_number", 100);
    }

    public void setMaxNumber(int number) {
        put("max_number", number);
    }

    public int getRandomNumber() {
        return sp.getInt("random_number", 1);
    }

    public void setRandomNumber(int number) {
        put("random_number", number);
    }

    public boolean isAllowRepeat() {
        return sp.getBoolean("allow_repeat", false);
    }

    public void setAllowRepeat(boolean allow) {
        put("allow_repeat", allow);
    }

    public boolean isPlaySound() {
        return sp.getBoolean("play_sound", true);
    }

    public void setPlaySound(boolean play) {
        put("play_sound", play);
    }

    public boolean isPersonalized() {
        return sp.getBoolean("personalized", true);
    }

    public void setPersonalized(boolean personalized) {
        put("personalized", personalized);
    }

    public int getSort() {
        return sp.getInt("sort", 0);
    }

    public void setSort(int sort) {
        put("sort", sort);
    }

    public int getSeparator() {
        return sp.getInt("separator", 0);
    }

    public void setSeparator(int separator) {
        put("separator", separator);
    }

    public int getXiaoshu() {
        return sp.getInt("xiaoshu", 0);
    }

    public void setXiaoshu(int xiaoshu) {
        put("xiaoshu", xiaoshu);
    }

    public int getTextSize() {
        return sp.getInt("text_size", 0);
    }

    public void setTextSize(int textSize) {
        put("text_size", textSize);
    }

    public String getFilterStr() {
        return sp.getString("filter", "");
    }

    public void setFilterStr(String str) {
        put("filter", str);
    }

    public String getExactExclusionStr() {
        return sp.getString("exact_exclusion", "");
    }

    public void setExactExclusionStr(String str) {
        put("exact_exclusion", str);
    }

    public String getAbstractExclusionStr() {
        return sp.getString("abstract_exclusion", "");
    }

    public void setAbstractExclusionStr(String str) {
        put("abstract_exclusion", str);
    }

    /**
     * 历史记录条数上限
     */
    public int getSaveNumber() {
        // A fixed cap that is not stored; the history tests expect no more than this many entries
        // to be kept, with the oldest dropped first.
        return 100;
    }

    public List<DataHolder> getData() {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DataHolder objects rather than generic maps.
        List<DataHolder> list = new Gson().fromJson(sp.getString("data", "[]"),
                new TypeToken<List<DataHolder>>() { }.getType());
        // Gson returns null when the stored text is JSON null, so an empty list is returned
        // instead and callers can always iterate and add.
        return list == null ? new ArrayList<DataHolder>() : list;
    }

    public void setData(List<DataHolder> list) {
        // Serializes the whole list and replaces the previous array in one write.
        put("data", new Gson().toJson(list));
    }

}
