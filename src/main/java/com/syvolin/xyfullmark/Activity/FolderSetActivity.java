/*
 * Edits the ranges stored by RangeBeanSqlUtil. showList reloads them from the table, sorts them by
 * sortNum and keeps that sorted list in mRangeBeanList, so ListView positions index straight into
 * it. Every change writes to the table and then calls showList again. Each write also posts a
 * ChangPagerBean, so listening pages refresh.
 */
package com.syvolin.xyfullmark.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.syvolin.xyfullmark.Bean.SQL.RangeBean;
import com.syvolin.xyfullmark.Bean.SQL.RangeBeanSqlUtil;
import com.syvolin.xyfullmark.R;
import com.syvolin.xyfullmark.Util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Folder settings: the ranges behind the home screen's tabs, in sortNum order. The add button adds
 * one at the end, a tap renames one and a long press moves it one place up.
 */
public class FolderSetActivity extends BaseActivity {
    private ListView mIdListview;
    private TextView mBtAdd;
    /**
     * Holds the same order as the adapter's names and is replaced on each showList.
     */
    private List<RangeBean> mRangeBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_set);
        setTitle("文件夹设置");
        initView();
        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog(null);
            }
        });
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showNameDialog(mRangeBeanList.get(position));
            }
        });
        mIdListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The first row has nothing above it. Swapping sortNums with the row above moves a
                // row up: with A 0, B 1 and C 2, a long press on C gives C 1 and B 2, so the list
                // reads A, C, B.
                if (position > 0) {
                    RangeBean rangeBean = mRangeBeanList.get(position);
                    RangeBean upBean = mRangeBeanList.get(position - 1);
                    int sortNum = rangeBean.getSortNum();
                    rangeBean.setSortNum(upBean.getSortNum());
                    upBean.setSortNum(sortNum);
                    RangeBeanSqlUtil.getInstance().update(rangeBean);
                    RangeBeanSqlUtil.getInstance().update(upBean);
                    showList();
                }
                // Returning true consumes the press, so no item click, and so no rename dialog,
                // follows it.
                return true;
            }
        });
        showList();
    }

    private void showList() {
        mRangeBeanList = RangeBeanSqlUtil.getInstance().searchAll();
        // The table returns rows by id, so this sort is what shows the order the user chose.
        Collections.sort(mRangeBeanList, new Comparator<RangeBean>() {
            @Override
            public int compare(RangeBean o1, RangeBean o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        List<String> names = new ArrayList<>();
        for (RangeBean rangeBean : mRangeBeanList) {
            names.add(rangeBean.getRangeName());
        }
        mIdListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Asks for a name: a new range at the end when rangeBean is null, else its new name. An empty
     * name is refused.
     */
    private void showNameDialog(final RangeBean rangeBean) {
        final EditText editText = new EditText(this);
        if (rangeBean != null) {
            editText.setText(rangeBean.getRangeName());
        }
        new AlertDialog.Builder(this)
                .setTitle(rangeBean == null ? "添加文件夹" : "重命名文件夹")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        // The dialog still closes on the sure button; only the warning shows and
                        // nothing is stored.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.warning("文件夹名称不能为空！");
                            return;
                        }
                        if (rangeBean == null) {
                            // A new range takes the current count as its sortNum, which puts it
                            // last: three ranges give 3. The table assigns the id, and createID
                            // gives the rangeId.
                            RangeBeanSqlUtil.getInstance().add(new RangeBean(null, name, mRangeBeanList.size(), TimeUtils.createID()));
                        } else {
                            rangeBean.setRangeName(name);
                            RangeBeanSqlUtil.getInstance().update(rangeBean);
                        }
                        showList();
                    }
                }).show();
    }

    private void initView() {
        mIdListview = findViewById(R.id.id_listview);
        mBtAdd = findViewById(R.id.bt_add);
    }
}
