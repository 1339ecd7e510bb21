/*
 * Draws an image view's bitmap with rounded corners by building a rounded copy on every draw and
 * stretching it over the view's full bounds. A missing drawable, or one that is not a bitmap,
 * falls back to the normal ImageView drawing.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dordatec.core.util.AppLogUtils;

//圆角图片：先画圆角矩形，再用 SRC_IN 模式把原图叠上去
public class XCRoundRectImageView extends android.support.v7.widget.AppCompatImageView {
    /**
     * The corner radius is in bitmap pixels, because the rounding happens before scaling. A 200 px
     * bitmap shown in a 400 px view with radius 20 gets corners of about 40 px.
     */
    int round = 20;
    private Paint paint;
    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

    }

    public void setRound(int round) {
        this.round = round;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (null != drawable) {
            try {
                // A drawable that is not a bitmap makes this cast throw, and the catch logs it
                // before falling back to plain drawing.
                BitmapDrawable b = (BitmapDrawable) drawable;
                Bitmap bitmap = b.getBitmap();
                Bitmap round = getRoundBitmap(bitmap, this.round);
                Rect rect = new Rect(0, 0, round.getWidth(), round.getHeight());
                Rect rect2 = new Rect(0, 0, getWidth(), getHeight());
                // Clears the SRC_IN transfer mode that getRoundBitmap left on the shared paint;
                // otherwise that mode would also apply when drawing onto the view's canvas.
                paint.reset();
                canvas.drawBitmap(round, rect, rect2, paint);

            } catch (Exception e) {
                AppLogUtils.e("XCRoundRectImageView类型转换错误");
                super.onDraw(canvas);
            }

        } else {
            super.onDraw(canvas);
        }
    }

    private Bitmap getRoundBitmap(Bitmap bitmap, int round) {
        // Only the three-argument constructor creates the paint, so views built through the other
        // two get one here, before onDraw resets it.
        if (null == paint) {
            paint = new Paint();
        }
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        float p = bitmap.getWidth();
        canvas.drawRoundRect(rectF, round, round, paint);
        // With SRC_IN the bitmap is kept only where the rounded rectangle was painted; the
        // rectangle's color matters only for its opaque alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

}
