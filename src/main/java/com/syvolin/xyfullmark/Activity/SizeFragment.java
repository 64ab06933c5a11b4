/*
 * Shows marks in a list and refreshes it when the data may have changed: on every resume and on
 * every ChangPagerBean that the SQL utilities post. The fragment subscribes to EventBus when its
 * view is made and unsubscribes when the view is destroyed, so events only reach pages that have a
 * list to fill. showMarks is shared with SearchListActivity.
 */
package com.syvolin.xyfullmark.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.xyfullmark.Bean.ChangPagerBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBeanSqlUtil;
import com.syvolin.xyfullmark.Bean.SQL.RangeBean;
import com.syvolin.xyfullmark.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * One tab page: the marks, newest last. A mark records no range, so every page lists all marks.
 */
public class SizeFragment extends Fragment {
    private ListView mIdListview;

    /**
     * For the FragmentManager, which makes the pages anew when the screen is rebuilt.
     */
    public SizeFragment() {
    }

    /**
     * The page's range is its tab title, which the home screen shows, so neither is kept here.
     */
    public SizeFragment(Context context, RangeBean rangeBean) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_size, container, false);
        mIdListview = view.findViewById(R.id.id_listview);
        // The check avoids the error EventBus raises when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showList();
    }

    /**
     * Delivered on the main thread, since showList touches the ListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangPagerBean changPagerBean) {
        showList();
    }

    private void showList() {
        showMarks(getActivity(), mIdListview, MarkBeanSqlUtil.getInstance().searchAll());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, which runs again whenever the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lists the marks by name and time; a tap opens the mark's result image.
     */
    static void showMarks(final Context context, ListView listView, final List<MarkBean> markBeanList) {
        // simple_list_item_2 has text1 and text2. Passing the text1 id lets ArrayAdapter fill a
        // row before getView replaces both texts.
        listView.setAdapter(new ArrayAdapter<MarkBean>(context, android.R.layout.simple_list_item_2, android.R.id.text1, markBeanList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The super call inflates or reuses the row; both texts are then set from the same
                // list the adapter holds.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(markBeanList.get(position).getHistoryName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(markBeanList.get(position).getTime());
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BigImgActivity.class);
                // BigImgActivity needs this extra to find the file.
                intent.putExtra("path", markBeanList.get(position).getImgResultPath());
                context.startActivity(intent);
            }
        });
    }
}
