package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码编码工具类。
 */
public class QrCodeUtils {


  /**
   * 生成二维码的图像{@code Bitmap}
   *
   * @param content     二维码需要对应的内容
   * @param imageWidth  二维码宽度
   * @param imageHeight 二维码高度
   * @param charset     在指定字符集编码二维码内容
   * @param errorCode   错误级别编码二维码
   * @param margin      二维码图片边距
   * @param foreColor   二维码的前景颜色，RGB颜色模式的色彩值
   * @param backColor   二维码背景色，RGB颜色模式的色彩值
   * @return 生成的二维码的图像{@code Bitmap}，生成出错时为{@code null}
   */
  public static @Nullable
  Bitmap encodeQrBitmap(
      String content, final int imageWidth,
      final int imageHeight, @Nullable String charset,
      @Nullable String errorCode, @Nullable String margin,
      @ColorInt final int foreColor, @ColorInt final int backColor
  ) {
    // Null or empty content yields null instead of an exception.
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    // Zero or negative sizes are rejected here.
    if (imageWidth<=0 || imageHeight <=0 ) {
      return null;
    }
    try {
      // Hints are added only when given, so omitted ones fall back to the writer's defaults.
      Map<EncodeHintType, String> hints = new Hashtable<>();
      if (!TextUtils.isEmpty(charset)) {
        hints.put(EncodeHintType.CHARACTER_SET, charset);
      }
      if (!TextUtils.isEmpty(errorCode)) {
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCode);
      }
      if (!TextUtils.isEmpty(margin)) {
        hints.put(EncodeHintType.MARGIN, margin);
      }

      BitMatrix bitMatrix = new QRCodeWriter().encode(content,
          BarcodeFormat.QR_CODE, imageWidth,
          imageHeight,
          hints);

      // Row-major buffer: pixel (x, y) sits at y * width + x. For example, (3, 2) in a 100-wide
      // image is index 203.
      int[] pixels = new int[imageWidth * imageHeight];
      for (int y = 0; y < imageHeight; y++) {
        for (int x = 0; x < imageWidth; x++) {
          if (bitMatrix.get(x, y) == true) {
            pixels[y * imageWidth + x] = foreColor;
          } else {
            pixels[y * imageWidth + x] = backColor;
          }
        }
      }

      // ARGB_8888 keeps the alpha of the supplied colours. Rows are packed, so the stride passed
      // to setPixels equals the width.
      Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
      return bitmap;
    } catch (WriterException e) {
      // An encoding failure is logged and turned into a null return.
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 生成二维码，使用默认的颜色 <b>黑色</b>/<b>白色</b> 组合
   *
   * @param content 二维码需要对应的内容
   * @param iw      二维码宽度
   * @param ih      二维码高度
   * @return 生成的二维码的图像{@code Bitmap}，生成出错时为{@code null}
   */
  public static @Nullable
  Bitmap createQrBitmap(String content, int iw, int ih) {
    // Uses UTF-8 text, error correction level H, a margin of 2, and black on white.
    return encodeQrBitmap(content, iw, ih, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
  }
}
