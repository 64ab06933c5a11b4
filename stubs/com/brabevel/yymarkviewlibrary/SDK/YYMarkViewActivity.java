// Stand-in for the maker's mark editor: each drag draws one straight line onto the picture; 保存
// hands the picture and its lines to the listener, leaving otherwise reports no result.
package com.brabevel.yymarkviewlibrary.SDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;

import java.util.List;

public class YYMarkViewActivity extends Activity {
    private String mPath;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPaint;
    private List<DrawDataBean> mDrawDataBeans;
    private ImageView mImageView;
    private float[] mStart;
    private boolean mSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra("path");
        if (mPath == null) {
            mPath = "";
            mBitmap = Bitmap.createBitmap(getIntent().getIntExtra("width", 0), getIntent().getIntExtra("height", 0), Bitmap.Config.ARGB_8888);
            mBitmap.eraseColor(Color.WHITE);
        } else {
            mBitmap = BitmapFactory.decodeFile(mPath).copy(Bitmap.Config.ARGB_8888, true);
        }
        mCanvas = new Canvas(mBitmap);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(Math.max(4, mBitmap.getWidth() / 100));
        mDrawDataBeans = YYMarkViewSDK.mDrawDataBeans;
        for (DrawDataBean drawDataBean : mDrawDataBeans) {
            drawLine(drawDataBean);
        }

        TextView save = new TextView(this);
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setBackgroundColor(0xFF1E88E5);
        save.setGravity(Gravity.CENTER);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSaved = true;
                YYMarkViewSDK.mOnMarkListener.result(true, mPath, mBitmap, mDrawDataBeans);
                finish();
            }
        });
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setImageBitmap(mBitmap);
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStart = toPicture(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP && mStart != null) {
                    float[] end = toPicture(event);
                    DrawDataBean drawDataBean = new DrawDataBean(mStart[0], mStart[1], end[0], end[1]);
                    mDrawDataBeans.add(drawDataBean);
                    drawLine(drawDataBean);
                    mImageView.invalidate();
                    mStart = null;
                }
                return true;
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(save, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        layout.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /**
     * The touch point in picture pixels: the view shows the picture fitted and centred.
     */
    private float[] toPicture(MotionEvent event) {
        Matrix inverse = new Matrix();
        mImageView.getImageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        return point;
    }

    private void drawLine(DrawDataBean drawDataBean) {
        mCanvas.drawLine(drawDataBean.getStartX(), drawDataBean.getStartY(), drawDataBean.getEndX(), drawDataBean.getEndY(), mPaint);
    }

    @Override
    public void finish() {
        if (!mSaved) {
            YYMarkViewSDK.mOnMarkListener.result(false, mPath, null, mDrawDataBeans);
        }
        super.finish();
    }
}
