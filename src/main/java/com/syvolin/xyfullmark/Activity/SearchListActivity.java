/*
 * Searches marks by name as the user types. Each text change reloads all marks from
 * MarkBeanSqlUtil, keeps those whose historyName contains the text, and hands them to
 * SizeFragment.showMarks, which lists them and opens a tapped one.
 */
package com.syvolin.xyfullmark.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.syvolin.xyfullmark.Bean.SQL.MarkBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBeanSqlUtil;
import com.syvolin.xyfullmark.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the marks whose name holds the search text; an empty text lists them all.
 */
public class SearchListActivity extends BaseActivity {
    private EditText mIdSearch;
    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        setTitle("搜索");
        initView();
        mIdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showList(s.toString());
            }
        });
        // Starts with the empty text, which every name contains, so all marks show at once.
        showList("");
    }

    private void showList(String text) {
        List<MarkBean> markBeanList = new ArrayList<>();
        for (MarkBean markBean : MarkBeanSqlUtil.getInstance().searchAll()) {
            // A plain, case-sensitive substring match, kept in the table's sortNum order.
            if (markBean.getHistoryName().contains(text)) {
                markBeanList.add(markBean);
            }
        }
        SizeFragment.showMarks(this, mIdListview, markBeanList);
    }

    private void initView() {
        mIdSearch = findViewById(R.id.id_search);
        mIdListview = findViewById(R.id.id_listview);
    }
}
