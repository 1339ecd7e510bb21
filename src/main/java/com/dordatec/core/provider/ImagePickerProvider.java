package com.dordatec.core.provider;

import android.support.v4.content.FileProvider;

/**
 * 拍照图片的 FileProvider（authority 同类名），路径见清单中的 meta-data。
 */
public class ImagePickerProvider extends FileProvider {
}
