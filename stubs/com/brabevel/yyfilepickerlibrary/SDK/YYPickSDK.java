// Stand-in for the maker's file picker: dialogs listing the files and folders of Documents and
// Download.
package com.brabevel.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    private Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /**
     * The files ending with suffix; a tap picks one: result(true, "", [path]). None there, or
     * cancelled: result(false, why, empty list).
     */
    public void choseFile(final String suffix, int max, boolean showHidden, final OnPickListener listener) {
        final List<String> paths = new ArrayList<>();
        for (File folder : folders()) {
            File[] files = folder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(suffix)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        if (paths.isEmpty()) {
            listener.result(false, "没有找到" + suffix + "文件", new ArrayList<String>());
            return;
        }
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(paths.get(i)).getName();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择" + suffix + "文件")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true, "", new ArrayList<>(Collections.singletonList(paths.get(which))));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "已取消", new ArrayList<String>());
                    }
                }).show();
    }

    public void choseFolder(final OnFolderListener listener) {
        final File[] folders = folders();
        String[] names = new String[folders.length];
        for (int i = 0; i < folders.length; i++) {
            names[i] = folders[i].getName();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择文件夹")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true, "", folders[which].getAbsolutePath());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "已取消", "");
                    }
                }).show();
    }

    /**
     * Documents and Download, made when missing.
     */
    private static File[] folders() {
        File[] folders = {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)};
        for (File folder : folders) {
            folder.mkdirs();
        }
        return folders;
    }

    public interface OnPickListener {
        void result(boolean isSuccess, String msg, List<String> pickList);
    }

    public interface OnFolderListener {
        void result(boolean isSuccess, String msg, String folderPath);
    }
}
