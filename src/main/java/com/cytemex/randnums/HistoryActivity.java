/*
 * Reads the stored draw history from the randnums preferences and renders it as one block of text.
 * It walks the list from last to first, so the most recent draw, which is stored last, appears at
 * the top. Each entry shows the time, the range, the numbers and the three rule strings.
 */
package com.cytemex.randnums;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytemex.randnums.models.DataHolder;
import com.cytemex.randnums.uitls.SPUtil;

import java.util.List;

/**
 * 历史记录：最新的一次在最上面
 */
public class HistoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<DataHolder> listData = new SPUtil(this, "randnums").getData();
        StringBuilder sb = new StringBuilder();
        // Reverse index walk: with three stored entries the printed order is index 2, then 1, then
        // 0.
        for (int i = listData.size() - 1; i >= 0; i--) {
            DataHolder data = listData.get(i);
            // The range is printed as quickRefreshNum~customize, for example 50~60 for a draw from
            // 50 to 60.
            sb.append(data.time).append("  ").append(data.quickRefreshNum).append("~").append(data.customize).append("\n");
            for (int number : data.numbers) {
                sb.append(number).append(" ");
            }
            sb.append("\n筛选：").append(rule(data.filterStr))
                    .append("  精确排除：").append(rule(data.exactExclusionStr))
                    .append("  包含排除：").append(rule(data.abstractExclusionStr)).append("\n\n");
        }
        TextView historyTv = findViewById(R.id.history_tv);
        // Whether the list is empty decides the placeholder. The trim removes the blank lines the
        // loop leaves after the last entry.
        historyTv.setText(listData.isEmpty() ? "暂无历史记录" : sb.toString().trim());
    }

    /**
     * Maps an empty rule string to 无, so an unset rule reads as none.
     */
    private String rule(String str) {
        return str.isEmpty() ? "无" : str;
    }
}
