// Stand-in for the maker's photo picker: a dialog listing the pictures in the DCIM and Pictures
// folders. There is no camera here: a picked picture stands for the shot.
package com.brabevel.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class YYChoseSDK {
    private Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    /**
     * Up to max pictures, in the order they were ticked: onResult(photos, false); cancel, or none
     * ticked: onCancel().
     */
    public void chosePic(boolean showCamera, final int max, final OnSelectListener listener) {
        final List<File> files = new ArrayList<>();
        for (String type : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            File[] list = Environment.getExternalStoragePublicDirectory(type).listFiles();
            for (File file : list == null ? new File[0] : list) {
                if (file.getName().toLowerCase().matches(".+\\.(jpg|jpeg|png)")) {
                    files.add(file);
                }
            }
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        final List<Integer> picked = new ArrayList<>();
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片（最多" + max + "张）")
                .setMultiChoiceItems(names, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (!isChecked) {
                            picked.remove(Integer.valueOf(which));
                        } else if (picked.size() < max) {
                            picked.add(which);
                        } else {
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Photo> photos = new ArrayList<>();
                        for (int i : picked) {
                            photos.add(new Photo(files.get(i).getAbsolutePath()));
                        }
                        if (photos.isEmpty()) {
                            listener.onCancel();
                        } else {
                            listener.onResult(photos, false);
                        }
                    }
                }).show();
    }

    /**
     * The picked picture is copied into a new file in the app's cache, as a camera would write
     * its shot there.
     */
    public void camera(final OnSelectListener listener) {
        chosePic(true, 1, new OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                Photo photo = photos.get(0);
                File shot = new File(mContext.getCacheDir(), "IMG_" + System.currentTimeMillis() + photo.path.substring(photo.path.lastIndexOf('.')));
                try {
                    copy(new File(photo.path), shot);
                } catch (IOException e) {
                    listener.onCancel();
                    return;
                }
                photo.path = shot.getAbsolutePath();
                listener.onResult(photos, isOriginal);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }
}
