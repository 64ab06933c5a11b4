/*
 * Lets the user collect several photos, preview them as a vertical list or a horizontal strip, and
 * tune the gap, the border and the background color. It then merges them into one tall or wide
 * PNG. The ListView adapter and the RecyclerView adapter both read and edit the shared mImgList,
 * and each ends with an extra "add" cell that opens the photo picker. The mSpacing, mPadding,
 * mBgColor and mIsVer fields drive both the on-screen preview and mergeBitmapList. startMethod
 * decodes and merges on a background thread, then on the UI thread writes the PNG under the app's
 * files directory, reports the path to YYLongPhotosSDK.mOnResultListener and finishes.
 */
package com.brabevel.longphotossdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yycolorpickerlibrary.View.YYColorView;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * A single screen that owns the photo list and all layout settings; the inner adapters and the
 * decoration are non-static so they reach these fields directly.
 */
public class YYLongPhotosActivity extends AppCompatActivity {
    private YYColorView mYyColorView;
    private ImageView mIdBack;
    private SeekBar mIdSeekbarPadding;
    private TextView mBtHV;
    /**
     * Photos in display and merge order; an item's index here is its place in the output image,
     * and both adapters and startMethod use this same list.
     */
    private ArrayList<Photo> mImgList = new ArrayList<Photo>();
    ListView mIdVerListview;//垂直平铺
    SeekBar mIdSeekbar;//间隔滑块
    TextView mBtStart;//开始合并
    private RecyclerView mIdRecycle; //水平平铺
    private static final String TAG = "YYLongPhotosActivity";
    /**
     * Chooses both which preview is visible and the merge direction: true stacks photos top to
     * bottom scaled to one common width, false lines them up left to right scaled to one common
     * height.
     */
    private boolean mIsVer;//当前的方向 true:true为纵向，false为横向
    /**
     * Kept in a field so the UI-thread callback in startMethod can dismiss the dialog after the
     * background merge.
     */
    private BasePopupView mShowLoading;
    private MyAdapter mMyAdapter;
    /**
     * Gap in pixels between neighbouring photos, used for the list divider, the item decoration
     * and the merged bitmap alike.
     */
    private int mSpacing = 5;//间隔
    private DynamicSpaceItemDecoration mDecoration;
    /**
     * Border in pixels around all photos, used as view padding in the preview and added on both
     * sides of each axis of the merged bitmap.
     */
    private int mPadding = 5;//四周边距
    /**
     * Fill color painted under the photos in the merged bitmap and used as the background of both
     * previews; the color picker updates it.
     */
    private int mBgColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the window setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout._yy_activity_long_photos);
        // Views must be bound before any of the listeners below touch them.
        initView();
        YYPerUtils.initContext(YYLongPhotosActivity.this);

        mIdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtHV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag swaps which preview is shown, and showList then rebuilds both
                // adapters so the newly visible one reflects the current list and spacing.
                mIsVer = !mIsVer;
                mBtHV.setText(mIsVer ?"横屏":"竖屏");
                mIdVerListview.setVisibility(mIsVer ?View.VISIBLE:View.GONE);
                mIdRecycle.setVisibility(mIsVer ?View.GONE:View.VISIBLE);
                showList();
            }
        });

        mBtStart.setOnClickListener(new View.OnClickListener() {//开始合并
            @Override
            public void onClick(View v) {
                startMethod();
            }
        });

        mYyColorView.setOnColorListener(new YYColorView.OnColorListener() {
            @Override
            public void result(int color, String hexColor) {
                // Stored so that the next merge fills its background with the same color the
                // preview shows.
                mBgColor = color;
                mIdRecycle.setBackgroundColor(color);
                mIdVerListview.setBackgroundColor(color);
            }
        });

        // Horizontal and not reversed, so left-to-right order in the strip matches the order of
        // the merged image.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mIdRecycle.setLayoutManager(linearLayoutManager);//水平方向的布局
        mIdRecycle.setBackgroundColor(mBgColor);
        mIdVerListview.setBackgroundColor(mBgColor);

        // Vertical is the default, so a merge stacks photos unless the toggle has been pressed.
        mIsVer = true;//默认纵向
        mImgList = new ArrayList<>();
        mIdRecycle.setPadding(mPadding, mPadding, mPadding, mPadding);
        mIdVerListview.setPadding(mPadding, mPadding, mPadding, mPadding);
        // The 20 and 10 are only starting values; showList, called from onResume before the screen
        // is shown, resets both to mSpacing.
        mDecoration = new DynamicSpaceItemDecoration(20, 10);//动态设置item间距
        mIdRecycle.addItemDecoration(mDecoration);
        mIdVerListview.setDividerHeight(mSpacing);

        mIdSeekbarPadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The seekbar value is used directly as pixels of padding for both previews and
                // for the next merge.
                mPadding = i;
                mIdRecycle.setPadding(mPadding, mPadding, mPadding, mPadding);
                mIdVerListview.setPadding(mPadding, mPadding, mPadding, mPadding);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mSpacing = i;
                // Both decoration sides take the same value, so the strip shows the same gap as
                // the list divider and the merged image.
                mDecoration.setVerticalSpaceHeight(mSpacing);//设置item之间的竖直间距
                mDecoration.setHorizontalSpaceWidth(mSpacing);//设置item之间的水平间距
                // invalidateItemDecorations makes the RecyclerView rerun getItemOffsets; changing
                // the fields alone would not lay the cells out again.
                mIdRecycle.invalidateItemDecorations();

                mIdVerListview.setDividerHeight(mSpacing);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Checks that there is at least one photo, then decodes and merges on a background thread and
     * saves on the UI thread. The orientation, spacing and padding are read when the background
     * task runs.
     */
    private void startMethod() {
        // With an empty list mergeBitmapList would throw, so the user gets a warning toast and no
        // work starts.
        if(mImgList.size()==0){
            ToastUtil.warning("请先选择一张图片！");
            return;
        }
        // showLoading returns the dialog handle kept in mShowLoading for the dismiss call below.
        mShowLoading = YYSDK.getInstance().showLoading(this, "合并中……");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each photo is decoded at full size; decodeFile returns null for a path it cannot
                // read, and such entries stay in the array but are skipped by mergeBitmapList.
                List<Bitmap> bitmaps = new ArrayList<>();
                for (Photo p : mImgList) {
                    // Both branches decode the same way; orientation only matters inside
                    // mergeBitmapList.
                    if (mIsVer) {//垂直铺满
                        Bitmap bitmap = BitmapFactory.decodeFile(p.path);
                        bitmaps.add(bitmap);
                    } else {//水平铺满
                        Bitmap bitmap = BitmapFactory.decodeFile(p.path);
                        bitmaps.add(bitmap);
                    }
                }

                Bitmap[] bitmapArray = bitmaps.toArray(new Bitmap[bitmaps.size()]);
                Bitmap newImg = mergeBitmapList(mIsVer, mSpacing, mPadding, bitmapArray);
                // The bitmap is built off the UI thread, while dismissing the dialog, writing the
                // file and finishing the activity run back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before saving, so if saving fails, the activity stays open
                        // with no loading dialog and the listener is not called.
                        mShowLoading.dismiss();
                        // path is only handed to the listener once the file has been written
                        // without error.
                        String path ="";
                        try {
                            // The name is a fixed prefix, the timestamp-plus-random ID from
                            // createID and a .png suffix, inside the app's private files
                            // directory.
                            File file = new File(getFilesDir(), "长图合并_" + createID() + ".png");
                            // The parent directory and an empty file are created first; the
                            // FileOutputStream in saveBitmpToFile then overwrites that file.
                            if (!file.exists()) {
                                File parentFile = new File(file.getParent());
                                parentFile.mkdirs();
                                file.createNewFile();
                            }
                            path = file.getAbsolutePath();

                            // saveBitmpToFile reports failure with an empty string instead of
                            // throwing, so it is turned into an exception here to reach the error
                            // toast in the catch.
                            if (saveBitmpToFile(newImg,file).isEmpty()) {
                                throw new IOException("长图保存失败");
                            }
                            // The listener is a static field on YYLongPhotosSDK and may be unset;
                            // after a successful save the activity finishes either way.
                            if(YYLongPhotosSDK.mOnResultListener!=null){
                                YYLongPhotosSDK.mOnResultListener.onResult(true,path);
                            }
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.err("保存失败！");
                        }
                    }
                });
            }
        });
    }


    /**
     * Builds a file-name ID from the current time formatted to the second (14 digits) followed by
     * a four-digit number from getRandomNum(1000, 9999), 18 characters in all; two saves in the
     * same second differ only in the random part.
     */
    public static String createID() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date) + getRandomNum(1000, 9999);
    }

    public static int getRandomNum(int pMin, int pMax) {
        // Traced for 1000 and 9999: nextInt(9999) gives 0 to 9998, the modulus 9000 maps that to 0
        // to 8999, and adding 1000 yields 1000 to 9999, so createID always gets four digits.
        return new Random().nextInt(pMax) % (pMax - pMin + 1) + pMin;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds both adapters on every resume, which also applies the current mSpacing to the
        // decoration and the divider.
        showList();
    }

    /**
     * Encodes the bitmap as PNG into memory, copies those bytes through a 10-byte buffer into a
     * second in-memory stream, and writes the whole array to f in one call. PNG is lossless, so
     * Bitmap.compress ignores the quality value 100. Returns f's absolute path on success and an
     * empty string on any exception, which startMethod tests for.
     */
    public static String saveBitmpToFile(Bitmap bm, File f) {
        String filepath = f.getAbsolutePath();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            InputStream inputStream = new ByteArrayInputStream(bytes); // 读取图片字节数组
            FileOutputStream out = new FileOutputStream(f);
            int bufferCount = 10;
            int len = 0;
            byte[] buffer = new byte[bufferCount];
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                bytestream.write(buffer, 0, len);
            }
            out.write(bytestream.toByteArray());
            bytestream.close();
            inputStream.close();
            out.flush();
            out.close();
            return filepath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 合并图片
     *
     * @param direction true:true为纵向，false为横向
     * @param spacing 间距
     * @param padding 合并后图片的四周边距
     * @param bitmaps 待合并
     * @return 合并后的位图
     */
    public Bitmap mergeBitmapList(boolean direction, int spacing, int padding, Bitmap... bitmaps) {
        Bitmap newBitmap = null;
        // An empty or null array has no size to measure, so it is rejected before any allocation.
        if (null == bitmaps || bitmaps.length <= 0) {
            throw new IllegalArgumentException("Bitmap array cannot be null or empty.");
        }

        Canvas canvas = null;
        try {
            // The first pass finds the common size: the widest bitmap when stacking vertically or
            // the tallest for a horizontal row. Null entries are skipped in this and every later
            // pass.
            int maxWidth = 0;
            int maxHeight = 0;
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    if (direction) {
                        maxWidth = Math.max(maxWidth, bitmap.getWidth());
                    } else {
                        maxHeight = Math.max(maxHeight, bitmap.getHeight());
                    }
                }
            }

            int totalWidth = 0;
            int totalHeight = 0;
            // The second pass sums the scaled length along the stacking axis plus one spacing per
            // photo. Example, vertical with 1000x500 and 500x500 and spacing 5: both scale to
            // width 1000 with heights 500 and 1000, giving 505 + 1005 = 1510, then 1505 once the
            // trailing gap is removed.
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    if (direction) {
                        totalHeight += zoomImgWidth(bitmap, maxWidth).getHeight() + spacing;
                    } else {
                        totalWidth += zoomImgHeight(bitmap, maxHeight).getWidth() + spacing;
                    }
                }
            }

            if (direction) {
                totalHeight -= spacing; // 移除最后一个间距
            } else {
                totalWidth -= spacing; // 移除最后一个间距
            }

            // Padding is added on both sides of each axis, so the example above becomes 1010 x
            // 1515. RGB_565 stores no alpha, so the result is opaque and transparent areas of a
            // photo show the fill color beneath.
            newBitmap = Bitmap.createBitmap(
                    direction ? maxWidth+padding*2 : totalWidth+padding*2,
                    direction ? totalHeight+padding*2 : maxHeight+padding*2,
                    Bitmap.Config.RGB_565); // Config.RGB_565,最小
            canvas = new Canvas(newBitmap);

            // The whole bitmap is filled with mBgColor first so that the border and the gaps take
            // the chosen background color.
            Rect rect = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
            Paint paint = new Paint();
            paint.setColor(mBgColor);
            paint.setStyle(Paint.Style.FILL); // 填充颜色
            paint.setAntiAlias(true); // 抗锯齿
            canvas.drawRect(rect, paint);

            // Both offsets start at the padding, but only the one along the stacking axis advances
            // per photo.
            int yOffset = padding;
            int xOffset = padding;
            for (Bitmap b : bitmaps) {
                if (b != null) {
                    if (direction) {
                        Bitmap bitmap = zoomImgWidth(b, maxWidth);
                        // Each photo is scaled to maxWidth, so the centering term is 0 up to a
                        // rounding pixel and x stays at the padding; in the example the two photos
                        // land at y 5 and y 510.
                        int x=(maxWidth - bitmap.getWidth()) / 2+padding;
                        canvas.drawBitmap(bitmap, x, yOffset, null);
                        yOffset += bitmap.getHeight() + spacing;
                        if (!bitmap.isRecycled()) {
                            // The scaled copy is freed as soon as it has been drawn to limit
                            // memory use during the loop.
                            bitmap.recycle();
                        }
                    } else {
                        Bitmap bitmap = zoomImgHeight(b, maxHeight);
                        // In a row each photo is scaled to maxHeight, so it is centered in that
                        // band and shifted down by the padding.
                        int y = (maxHeight - bitmap.getHeight()) / 2+padding;
                        canvas.drawBitmap(bitmap, xOffset, y, null);
                        xOffset += bitmap.getWidth() + spacing;
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
                newBitmap = null;
            }
            throw new RuntimeException("Out of memory while merging bitmaps.", e);
        } finally {
            // Detaching the bitmap from the canvas runs on success and failure alike; the returned
            // bitmap itself stays usable.
            if (canvas != null) {
                canvas.setBitmap(null);
            }
        }
        return newBitmap;
    }
    /**
     * Same measuring and drawing as mergeBitmapList but with no border: the result is exactly
     * maxWidth by the summed height (or the summed width by maxHeight), and drawing starts at 0,
     * so the earlier example gives 1000 x 1505.
     */
    public Bitmap mergeBitmapListWithoutPadding(boolean direction, int spacing, Bitmap... bitmaps) {
        Bitmap newBitmap = null;
        if (null == bitmaps || bitmaps.length <= 0) {
            throw new IllegalArgumentException("Bitmap array cannot be null or empty.");
        }

        Canvas canvas = null;
        try {
            int maxWidth = 0;
            int maxHeight = 0;
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    if (direction) {
                        maxWidth = Math.max(maxWidth, bitmap.getWidth());
                    } else {
                        maxHeight = Math.max(maxHeight, bitmap.getHeight());
                    }
                }
            }

            int totalWidth = 0;
            int totalHeight = 0;
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    if (direction) {
                        totalHeight += zoomImgWidth(bitmap, maxWidth).getHeight() + spacing;
                    } else {
                        totalWidth += zoomImgHeight(bitmap, maxHeight).getWidth() + spacing;
                    }
                }
            }

            if (direction) {
                totalHeight -= spacing; // 移除最后一个间距
            } else {
                totalWidth -= spacing; // 移除最后一个间距
            }

            newBitmap = Bitmap.createBitmap(
                    direction ? maxWidth : totalWidth,
                    direction ? totalHeight : maxHeight,
                    Bitmap.Config.RGB_565); // Config.RGB_565,最小
            canvas = new Canvas(newBitmap);

            Rect rect = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
            Paint paint = new Paint();
            paint.setColor(mBgColor);
            paint.setStyle(Paint.Style.FILL); // 填充颜色
            paint.setAntiAlias(true); // 抗锯齿
            canvas.drawRect(rect, paint);

            int yOffset = 0;
            int xOffset = 0;
            for (Bitmap b : bitmaps) {
                if (b != null) {
                    if (direction) {
                        Bitmap bitmap = zoomImgWidth(b, maxWidth);
                        // Without padding the centering term alone sets x, which is 0 up to a
                        // rounding pixel.
                        canvas.drawBitmap(bitmap, (maxWidth - bitmap.getWidth()) / 2, yOffset, null);
                        yOffset += bitmap.getHeight() + spacing;
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        Bitmap bitmap = zoomImgHeight(b, maxHeight);
                        // Centers the scaled photo inside the maxHeight band with no border
                        // offset.
                        int y = (maxHeight - bitmap.getHeight()) / 2;
                        canvas.drawBitmap(bitmap, xOffset, y, null);
                        xOffset += bitmap.getWidth() + spacing;
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
                newBitmap = null;
            }
            throw new RuntimeException("Out of memory while merging bitmaps.", e);
        } finally {
            if (canvas != null) {
                canvas.setBitmap(null);
            }
        }
        return newBitmap;
    }

    /**
     * Scales both axes by the same factor so the height becomes newHeight and the aspect ratio
     * holds; height is a float, so the division is not integer division. Example: 400x200 to a
     * height of 100 gives a scale of 0.5 and a filtered 200x100 bitmap.
     */
    public Bitmap zoomImgHeight(Bitmap bitmap, int newHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scale = newHeight / height;
        matrix.postScale(scale, scale);// 长和宽放大缩小的比例
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    /**
     * The width counterpart of zoomImgHeight: 500x500 scaled to a width of 1000 uses a scale of
     * 2.0 and yields 1000x1000.
     */
    public static Bitmap zoomImgWidth(Bitmap bitmap, int newWidth) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scale = newWidth / width;
        matrix.postScale(scale, scale);// 长和宽放大缩小的比例
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Applies mSpacing to the decoration and divider, then attaches fresh adapters to both
     * previews; both adapters read mImgList, so the hidden preview stays in step too.
     */
    private void showList() {
        mDecoration.setVerticalSpaceHeight(mSpacing);//设置item之间的竖直间距
        mDecoration.setHorizontalSpaceWidth(mSpacing);//设置item之间的水平间距
        mIdRecycle.invalidateItemDecorations();

        mIdVerListview.setDividerHeight(mSpacing);

        // The layout id passed in is the row layout that getView inflates for every row.
        mMyAdapter = new MyAdapter(R.layout._yy_tem_long_ver);
        mIdVerListview.setAdapter(mMyAdapter);
        mIdRecycle.setAdapter(new HorAdapter(mImgList));
    }

    /**
     * Looks up every view by id; these ids must exist in the layout set in onCreate, or the fields
     * stay null and the listener setup fails.
     */
    private void initView() {
        mIdVerListview = findViewById(R.id.id_ver_listview);
        mIdSeekbar = findViewById(R.id.id_seekbar);
        mBtStart = findViewById(R.id.bt_start);
        mIdSeekbarPadding = findViewById(R.id.id_seekbar_padding);
        mIdRecycle = findViewById(R.id.id_recycle);
        mYyColorView = findViewById(R.id.yy_color_view);
        mIdBack = findViewById(R.id.id_back);
        mBtHV = findViewById(R.id.bt_h_v);
    }


    /**
     * Adapter for the vertical preview: one row per photo, then a trailing add row.
     */
    private class MyAdapter extends BaseAdapter {
        private int mRes;

        public MyAdapter(int res) {
            mRes = res;
        }

        @Override
        public int getCount() {
            // The extra row is the add cell, which sits at index mImgList.size().
            return mImgList.size() + 1;
        }

        /**
         * Rows are never looked up through getItem or getItemId; getView reads mImgList by
         * position directly.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // convertView is not reused; each call inflates a fresh row, so no visibility or
            // listener from an earlier binding carries over.
            View view = View.inflate(YYLongPhotosActivity.this, mRes, null);
            RoundedImageView idImg = view.findViewById(R.id.id_img);
            ImageView idAdd = view.findViewById(R.id.id_add);
            // Positions below the list size are photo rows; the single remaining position is the
            // add row.
            if (position != mImgList.size()) {
                Photo entity = mImgList.get(position);
                idImg.setVisibility(View.VISIBLE);
                idAdd.setVisibility(View.GONE);
                idImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the popup, choice 0 replaces the photo and any other choice removes
                        // it.
                        String[] names = {"替换图片", "移除图片"};
                        YYSDK.getInstance().showPopup(YYLongPhotosActivity.this, names, null, v, new OnSelectListener() {
                            @Override
                            public void onSelect(int position1, String text) {
                                if (position1 == 0) {
                                    // Opened with a count of 1 here, against 10 for adding, and
                                    // only the first returned photo is used.
                                    YYChoseSDK.getInstance(YYLongPhotosActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> resultList, boolean isOriginalPic) {
                                            // Writes the new photo over the same index, so its
                                            // place in the merge order is kept.
                                            mImgList.set(position,resultList.get(0));
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    // Removal shifts every later photo down one index; the rows
                                    // are rebuilt by the notify below.
                                    mImgList.remove(position);
                                }
                                // Runs right after the choice for both options; for a replacement
                                // the list has not changed yet and refreshes again when the picker
                                // returns.
                                notifyDataSetChanged();
                            }
                        });
                    }
                });

                Glide.with(YYLongPhotosActivity.this).load(entity.path).into(idImg);
            } else {
                idImg.setVisibility(View.GONE);
                idAdd.setVisibility(View.VISIBLE);
                idAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for storage permission with a stated purpose; the picker opens only
                        // when the result flag is true, otherwise the tap does nothing.
                        YYPerUtils.sdMIThree(YYLongPhotosActivity.this,
                                "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等",
                                new OnPerListener() {
                                    @Override
                                    public void result(boolean b, String s) {
                                        if (b) {
                                            YYChoseSDK.getInstance(YYLongPhotosActivity.this).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> resultList, boolean isOriginalPic) {
                                                    // Picked photos are appended after the existing
                                                    // ones, so they go to the end of the merged image.
                                                    mImgList.addAll(resultList);
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }
                                    }
                                });
                    }
                });

            }
            return view;
        }
    }

    /**
     * Adapter for the horizontal strip, built like MyAdapter: photo cells first, then one add
     * cell. The count comes from the list passed in while binding reads mImgList; showList passes
     * mImgList, so both refer to the same list.
     */
    public class HorAdapter extends RecyclerView.Adapter<HorAdapter.ViewHolder> {
        private List<Photo> data;

        public HorAdapter(List<Photo> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout._yy_tem_long_hor, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            if (position != mImgList.size()) {
                Photo entity = mImgList.get(position);
                holder.roundedImageView.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);
                holder.roundedImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] names = {"替换图片", "移除图片"};
                        YYSDK.getInstance().showPopup(YYLongPhotosActivity.this, names, null, v, new OnSelectListener() {
                            @Override
                            public void onSelect(int pos, String text) {
                                if (pos == 0) {
                                    YYChoseSDK.getInstance(YYLongPhotosActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> resultList, boolean isOriginalPic) {
                                            mImgList.set(position,resultList.get(0));
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    mImgList.remove(position);
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                // Glide loads the thumbnail from the photo's file path into the rounded view.
                Glide.with(YYLongPhotosActivity.this).load(entity.path).into(holder.roundedImageView);
            } else {
                // The add cell hides the image view and shows only the add button.
                holder.roundedImageView.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
                holder.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        YYPerUtils.sdMIThree(YYLongPhotosActivity.this,
                                "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等",
                                new OnPerListener() {
                                    @Override
                                    public void result(boolean b, String s) {
                                        if (b) {
                                            YYChoseSDK.getInstance(YYLongPhotosActivity.this).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> resultList, boolean isOriginalPic) {
                                                    mImgList.addAll(resultList);
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }
                                    }
                                });
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // Plus one for the trailing add cell.
            return data.size() + 1;
        }

        /**
         * Holds the two child views found once per created cell, so binding does not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView roundedImageView;
            ImageView add;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                roundedImageView = itemView.findViewById(R.id.id_img);
                add = itemView.findViewById(R.id.id_add);
            }
        }
    }


    /**
     * Gives every strip cell a bottom gap and a right gap. The fields can be changed at run time,
     * and the spacing seekbar then calls invalidateItemDecorations to apply them.
     */
    public class DynamicSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int verticalSpaceHeight;
        private int horizontalSpaceWidth;

        public int getVerticalSpaceHeight() {
            return verticalSpaceHeight;
        }

        public void setVerticalSpaceHeight(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        public int getHorizontalSpaceWidth() {
            return horizontalSpaceWidth;
        }

        public void setHorizontalSpaceWidth(int horizontalSpaceWidth) {
            this.horizontalSpaceWidth = horizontalSpaceWidth;
        }

        public DynamicSpaceItemDecoration(int verticalSpaceHeight, int horizontalSpaceWidth) {
            this.verticalSpaceHeight = verticalSpaceHeight;
            this.horizontalSpaceWidth = horizontalSpaceWidth;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A view with no adapter position, such as one being removed, gets no offsets.
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // In the horizontal strip the right offset is what separates cells; every cell, the
            // add cell included, gets it, for example 5 px with the default spacing.
            outRect.bottom = verticalSpaceHeight;
            outRect.right = horizontalSpaceWidth; // 设置水平间隔
            if (itemPosition == 0) { // 第一个item不需要顶部间隔
                outRect.top = 0;
                outRect.left = 0; // 第一个item不需要水平间隔
            }
        }
    }
}
