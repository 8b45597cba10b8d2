package com.ys.ysm.area;

import android.os.Build;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The alphabetical city list behind the city screens' letter bar. {@link #alphabetSheet} maps each
 * letter A–Z to the position of its first city in the prepared list, or -1 when no city starts
 * with it (so a letter tap on a list that is not prepared scrolls nowhere).
 */
public class AreaPickHelper {

    public static final Map<String, Integer> alphabetSheet = new HashMap<>();

    private static final List<CityData> cityList = new ArrayList<>();
    private static final Map<String, String> letterCache = new HashMap<>();

    /** Lowest pinyin syllable of each initial, for the collator fallback below API 29. */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
    private static final String[] BOUNDARIES = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈", "拿",
            "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};

    static {
        resetSheet();
    }

    private static void resetSheet() {
        alphabetSheet.clear();
        for (char c = 'A'; c <= 'Z'; c++) {
            alphabetSheet.put(String.valueOf(c), -1);
        }
    }

    /** The prepared cities, in letter order. */
    public static synchronized List<CityData> getCityList() {
        return new ArrayList<>(cityList);
    }

    /**
     * Sorts cities by initial (then by name) and records where each letter starts.
     */
    public static synchronized void setCityList(List<CityData> cities) {
        List<CityData> sorted = new ArrayList<>(cities);
        final Map<CityData, String> letters = new HashMap<>();
        for (CityData city : sorted) {
            letters.put(city, getFirstLetter(city.name));
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(sorted, (a, b) -> {
            int c = letters.get(a).compareTo(letters.get(b));
            return c != 0 ? c : collator.compare(String.valueOf(a.name), String.valueOf(b.name));
        });
        cityList.clear();
        cityList.addAll(sorted);
        resetSheet();
        for (int i = 0; i < sorted.size(); i++) {
            String letter = letters.get(sorted.get(i));
            Integer first = alphabetSheet.get(letter);
            if (first != null && first == -1) {
                alphabetSheet.put(letter, i);
            }
        }
    }

    /**
     * Upper-case pinyin initial of a Chinese name ("北京市" → "B", "上海市" → "S"), the first letter
     * of a Latin one, "#" for anything else.
     */
    public static synchronized String getFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        String cached = letterCache.get(name);
        if (cached == null) {
            cached = computeFirstLetter(name);
            letterCache.put(name, cached);
        }
        return cached;
    }

    private static String computeFirstLetter(String name) {
        String first = name.trim().substring(0, 1);
        char c = first.charAt(0);
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return first.toUpperCase(Locale.ROOT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String latin = android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-ASCII")
                    .transliterate(name.trim());
            if (!latin.isEmpty()) {
                char l = Character.toUpperCase(latin.charAt(0));
                if (l >= 'A' && l <= 'Z') {
                    return String.valueOf(l);
                }
            }
            return "#";
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        if (collator.compare(first, BOUNDARIES[0]) < 0) {
            return "#";
        }
        for (int i = BOUNDARIES.length - 1; i >= 0; i--) {
            if (collator.compare(first, BOUNDARIES[i]) >= 0) {
                return LETTERS[i];
            }
        }
        return "#";
    }
}
