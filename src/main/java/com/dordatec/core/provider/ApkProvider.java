package com.dordatec.core.provider;

import android.support.v4.content.FileProvider;

/**
 * 安装包的 FileProvider（authority 同类名），路径见清单中的 meta-data。
 */
public class ApkProvider extends FileProvider {
}
