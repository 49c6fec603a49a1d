/*
 * Holds the exam list that the score screen observes and builds the image used for sharing.
 * loadExams queries the exams of one subject inside an async task and posts them into
 * liveExamList. attachQRCode appends a white banner with a QR code, the app icon and two text
 * lines below a source bitmap. saveBitmap2TempFile writes such a bitmap as a JPEG into the app
 * temp directory and returns its path.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.exam.data.Exam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 考试结束卡片界面设置
 */
public class ScoreViewModel extends BaseViewModel {

    /**
     * Set through postValue from the async load, so observers receive the list on the main thread.
     */
    MutableLiveData<List<Exam>> liveExamList = new MutableLiveData<>();

    public ScoreViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * @param bitmap 保存用于分享的图片
     * @return 返回文件路径
     */
    String saveBitmap2TempFile(Bitmap bitmap){
        // Returns null when the bitmap is null, when no temp file is available or when writing
        // fails, so callers must check the path.
        if (bitmap != null){
            File file = FileUtil.getFileInAppTempDir(null);
            if (file != null){
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 asks the encoder for its highest JPEG quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    return file.getAbsolutePath();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * @param bitmap 原图
     * @return 附加二维码和APP介绍的图
     * 将原图与下面的APP介绍合在一起，变成新图
     */
    Bitmap attachQRCode(Bitmap bitmap){

        final int QR_WIDTH = 300;
        final int QR_HEIGHT = 300;
        final int QR_PADDING = 40;

        final String QR_URL = "http://download.example/download/#/drive";
        final int BANNER_HEIGHT = 360;

        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();


        //获取各种TextSize的像素值
        Resources resources = getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // 18sp and 12sp are turned into pixels with the display metrics, so the text keeps its
        // size across screen densities.
        float titleSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,18, metrics);
        float describeSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,12, metrics);


        Paint paint = new Paint();
        paint.setAntiAlias(true);

        //获取字体和图片所占的总宽度和文字总高度
        paint.setTextSize(titleSize);
        float titleWidth = paint.measureText("平安驾考");
        paint.setTextSize(describeSize);
        float describeWidth = paint.measureText("识别二维码，下载平安驾考APP！");

        // The text sits to the right of the QR code, so the block is the QR width plus the wider
        // of the two text lines.
        float blockWidth = QR_WIDTH + Math.max(titleWidth,describeWidth);
        float blockHeight = titleSize + describeSize + QR_PADDING;

        //创建下面的介绍位图
        Bitmap banner = Bitmap.createBitmap(bitmapW,BANNER_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas bannerCanvas = new Canvas(banner);

        //设置背景
        int bgColor = getApplication().getResources().getColor(R.color.white);
        bannerCanvas.drawColor(bgColor);

        //计算二维码和icon的左顶点位置
        float sumWidth = blockWidth + QR_PADDING;
        // Centers code, gap and text horizontally: with bitmapW 1080 and a text width of 400,
        // blockWidth is 700, sumWidth 740 and qrLeft 170. qrTop is (360 − 300) / 2 = 30, which
        // centers the code vertically.
        float qrLeft = (bitmapW - sumWidth) / 2;
        float qrTop = (BANNER_HEIGHT - QR_HEIGHT) / 2.0F;


        //创建二维码，并绘制
        BarcodeEncoder encoder = new BarcodeEncoder();

        // If encoding fails, the exception is swallowed and the banner is drawn without the QR
        // code.
        try {
            Map<EncodeHintType,Object> hints = new HashMap<>();
            // Level H error correction lets the code stay readable although the icon covers its
            // center.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

            Bitmap qrBitmap = encoder.encodeBitmap(
                    QR_URL, BarcodeFormat.QR_CODE, QR_WIDTH,QR_HEIGHT,hints);
            bannerCanvas.drawBitmap(qrBitmap, qrLeft,qrTop,paint);
            qrBitmap.recycle();

        } catch (WriterException e) {
        }

        //在二维码中心绘制icon
        Bitmap appIconOri = BitmapFactory.decodeResource(
                getApplication().getResources(),R.raw.ic_launcher);
        Bitmap appIconScaled = Bitmap.createScaledBitmap(appIconOri,50,50,true);

        // 125 is (300 − 50) / 2, which puts the 50×50 icon in the middle of the 300×300 code.
        bannerCanvas.drawBitmap(appIconScaled,
                (qrLeft + 125),(qrTop + 125),paint);
        appIconOri.recycle();
        appIconScaled.recycle();

        //绘制文字部分
        float describeGap = 40;
        paint.setTextAlign(Paint.Align.LEFT);

        // QR_PADDING is the gap already counted in sumWidth.
        float startLeft = qrLeft + QR_WIDTH + QR_PADDING;
        // This is the title baseline: the text block is centered in the banner height, then
        // shifted down by titleSize because drawText takes a baseline, not a top edge.
        float startTop = (BANNER_HEIGHT - blockHeight) / 2 + titleSize;

        paint.setTextSize(titleSize);
        paint.setColor(getApplication().getResources().getColor(R.color.selector_y_green));
        bannerCanvas.drawText("平安驾考", startLeft,startTop,paint);

        paint.setTextSize(describeSize);
        paint.setColor(getApplication().getResources().getColor(R.color.black));
        // The description baseline lies describeSize plus the 40 px gap below the title baseline.
        bannerCanvas.drawText("识别二维码，下载平安驾考APP！",startLeft,startTop + describeSize + describeGap,paint);


        //生成新图
        Bitmap newBitmap = Bitmap.createBitmap(
                bitmapW, bitmapH + BANNER_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);
        newCanvas.drawBitmap(bitmap,0,0,paint);
        newCanvas.drawBitmap(banner,0,bitmapH,paint);

        // The source bitmap is recycled here, so the caller must not draw or reuse it after this
        // call.
        bitmap.recycle();
        banner.recycle();

        return newBitmap;
    }

    /**
     * @param subject 考试科目
     * 根据考试科目，从数据库读取成绩数据
     */
    void loadExams(int subject){
        // The query runs inside the task passed to AsyncUtil.executeAsync. postValue can be called
        // from any thread and hands the value to the main thread.
        AsyncUtil.executeAsync(() -> {
            List<Exam> list = getDb().getExamDao().getBySubjectOrderTimeDESC(subject);
            liveExamList.postValue(list);
        });
    }
}
