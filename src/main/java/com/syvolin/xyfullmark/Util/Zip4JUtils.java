/*
 * Moves marks in and out of files. exportFile encodes a mark and its two images into a ProSaveBean
 * and writes its JSON, as UTF-8, into a zip entry. importFile and importFileOfAll read the JSON
 * back and parse every mark before they restore any. Restoring writes each image to a new file and
 * adds the mark through MarkBeanSqlUtil. Any exception while reading or parsing ends in the
 * listener's failure message and adds no row.
 */
package com.syvolin.xyfullmark.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.syvolin.xyfullmark.AD.OnBasicListener;
import com.syvolin.xyfullmark.Bean.AllSaveBean;
import com.syvolin.xyfullmark.Bean.ProSaveBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBean;
import com.syvolin.xyfullmark.Bean.SQL.MarkBeanSqlUtil;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Project files: a .mrss is a zip holding one mark as ProSaveBean JSON; a .mrall is the
 * AllSaveBean JSON of every mark. Restoring writes the images as new files and adds each mark as
 * a new row at the end.
 */
public class Zip4JUtils {
    /**
     * The only entry read and written inside a .mrss zip.
     */
    private static final String ENTRY_NAME = "project.json";
    private static Zip4JUtils mInstance = new Zip4JUtils();

    public static Zip4JUtils getInstance() {
        return mInstance;
    }

    /**
     * The bitmap's PNG bytes as Base64, or "" for no bitmap (a blank canvas has no source image).
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality value has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Base64.DEFAULT breaks the text into lines; saveImg decodes it with the same flag.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public void exportFile(String folderPath, String name, MarkBean markBean, OnBasicListener listener) {
        try {
            File file = new File(folderPath, name + ".mrss");
            // decodeFile returns null when a file cannot be decoded, and bitmapToString turns that
            // null into "".
            ProSaveBean proSaveBean = new ProSaveBean(JSON.toJSONString(markBean),
                    bitmapToString(BitmapFactory.decodeFile(markBean.getImgSrcPath())),
                    bitmapToString(BitmapFactory.decodeFile(markBean.getImgResultPath())));
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setFileNameInZip(ENTRY_NAME);
            new ZipFile(file).addStream(new ByteArrayInputStream(JSON.toJSONString(proSaveBean).getBytes("UTF-8")), zipParameters);
            // On success the message is the absolute path of the written .mrss file.
            listener.result(true, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            listener.result(false, "导出失败！");
        }
    }

    public void importFile(String path, OnBasicListener listener) {
        ProSaveBean proSaveBean;
        MarkBean markBean;
        try {
            ZipFile zipFile = new ZipFile(path);
            // Any exception, from opening the zip to parsing the mark, reports the file as not a
            // project of this app.
            proSaveBean = JSON.parseObject(readText(zipFile.getInputStream(zipFile.getFileHeader(ENTRY_NAME))), ProSaveBean.class);
            markBean = parseMark(proSaveBean);
        } catch (Exception e) {
            listener.result(false, "不是本软件导出的项目文件！");
            return;
        }
        restore(proSaveBean, markBean);
        listener.result(true, "导入成功");
    }

    /**
     * Every mark of the file is read before the first is restored, so a file that is not a backup
     * adds nothing.
     */
    public void importFileOfAll(String path, OnBasicListener listener) {
        List<ProSaveBean> proSaveBeanList = new ArrayList<>();
        List<MarkBean> markBeanList = new ArrayList<>();
        try {
            // A .mrall file is read as plain UTF-8 JSON, not as a zip.
            AllSaveBean allSaveBean = JSON.parseObject(readText(new FileInputStream(path)), AllSaveBean.class);
            // A file without the list makes this loop throw a NullPointerException, which the
            // catch reports.
            for (String json : allSaveBean.getProSaveBeanList()) {
                ProSaveBean proSaveBean = JSON.parseObject(json, ProSaveBean.class);
                proSaveBeanList.add(proSaveBean);
                markBeanList.add(parseMark(proSaveBean));
            }
        } catch (Exception e) {
            listener.result(false, "不是本软件的备份文件！");
            return;
        }
        // Marks are restored in file order, so each mark's sortNum follows the one before: with 5
        // marks stored, a backup of 2 gets sortNums 5 and 6.
        for (int i = 0; i < markBeanList.size(); i++) {
            restore(proSaveBeanList.get(i), markBeanList.get(i));
        }
        listener.result(true, "恢复成功");
    }

    private MarkBean parseMark(ProSaveBean proSaveBean) {
        MarkBean markBean = JSON.parseObject(proSaveBean.getMarkJson(), MarkBean.class);
        // A null result is turned into an exception, so the caller's catch reports the file as
        // unusable.
        if (markBean == null) {
            throw new IllegalArgumentException("no mark");
        }
        return markBean;
    }

    private void restore(ProSaveBean proSaveBean, MarkBean markBean) {
        // The stored id means nothing in this database; add sets the new one.
        markBean.setId(null);
        markBean.setImgSrcPath(saveImg(proSaveBean.getSrcImg()));
        markBean.setImgResultPath(saveImg(proSaveBean.getResultImg()));
        // The current count puts the mark after all others when sortNums run from 0 to count-1.
        markBean.setSortNum(MarkBeanSqlUtil.getInstance().searchAll().size());
        MarkBeanSqlUtil.getInstance().add(markBean);
    }

    /**
     * Writes a bitmapToString image as a new file in the app's files folder; "" stays "".
     */
    private String saveImg(String img) {
        if (TextUtils.isEmpty(img)) {
            return "";
        }
        byte[] bytes = Base64.decode(img, Base64.DEFAULT);
        // createID makes a new name for each image, so the two images of one mark, written back to
        // back, get different files. The returned path is "" when the write fails.
        return ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), TimeUtils.createID());
    }

    /**
     * Reads the whole stream into memory and closes it even on error. The bytes are decoded as
     * UTF-8, matching the encoding exportFile uses.
     */
    private String readText(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }
}
