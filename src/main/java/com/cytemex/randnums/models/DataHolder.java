/*
 * Plain record for one saved draw, converted to and from JSON by SPUtil through Gson. The field
 * names are therefore the stored format, and renaming one drops that value from existing history.
 */
package com.cytemex.randnums.models;

/**
 * 一次生成的历史记录
 */
public class DataHolder {
    public String time;
    public int[] numbers;
    /**
     * Holds the lower bound of the draw range; HistoryActivity prints it before the tilde, with
     * customize after it.
     */
    public int quickRefreshNum;
    public int customize;
    public int type;
    public String filterStr;
    public String exactExclusionStr;
    public String abstractExclusionStr;
    public boolean checked;

    public DataHolder(String time, int[] numbers, int quickRefreshNum, int customize, int type, String filterStr,
                      String exactExclusionStr, String abstractExclusionStr, boolean checked) {
        this.time = time;
        this.numbers = numbers;
        this.quickRefreshNum = quickRefreshNum;
        this.customize = customize;
        this.type = type;
        this.filterStr = filterStr;
        this.exactExclusionStr = exactExclusionStr;
        this.abstractExclusionStr = abstractExclusionStr;
        this.checked = checked;
    }
}
